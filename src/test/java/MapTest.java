/*
 * Lays a new field at each level from one to five and checks every cell. Fire must be cleared and
 * walls must stand exactly on odd-odd cells. Every other cell is empty or a brick ending in 0 to
 * 6, and the six start cells are empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapTest {

    @Test
    public void newFieldKeepsWallsBricksAndStartCells() {
        for (int level = 1; level <= 5; level++) {
            // A leftover blast that the constructor must clear.
            Map.fire[4][4] = 300;
            new Map(level);
            for (int x = 0; x < Map.w; x++) {
                for (int y = 0; y < Map.w; y++) {
                    int cell = Map.map[x][y];
                    assertEquals(0, Map.fire[x][y]);
                    assertEquals(x % 2 == 1 && y % 2 == 1, cell == 1);
                    assertTrue(cell == 0 || cell == 1 || (cell >= 10 && cell < 100 && cell % 10 <= 6));
                }
            }
            int[][] start = {{0, 0}, {1, 0}, {0, 1}, {14, 14}, {13, 14}, {14, 13}};
            for (int i = 0; i < start.length; i++) {
                assertEquals(0, Map.map[start[i][0]][start[i][1]]);
            }
        }
    }
}
