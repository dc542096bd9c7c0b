/*
 * Drives the LastDemo MIDlet in the headless runner. It waits for the form, checks that the form's
 * first item is the six-entry choice, selects the second entry and fires OK. It then fires EXIT
 * and waits until the MIDlet has no context left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

public class LastDemoTest extends Phone {

    /** Fires the shown screen's command of that type, as the phone does for a soft key. */
    static void command(LastDemo demo, int type) {
        // Walks every command the current screen shows and fires each one of the given type
        // through the display, against the current displayable; if two share the type, both fire.
        DisplayAccess display = MIDletBridge.getMIDletAccess(demo).getDisplayAccess();
        Vector commands = display.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getCommandType() == type) {
                display.commandAction(c, display.getCurrent());
            }
        }
    }

    @Test
    public void theListKeepsTheChoiceOnOkAndExitEndsTheMidlet() {
        start("LastDemo");
        final LastDemo demo = (LastDemo) MIDletBridge.getCurrentMIDlet();
        waitFor("the form", () -> demo.d != null && demo.d.getCurrent() == demo.frm);
        assertSame(demo.g, demo.frm.get(0));
        assertEquals(6, demo.g.size());

        demo.g.setSelectedIndex(1, true);
        command(demo, Command.OK);
        // OK on entry 1 is expected to leave the static mode as Save.
        assertEquals("Save", LastDemo.mode);

        command(demo, Command.EXIT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(demo) == null);
    }
}
