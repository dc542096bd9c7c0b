/*
 * Holds one placed bomb and turns it into fire on the shared grid. set takes the placer's cell,
 * power and time and writes 2 into Map.map there; draw animates it and watches Map.fire; explode
 * returns the owner's slot, clears the cell and writes fire codes along four rays.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Bomb {

    static Game game;
    static Sprite image;
    static long timeExplode = 5000;
    Character playerLanded;
    int xMap, yMap;
    long timeLanded;
    int power;
    int frame;

    void set(Character c) {
        playerLanded = c;
        xMap = c.xMap;
        yMap = c.yMap;
        timeLanded = Game.now();
        power = c.bombPower;
        frame = 0;
        Map.map[xMap][yMap] = 2;
        System.out.println("[" + c.xMap + "," + c.yMap + "]: " + Map.map[xMap][yMap]);

    }

    public void draw(Graphics g) {
        // frame cycles 0..17, so frame/6 shows sprite frames 0, 1 and 2 for six draws each; the
        // sprite sits at the cell's top-left, xMap*15.
        image.setFrame(frame / 6);
        frame++;
        frame %= 18;
        image.setPosition(xMap * 15 + 7 - 7, yMap * 15 + 7 - 7);
        image.paint(g);
        // Fire reaching the bomb's cell moves its landing time back to zero.
        if (Map.fire[xMap][yMap] != 0) {
            timeLanded = 0;
        }

    }

    void explode() {
        playerLanded.nBoomlanded--;
        Map.map[xMap][yMap] = 0;
        boolean stop1 = false, stop2 = false, stop3 = false, stop4 = false;
        // Horizontal rays leave only from even rows and vertical ones only from even columns, each
        // up to power cells and kept on the grid. A cell from 10 to 99 gets 90 added and ends its
        // ray; any other cell gets fire and the ray goes on.
        for (int i = 1; i <= power; i++) {
            if (!stop1 && (i + xMap) < Map.w && yMap % 2 == 0) {
                if (Map.map[xMap + i][yMap] >= 10 && Map.map[xMap + i][yMap] < 100) {
                    stop1 = true;
                    Map.map[xMap + i][yMap] = Map.map[xMap + i][yMap] + 90;
                } else {
                    // Codes are 300 across and 600 down the grid, and a full-length ray's last
                    // cell gets 400 right, 800 left, 900 down or 700 up; power 2 from (4,6) leaves
                    // 300 at (5,6) and 400 at (6,6).
                    Map.fire[xMap + i][yMap] = 300;
                    if (i == power) {
                        Map.fire[xMap + i][yMap] = 400;
                    }
                }
            }
            if (!stop2 && (xMap - i) >= 0 && yMap % 2 == 0) {
                if (Map.map[xMap - i][yMap] >= 10 && Map.map[xMap - i][yMap] < 100) {
                    stop2 = true;
                    Map.map[xMap - i][yMap] = Map.map[xMap - i][yMap] + 90;
                } else {
                    Map.fire[xMap - i][yMap] = 300;
                    if (i == power) {
                        Map.fire[xMap - i][yMap] = 800;
                    }
                }
            }
            if (!stop3 && (yMap + i) < Map.w && xMap % 2 == 0) {
                if (Map.map[xMap][yMap + i] >= 10 && Map.map[xMap][yMap + i] < 100) {
                    stop3 = true;
                    Map.map[xMap][yMap + i] = Map.map[xMap][yMap + i] + 90;
                } else {
                    Map.fire[xMap][yMap + i] = 600;
                    if (i == power) {
                        Map.fire[xMap][yMap + i] = 900;
                    }
                }
            }
            if (!stop4 && (yMap - i) >= 0 && xMap % 2 == 0) {
                if (Map.map[xMap][yMap - i] >= 10 && Map.map[xMap][yMap - i] < 100) {
                    stop4 = true;
                    Map.map[xMap][yMap - i] = Map.map[xMap][yMap - i] + 90;
                } else {
                    Map.fire[xMap][yMap - i] = 600;
                    if (i == power) {
                        Map.fire[xMap][yMap - i] = 700;
                    }
                }
            }
        }
        Map.fire[xMap][yMap] = 500;

    }
}
