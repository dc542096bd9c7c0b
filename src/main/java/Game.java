/*
 * Runs the game on its own thread: run shows the splash and builds the shared objects once through
 * initAll. It then loops through the menu, an optional Bluetooth connection, initMatch and play.
 * Other classes read the static player, screen, you, op, monster, bomb and powerUp fields; Monster
 * does so through Game.player[Game.you]. In a two-player match each frame swaps key states with
 * the peer, so both phones apply the same inputs, and time keeps their timers in step. Single play
 * adds monsters, pausing and five levels.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Game implements Runnable {

    /**
     * initAll fills indices 0 and 1 and leaves index 2 null; you and op pick the local and the
     * other player.
     */
    static Character[] player;
    Map map;
    static Screen screen;
    /**
     * Set by initMatch: you is 0 in single play and on the host and 1 on the client, and op is the
     * other index.
     */
    static int you, op;
    /**
     * play walks these vectors each frame, and initMatch empties all three before every match.
     */
    static Vector monster, bomb, powerUp;
    /**
     * Indexed by Monster.level, 0 to 5; Monster.set copies image and baseLives from the entry, and
     * move reads speed and wall passing from it.
     */
    MonsterClass monsterClass[];
    /**
     * Set by initMons to Monster.BASE_NUM_MONSTERS plus level / 2, so level 1 gives 3 and level 5
     * gives 3 + 2 = 5.
     */
    int numMonsters;
    Graphics g;
    /**
     * host matters only when multiPlayers is true, where it picks bls or client in run, initMatch
     * and play.
     */
    boolean multiPlayers = false, host = true;

    /**
     * start reads father.d to show the screen, so father must be set before start is called.
     */
    main father;
    BluetoothServer bls;
    BluetoothClient client;
    /**
     * play sets it when single play clears every monster. run then skips the main menu, and
     * initMatch skips character choice and only moves you back to the start.
     */
    boolean levelUp;

    /**
     * Runs from 1 to 5; play puts it back to 1 after a loss or after level 5 is cleared.
     */
    int level = 1;
    long timePaused;
    long timeStartRound;
    /**
     * Each pause adds its length here, so paused time does not count against play time.
     */
    long timeToPlay = 6 * 60 * 1000; //6'00"

    /**
     * When true, play's next single-play frame enters the pause loop without a key; the pause loop
     * and initMatch clear it.
     */
    boolean pause = false;

    /**
     * Game time of a two-player match: both phones advance it by the paced frame length, 22 ms,
     * each frame, so that a fuse or an immortality ends in the same frame on both.
     */
    static long time;

    /**
     * The clock that bomb fuses and immortality read: the phone's own in single play, the game time
     * in a two-player match.
     */
    static long now() {
        return screen.game.multiPlayers ? time : System.currentTimeMillis();
    }

    public Game() {
        // screen is static, so each new Game replaces the Screen that every class reads through
        // Game.screen.
        Game.screen = new Screen(this);
    }

    /**
     * The new thread's run and the display switch go on at the same time.
     */
    public void start() {
        new Thread(this).start();
        father.d.setCurrent(screen);
    }

    public void initAll() {
        player = new Character[3];
        player[0] = new Character();
        player[1] = new Character();
        map = new Map();
        bomb = new Vector();
        powerUp = new Vector();
        monster = new Vector();
        // Built with 1 to 6 and stored at 0 to 5, so a monster of level l uses the class built
        // with l + 1.
        monsterClass = new MonsterClass[6];
        monsterClass[0] = new MonsterClass(1);
        monsterClass[1] = new MonsterClass(2);
        monsterClass[2] = new MonsterClass(3);
        monsterClass[3] = new MonsterClass(4);
        monsterClass[4] = new MonsterClass(5);
        monsterClass[5] = new MonsterClass(6);
        // An IOException is only printed, so initAll returns normally either way.
        try {
            screen.initScreen();
            PowerUp.image = new Sprite(Image.createImage("/res/powerup.png"), 32, 32);
            Bomb.image = new Sprite(Image.createImage("/res/bom.png"), 30, 30);
        } catch (IOException ex) {
            System.out.print(" cant init image.");
        }
    }

    /**
     * On a fresh match it picks and swaps characters; on a level up it keeps both players and only
     * resets your position. It ends by resetting the frame timer and pause flag and drawing the
     * background, ready for play.
     */
    public void initMatch() {
        System.out.println("initmatch");
        String s = "";
        // For example, the client gets you = 1 and op = 0, so the host's player is index 0 on both
        // phones.
        if (multiPlayers && !host) {
            you = 1;
            op = 0;
        } else {
            you = 0;
            op = 1;
        }
        map = new Map(level);
        // The host sends the map it has just built and the client calls receiveMap, so both phones
        // must reach these calls in the same match.
        if (multiPlayers && host) {
            bls.sendMap();
        }
        if (multiPlayers && !host) {
            client.receiveMap();
        }
        if (!levelUp) {
            s = screen.chooseCharacter();
        }
        monster.removeAllElements();
        bomb.removeAllElements();
        powerUp.removeAllElements();
        if (!levelUp) {
            if (!multiPlayers) {
                try {
                    // The string form of Init takes the character choice and the int form a number
                    // and name; the computer opponent gets "Intelligent".
                    player[you].Init(s);
                    player[you].Init(1, "Player1");
                    player[op].Init("Intelligent");
                    player[op].Init(2, "Player2");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                String s2;
                // Each side sends its own choice and then reads the peer's into op. The host's
                // player gets 1 and "Player1" and the client's gets 2 and "Player2" on both
                // phones.
                if (host) {
                    try {
                        player[you].Init(s);
                        player[you].Init(1, "Player1");
                        System.out.println("send");
                        bls.send(s);
                        s2 = bls.receiveS();
                        System.out.println("receive:" + s2);
                        player[op].Init(s2);
                        player[op].Init(2, "Player2");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        player[you].Init(s);
                        player[you].Init(2, "Player2");
                        System.out.print("send");
                        client.send(s);
                        s2 = client.receiveS();
                        System.out.println("receive:" + s2);
                        player[op].Init(s2);
                        player[op].Init(1, "Player1");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            // Only your position goes back, to pixel (7, 7) and cell (0, 0); lives, bomb limits
            // and other player state carry into the next level.
            player[you].x = 7;
            player[you].y = 7;
            player[you].xMap = 0;
            player[you].yMap = 0;
        }

        if (!multiPlayers) {
            initMons();
        }
        levelUp = false;
        screen.timeUpdateFPS = 0;
        pause = false;
        timeStartRound = System.currentTimeMillis();
        screen.statusChanged = true;
        screen.drawBack();
        System.out.println("end initmatch");
    }

    /**
     * Monster.game is set first because Monster.set reads game.monsterClass. Each monster takes a
     * random level below the current one, so level 1 gives only level 0 and level 4 gives 0 to 3.
     */
    public void initMons() {
        System.out.println("Begin init monster");
        Monster.game = this;
        numMonsters = Monster.BASE_NUM_MONSTERS + level / 2;
        Random r = new Random(System.currentTimeMillis());
        int xMon, yMon;
        for (int i = 0; i < numMonsters; i++) {
            do {
                // Both coordinates fall in 3 to 11; the loop draws again until Map.map holds 0
                // there.
                xMon = r.nextInt(9) + 3;
                yMon = r.nextInt(9) + 3;
            } while (Map.map[xMon][yMon] != 0);
            Monster mon = new Monster();
            mon.set(xMon, yMon, r.nextInt(level));
            monster.addElement(mon);
        }
        System.out.println("End initmonster");
    }

    /**
     * One round runs frame by frame: advance time, draw, and read keys. It then applies both
     * players' moves and bombs, moves and removes monsters, explodes due bombs, ends immortality
     * and tests for the round's end. It returns on a loss, a two-player win, or when single play
     * empties monster.
     */
    public void play() {
        Random r = new Random(System.currentTimeMillis());
        Monster mon;
        int key, count;
        // Fire acts once per press: pressing it sets the flag, and only a frame where every key
        // reads 0 clears it, so holding fire lays one bomb. ignoreEnemy does the same for the peer
        // and ignorePause for the pause keys.
        boolean ignore = true, ignoreEnemy = true, ignorePause = true;
        timeStartRound = System.currentTimeMillis();
        // Starts past the fuse, so a bomb that fire sets to landed at 0 goes off at once.
        time = Bomb.timeExplode;
        System.out.println("Begin play");
        do {
            time += 22;
            screen.drawScreen();
            key = screen.getKey();
            if (multiPlayers) {
                int keyEnemy;
                if (host) {
                    // Each side sends this frame's key state and then waits for the peer's, so
                    // both phones advance in lockstep with the same pair of inputs.
                    bls.send(key);
                    keyEnemy = bls.receive();
                } else {
                    client.send(key);
                    keyEnemy = client.receive();
                }
                // Each bit is tested on its own, so two direction keys in one frame call go twice,
                // in the order down, up, left, right.
                if ((keyEnemy & GameCanvas.DOWN_PRESSED) != 0) {
                    player[op].go(Character.DIR_DOWN);
                }
                if ((keyEnemy & GameCanvas.UP_PRESSED) != 0) {
                    player[op].go(Character.DIR_UP);
                }
                if ((keyEnemy & GameCanvas.LEFT_PRESSED) != 0) {
                    player[op].go(Character.DIR_LEFT);
                }
                if ((keyEnemy & GameCanvas.RIGHT_PRESSED) != 0) {
                    player[op].go(Character.DIR_RIGHT);
                }
                if ((keyEnemy & GameCanvas.FIRE_PRESSED) != 0 && !ignoreEnemy) {
                    // A bomb is laid only while the owner is below its nBoom limit, stands on a
                    // cell whose map value is 0 and has lives left.
                    if (player[op].nBoomlanded < player[op].nBoom
                            && Map.map[player[op].xMap][player[op].yMap] == 0
                            && player[op].lives > 0) {
                        player[op].nBoomlanded++;
                        Bomb bom = new Bomb();
                        bom.set(player[op]);
                        bomb.addElement(bom);
                    }
                    ignoreEnemy = true;
                }
                if (keyEnemy == 0) {
                    ignoreEnemy = false;
                }
            } else {
                // GAME_D (9) pauses; while paused, GAME_C (7) gives up the round and GAME_D resumes
                if (key == GameCanvas.GAME_D_PRESSED || pause == true) {
                    pause = false;
                    long t = System.currentTimeMillis();
                    screen.pause();
                    // Starts true so that the 9 still held from pausing cannot resume at once; a
                    // frame with no key must come first.
                    ignorePause = true;
                    int keyTemp;
                    do {
                        keyTemp = screen.getKeyStates();
                        if (keyTemp == GameCanvas.GAME_C_PRESSED && !ignorePause) {
                            // Negative lives let the loss check at the end of this frame end the
                            // round.
                            player[you].lives = -1;
                            break;
                        }
                        if (keyTemp == GameCanvas.GAME_D_PRESSED && !ignorePause) {
                            // Waits for the key to be let go, or the next frame would pause again.
                            while (screen.getKeyStates() == GameCanvas.GAME_D_PRESSED) {
                            }
                            break;
                        }
                        if (keyTemp == 0) {
                            ignorePause = false;
                        }
                    } while (true);
                    // The pause length shifts every timer. A 2000 ms pause adds 2000 to
                    // timeToPlay, to both players' and every monster's immortality length, and to
                    // every bomb's timeLanded, so none of them runs out during the pause.
                    timePaused = System.currentTimeMillis() - t;
                    timeToPlay += timePaused;
                    player[0].timeImmortal += timePaused;
                    player[1].timeImmortal += timePaused;
                    for (count = 0; count < monster.size(); count++) {
                        mon = (Monster) monster.elementAt(count);
                        mon.timeImortal += timePaused;
                        monster.setElementAt(mon, count);
                    }
                    for (count = 0; count < bomb.size(); count++) {
                        Bomb bom = (Bomb) bomb.elementAt(count);
                        bom.timeLanded += timePaused;
                        bomb.setElementAt(bom, count);
                    }
                }
            }
            // Your own keys are applied in both modes, after the peer's in a two-player match.
            if ((key & GameCanvas.DOWN_PRESSED) != 0) {
                player[you].go(Character.DIR_DOWN);
            }
            if ((key & GameCanvas.UP_PRESSED) != 0) {
                player[you].go(Character.DIR_UP);
            }
            if ((key & GameCanvas.LEFT_PRESSED) != 0) {
                player[you].go(Character.DIR_LEFT);
            }
            if ((key & GameCanvas.RIGHT_PRESSED) != 0) {
                player[you].go(Character.DIR_RIGHT);
            }
            if ((key & GameCanvas.FIRE_PRESSED) != 0 && !ignore) {
                if (player[you].nBoomlanded < player[you].nBoom
                        && Map.map[player[you].xMap][player[you].yMap] == 0
                        && player[you].lives > 0) {
                    player[you].nBoomlanded++;
                    Bomb bom = new Bomb();
                    bom.set(player[you]);
                    bomb.addElement(bom);
                }
                ignore = true;
            }
            if (key == 0) {
                ignore = false;
            }

            if (!multiPlayers) {
                for (count = 0; count < monster.size(); count++) {
                    mon = (Monster) monster.elementAt(count);
                    mon.move();
                }
            }

            if (!multiPlayers) {
                for (count = 0; count < monster.size(); count++) {
                    mon = (Monster) monster.elementAt(count);
                    // distanceTo sums the x and y gaps in pixels. A monster at (37, 52) and you at
                    // (40, 55) give 3 + 3 = 6, which is under 8, so each living monster that close
                    // calls damage every frame.
                    if (mon.distanceTo((int) player[you].x, (int) player[you].y) < 8 && mon.lives > 0) {
                        player[you].damage();
                    }
                }
            }

            if (!multiPlayers) {
                for (count = 0; count < monster.size(); count++) {
                    mon = (Monster) monster.elementAt(count);
                    if (mon.die) {
                        // Removing at count shifts the next monster into count, which this pass
                        // then skips until the next frame.
                        monster.removeElementAt(count);
                    }
                }
            }

            for (count = 0; count < bomb.size(); count++) {
                try {
                    Bomb bom = (Bomb) bomb.elementAt(count);

                    // A bomb goes off once more than Bomb.timeExplode ms of now() have passed
                    // since it landed.
                    if (now() - bom.timeLanded > Bomb.timeExplode) {
                        bom.explode();
                        // Removing the bomb shifts the next one down as well, so that one waits
                        // for the next frame.
                        bomb.removeElement(bom);
                    }
                } catch (NullPointerException e) {
                    // A null entry is dropped, and the remaining bombs wait for the next frame.
                    System.out.println("null in game " + count + "/ " + bomb.size());
                    bomb.removeElementAt(count);
                    break;
                }
            }

            if (player[you].immortal) {
                if (now() - player[you].timeStartImmortal
                        > player[you].timeImmortal) {
                    player[you].immortal = false;
                }
            }

            if (multiPlayers) {
                // The peer's immortality is ended here only in a two-player match, where time
                // drives it the same on both phones.
                if (player[op].immortal) {
                    if (now() - player[op].timeStartImmortal
                            > player[op].timeImmortal) {
                        player[op].immortal = false;
                    }
                }
            }

            if (!multiPlayers) {
                for (count = 0; count < monster.size(); count++) {
                    mon = (Monster) monster.elementAt(count);
                    // Each frame a randomTurn monster recomputes dir with chance 2 in 75, about
                    // 2.7%, and any other with 2 in 150, about 1.3%.
                    if (monsterClass[mon.level].randomTurn) {
                        if (r.nextInt(75) < 2) {
                            mon.findWay();
                        }
                    } else if (r.nextInt(150) < 2) {
                        mon.findWay();
                    }
                }
            }

            // The checks run in order: your loss, then the peer's loss in a two-player match, then
            // a cleared board in single play.
            if (player[you].lives <= 0) {
                screen.lose();
                level = 1;
                break;
            } else if (multiPlayers && player[op].lives <= 0) {
                screen.win();
                break;
            } else if (monster.size() <= 0 && !multiPlayers) {
                levelUp = true;
                level++;
                // After level 5 the congratulation shows for 10 s. level returns to 1 and levelUp
                // is cleared, so run goes back to the main menu.
                if (level > 5) {
                    levelUp = false;
                    screen.congratulation();
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    level = 1;
                } else {
                    screen.levelUp();
                }

            }

        } while (player[you].lives > 0 && monster.size() > 0 || multiPlayers);

        System.out.println("End play");
    }

    /**
     * Each pass of the loop runs one round. In a two-player match, a 0 from multiPlayerMenu
     * returns to the menu.
     */
    public void run() {
        screen.splash();
        initAll();
        do {
            if (!levelUp) {
                screen.mainMenu();
            }
            if (multiPlayers) {
                if (screen.multiPlayerMenu() == 0) {
                    continue;
                }
                if (host) {
                    bls = new BluetoothServer();
                    bls.start();
                    do {
                        // The host redraws the waiting screen on each check, while the client
                        // draws it once before its loop.
                        screen.loading();
                        if (bls.connected) {
                            break;
                        } else if (screen.getKeyStates() == GameCanvas.GAME_C_PRESSED) {
                            bls.close();
                            break;
                        }
                    } while (true);
                } else {
                    client = new BluetoothClient();
                    client.set();
                    screen.loading();
                    // Spins until the client reports a connection, or 7 is pressed.
                    do {
                        if (client.connected == true) {
                            break;
                        } else if (screen.getKeyStates() == GameCanvas.GAME_C_PRESSED) {
                            if (client.da != null) {
                                client.da.cancelInquiry(client);
                            }
                            break;
                        }
                    } while (true);
                }
                // 7 on the waiting screen leaves without a connection, back to the main menu.
                if (host ? !bls.connected : !client.connected) {
                    continue;
                }
            }
            initMatch();
            play();
        } while (true);
    }
}
