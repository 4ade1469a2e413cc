/*
 * Models a sliding puzzle as a grid of piece numbers, with a subclass supplying the solved layout.
 * resetGrid copies the solution into grid, and createPieces makes one Piece per positive cell and,
 * for picture styles, cuts its image from background. Moves change only grid; syncPieces then
 * copies each piece's pixel position from its cell, and isSolved compares grid with solution.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * grid and solution are indexed [col][row]. 0 marks the empty cell and positive values are piece
 * numbers.
 */
public abstract class Board {
	// Constructors
	public Board(int cols, int rows, int width, int height) {
		this.cols = cols;
		this.rows = rows;
		this.width = width;
		this.height = height;

		grid = new int[cols][rows];
		// buildSolution runs inside this constructor, so an override sees cols and rows but none
		// of the subclass's own field initializers yet.
		solution = buildSolution();
	}

	// Initialization
	public abstract int[][] buildSolution();

	// Methods
	public final void resetGrid() {
		// Each cell takes its solved value, so the board starts solved until it is shuffled.
		for (int col = 0; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				grid[col][row] = solution[col][row];
			}
		}
	}

	/**
	 * Pieces are numbered 1, 2, ... in column-major order of positive solution cells, and each
	 * sits at Vector index number-1, which syncPieces relies on.
	 */
	public final void createPieces() {
		int pn = 1;
		for (int col = 0 ; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				if (solution[col][row] > 0) {
					pieces.addElement(new Piece(pn++, pieceStyle, this.pieceWidth(), this.pieceHeight()));
				}
			}
		}
		prepareImages();
	}

	private void prepareImages() {
		for (int i = 0; i < pieces.size(); i++) {
			Piece p = (Piece)pieces.elementAt(i);
			p.setSize(this.pieceWidth(), this.pieceHeight());
		}

		int pW = this.pieceWidth();
		int pH = this.pieceHeight();

		// Every style but plain tiles cuts the pieces out of the background picture
		if (pieceStyle != 0) {
			// Prepare the original image with overall required size
			Image original = ImageScaler.resize(this.background, this.width, this.height);

			for (int i = 0; i < pieces.size(); i++) {
				Image thePiece = Image.createImage(pW, pH);
				Graphics pieceGraphics = thePiece.getGraphics();

				Piece ePiece = (Piece)pieces.elementAt(i);
				int pieceOldCol = (ePiece.number-1) % rows;
				int pieceOldRow = (ePiece.number-1)/cols;
				for (int y = 0; y < pH; y++) {
					for (int x = 0; x < pW; x++) {
						pieceGraphics.setClip(x, y, 1, 1);
						// The offset x-(col*pW+x) reduces to -col*pW, and likewise for y, so each
						// one-pixel clip copies the picture shifted by the source cell; e.g. col 2
						// with pW 43 shifts it 86 pixels left.
						pieceGraphics.drawImage(original, x-(pieceOldCol*pW+x), y-(pieceOldRow*pH+y), Graphics.TOP | Graphics.LEFT);
					}
				}
				ePiece.image = thePiece;
			}
		}
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int pieceWidth() {
		// Splits the width left after cols-1 gaps evenly, rounding down; e.g. width 176, cols 4,
		// gap 1 gives (176-3)/4 = 43.
		return (this.width-((cols-1) * this.gap))/cols;
	}

	public final int pieceHeight() {
		return (this.height-((rows-1) * this.gap))/rows;
	}

	public final boolean isSolved() {
		for (int col = 0; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				if (getValue(col, row) != solution[col][row]) {
					return false;
				}
			}
		}
		return true; 
	}

	/**
	 * Cells start one gap in from the edge and step by piece size plus gap; with pieceWidth 43 and
	 * gap 1, column 2 starts at x 1+2*44 = 89.
	 */
	public final Point cellPosition(int col, int row) {
		return new Point(
			this.gap+col*(this.pieceWidth()+this.gap),
			this.gap+row*(this.pieceHeight()+this.gap)
		);
	}

	public final int valueAt(Point p) {
		return getValue(p.x, p.y);
	}

	public final int getValue(int col, int row) {
		return grid[col][row];
	}

	public final void setValueAt(Point p, int value) {
		setValue(p.x, p.y, value);
	}

	public final void setValue(int col, int row, int value) {
		grid[col][row] = value;
	}

	/**
	 * Returns (-1,-1) when no cell holds 0; otherwise the first empty cell in column-major order.
	 */
	public final Point findEmpty() {
		for (int col = 0; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				if (getValue(col, row) == 0) {
					return new Point(col, row);
				}
			}
		}
		return new Point(-1, -1);
	}

	public final Point findPiece(Piece p) {
		int pn = p.number;

		for (int col = 0; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				if (getValue(col, row) == pn) {
					return new Point(col, row);
				}
			}
		}
		return new Point(-1, -1);
	}

	/**
	 * Moves the tile only when it shares an edge with the empty cell; otherwise grid is left
	 * unchanged and false is returned.
	 */
	public final boolean slideToEmpty(Point point) {
		Point emptyPoint = findEmpty();

		if (isAdjacent(point, emptyPoint)) {
			// Swap empty and the tile
			setValueAt(emptyPoint, valueAt(point));
			setValueAt(point, 0);
			return true;
		}
		else {
			return false;
		}
	}
	
	public boolean isAdjacent(Point point1, Point point2) {
		if ((point1.x == point2.x && (point1.y == point2.y-1 || point1.y == point2.y+1))
			|| (point1.y == point2.y && (point1.x == point2.x-1 || point1.x == point2.x+1))){
			return true;
		}
		return false; 
	}
	
	/**
	 * Skipping the neighbour equal to lastMoved keeps a step from undoing the one before it;
	 * lastMoved starts at 0, so the first step has no such restriction.
	 */
	public void shuffleStep() {
		// At every step, choose one random possible move
		Point possibleMoves[] = new Point[4];

		Point emptyPoint = findEmpty();

		int numPossibleMoves = 0; 
		// Build up the array of next possible moves
		if (emptyPoint.x != 0 && this.grid[emptyPoint.x-1][emptyPoint.y] != this.lastMoved) {
			possibleMoves[numPossibleMoves++] = new Point(emptyPoint.x-1, emptyPoint.y);
		}
		if (emptyPoint.y != 0 && this.grid[emptyPoint.x][emptyPoint.y-1] != this.lastMoved) {
			possibleMoves[numPossibleMoves++] = new Point(emptyPoint.x, emptyPoint.y-1);
		}
		if (emptyPoint.x != cols-1 && this.grid[emptyPoint.x+1][emptyPoint.y] != this.lastMoved) {
			possibleMoves[numPossibleMoves++] = new Point(emptyPoint.x+1, emptyPoint.y);
		}
		if (emptyPoint.y != rows-1 && this.grid[emptyPoint.x][emptyPoint.y+1] != this.lastMoved) {
			possibleMoves[numPossibleMoves++] = new Point(emptyPoint.x, emptyPoint.y+1);
		}

		// Choose one random move
		int selectedMoveIndex = this.randomInt(numPossibleMoves);
		// Move select it to the empty
		this.setValueAt(emptyPoint, this.valueAt(possibleMoves[selectedMoveIndex]));
		// Read from the piece's new cell, so lastMoved holds the value just moved.
		this.lastMoved = this.valueAt(emptyPoint);
		this.setValueAt(possibleMoves[selectedMoveIndex], 0);
	}

	/**
	 * A null slot marks a side where the empty cell touches the edge, so callers must check each
	 * of the four slots.
	 */
	public Point[] neighbours() {
		Point[] neighbours= new Point[4];

		Point emptyPoint = findEmpty();

		// Left, up, right, down order
		neighbours[0] = (emptyPoint.x != 0 ? new Point(emptyPoint.x-1, emptyPoint.y) : null);
		neighbours[1] = (emptyPoint.y != 0 ? new Point(emptyPoint.x, emptyPoint.y-1) : null);
		neighbours[2] = (emptyPoint.x != cols-1 ? new Point(emptyPoint.x+1, emptyPoint.y) : null);
		neighbours[3] = (emptyPoint.y != rows-1 ? new Point(emptyPoint.x, emptyPoint.y+1) : null);

		return neighbours;
	}

	/**
	 * Only values of 1 or more move a piece, using value-1 as its index in pieces; the empty cell
	 * is skipped.
	 */
	public final void syncPieces() {
		for (int col = 0; col < cols ; col++) {
			for (int row = 0; row < rows ; row++) {
				int pieceIndex = getValue(col, row) - 1;
				if (pieceIndex >= 0) {
					Point pt = cellPosition(col, row);
					Piece piece = (Piece)pieces.elementAt(pieceIndex);
					piece.x = pt.x;
					piece.y = pt.y;
				}
			}
		}
	}

	public final int randomInt(int maxValue) {
		return this.random.nextInt(maxValue);
	}

	public void onScramble() {
	}

	// Properties
	public int gap = 1;
	public int rows;
	public int cols;
	public Vector pieces = new Vector();
	public int[][] grid;
	public int[][] solution;
	public int lastMoved = 0; // value of the piece moved last while shuffling
	public Image background = null;
	public int pieceStyle = -1;

	// Attributes
	private int width = -1;
	private int height = -1;

	private Random random = new Random();
}
