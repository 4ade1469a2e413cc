/*
 * Stand-in for the JSR-135 VideoControl, which MicroEmulator 2.0.4 lacks: only the members that
 * the game's SnapshotCanvas calls. The camera stand-in (CameraPlayer) implements it.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
	/** Video drawn straight onto a Canvas that initDisplayMode is given. */
	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	void setDisplayLocation(int x, int y);

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

	void setVisible(boolean visible);

	/** The current frame, encoded as imageType names (null: the default, PNG). */
	byte[] getSnapshot(String imageType) throws MediaException;
}
