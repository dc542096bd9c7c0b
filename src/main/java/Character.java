/*
 * A player figure that moves in pixels over a grid of 15-pixel cells and keeps its cell, stats and
 * animation in step. Init(String) sets the class base stats and sprite sheet, and Init(int,
 * String) then places the figure at its start corner and copies those bases into the live values,
 * so it must run second. go moves the figure and updates frame, baseFrame and the cell; draw turns
 * these into a sprite frame and takes damage when Map.fire marks the cell; damage and immortal
 * handle lives and protection.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Character {

    public static final int DIR_LEFT=0;
    public static final int DIR_RIGHT=1;
    public static final int DIR_UP=2;
    public static final int DIR_DOWN=3;

    public String className;
    public String name;
    public int player;
    public int frame=0;                  //last image frame, to show animation
    int arc=0;
    public int oldDir=DIR_DOWN;
    public Sprite image;
    public float x, y;
    public int xMap, yMap;
    public int nBoomlanded=0;
    public int bombPower;
    public int nBoom;
    public float speed;
    public int lives;
    public boolean throughtWallable;
    public boolean immortal;
    public long timeStartImmortal;
    public long timeImmortal;
    public int baseNBoom;
    public float baseSpeed;
    public int baseLives;
    /**
     * First sprite frame of the current facing; draw adds frame/16 to it.
     */
    int baseFrame=6;
    boolean die=false;

    final int BASE_FRAME_UP = 0;
    final int BASE_FRAME_LEFT = 9;
    final int BASE_FRAME_DOWN =6;
    final int BASE_FRAME_RIGHT = 3;
    final int BASE_FRAME_DIE = 12;

    public Character() {
    }

    
    /**
     * Pixel to column: truncates x/15 and clamps to 0..Map.w-1, so a look-ahead point off the
     * board reads the edge cell; x = 217 gives 14.
     */
    int xMap(float x) {
        int xM = (int) (x / 15);
        if (xM < 0) {
            xM = 0;
        }
        if (xM > Map.w - 1) {
            xM = Map.w - 1;
        }
        return xM;
    }

    int yMap(float y) {
        int yM = (int) (y / 15);
        if (yM < 0) {
            yM = 0;
        }
        if (yM > Map.w - 1) {
            yM = Map.w - 1;
        }
        return yM;
    }

    /**
     * Does nothing once dead. Left and right move only when y sits on the centre of an even row,
     * up and down only when x sits on the centre of an even column; otherwise the key slides the
     * figure toward the nearest such line.
     */
    void go(int dir) {
        if(die)
            return;
        if (dir == DIR_LEFT) {
            // Centres lie at 15k+7, so (y-7)%30 == 0 holds on rows 0, 2, 4 and so on; y = 37 gives
            // 0 and a horizontal step is tried.
            if ((y - 7) % 30 == 0) {
                // The look-ahead point is speed+7 pixels past the centre. Each of the two checks
                // can move by speed: this one only when throughtWallable is set and the cell ahead
                // is not 1, the next when the cell ahead is 0 or is the cell already occupied.
                if (Map.map[xMap(x - (speed + 7))][yMap(y)] != 1 && throughtWallable) {
                    x -= speed;
                }
                if (Map.map[xMap(x - (speed +7))][yMap(y)] == 0 || xMap(x - (speed +7)) == xMap) {
                    x -= speed;
                }
                // Keeps the centre no closer to the left edge than 7, the centre of column 0.
                if (x < 7) {
                    x = 7;
                }
            } else {
                // Off an even row a remainder below 15 slides up and above 15 slides down; y = 22,
                // the centre of row 1, gives exactly 15 and neither branch moves.
                if ((y - 7) % 30 < 15) {
                    if (Map.map[xMap(x)][yMap(y - (speed + 7))] != 1 && throughtWallable) {
                        y -= speed;
                    }
                    if (Map.map[xMap(x)][yMap(y - (speed +7 ))] == 0 || yMap(y - (speed + 7)) == yMap) {
                        y -= speed;
                    }
                    if (y < 7) {
                        y = 7;
                    }
                }
                if ((y - 7) % 30 > 15) {
                    if (Map.map[xMap(x)][yMap(y + (speed + 7))] != 1 && throughtWallable) {
                        y += speed;
                    }
                    if (Map.map[xMap(x)][yMap(y + (speed + 7))] == 0 || yMap(y + (speed + 7)) == yMap) {
                        y += speed;
                    }
                    if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                        y = Screen.HEIGHT_OF_STADIUM - 8;
                    }
                }
            }
            // Repeating a direction advances the walk cycle and a new one restarts it at 0;
            // wrapping at 24 makes frame/16 give 0 for 16 calls and 1 for 8.
            baseFrame = BASE_FRAME_LEFT;
            if (dir == oldDir) {
                frame++;
            }else{
                frame=0;
            }
            frame %= 24;
            oldDir = DIR_LEFT;
        }
        if (dir == DIR_RIGHT) {
            if ((y - 7) % 30 == 0) {
                if (Map.map[xMap(x + (speed + 7))][yMap(y)] != 1 && throughtWallable) {
                    x += speed;
                }
                if (Map.map[xMap(x + (speed + 7))][yMap(y)] == 0 || xMap(x + (speed +7)) == xMap) {
                    x += speed;
                }
                if (x > Screen.WIDTH_OF_STADIUM - 8) {
                    x = Screen.WIDTH_OF_STADIUM - 8;
                }
            } else {
                if ((y - 7) % 30 < 15) {
                    if (Map.map[xMap(x)][yMap(y - (speed + 7))] != 1 && throughtWallable) {
                        y -= speed;
                    }
                    if (Map.map[xMap(x)][yMap(y - (speed + 7))] == 0 || yMap(y - (speed + 7)) == yMap) {
                        y -= speed;
                    }
                    if (y < 7) {
                        y = 7;
                    }
                }
                if ((y - 7) % 30 > 15) {
                    if (Map.map[xMap(x)][yMap(y + (speed + 7))] != 1 && throughtWallable) {
                        y += speed;
                    }
                    if (Map.map[xMap(x)][yMap(y + (speed + 7))] == 0 || yMap(y + (speed + 7)) == yMap) {
                        y += speed;
                    }
                    if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                        y = Screen.HEIGHT_OF_STADIUM - 8;
                    }

                }
            }
            baseFrame =BASE_FRAME_RIGHT ;
            if (dir == oldDir) {
                frame++;
            } else {
                frame = 0;
            }
            frame %= 24;
            oldDir = DIR_RIGHT;

        }
        // Vertical keys test x against even column centres and otherwise slide the figure sideways
        // toward one.
        if (dir == DIR_UP) {
            if ((x - 7) % 30 == 0) {
                if (Map.map[xMap(x)][yMap(y - (speed + 7))] != 1 && throughtWallable) {
                    y -= speed;
                }
                if (Map.map[xMap(x)][yMap(y - (speed + 7))] == 0 || yMap(y - (speed + 7)) == yMap) {
                    y -= speed;
                }
                if (y < 7) {
                    y = 7;
                }
            } else {
                if ((x - 7) % 30 < 15) {
                    if (Map.map[xMap(x - (speed +7))][yMap(y)] != 1 && throughtWallable) {
                        x -= speed;
                    }
                    if (Map.map[xMap(x - (speed +7))][yMap(y)] == 0 || xMap(x - (speed +7)) == xMap) {
                        x -= speed;
                    }
                    if (x < 7) {
                        x = 7;
                    }
                }
                if ((x - 7) % 30 > 15) {
                    if (Map.map[xMap(x + (speed + 7))][yMap(y)] != 1 && throughtWallable) {
                        x += speed;
                    }
                    if (Map.map[xMap(x + (speed +7))][yMap(y)] == 0 || xMap(x + (speed +7)) == xMap) {
                        x += speed;
                    }
                    if (x > Screen.WIDTH_OF_STADIUM - 8) {
                        x = Screen.WIDTH_OF_STADIUM - 8;
                    }
                }
            }
            baseFrame =BASE_FRAME_UP ;
            if (dir == oldDir) {
                frame++;
            } else {
                frame = 0;
            }
            frame %= 24;
            oldDir = DIR_UP;
        }
        if (dir == DIR_DOWN) {
            if ((x - 7) % 30 == 0) {
                if (Map.map[xMap(x)][yMap(y + (speed + 7))] != 1 && throughtWallable) {
                    y += speed;
                }
                if (Map.map[xMap(x)][yMap(y + (speed + 7))] == 0 || yMap(y + (speed + 7)) == yMap) {
                    y += speed;
                }
                if (y > Screen.HEIGHT_OF_STADIUM - 8) {
                    y = Screen.HEIGHT_OF_STADIUM - 8;
                }
            } else {
                if ((x - 7) % 30 < 15) {
                    if (Map.map[xMap(x - (speed +7))][yMap(y)] != 1 && throughtWallable) {
                        x -= speed;
                    }
                    if (Map.map[xMap(x - (speed +7))][yMap(y)] == 0 || xMap(x - (speed +7)) == xMap) {
                        x -= speed;
                    }
                    if (x < 7) {
                        x = 7;
                    }
                }
                if ((x - 7) % 30 > 15) {
                    if (Map.map[xMap(x + (speed + 7))][yMap(y)] != 1 && throughtWallable) {
                        x += speed;
                    }
                    if (Map.map[xMap(x + (speed +7))][yMap(y)] == 0 || xMap(x + (speed +7)) == xMap) {
                        x += speed;
                    }
                    if (x > Screen.WIDTH_OF_STADIUM - 8) {
                        x = Screen.WIDTH_OF_STADIUM - 8;
                    }
                }
            }
            baseFrame =BASE_FRAME_DOWN ;
            if (dir == oldDir) {
                frame++;
            } else {
                frame = 0;
            }
            // Down wraps at 48, so frame/16 runs 0, 1, 2 and draw picks frames 6, 7 and 8.
            frame %= 48;
            oldDir = DIR_DOWN;
        }

        // The cell follows the new pixel position once per call; the same-cell tests above
        // compared against the previous value.
        xMap = xMap(x);
        yMap = yMap(y);

    }

    /**
     * Player 1 starts at the top-left cell (0,0) and any other number at (14,14), whose centre is
     * 14*15+7 = 217. Bomb count, speed and lives come from the bases set by Init(String);
     * bombPower is not touched here.
     */
    void Init(int pl,String name) {
        this.name=name;
        player = pl;
        if (pl == 1) {
            x = 7;
            y = 7;
            xMap = 0;
            yMap = 0;
            oldDir = DIR_DOWN;
        } else {
            x = 217;
            y = 217;
            xMap = 14;
            yMap = 14;
            oldDir = DIR_DOWN;
        }
        nBoomlanded=0;
        nBoom = baseNBoom;
        speed = baseSpeed;
        lives = baseLives;
        throughtWallable = false;
        immortal=false;
        die=false;
    }

        
    /**
     * Picks stats and a 30-by-30 sprite sheet by name prefix; a name matching none of the three
     * leaves them as they were. Image.createImage can throw, hence the throws clause.
     */
    void Init(String classname) throws Exception {
        System.out.println("init player "+classname);
        className = classname;
        nBoomlanded=0;
        if (classname.startsWith("Intelligent")) {
            baseNBoom = 3;
            bombPower = 3;
            baseSpeed = 0.75F;
            baseLives=1;
            image = new Sprite(Image.createImage("/res/maincharI.png")
                    , 30, 30);
        }
        if (classname.startsWith("Strength")) {
            baseNBoom = 1;
            baseSpeed = 1;
            bombPower = 3;
            baseLives=2;
            image = new Sprite(Image.createImage("/res/maincharS.png")
                    , 30, 30);
        }
        if (classname.startsWith("Agility")) {
            baseNBoom = 1;
            bombPower = 2;
            baseSpeed = 1.5F;
            baseLives=2;
            image = new Sprite(Image.createImage("/res/maincharA.png")
                    , 30, 30);
        }
        die=false;
    }

    /**
     * A nonzero Map.fire entry on the cell calls damage on every draw, which damage ignores while
     * immortal. The sprite's top-left lands 8 pixels left of and 13 above the centre.
     */
    public void draw(Graphics g) {
        if(Map.fire[xMap][yMap] != 0)
            damage();
        if(!die)
            image.setFrame(frame/16+baseFrame);
        else
            image.setFrame(BASE_FRAME_DIE+frame/16);
        image.setPosition((int) x - 15+7, (int) y - 20+7);
        image.paint(g);
        // The shield is two ellipses 30 high whose widths, 30-arc and arc, add to 30 and are
        // centred near x+7; arc cycles 0..30, so one narrows as the other widens.
        if(immortal){
            arc++;
            if(arc>30)arc=0;
            g.setColor(250, 0, 0);
            g.drawArc((int)x-(30-arc)/2+7, (int)y-15, 30-arc, 30, 0, 360);
            g.drawArc((int)x-(arc)/2+7, (int)y-15, arc, 30, 0, 360);
        }
    }
    public void die(){
        die = true;
    }
    /**
     * A hit while not immortal takes a life, marks death at zero or below, starts 3000 of
     * immortality and sets Screen.statusChanged.
     */
    public void damage(){
        if(!immortal){
            lives--;
            if(lives<=0)
                die=true;
            immortal(3000);
            Screen.statusChanged = true;
        }
    }
    /**
     * Records the start from Game.now and the length n; protection takes effect at once.
     */
    public void immortal(int n){
            immortal = true;
            timeStartImmortal = Game.now();
            timeImmortal = n;
    }
}
