/*
 * Stand-in for the soft-key menu that a phone keeps for a full-screen Canvas, which MicroEmulator
 * 2.0.4 lacks: it starts the emulator's window (org.microemu.app.Main) with the same arguments and
 * adds a Commands menu to its menu bar. Each time the menu opens it holds the commands of the
 * screen current then; picking one hands it to that screen, as the emulator's soft buttons do.
 */
package phone;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Main;
import org.microemu.device.ui.CommandUI;

public final class SoftKeyMenu extends JMenu implements MenuListener {
	private SoftKeyMenu() {
		super("Commands");
		addMenuListener(this);
	}

	/** Starts the emulator's window, then adds the menu to its menu bar, wide enough to show it. */
	public static void main(String[] args) {
		Main.main(args);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Frame[] frames = Frame.getFrames();
				for (int i = 0; i < frames.length; i++) {
					if (frames[i] instanceof Main) {
						((Main) frames[i]).getJMenuBar().add(new SoftKeyMenu());
						frames[i].pack();
					}
				}
			}
		});
	}

	/** Fills the menu with the current screen's commands, by their labels. */
	public void menuSelected(MenuEvent e) {
		removeAll();
		MIDletAccess midlet = MIDletBridge.getMIDletAccess();
		final DisplayAccess display = midlet == null ? null : midlet.getDisplayAccess();
		if (display == null || display.getCurrentUI() == null) {
			return;
		}
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			final Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			add(command.getLabel()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					display.commandAction(command, display.getCurrent());
				}
			});
		}
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuCanceled(MenuEvent e) {
	}
}
