package unnamed;

/**
 * A cell of a board: x is the column and y the row.
 */
public final class Point {
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int x;
	public int y;
}
