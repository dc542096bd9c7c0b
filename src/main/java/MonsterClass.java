/*
 * Sets one monster kind's stats and sprite from a level number. The constructor's switch fills in
 * the wall-passing flag, acquire range, speed, base lives, random-turn flag and a sprite sheet cut
 * into 30x30 frames. Levels 1 to 4 each get their own profile, and every other int gets the last
 * profile.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MonsterClass
{
	String className;
	// BCS, Flame, Xu(thorn bush), Lo xo
	boolean throughtWallable;
	/**
	 * Cells the monster can detect, per the names: 1 for the first three profiles, 8 and 5 for the
	 * last two.
	 */
	int acquireRange;
	float speed;
	int baseLives;
	boolean randomTurn;
	Sprite image;

	/**
	 * Levels 1 to 4 pick a case, and every other value falls to the default profile. That includes
	 * 0, negative numbers and anything above 4. The default is the only profile with 2 base lives.
	 */
	public MonsterClass(int level)
	{
		System.out.println("init mon "+level);
		// Each case sets the plain fields before loading its image. If createImage throws, those
		// stats are kept and image stays null, because the catch does nothing.
		try
		{

			switch (level)
			{
			case 1:
			{
				className = "BCS";
				throughtWallable = false;
				acquireRange = 1;
				baseLives = 1;
				speed = 0.5f;
				randomTurn = false;
				image = new Sprite(Image.createImage("/res/quai-BCS.png"), 30, 30);
				break;
			}
			case 2:
			{
				className = "Flame";
				throughtWallable = false;
				acquireRange = 1;
				speed = 1;
				baseLives = 1;
				randomTurn = true;
				image = new Sprite(Image.createImage("/res/quai-lua.png"),
				        30, 30);
				break;
			}
			case 3:
			{
				className = "Xu";
				throughtWallable = true;
				acquireRange = 1;
				speed = 1;
				baseLives = 1;
				randomTurn = false;
				image = new Sprite(Image.createImage("/res/quai-xu.png"), 30,
				        30);
				break;
			}
			case 4:
			{
				className = "Mom to";
				throughtWallable = false;
				acquireRange = 8;
				speed = 2;
				baseLives = 1;
				randomTurn = true;
				image = new Sprite(Image.createImage("/res/quai-momto.png"),
				        30, 30);
				break;
			}
			default:
				className = "Lo xo";
				throughtWallable = true;
				acquireRange = 5;
				speed = 1.5f;
				baseLives = 2;
				randomTurn = false;
				image = new Sprite(Image.createImage("/res/quai-loxo.png"), 30, 30);
				
			}
		} catch (IOException e)
		{

		}
	}
}
