/*
 * A MIDlet that shows one form with an exclusive Play List of six entries and OK and Exit
 * commands. OK copies the chosen entry's label into the static mode field, and Exit ends the
 * MIDlet.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class LastDemo extends MIDlet implements CommandListener
{
	Form frm;
	Display d;
	Command c1,c2;
        ChoiceGroup g=new ChoiceGroup("Play List",ChoiceGroup.EXCLUSIVE);
        /**
         * Empty until the first OK, then the label of the selected entry, such as "Convert".
         */
        static String mode="";
	public LastDemo() {
	frm=new Form("LastDemo");
        frm.append(g);
}
	/**
	 * Fills and shows the form once; a resume after pauseApp finds it shown.
	 */
	public void startApp() {
	if(d!=null)return;
	d=Display.getDisplay(this);
        c1=new Command("OK",Command.OK,1);
        c2=new Command(" Exit",Command.EXIT,1);
        g.append("Play",null);
        g.append("Save",null);
        g.append("Try To ListTone",null);
        g.append("All Notes",null);
        g.append("Convert",null);
        g.append("PlayBack",null);
	frm.addCommand(c1);
        frm.addCommand(c2);
        frm.setCommandListener(this);
	d.setCurrent(frm);
}
	public void pauseApp() {}
	public void destroyApp(boolean t) {}
	public void commandAction(Command c,Displayable d)
{
        // Any command that is not EXIT, here only OK, records the current selection.
        if(c.getCommandType()==Command.EXIT)
                notifyDestroyed();
        else
                mode=g.getString(g.getSelectedIndex());
}
}
