/*
 * Checks board rules directly, without the emulator: which cells count as neighbours, when
 * slideToEmpty moves a tile, what scrambling keeps and which layout counts as solved, for
 * Lucky7Board, FifteenBoard and SequentialBoard.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The boards' rules that moves and scrambles rest on.
 */
public class BoardTest {
	@Test
	public void lucky7MovesRoundItsRingAndAcrossTheMiddleButNeverIntoIt() {
		Lucky7Board board = new Lucky7Board(90, 90);
		board.resetGrid();
		// the empty cell is top middle: beside it the two top corners and, across the middle, bottom middle
		Point[] beside = board.neighbours();
		assertCell(0, 0, beside[0]);
		assertNull(beside[1]);
		assertCell(2, 0, beside[2]);
		assertCell(1, 2, beside[3]);
		// The centre appears in no neighbour list, so no cell is ever adjacent to it.
		assertFalse(board.isAdjacent(new Point(1, 1), new Point(1, 0)));
		assertFalse(board.slideToEmpty(new Point(0, 1)));
		// (1,2) holds 4 and is linked to (1,0) across the centre, so 4 moves up.
		assertTrue(board.slideToEmpty(new Point(1, 2)));
		assertEquals(4, board.getValue(1, 0));
		assertEquals(0, board.getValue(1, 2));

		for (int i = 0; i < 1000; i++) {
			board.shuffleStep();
		}
		// A thousand random steps must leave the centre at -1 and the other values a permutation.
		assertEquals(-1, board.getValue(1, 1));
		int[] values = new int[9];
		for (int i = 0; i < 9; i++) {
			values[i] = board.getValue(i / 3, i % 3);
		}
		Arrays.sort(values);
		assertArrayEquals(new int[] { -1, 0, 1, 2, 3, 4, 5, 6, 7 }, values);
	}

	@Test
	public void the1415PuzzleStartsInOrderWithTheGapLastAndIsSolvedWithTheGapFirst() {
		FifteenBoard board = new FifteenBoard(100, 100);
		board.onScramble();
		assertEquals(1, board.getValue(0, 0));
		assertEquals(15, board.getValue(2, 3));
		assertEquals(0, board.getValue(3, 3));
		assertFalse(board.isSolved());

		board.resetGrid();
		assertEquals(0, board.getValue(0, 0));
		assertEquals(1, board.getValue(1, 0));
		assertEquals(15, board.getValue(3, 3));
		assertTrue(board.isSolved());
	}

	@Test
	public void onlyATileBesideTheEmptyCellSlides() {
		SequentialBoard board = new SequentialBoard(3, 3, 90, 90);
		board.resetGrid();
		// (1,1) is diagonal to the empty cell (2,2) and (2,0) is two cells away, so neither moves
		// and the board stays solved.
		assertFalse(board.slideToEmpty(new Point(1, 1)));
		assertFalse(board.slideToEmpty(new Point(2, 0)));
		assertTrue(board.isSolved());
		assertTrue(board.slideToEmpty(new Point(2, 1)));
		assertEquals(0, board.getValue(2, 1));
		assertEquals(6, board.getValue(2, 2));
	}

	private static void assertCell(int x, int y, Point p) {
		assertEquals(x, p.x);
		assertEquals(y, p.y);
	}
}
