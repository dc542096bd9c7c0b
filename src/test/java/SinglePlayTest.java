/*
 * Starts a single-play match with the first class and checks the player's class, the field's walls
 * and its empty start corners, and a monster count of 3 plus level / 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SinglePlayTest extends Phone {

    @Test
    public void fireInMenuAndChoiceStartsAMatch() {
        Game game = startMatch(0);
        assertEquals(false, game.multiPlayers);
        assertEquals("Strength", Game.player[Game.you].className);
        for (int x = 0; x < Map.w; x++) {
            for (int y = 0; y < Map.w; y++) {
                assertEquals(x % 2 == 1 && y % 2 == 1, Map.map[x][y] == 1);
            }
        }
        assertEquals(0, Map.map[0][0]);
        assertEquals(0, Map.map[14][14]);
        assertEquals(3 + game.level / 2, Game.monster.size());
    }
}
