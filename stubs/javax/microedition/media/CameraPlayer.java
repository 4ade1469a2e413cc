/*
 * Stand-in for a phone's camera ("capture://video"), which MicroEmulator 2.0.4 lacks. Its scene is
 * the picture file that the system property "camera.picture" names; a snapshot is that scene
 * encoded as PNG. It draws no video.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

final class CameraPlayer extends BasicPlayer implements VideoControl {
	private final BufferedImage scene;

	/**
	 * Opens the camera; it fails when the property names no readable picture.
	 */
	CameraPlayer() throws MediaException {
		String path = System.getProperty("camera.picture");
		BufferedImage picture = null;
		try {
			picture = path == null ? null : ImageIO.read(new File(path));
		} catch (IOException e) {
			picture = null;
		}
		if (picture == null) {
			throw new MediaException("No camera picture: " + path);
		}
		scene = picture;
	}

	public void close() {
		setState(CLOSED);
	}

	public String getContentType() {
		return "video/raw";
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String controlType) {
		return controlType.endsWith("VideoControl") ? this : null;
	}

	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setDisplayLocation(int x, int y) {
	}

	public void setDisplaySize(int width, int height) {
	}

	public void setDisplayFullScreen(boolean fullScreenMode) {
	}

	public void setVisible(boolean visible) {
	}

	public byte[] getSnapshot(String imageType) throws MediaException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(scene, "png", png);
		} catch (IOException e) {
			throw new MediaException(e.getMessage());
		}
		return png.toByteArray();
	}
}
