/*
 * Manages one collectible item on the map grid. set places it on a cell and resets its state, and
 * draw, called once per frame, does all the per-frame work. draw marks the item exploding when
 * fire covers its cell and hands its effect to the first player standing on that cell. It then
 * paints the item through the sprite that all instances share.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class PowerUp
{
	/**
	 * 30 * 1000 = 30000, passed to the player's immortal call when an IMMORTAL item is picked up.
	 */
	static int TIME_IMMORTAL=30*1000;
	/**
	 * Shared by every instance, so draw sets the frame and position again before each paint.
	 */
	static Sprite image;
	static final int NBOMB = 0;
	static final int BOMB_POWER = 1;
	static final int IMMORTAL = 2;
	static final int LIVES = 3;
	static final int THROUGHT_WALL = 4;
	static final int SPEED_UP = 5;
	static final int BASE_FRAME_EXPLODE = 6;
	int type;
	int xMap;
	int yMap;
	boolean explode=false;
	boolean die=false;
	int frame=0;

	void set(int x, int y, int type)
	{
		this.xMap=x;
		this.yMap=y;
		explode=false;
		die=false;
		// Stored one lower than the given value, so callers pass 1-based kinds. For example,
		// set(x, y, 3) stores 2, which is IMMORTAL.
		this.type=type-1;
		frame=0;
	}
	void draw(Graphics g)
	{
		if(die)return;
		// Any nonzero fire value starts the explosion, and nothing here clears the flag again.
		if(Map.fire[xMap][yMap]!=0)explode=true;
		// Checks slots 0 and 1 in order, so Game.player must hold both entries even in
		// single-player games.
		for(int i=0;i<2; i++)
		if(Game.player[i].xMap==this.xMap&&Game.player[i].yMap==this.yMap)
		{
			die=true;
			Screen.statusChanged=true;
			switch(type)
			{
			case NBOMB:
				Game.player[i].nBoom++;break;
			case BOMB_POWER:
				Game.player[i].bombPower++; break;
			case IMMORTAL:
				Game.player[i].immortal(TIME_IMMORTAL);break;
			case LIVES:
				Game.player[i].lives++;break;
			case THROUGHT_WALL:
				Game.player[i].throughtWallable=true; break;
			case SPEED_UP:
				Game.player[i].speed+=0.5; break;
			
			}
			// One player takes it, the first in slot order.
			break;
		}
		
		image.setFrame(type);
		if(explode){
			// frame runs from 0 to 48, so frame/20 is 0, 1 or 2, giving explosion frames 6 to 8.
			image.setFrame(BASE_FRAME_EXPLODE+frame/20);
			frame=(frame+1)%50;
			// frame reaches 49 on the 49th exploding draw, so the animation lasts 49 frames before
			// the item dies.
			if(frame>=49)die=true;
			}
		// Cells are 15 px with a 7 px field margin, and -16/-8 shifts the sprite around the cell
		// centre. For example, cell (2,3) paints at (21,44).
		image.setPosition(xMap*15+7-16,yMap*15+7-8);
		image.paint(g);
	}
}
