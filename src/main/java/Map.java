import java.util.Random;

/**
 * The square field, Map.w cells a side, indexed [x][y]. Cell codes: 0 empty, 1 fixed wall, 2 bomb,
 * 10 to 99 a brick whose last digit is the power-up it leaves (0 none, 1 to 6 a kind), 100 and up
 * a brick crumbling. fire holds the blast codes that Bomb.explode lays and Screen fades.
 */
public class Map {

    static int w = 15;
    static int[][] map = new int[w][w];
    static int[][] fire = new int[w][w];

    public Map() {
    }

    /**
     * Lays a fresh field: fixed walls on cells whose column and row are both odd, bricks on a
     * share of the others that grows with level, and no fire. The start cells (0, 0) and (14, 14)
     * and the cells next to them stay empty.
     */
    public Map(int level) {
        Random r = new Random(System.currentTimeMillis());
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < w; y++) {
                fire[x][y] = 0;
                if (x % 2 == 1 && y % 2 == 1) {
                    map[x][y] = 1;
                } else if (x + y <= 1 || x + y >= 2 * w - 3) {
                    map[x][y] = 0;
                } else if (r.nextInt(100) < 20 + level * 5) {
                    map[x][y] = 10 + r.nextInt(7);
                } else {
                    map[x][y] = 0;
                }
            }
        }
    }
}
