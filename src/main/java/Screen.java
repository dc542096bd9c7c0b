/*
 * Draws every screen of the game on one GameCanvas, through the off-screen Graphics taken once in
 * the constructor and shown with flushGraphics. Menus and prompts run blocking loops that poll
 * getKeyStates and either return a choice or set fields on Game. drawScreen renders a frame from
 * Map's static arrays, bombs, monsters, power-ups and players. It also advances brick and fire
 * counters and spawns power-ups, so game timing depends on how often it runs. initScreen must run
 * before drawScreen, because it loads the brick sprite and status images. The levelUp, win and
 * lose banners call drawScreen for every step of their slide.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class Screen extends GameCanvas {
	Graphics g;
	int fps;
	Game game;
	Monster mon;
	
	/**
	 * Pixel offset of the playing field. Cell (j,i) is drawn at j*15+7, i*15+7.
	 */
	final public static int LEFT_X = 7;
	final public static int LEFT_Y = 7;
	/**
	 * 225 px holds fifteen 15-pixel cells.
	 */
	public static int WIDTH_OF_STADIUM = 225;
	public static int HEIGHT_OF_STADIUM = 225;
	Image imStatus=null;
	Image imStatusM=null;
	
	Sprite imBrick = null;//Image 15x15	
	long timeUpdateFPS;		
	/**
	 * Static so other classes can request a redraw of the status bar. drawScreen redraws it only
	 * while this is set.
	 */
	static boolean statusChanged=true;
	public Screen(Game game) {
		// Passing true suppresses key events, so input comes only from polling getKeyStates.
		super(true);
		setFullScreenMode(true);
		g = getGraphics();
		this.game=game;
	}
	/**
	 * Paints the box over the current frame and flushes once. It does not read keys, so the caller
	 * must handle input.
	 */
	public void pause()
	{
		//Design Pause
		g.setColor(0,0,180);
		g.fillRect(69,119,101,41);
		g.setColor(0,0,250);
		g.fillRect(70,120,100,40);
		g.setColor(0,250,0);
		g.drawString("PAUSED", 120, 125, Graphics.TOP | Graphics.HCENTER);
		g.drawString("9: Ti\u1ebfp 7:tho\u00e1t ", 120, 140, Graphics.TOP | Graphics.HCENTER);			
		this.flushGraphics();
	}
	public void initScreen() {
		System.out.println("Begin initScreen");
		try {						
			imStatus=Image.createImage("/res/status-single.png");
			imStatusM=Image.createImage("/res/status-multi.png");			
			imBrick = new Sprite(Image.createImage("/res/wall.png"),15, 15);			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		System.out.println("End initScreen");
	}
	public int getKey() {			
		return this.getKeyStates();
	}
	public void mainMenu(){
		Image menuImage = null;
		Image cursorImage = null;
		boolean done=false;
		// A key acts only after a poll in which no key was held. Setting ignore then makes a held
		// key move the cursor just once per press.
		boolean ignore=true;
		boolean changed=true;
		int choose=0;		
		try {
			menuImage = Image.createImage("/res/menu.png");
			cursorImage = Image.createImage("/res/cursor.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		while(done == false){
			if(changed)
			{
				g.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Cursor rows sit at y = 205, 225 and 245 for choices 0, 1 and 2.
				g.drawImage(cursorImage, 70, 205 + 20 * choose,
				        Graphics.TOP | Graphics.LEFT);
				flushGraphics();
				changed = false;
			}
			int keys = getKeyStates();
			// Matches exact key-state values, so two keys held together fit no case and are
			// ignored.
			switch(keys){
			case DOWN_PRESSED:
				if(ignore)break;
				choose++;
				if(choose > 2)
					choose=0;
				ignore=true;
				changed=true;
				break;
			case UP_PRESSED:
				if(ignore)break;
				choose--;
				if(choose < 0)
					choose=2;
				ignore=true;
				changed=true;
				break;
			// Skips the ignore check, so holding the key raises the level on every poll until it
			// is capped at 5.
			case LEFT_PRESSED:
				game.level++;
				if(game.level > 5)
					game.level = 5;
				break;
			case FIRE_PRESSED:
				if(ignore)break;
				if(choose==0){
					game.multiPlayers=false;
					game.host=true;
				}
				if(choose==1){
					game.multiPlayers=true;
					game.host=true;
				}
				if(choose==2)
				{
					// Choice 2 asks the MIDlet to end. The loop still sets done and returns.
					game.father.notifyDestroyed();
				}
				done=true;
				changed=true;
				break;
			case 0:
				ignore=false;
			}
		}		
	}
	public void splash(){
		Image splImage = null;		
		try{
			splImage = Image.createImage("/res/splash.png");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		int[] pixels = new int[splImage.getWidth()*splImage.getHeight()];
		splImage.getRGB(pixels, 0, splImage.getWidth(), 0, 0, splImage.getWidth(), splImage.getHeight());
		// Slides the image from x=200 to x=-198 in steps of 2, with no delay between frames, then
		// holds for 2 s.
		for (int step=0; step<200; step++)
		{
			g.drawImage(splImage, 200-step*2, 0, Graphics.TOP | Graphics.LEFT);
			flushGraphics();
		}
		try{
			Thread.sleep(2000); //doi cho xem logo
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
	}
	public int multiPlayerMenu(){
		int choose=0;
		boolean done=false;
		boolean ignore=true;
		boolean changed = true;
		Image wallpaper = null;
		Image cursorImage = null;
		try {
			wallpaper = Image.createImage("/res/wallpaper.png");
			cursorImage = Image.createImage("/res/cursor.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		while(done == false){
			if(changed)
			{
				g.drawImage(wallpaper, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(cursorImage, 70, 205 + 20 * choose,	Graphics.TOP | Graphics.LEFT);
				changed = false;
			}
			// Flushes on every poll, even when nothing was redrawn.
			flushGraphics();
			int keys = getKeyStates();
			switch(keys){
			case 0:
				ignore=false;
				changed = false;
				break;
			case DOWN_PRESSED:
				if(ignore)break;
				choose++;
				if(choose > 2)
					choose=0;
				ignore=true;
				changed=true;
				break;
			case UP_PRESSED:
				if(ignore)break;
				choose--;
				if(choose < 0)
					choose=2;
				ignore=true;
				changed=true;
				break;
			case FIRE_PRESSED:
				if(ignore)break;
				if(choose==0){
					game.host=true;
					System.out.print("host");
				}
				if(choose==1)
				{
					game.host=false;
					System.out.print("client");
				}
				if(choose==2)
				{//back mainMenu
					// Returns 0 for "back" and 1 after a host or client choice has been stored in
					// game.host.
					return 0;
				}
				//Choices selected, go out
				done=true;
				changed=true;
				break;
				
			}//switch key state
		}//while not done
		return 1;
	}
	public boolean askConnect(String peer){
		Image wallpaper = null;
		boolean ignore = true;
		try {
			wallpaper = Image.createImage("/res/wallpaper1.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		g.drawImage(wallpaper, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0,255,255);
		g.drawString("Connect to: "+ peer + " ?", 120, 60,Graphics.TOP | Graphics.HCENTER);
		g.drawString("1:Yes  3:No", 120, 260, Graphics.TOP | Graphics.HCENTER);			
		this.flushGraphics();
		int keys=0;
		// Busy-waits until every key is released, then breaks on the first nonzero key state.
		while(true)
		{
			  keys=getKeyStates();
			  if(!ignore&&keys!=0)break;
			  if(keys==0)ignore=false;
		}

		// Only a state of exactly GAME_A_PRESSED counts as yes. Any other key or combination
		// returns false.
		if(keys==GAME_A_PRESSED)return true;
		else return false;
	}
	public String chooseCharacter(){
		Image imgStr=null;
		Image imgInt=null;		
		Image imgAgi=null;
		int choose=0;
		boolean ignore=true;
		boolean done=false;
		boolean changed = true;
		try{
			imgStr=Image.createImage("/res/str.png");
			imgAgi=Image.createImage("/res/agi.png");
			imgInt=Image.createImage("/res/int.png");
		}catch(IOException e){
			e.printStackTrace();
		}
		g.setColor(0,0,150);
		g.fillRect(0,0,this.getWidth(),this.getHeight());
		g.drawImage(imgStr,40,120,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(imgAgi,40,180,Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(imgInt,40,240,Graphics.HCENTER | Graphics.VCENTER);
		Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE);
		g.setFont(f);
		g.setColor(255,255,255);
		g.drawString("Ch\u1ecdn nh\u00e2n v\u1eadt:", 120, 10, Graphics.TOP | Graphics.HCENTER);

		f = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
		g.setFont(f);
		g.setColor(210,160,121);
		g.drawString(" Anh h\u00f9ng c\u01a1 b\u1eafp,", 70, 95,Graphics.TOP | Graphics.LEFT);
		g.drawString("kh\u1ecfe v\u00f4 \u0111\u1ed1i d\u00f9 b\u1ecb...", 70, 110, Graphics.TOP | Graphics.LEFT);
		g.drawString("down.", 70, 125,Graphics.TOP | Graphics.LEFT);
		
		g.drawString(" Ninja t\u00e0i ba,", 70, 160,Graphics.TOP | Graphics.LEFT);		
		g.drawString("ch\u00e2n to nh\u01b0 tay.", 70, 175, Graphics.TOP | Graphics.LEFT);
				
		g.drawString(" Chuy\u00ean gia bom m\u00ecn,", 70, 215,Graphics.TOP | Graphics.LEFT);
		g.drawString("80 tu\u1ed5i v\u1eeba tr\u1ed1n", 70, 230,Graphics.TOP | Graphics.LEFT);
		g.drawString("tr\u1ea1i d\u01b0\u1ee1ng l\u00e3o.", 70, 245, Graphics.TOP | Graphics.LEFT);
			
		this.flushGraphics();
		while(done==false)
		{
			if(changed)
			{
				g.setColor(255,255,255);
				// Frames the highlighted entry at y = 90, 150 or 210.
				g.drawRect(15,90+60*choose,200,60);
				this.flushGraphics();
				changed=false;
			}
			int keys=getKeyStates();
			switch(keys){
			case DOWN_PRESSED:
				if(ignore)break;
				// Redrawing the old frame in the background colour erases it before the cursor
				// moves.
				g.setColor(0,0,150);
				g.drawRect(15,90+60*choose,200,60);
				choose++;
				if(choose > 2)
					choose=0;
				ignore=true;				
				changed=true;
				break;
			case UP_PRESSED:
				if(ignore)break;
				g.setColor(0,0,150);
				g.drawRect(15,90+60*choose,200,60);
				choose--;
				if(choose < 0)
					choose=2;
				ignore=true;
				changed=true;
				break;
			case FIRE_PRESSED:	
				if(ignore)break;
				// choose is always 0, 1 or 2 here, so FIRE returns one of the three strings.
				if(choose==0)return "Strength";
				if(choose==1)return "Agility";
				if(choose==2)return "Intelligent";
				done=true;
				changed=true;
				break;
			case 0:
				ignore=false;
			}
		}
		return "";
	}
	public void loading()
	{
		Image wallpaper = null;
		try {
			wallpaper = Image.createImage("/res/wallpaper1.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		g.drawImage(wallpaper, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0,255,255);
		g.drawString("Please wait ...", 120, 60,Graphics.TOP | Graphics.HCENTER);
		g.drawString("7: quay v\u1ec1", 120, 80, Graphics.TOP | Graphics.HCENTER);			
		this.flushGraphics();
	}
	public void drawScreen() {
		long startTime = System.currentTimeMillis();		
		drawBack();		
		// fill background
		g.setColor(0, 190, 0); //Leaf green
		g.fillRect(LEFT_X, LEFT_Y, WIDTH_OF_STADIUM, HEIGHT_OF_STADIUM);
		// Uses Map.w for both loops, so the grid is square. Map arrays are indexed [column][row].
		for (int i = 0; i < Map.w; i++) {
			for (int j = 0; j < Map.w; j++) {
				// Draws cells with values above 0 other than 2. Values of 100 and up are crumbling
				// bricks that climb by 10 on each draw.
				if (Map.map[j][i] > 0 && Map.map[j][i]!=2) {					
					imBrick.setPosition(j * 15 + LEFT_X,i * 15 + LEFT_Y);
					// The 200+ test runs first, so a value raised to the 200s by the next block
					// does not climb twice in one frame. For example, 195 shows frame 1 and
					// becomes 205.
					if (Map.map[j][i] >= 200)
					{
						imBrick.setFrame(2);
						Map.map[j][i]+=10;
					}
					if (Map.map[j][i] >= 100 && Map.map[j][i] <200)
					{
						imBrick.setFrame(1);
						Map.map[j][i]+=10;
					}
					if (Map.map[j][i] < 100 && Map.map[j][i] >= 10)
						imBrick.setFrame(0);
					if (Map.map[j][i] <= 1)
						imBrick.setFrame(3);					
					imBrick.paint(g);					
					// When a climbing cell passes 300 it clears to 0, and a nonzero last digit
					// spawns that power-up kind. For example, 104 reaches 304 on its 20th draw and
					// spawns kind 4, which PowerUp stores as 3 (LIVES).
					if (Map.map[j][i] > 300) {
						if(Map.map[j][i]%10!=0){
							PowerUp pW = new PowerUp();
							pW.set(j, i, Map.map[j][i]%10);
							System.out.println(Map.map[j][i]%10);
							Game.powerUp.addElement(pW);
						}
						Map.map[j][i] = 0;						
					}
				}
				if (Map.fire[j][i] != 0) {
					// Fire counters pick the explosion frame by hundreds and count down by 2 per
					// draw. For example, 150 shows frame 2, drops to frame 1 below 110, and clears
					// when it reaches 50, because (50+50)%100 is 0.
					Bomb.image.setFrame((Map.fire[j][i]+90) /100);
					Map.fire[j][i] -= 2;
					if ((Map.fire[j][i]+50) % 100 == 0) {
						Map.fire[j][i] = 0;
					}					
					// The -7 offset centres the larger fire sprite on the 15 px cell.
					Bomb.image.setPosition(j * 15 + LEFT_X - 7, i * 15 + LEFT_Y - 7);
					Bomb.image.paint(g);
				}
			}
		}
		int count;
		for (count = 0; count < Game.bomb.size(); count++) {
			try {
				Bomb bom = (Bomb) Game.bomb.elementAt(count);
				bom.draw(g);
            } catch (IndexOutOfBoundsException e) {
                System.out.println("draw err");
            } catch (NullPointerException e) {
            	System.out.println("null");
            }
        }
		// Monsters are drawn only in single-player mode.
		if(!game.multiPlayers)
         for (count = 0; count < Game.monster.size( ); count++) {
            mon = (Monster) Game.monster.elementAt(count);
            if(!mon.die)
            	mon.draw(g);
         }
		
		try{
			for (count = 0; count < Game.powerUp.size( ); count++) {
			PowerUp pW = (PowerUp) Game.powerUp.elementAt(count);
			if(!pW.die)
            	pW.draw(g);
			}
		}catch(NullPointerException e)
		{
			System.out.print("null");
		}
         try {
			// Game.you is always drawn, and Game.op is drawn only in multiplayer.
			Game.player[Game.you].draw(g);
			if (game.multiPlayers){
				Game.player[Game.op].draw(g);				
			}         
	     } catch (NullPointerException e) {
	        	System.out.print("null");
	     }         
	     if(statusChanged)drawStatusBar();
	     // Every 5 seconds the frame count is divided by 5 for an average; for example, 100 frames
	     // show "Fps:20".
	     if(System.currentTimeMillis()- this.timeUpdateFPS>5000){
	    	 // timeUpdateFPS starts at 0, so the first frame already shows "Fps:0".
	    	 timeUpdateFPS= System.currentTimeMillis();
	    	 g.setColor(137,137,137);//gray
	    	 // Clears the old count before writing the new one.
	    	 g.fillRect(125,280,32,15);
	    	 g.setColor(0);
	    	 g.drawString("Fps:"+fps/5,110,280,Graphics.TOP | Graphics.LEFT);
	    	 fps=0;
	     }
	     // Every frame is padded toward 22 ms.
	     startTime=System.currentTimeMillis()-startTime;
	     if(startTime<22)
	     {
	    	 try{	Thread.sleep(22-startTime);}catch(InterruptedException ex){ex.printStackTrace();}
	     }
		// fps counts flushed frames for the 5-second average.
		this.flushGraphics();
		fps++;
	}
	/**
	 * Paints the blue margin strips around the field, which runs from 7 to 232.
	 */
	void drawBack() {
		//Fill the border
		g.setColor(0,0,190);
		g.fillRect(0, 0, 240, LEFT_Y);
		g.fillRect(0, 0, LEFT_X, 240);
		g.fillRect(232,0,240,240);
		g.fillRect(0,232,240,8);
	}
	void drawStatusBar(){
		// Cleared first, so a later request sets it again and causes another redraw.
		statusChanged=false; 
		// Player 0's values go in the left columns and player 1's in the right, the latter only in
		// multiplayer. The image sits below the 240 px field area.
		if(game.multiPlayers)
			g.drawImage(imStatusM, 0, 240, Graphics.LEFT |Graphics.TOP );
		else
			g.drawImage(imStatus, 0, 240, Graphics.LEFT |Graphics.TOP );
		g.setColor(0, 0, 0);//Black
		g.drawString( ":"+ Game.player[0].nBoom, 29, 254,Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[0].lives, 29, 278,Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[0].nBoom, 70, 254, Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[0].nBoom, 70, 278, Graphics.TOP | Graphics.LEFT);
		if(game.multiPlayers){
		g.drawString( ":"+ Game.player[1].nBoom, 174, 254,Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[1].lives, 174, 278,Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[1].nBoom, 215, 254, Graphics.TOP | Graphics.LEFT);
		g.drawString( ":"+ Game.player[1].nBoom, 215, 278, Graphics.TOP | Graphics.LEFT);
		}
	}
	void congratulation(){
	
		g.setColor(255,0,255); //Purple
		// Covers the whole 240x320 screen and flushes once, with no wait or key loop.
		g.fillRect(0,0,240,320);
		g.setColor(0,0,185); //dark Blue
		g.drawString("B\u1ea1n \u0111\u00e3 \u0111\u00e1nh b\u1ea1i t\u1ea5t c\u1ea3 nh\u1eefng,",120,60,Graphics.TOP | Graphics.HCENTER );
		g.drawString("k\u1ebb x\u1ea5u,quan tr\u1ecdng h\u01a1n l\u00e0 \u0111\u00e3 ",120,80,Graphics.TOP | Graphics.HCENTER );
		g.drawString("c\u1ee9u \u0111\u01b0\u1ee3c Ng\u1ecdc Lan c\u00f4ng ch\u00faa ",120,100,Graphics.TOP | Graphics.HCENTER );
		g.drawString("xinh \u0111\u1eb9p v\u00e0 ki\u00eau k\u00ec.",120,120,Graphics.TOP | Graphics.HCENTER );		
		g.drawString("Nh\u01b0ng sao l\u00e0m kh\u00f3 anh h\u00f9ng ",120,140,Graphics.TOP | Graphics.HCENTER );		
		g.drawString("c\u1ee7a ch\u00fang ta dc^^.",120,160,Graphics.TOP | Graphics.HCENTER );
		g.drawString("Ti\u1ebfn l\u00ean, \u00e0 qu\u00ean quay v\u1ec1 \u0111\u00ea th\u00f4i.",120,180,Graphics.TOP | Graphics.HCENTER );
		g.drawString("(Nh\u1edb mang n\u00e0ng v\u1ec1 ko l\u1ea1c m\u1ea5t th\u00ec toi)",120,200,Graphics.TOP | Graphics.HCENTER );
		this.flushGraphics();
	}
	void levelUp(){
		Image image=null;
		try
		{
		 image=Image.createImage("/res/levelup.png");
		}catch(IOException ex){
			ex.printStackTrace();
		}
		// Slides the banner in from x=240 to x=41. Each step runs a full drawScreen, so game
		// counters keep advancing and each step takes at least 22 ms.
		for(int k=0;k<200;k++){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
		try	{
			Thread.sleep(2000);
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
		// Slides back out from x=40 to x=239.
		for(int k=200;k>0;k--){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
	}
	void win(){
		Image image=null;
		try
		{
			image=Image.createImage("/res/win.png");
		}catch(IOException ex)
		{
			ex.printStackTrace();
		}
		for(int k=0;k<200;k++){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
		try
		{
			Thread.sleep(2000);
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
		for(int k=200;k>0;k--){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
		
	}
	void lose(){
		Image image=null;
		try{
			image=Image.createImage("/res/lose.png");
		}catch(IOException ex){
			ex.printStackTrace();
		}
		for(int k=0;k<200;k++){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
		try	{
			Thread.sleep(2000);
		}catch(InterruptedException ex){
			ex.printStackTrace();
		}
		for(int k=200;k>0;k--){
			this.drawScreen();
			g.drawImage(image,240-k,150,Graphics.TOP|Graphics.LEFT);
			this.flushGraphics();
		}
	}
}
