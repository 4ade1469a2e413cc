/*
 * Tests picture mode: tiles are cut from the bundled default.png or from a camera snapshot, which
 * CameraPlayer takes from the file named by the property "camera.picture". assertTilesCutFrom
 * checks each tile by comparing its middle pixel with the picture pixel at the middle of its
 * solved cell, scaled from board size to picture size.
 */
package com.velrilix.mobile.games.sliders;

import static com.velrilix.mobile.games.sliders.Phone.call;
import static com.velrilix.mobile.games.sliders.Phone.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

/**
 * Picture mode: tiles cut from the default picture or from a camera snapshot.
 */
public class PictureTest {
	private Phone phone;

	@After
	public void stop() throws Exception {
		// Cleared so that later tests start without a camera picture, which makes CameraPlayer
		// refuse to open.
		System.clearProperty("camera.picture");
		if (phone != null) {
			phone.stop();
		}
	}

	@Test
	public void pictureTilesAreCutFromTheDefaultPictureAndNumbersComeBack() throws Exception {
		phone = Phone.game("en");
		phone.reload("graphic");
		assertEquals(1, ((Integer) get(phone.board(), "pieceStyle")).intValue());
		assertTilesCutFrom(ImageIO.read(new File("src/main/resources/default.png")));
		phone.reload("number");
		assertEquals(0, ((Integer) get(phone.board(), "pieceStyle")).intValue());
	}

	@Test
	public void pictureModeTurnsLucky7AndThe1415PuzzleIntoSquare8WithANotice() throws Exception {
		phone = Phone.game("en");
		Object panel = get(phone.screen(), "messagePanel");
		for (String puzzle : new String[] { "lucky7", "p1415" }) {
			// Number mode comes first so that the puzzle is chosen while numbers are shown; the
			// graphic command then replaces it with Square8.
			phone.reload("number");
			phone.reload(puzzle);
			phone.reload("graphic");
			assertEquals("SequentialBoard", phone.board().getClass().getSimpleName());
			assertEquals(8, ((Vector) get(phone.board(), "pieces")).size());
			assertEquals("Information", get(panel, "title"));
			assertEquals("Pictures come in Square8, so the puzzle changed to Square8.", String.join(" ", (String[]) get(panel, "lines")));
		}
	}

	@Test
	public void theCameraSnapshotBecomesThePuzzlesPicture() throws Exception {
		// a scene whose colour tells where each pixel lies
		BufferedImage scene = new BufferedImage(60, 45, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 45; y++) {
				// Red is x * 4 (at most 236), green is y * 5 (at most 220) and blue is fixed, so
				// every pixel differs; pixel (10, 3) is 0x280F40.
				scene.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
			}
		}
		File picture = File.createTempFile("camera", ".png");
		picture.deleteOnExit();
		ImageIO.write(scene, "png", picture);
		System.setProperty("camera.picture", picture.getPath());

		phone = Phone.game("en");
		phone.reload("graphic");
		Object old = phone.board();
		phone.command("snapshot");
		assertEquals("SnapshotCanvas", phone.screen().getClass().getSimpleName());
		// Key 5 on the SnapshotCanvas must lead to a board other than old, cut from the scene.
		phone.key(Canvas.KEY_NUM5);
		phone.loaded(old);
		assertTilesCutFrom(scene);
	}

	@Test
	public void withoutACameraSnapshotShowsAnErrorOnTheGameScreen() throws Exception {
		phone = Phone.game("en");
		phone.reload("graphic");
		final Object panel = get(phone.screen(), "messagePanel");
		phone.command("snapshot");
		Phone.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// With no picture property, opening the camera fails, and the game must return to
				// GameScreen with an Error panel.
				return phone.screen().getClass().getSimpleName().equals("GameScreen") && "Error".equals(get(panel, "title"));
			}
		});
	}

	/** Each tile's middle pixel is the picture's pixel at the middle of that tile's own cell. */
	private void assertTilesCutFrom(BufferedImage picture) throws Exception {
		Object board = phone.board();
		int pw = ((Integer) call(board, "pieceWidth")).intValue();
		int ph = ((Integer) call(board, "pieceHeight")).intValue();
		int width = ((Integer) get(board, "width")).intValue();
		int height = ((Integer) get(board, "height")).intValue();
		Vector pieces = (Vector) get(board, "pieces");
		for (int i = 0; i < pieces.size(); i++) {
			Image tile = (Image) get(pieces.elementAt(i), "image");
			assertNotNull(tile);
			int[] rgb = new int[1];
			tile.getRGB(rgb, 0, 1, pw / 2, ph / 2, 1, 1);
			// Tile i belongs in column i % 3 and row i / 3. With pw 30, board width 90 and a
			// 60-pixel picture, tile 5 (i 4) gives x = (30 + 15) * 60 / 90 = 30.
			int x = (i % 3 * pw + pw / 2) * picture.getWidth() / width;
			int y = (i / 3 * ph + ph / 2) * picture.getHeight() / height;
			// Alpha is masked off on both sides so that only the RGB values are compared.
			assertEquals("tile " + (i + 1), picture.getRGB(x, y) & 0xFFFFFF, rgb[0] & 0xFFFFFF);
		}
	}
}
