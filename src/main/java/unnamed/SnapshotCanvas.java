/*
 * Shows the live camera picture on a green-backed canvas and turns a shot into the game image.
 * Showing the canvas starts capture when no player exists. Key 5, fire or the snapshot command
 * each grab a frame on a new thread and pass it to the owner's applyImage, which stops capture and
 * returns to the game screen.
 */
package unnamed;

import com.velrilix.mobile.games.sliders.SlidersMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class SnapshotCanvas extends GameCanvas implements CommandListener {
	private Player player = null;
	private VideoControl videoControl = null;
	private static Command snapshotCommand;
	public GameScreen owner = null;
	
	public SnapshotCanvas() {
		// false keeps game keys delivered to keyPressed.
		super(false);
		snapshotCommand = new Command(SlidersMIDlet.strings.translate("Menu.Snapshot"), Command.SCREEN, 0);
	}
	
	public final void paint(Graphics g) {
		g.setColor(0,255,0);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}
	
	public final void showNotify() {
		// stopCapture clears player, so the next show starts capture again; on failure the owner
		// shows an error and any partly made player is released.
		if (player == null) {
			if (!startCapture()) {
				owner.showError( new MediaException("Failed to initialize video capture device"));
				stopCapture();
			}
		}
	}
	
	public final void hideNotify() {
	}
	
	public final void sizeChanged(int width, int height) {
		try {
			// Insets the video 2 pixels on each side, so a 176x208 canvas gives a 172x204 view; if
			// the device refuses, it falls back to full screen.
			videoControl.setDisplayLocation(2, 2);
			videoControl.setDisplaySize(width-4,height-4);
		} catch (MediaException me) {
			try {
				videoControl.setDisplayFullScreen(true);
			} catch (MediaException meS) { }
		}
	}
	
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
			case KEY_NUM5:
				takeSnapshot();
				break;
			default:
				switch (getGameAction(keyCode)) {
					case FIRE:
						takeSnapshot();
						break;
					default:
						break;
				}
				break;
		}
	}
	
	private boolean startCapture() {
		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			
			videoControl = (VideoControl)player.getControl("VideoControl");
			
			// A player without a VideoControl can neither show nor snap, so it counts as failure.
			if (videoControl == null)
				throw new MediaException("No video capture device");
			
			player.start();
			// position video control
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
			try {
				videoControl.setDisplayLocation(2, 2);
				videoControl.setDisplaySize(getWidth()-4,getHeight()-4);
			} catch (MediaException me) {
				try {
					videoControl.setDisplayFullScreen(true);
				} catch (MediaException meS) { }
			}
			videoControl.setVisible(true);
			addCommand(snapshotCommand);
			setCommandListener(this);
		} catch (Exception me) {
			// Every failure, including the MediaException thrown above, goes to the owner and
			// yields false.
			if (owner != null) owner.showError(me);
			return false;
		}
		return true;
	}
	
	public final void stopCapture() {
		if (player != null) {
			// deallocate releases the camera before close ends the player.
			player.deallocate();
			player.close();
			player = null;
		}
	}
	
	/**
	 * Take the snapshot on a background thread and hand it to the owner
	 */
	private void takeSnapshot() {
		new Thread()
		{
			public final void run() {
				try {
					// null asks for the device's default snapshot encoding.
					byte[] bytes = videoControl.getSnapshot(null);
					if (owner != null) owner.applyImage(Image.createImage(bytes, 0, bytes.length));
				} catch ( MediaException e ) { }
			}
		}.start();
	}
	
	public final void commandAction(Command command, Displayable d) {
		if (command == snapshotCommand) takeSnapshot();
	}
}
