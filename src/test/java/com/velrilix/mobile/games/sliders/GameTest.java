/*
 * Tests the Sliders MIDlet end to end in the emulator, through Phone: each test starts the suite,
 * gives commands, keys and taps as the phone's menu, keypad and screen would, then reads the
 * game's fields by reflection. Grids are indexed grid[x][y], column first, and phone.grid()
 * returns a copy, so comparing two reads is meaningful. Every test stores its Phone in the field
 * so that the @After method can destroy the MIDlet even after a failure.
 */
package com.velrilix.mobile.games.sliders;

import static com.velrilix.mobile.games.sliders.Phone.call;
import static com.velrilix.mobile.games.sliders.Phone.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.midp.media.audio.PCToneControl;

/**
 * The game's jobs, each from the start of the MIDlet in the emulator.
 */
public class GameTest {
	private Phone phone;

	@After
	public void stop() throws Exception {
		if (phone != null) {
			// Destroys the MIDlet only while the emulator still has its context, so tests that
			// quit the game themselves pass here too.
			phone.stop();
		}
	}

	@Test
	public void startShowsTheSplashForFiveSecondsThenSquare8InNumbers() throws Exception {
		phone = Phone.start("en");
		long shown = System.currentTimeMillis();
		assertEquals("SplashScreen", phone.screen().getClass().getSimpleName());
		assertEquals("Sliders", get(phone.screen(), "title"));
		assertEquals("1.0.0", get(phone.screen(), "version"));
		phone.paint();
		// Returns once GameScreen is current, idle and has a board; the splash was seen at least
		// once before this wait began.
		phone.loaded(null);
		// 4500 rather than 5000 ms allows for the time between the splash appearing and the moment
		// it was first seen here.
		assertTrue(System.currentTimeMillis() - shown > 4500);
		assertBoard("SequentialBoard", 3, 8);
		// Style 0 is numbers; PictureTest shows that the graphic command gives 1.
		assertEquals(0, ((Integer) get(phone.board(), "pieceStyle")).intValue());

		// a resume after a pause keeps the game as it was
		Object game = phone.screen();
		phone.command("scramble");
		int[][] scrambled = phone.grid();
		// Pausing and then starting again through the emulator's MIDlet access is how a phone
		// resumes an app.
		MIDletBridge.getMIDletAccess(phone.midlet).pauseApp();
		MIDletBridge.getMIDletAccess(phone.midlet).startApp();
		// The same screen object, not a new game, must come back, with the scrambled grid
		// unchanged.
		assertSame(game, phone.screen());
		assertArrayEquals(scrambled, phone.grid());
	}

	@Test
	public void turkishStringsReachTheMenuWithTheLocaleTr() throws Exception {
		phone = Phone.game("tr");
		// The commands are static fields of the GameScreen class, so their labels follow the
		// locale set by Phone.start.
		assertEquals("Karıştır", ((Command) get(phone.screen().getClass(), "scrambleCommand")).getLabel());
		assertEquals("Çıkış", ((Command) get(phone.screen().getClass(), "exitCommand")).getLabel());
	}

