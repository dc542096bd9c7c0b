/*
 * Keeps one monster's position, lives, immortality and animation, and moves and steers it over the
 * grid. set places it on a cell with the image and lives of game.monsterClass[level]. Game.play
 * calls move each frame and findWay at random. draw paints the monster, takes fire damage, ends
 * immortality and runs the death frames, after which die is set and Game.play removes it. xMap and
 * yMap turn pixels into cells at 15 pixels a cell.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A monster moves in pixels (x, y) over 15-pixel cells (xMap, yMap); dir is one of Character's
 * DIR_ values. The static game must be assigned before any set().
 */
public class Monster {

    final static int BASE_NUM_MONSTERS = 3;
    /**
     * Shared by every monster; Game.initMons assigns it.
     */
    static Game game;
    float x, y;
    int xMap, yMap, dir, lives;
    /**
     * While alive the counter cycles 0 to 23 and shows sprite frames 0, 1 and 2 for 8 draws each.
     * While dying it runs to 89 and shows frames 2, 3 and 4 for 30 draws each.
     */
    int frame = 0;
    boolean immortal;
    /**
     * Length in ms measured from timeStartImortal on the phone's clock; Game.play's pause adds to
     * it.
     */
    long timeImortal = 0;
    long timeStartImortal = 0;
    boolean die = false;
    Sprite image;
    int level;

    /**
     * x and y are cells, and pixels are cells times 15, so cell (4, 3) starts at (60, 45). level
     * indexes monsterClass, 0 to 5.
     */
    public void set(int x, int y, int level) {
        this.xMap = x;
        this.yMap = y;
        this.x = x * 15;
        this.y = y * 15;
        frame = 0;
        die = false;
        image = game.monsterClass[level].image;
        this.level = level;
        lives = game.monsterClass[level].baseLives;
        immortal = false;
    }

    /**
     * A hit during immortality is ignored. A hit that leaves lives above 0 gives 3000 ms of
     * immortality, while the last hit leaves lives at 0, so draw starts the death frames.
     */
    public void damage() {
        if (immortal) {
            return;
        }
        lives--;
        if (lives > 0) {
            immortal = true;
            timeStartImortal = System.currentTimeMillis();
            timeImortal = 3000;
        }
    }

    public void draw(Graphics g) {
        // A fire cell costs a life on every draw while the monster is not immortal, since this
        // path grants no immortality.
        if (Map.fire[xMap][yMap] != 0 && !immortal) {
            lives--;
        }
        if (immortal) {
            if (System.currentTimeMillis() - timeStartImortal > timeImortal) {
                immortal = false;
            }
        }
        if (lives > 0) {
            image.setFrame(frame / 8);
            image.setPosition((int) x - 15 + 7, (int) y - 20 + 7);
            image.paint(g);
            frame = (frame + 1) % 24;
        } else {
            image.setFrame(frame / 30 + 2);
            image.setPosition((int) x - 15 + 7, (int) y - 20 + 7);
            image.paint(g);
            if (frame >= 89) {
                die = true;
            }
            frame = (frame + 1) % 90;
        }
    }

    /**
     * Truncates this monster's position first; from (40.6, 10) to (30, 20) it gives 10 + 10 = 20.
     */
    public int distanceTo(int x, int y) {
        return Math.abs((int) this.x - x) + Math.abs((int) this.y - y);
    }

    /**
     * Clamped to 0 through Map.w − 1, so 44.9 gives 2 and -20 gives 0.
     */
    int xMap(float x) {
        int xm = (int) (x / 15.0F);
        if (xm < 0) {
            xm = 0;
        }
        if (xm > Map.w - 1) {
            xm = Map.w - 1;
        }
        return xm;
    }

    /**
     * Map.w also bounds rows here.
     */
    int yMap(float y) {
        int ym = (int) (y / 15.0F);
        if (ym < 0) {
            ym = 0;
        }
        if (ym > Map.w - 1) {
            ym = Map.w - 1;
        }
        return ym;
    }

