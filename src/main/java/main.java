import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet {

    public Display d;
    Game game;

    public main() {}


    protected void startApp() {
    	// A resume after pauseApp goes on with the running game.
    	if(game!=null)return;
    	d=Display.getDisplay(this);
    	game=new Game();
    	// The back-reference must be set before start, since the menu exit calls notifyDestroyed
    	// through it.
    	game.father=this;
        game.start();
    }

    protected void pauseApp() {
    	game.pause=true;
    }

    protected void destroyApp(boolean unconditional) {

    }

}
