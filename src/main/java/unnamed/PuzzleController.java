package unnamed;

import com.velrilix.mobile.games.sliders.SlidersMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drives one Board from key presses and piece selections. Moves count only while running, which
 * scramble sets and which restart, setLevel and a solve clear.
 */
public final class PuzzleController extends Component implements Drawable {
	/**
	 * 谜题级别
	 */
	private int level = -1;
	/**
	 * 游戏内容区域面板
	 */
	private Board board = null;
	/**
	 * 是否接受移动（打乱后才开始）
	 */
	private boolean running = false;
	/**
	 * 弹框服务
	 */
	public AlertManager alerts = null;
	
	/**
	 * 构造函数
	 */
	public PuzzleController() {
		super.backdrop = this;
		super.keyListener = this;
	}
	
	/**
	 * 强制更改尺寸的部分
	 * @param width
	 * @param height
	 */
	public final void resizeBoard(int width, int height) {
		// board exists only after setLevel, so this must not run before it.
		board.setSize(width, height);
		// force resize regardless of size request
		board.createPieces();
	}
	
	/**
	 * 重新开始游戏
	 */
	public final void restart() {
		board.resetGrid();
		running = false;
	}
	
	/**
	 * 开始混乱
	 */
	public final void scramble() {
		// Level 4 gets a fixed start layout from onScramble. Other levels take cols*rows*512 shuffle
		// steps, e.g. 4608 for 3x3 and 12800 for 5x5.
		if (level != 4) {
			final int total = board.cols * board.rows * 512;
			for (int i = 0; i < total; i++) {
				board.shuffleStep();
			}
		} else {
			// 15-puzzle
			board.onScramble();
		}
		running = true;
	}
	
	/**
	 * 清除Pieces
	 */
	private synchronized void clearTiles() {
		// Detaches every piece and empties the list, so pieces of a board about to be replaced are
		// no longer children of this component.
		Vector pieces = board.pieces;
		Piece piece;
		for (int i = 0; i < pieces.size(); i++) {
			piece = (Piece)pieces.elementAt(i);
			piece.setParent(null);
		}
		pieces.removeAllElements();
	}
	
	/**
	 * 绑定Pieces
	 */
	private synchronized void bindTiles() {
		Piece piece;
		for (int i = 0; i < board.pieces.size(); i++) {
			piece = (Piece)board.pieces.elementAt(i);
			piece.listener = this;
			piece.setParent(this);
			piece.visible = true;
		}
	}
	
	/**
	 * 如果图像块被选择
	 */
	public final void tileSelected(Piece piece) {
		tryMove(board.findPiece(piece));
	}
	
	/**
	 * board is null until the first setLevel.
	 */
	public final void paintContent(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		if (board!=null) board.syncPieces();
	}
	
	/**
	 * 按下按键的处理
	 * @param keyCode 按键
	 */
	public final void handleKey(int keyCode) {
		// Neighbour indices are 0 right, 1 down, 2 left, 3 up. A null entry means there is no cell
		// on that side, and the key is ignored.
		final Point[] possibles = board.neighbours();
		// index into the neighbour array
		int neighbourDir = -1;
		
		switch (keyCode) {
			case Canvas.KEY_NUM8:
				neighbourDir = 1;
				break;
			case Canvas.KEY_NUM6:
				// right
				neighbourDir = 0;
				break;
			case Canvas.KEY_NUM4:
				neighbourDir = 2;
				break;
			case Canvas.KEY_NUM2:
				neighbourDir = 3;
				break;
			default:
				switch (getCanvas().getGameAction(keyCode)) {
					case Canvas.UP:
						neighbourDir = 3;
						break;
					case Canvas.RIGHT:
						neighbourDir = 0;
						break;
					case Canvas.DOWN:
						neighbourDir = 1;
						break;
					case Canvas.LEFT:
						neighbourDir = 2;
						break;
				}
				break;
		}
		
		if (neighbourDir != -1 && possibles[neighbourDir] != null)
			tryMove(possibles[neighbourDir]);
	}
	
	/**
	 * 尝试滑动空的块到指定点坐标
	 * @param pt 需要移动到空的块X与Y
	 */
	private void tryMove(Point pt) {
		if (!running) return;
		// Any exception is printed and dropped, so the key or selection handler returns normally.
		try {
			if (!board.slideToEmpty(pt)) {
				SlidersMIDlet.soundManager.playSound("badmove", 1);
				return;
			}
			
			// tock
			SoundManager.playTone(60, 100, 100);
			
			// The alert shows only when alerts is set. running is cleared so later moves are
			// ignored until the next scramble.
			if (board.isSolved()) {
				// notify game is finished
				if (alerts != null) {
					alerts.show(SlidersMIDlet.strings.translate("Alert.Information"), SlidersMIDlet.strings.translate("Alert.Congratulations"));
				}
				SlidersMIDlet.soundManager.playMelody("applause", 1);
				running = false;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置Level
	 * @param mode
	 * @param level
	 * @param image
	 */
	public final void setLevel(int mode, int level, Image image) {
		// Only values 1 to 5 pick a board. Its width and height are this component's size, which
		// GameScreen sets before calling. mode becomes pieceStyle and carries GameScreen's
		// gameMode: 0 numbers, 1 picture.
		this.level = level;
		if (board != null) {
			clearTiles();
		}
		switch (level) {
			case 1:
				board = new Lucky7Board(width, height);
				break;
			case 2:
				board = new SequentialBoard(3,3, width, height);
				break;
			case 3:
				board = new SequentialBoard(4,4, width, height);
				break;
			case 4:
				board = new FifteenBoard(width, height);
				break;
			case 5:
				board = new SequentialBoard(5,5, width, height);
				break;
		}
		
		board.background = image;
		board.resetGrid();
		board.pieceStyle = mode;
		board.createPieces();
		bindTiles();
		running = false;
	}
}