	@Test
	public void scrambleShufflesTheBoardAndMovesCountFromThen() throws Exception {
		phone = Phone.game("en");
		int[][] solved = phone.grid();
		// Before a scramble a key moves nothing.
		slide();
		assertArrayEquals(solved, phone.grid());

		phone.command("scramble");
		int[][] scrambled = phone.grid();
		assertFalse(Arrays.deepEquals(solved, scrambled));
		// The scramble may only move tiles: the sorted values are still 0 to 8, each once.
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), sorted(scrambled));
		slide();
		assertFalse(Arrays.deepEquals(scrambled, phone.grid()));
	}

	@Test
	public void keysSlideTheTileBesideTheEmptyCellIntoIt() throws Exception {
		phone = Phone.game("en");
		phone.command("scramble");
		int[] empty = empty(phone.grid());
		// Picks the column beside the empty cell: the left one, or the right one when the empty
		// cell is in column 0. With the empty cell at x 0 this gives col 1, the same tile that
		// slide() moves.
		int col = empty[0] > 0 ? empty[0] - 1 : empty[0] + 1;
		int tile = phone.grid()[col][empty[1]];
		slide();
		assertEquals(tile, phone.grid()[empty[0]][empty[1]]);
		assertEquals(0, phone.grid()[col][empty[1]]);

		// the arrow key the other way slides it back
		phone.key(((Canvas) phone.screen()).getKeyCode(col < empty[0] ? Canvas.LEFT : Canvas.RIGHT));
		assertEquals(tile, phone.grid()[col][empty[1]]);
		assertEquals(0, phone.grid()[empty[0]][empty[1]]);
	}

	@Test
	public void aTapSlidesATileBesideTheEmptyCellAndAnyOtherPlaysTheBadMoveSound() throws Exception {
		phone = Phone.game("en");
		phone.command("scramble");
		int[] empty = empty(phone.grid());
		int col = empty[0] > 0 ? empty[0] - 1 : empty[0] + 1;
		int tile = phone.grid()[col][empty[1]];
		phone.tap(col, empty[1]);
		assertEquals(tile, phone.grid()[empty[0]][empty[1]]);
		// No player is stored under "main" yet, so a legal move plays no sound.
		assertNull(player());

		// a corner cell that is not beside the empty one
		empty = empty(phone.grid());
		int[][] before = phone.grid();
		// The corner taken is 2 for each coordinate below 2, else 0; from any empty cell of a 3x3
		// grid this cell is neither in line with it and beside it nor the cell itself, so the move
		// is refused.
		phone.tap(empty[0] < 2 ? 2 : 0, empty[1] < 2 ? 2 : 0);
		assertArrayEquals(before, phone.grid());
		assertEquals("audio/x-wav", player().getContentType());
	}

	@Test
	public void theLastRightMoveShowsCongratulationsAndPlaysApplauseAndMovesStop() throws Exception {
		phone = Phone.game("en");
		phone.command("scramble");
		// one move from solved: 8 sits in the corner and the empty cell beside it
		int[][] grid = (int[][]) get(phone.board(), "grid");
		int[][] solution = (int[][]) get(phone.board(), "solution");
		for (int x = 0; x < 3; x++) {
			// Each row is cloned so that writing the two cells below changes the board's grid and
			// not the solution it is checked against.
			grid[x] = (int[]) solution[x].clone();
		}
		grid[1][2] = 0;
		grid[2][2] = 8;
		// Key 4 slides the tile right of the empty cell left: 8 moves from (2,2) to (1,2), and the
		// grid then equals the solution.
		phone.key(Canvas.KEY_NUM4);
		assertArrayEquals(solution, phone.grid());

		Object panel = get(phone.screen(), "messagePanel");
		assertTrue(((Boolean) get(panel, "visible")).booleanValue());
		assertEquals("Information", get(panel, "title"));
		assertEquals("Congratulations! You solved the puzzle.", String.join(" ", (String[]) get(panel, "lines")));
		// The melody table is a static field of the sound manager's class, keyed by name; its
		// entry holds the tone sequence.
		Object applause = ((Hashtable) get(get(phone.midlet.getClass(), "soundManager").getClass(), "melodies")).get("applause");
		assertEquals(Player.STARTED, player().getState());
		// The started main player must be playing exactly the applause bytes through its
		// ToneControl.
		assertArrayEquals((byte[]) get(applause, "sequence"), ((PCToneControl) player().getControl("ToneControl")).getSequence());

		// Once solved, further keys are ignored.
		slide();
		assertArrayEquals(solution, phone.grid());
	}

	@Test
	public void resetPutsTheBoardBackAndStopsTheMoves() throws Exception {
		phone = Phone.game("en");
		int[][] solved = phone.grid();
		phone.command("scramble");
		phone.command("reset");
		assertArrayEquals(solved, phone.grid());
		slide();
		assertArrayEquals(solved, phone.grid());
	}

	@Test
	public void eachPuzzleCanBeChosen() throws Exception {
		phone = Phone.game("en");
		// Each reload waits for a new board object, so the assertions read the new puzzle and not
		// the old one.
		phone.reload("lucky7");
		assertBoard("Lucky7Board", 3, 7);
		phone.reload("p1415");
		assertBoard("FifteenBoard", 4, 15);
		phone.reload("square15");
		assertBoard("SequentialBoard", 4, 15);
		phone.reload("square24");
		assertBoard("SequentialBoard", 5, 24);
		// Ends on square8 so that the last reload also checks a return to the first puzzle.
		phone.reload("square8");
		assertBoard("SequentialBoard", 3, 8);
	}

	@Test
	public void leavingFullScreenLaysTheBoardOutAgainAtTheNewSize() throws Exception {
		phone = Phone.game("en");
		assertEquals(220, phone.screen().getHeight());
		phone.command("screen");
		assertEquals(176, phone.screen().getHeight());
		Phone.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Waits for the relayout: with height 176 the expected piece height is (176 - 2) /
				// 3 = 58.
				return phone.idle() && ((Integer) Phone.call(phone.board(), "pieceHeight")).intValue() == (176 - 2) / 3;
			}
		});
		assertEquals(176, ((Integer) get(phone.controller(), "height")).intValue());
		Vector commands = (Vector) call(phone.screen(), "getCommands");
		// Outside full screen the menu offers the full-screen command and no longer the screen
		// command.
		assertTrue(commands.contains(get(phone.screen().getClass(), "fullscreenCommand")));
		assertFalse(commands.contains(get(phone.screen().getClass(), "screenCommand")));
	}

	@Test
	public void updateHandsTheAddressForTheLocaleToThePhoneAndQuits() throws Exception {
		phone = Phone.game("en");
		final List<String> shown = new Vector<String>();
		// The emulator reports the request to open an address as a message, which is collected
		// here.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				shown.add(text);
			}
		});
		phone.command("update");
		Phone.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !shown.isEmpty();
			}
		});
		// The address ends with the locale's language, here en.
		assertTrue(shown.get(0).endsWith("http://games.example/en/wap.wml"));
		// A null context shows that the MIDlet was destroyed after handing on the address.
		assertNull(MIDletBridge.getMIDletContext(phone.midlet));
	}

	@Test
	public void exitQuitsTheGame() throws Exception {
		phone = Phone.game("en");
		phone.command("exit");
		assertNull(MIDletBridge.getMIDletContext(phone.midlet));
	}

	@Test
	public void helpAndAboutShowTheirTextsInTheNoticePanel() throws Exception {
		phone = Phone.game("en");
		Object panel = get(phone.screen(), "messagePanel");
		phone.command("help");
		assertEquals("Help", get(panel, "title"));
		assertTrue(String.join(" ", (String[]) get(panel, "lines")).startsWith("Scramble, then slide the tiles"));
		phone.command("about");
		assertEquals("About", get(panel, "title"));
		// The About text is three lines, the first naming the game and its version.
		assertArrayEquals(new String[] { "Sliders 1.0.0", "Copyright (c) Velrilix", "games.example" }, (String[]) get(panel, "lines"));
	}

	/** Slides the tile on the left of the empty cell to the right (6), or the one on its right to the left (4). */
	private void slide() throws Exception {
		phone.key(empty(phone.grid())[0] > 0 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
	}

	private Player player() {
		// The sound manager is a static field of the MIDlet class; its players table is keyed by
		// name.
		Hashtable players = (Hashtable) get(get(phone.midlet.getClass(), "soundManager"), "players");
		return (Player) players.get("main");
	}

	private void assertBoard(String kind, int size, int pieces) {
		Object board = phone.board();
		assertEquals(kind, board.getClass().getSimpleName());
		// Every chosen puzzle is square, so cols and rows both equal size.
		assertEquals(size, ((Integer) get(board, "cols")).intValue());
		assertEquals(size, ((Integer) get(board, "rows")).intValue());
		assertEquals(pieces, ((Vector) get(board, "pieces")).size());
	}

	static int[] empty(int[][] grid) {
		for (int x = 0; x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				if (grid[x][y] == 0) {
					// Returns {x, y} of the first 0 found, scanning column by column.
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("no empty cell");
	}

	private static List<Integer> sorted(int[][] grid) {
		// Assumes a square grid; a 3x3 grid gives 9 values.
		Integer[] all = new Integer[grid.length * grid.length];
		for (int i = 0; i < all.length; i++) {
			// Index i maps to column i / n and row i % n; with n = 3, i = 5 reads grid[1][2].
			all[i] = Integer.valueOf(grid[i / grid.length][i % grid.length]);
		}
		Arrays.sort(all);
		return Arrays.asList(all);
	}
}