    /**
     * Horizontal steps happen only on a row lane where (y − 7) % 30 is 0, that is y = 7, 37, 67
     * and so on. Off a lane the monster slides up when the remainder is under 15 and down when it
     * is over 15, and at exactly 15 it moves neither way. Vertical steps use x lanes in the same
     * way.
     */
    void move() {
        if (die || lives <= 0) {
            return;
        }
        if (dir == Character.DIR_LEFT) {
            if ((y - 7) % 30 == 0) {
                // Tests the cell speed + 7 pixels ahead, so with speed 2 at x = 37 it checks pixel
                // 28, which is cell 1. A wall-passing class may enter any cell whose value is not
                // 1.
                if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                        && game.monsterClass[level].throughtWallable) {
                    x -= game.monsterClass[level].speed;
                } else if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                    x -= game.monsterClass[level].speed;
                } else {
                    findWay();
                }
                // Keeps the monster between 7 and the stadium size less 8 and turns it at the
                // edge.
                if (x < 7) {
                    x = 7;
                    findWay();
                }
            } else {
                if ((y - 7) % 30 < 15) {
                    if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] != 1
                            && game.monsterClass[level].throughtWallable) {
                        y -= game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] == 0) {
                        y -= game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (y < 7) {
                        y = 7;
                        findWay();
                    }
                }
                if ((y - 7) % 30 > 15) {
                    if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] != 1
                            && game.monsterClass[level].throughtWallable) {
                        y += game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] == 0) {
                        y += game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                        y = Screen.HEIGHT_OF_STADIUM - 8;
                        findWay();
                    }
                }
            }
        }
        // Mirrors the left case toward larger x, with its edge at WIDTH_OF_STADIUM − 8.
        if (dir == Character.DIR_RIGHT) {
            if ((y - 7) % 30 == 0) {
                if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                        && game.monsterClass[level].throughtWallable) {
                    x += game.monsterClass[level].speed;
                } else if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                    x += game.monsterClass[level].speed;
                } else {
                    findWay();
                }
                if (x > Screen.WIDTH_OF_STADIUM - 8) {
                    x = Screen.WIDTH_OF_STADIUM - 8;
                    findWay();
                }
            } else {
                if ((y - 7) % 30 < 15) {
                    if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] != 1
                            && game.monsterClass[level].throughtWallable) {
                        y -= game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] == 0) {
                        y -= game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (y < 7) {
                        y = 7;
                        findWay();
                    }
                }
                if ((y - 7) % 30 > 15) {
                    if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] != 1
                            && game.monsterClass[level].throughtWallable) {
                        y += game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] == 0) {
                        y += game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                        y = Screen.HEIGHT_OF_STADIUM - 8;
                        findWay();
                    }
                }
            }
        }
        // Moves up only on a column lane where (x − 7) % 30 is 0; off the lane it first slides
        // sideways toward one.
        if (dir == Character.DIR_UP) {

            if ((x - 7) % 30 == 0) {
                if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] != 1
                        && game.monsterClass[level].throughtWallable) {
                    y -= game.monsterClass[level].speed;
                } else if (Map.map[xMap(x)][yMap(y - (game.monsterClass[level].speed + 7))] == 0) {
                    y -= game.monsterClass[level].speed;
                } else {
                    findWay();
                }
                if (y < 7) {
                    y = 7;
                    findWay();
                }
            } else {
                if ((x - 7) % 30 < 15) {
                    if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                            && game.monsterClass[level].throughtWallable) {
                        x -= game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                        x -= game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (x < 7) {
                        x = 7;
                        findWay();
                    }
                }
                if ((x - 7) % 30 > 15) {
                    if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                            && game.monsterClass[level].throughtWallable) {
                        x += game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                        x += game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (x > Screen.WIDTH_OF_STADIUM - 8) {
                        x = Screen.WIDTH_OF_STADIUM - 8;
                        findWay();
                    }
                }
            }
        }
        if (dir == Character.DIR_DOWN) {
            if ((x - 7) % 30 == 0) {
                if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] != 1
                        && game.monsterClass[level].throughtWallable) {
                    y += game.monsterClass[level].speed;
                } else if (Map.map[xMap(x)][yMap(y + (game.monsterClass[level].speed + 7))] == 0) {
                    y += game.monsterClass[level].speed;
                } else {
                    findWay();
                }
                if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                    y = Screen.HEIGHT_OF_STADIUM - 8;
                    findWay();
                }
            } else {
                if ((x - 7) % 30 < 15) {
                    if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                            && game.monsterClass[level].throughtWallable) {
                        x -= game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x - (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                        x -= game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (x < 7) {
                        x = 7;
                        findWay();
                    }
                }
                if ((x - 7) % 30 > 15) {
                    if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] != 1
                            && game.monsterClass[level].throughtWallable) {
                        x += game.monsterClass[level].speed;
                    } else if (Map.map[xMap(x + (game.monsterClass[level].speed + 7))][yMap(y)] == 0) {
                        x += game.monsterClass[level].speed;
                    } else {
                        findWay();
                    }
                    if (x > Screen.WIDTH_OF_STADIUM - 8) {
                        x = Screen.WIDTH_OF_STADIUM - 8;
                        findWay();
                    }
                }
            }
        }
        // The cell fields, which draw reads for fire, are refreshed after every step.
        xMap = xMap(x);
        yMap = yMap(y);
    }

    /**
     * When distanceTo the local player is under acquireRange × 15 pixels, or 60 pixels for
     * acquireRange 4, it heads along the axis with the larger gap, and ties go vertical. Farther
     * away, dir becomes a random value from 0 to 3.
     */
    void findWay() {
        Random r = new Random(System.currentTimeMillis());
        if (distanceTo((int) Game.player[Game.you].x, (int) Game.player[Game.you].y) < game.monsterClass[level].acquireRange * 15) {
            if (Math.abs(Game.player[Game.you].x - x) > Math.abs(Game.player[Game.you].y - y)) {
                if (Game.player[Game.you].x > x) {
                    dir = Character.DIR_RIGHT;
                } else {
                    dir = Character.DIR_LEFT;
                }
            } else {

                if (Game.player[Game.you].y > y) {
                    dir = Character.DIR_DOWN;
                } else {
                    dir = Character.DIR_UP;
                }
            }
        } else {
            dir = r.nextInt(4);
        }
    }
}
