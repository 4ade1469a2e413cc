package unnamed;

import com.velrilix.mobile.games.sliders.SlidersMIDlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏主画面
 * <p />
 * 1. 支持的功能:<br />
 *   1.1 更换一个自定义的图片<br />
 *   1.2 拼图块被打乱<br />
 */
public final class GameScreen extends UIScreen implements CommandListener, Runnable, Drawable {
	/**
	 * MIDlet
	 */
	private SlidersMIDlet midlet;
	/**
	 * 命令
	 */
	private static Command graphicCommand, numberCommand, lucky7Command, square8Command, square15Command, square24Command,
			p1415Command, scrambleCommand, resetCommand, helpCommand, aboutCommand, exitCommand, snapshotCommand,
			fullscreenCommand, screenCommand, updateCommand;
	/**
	 * Midlet中提供的显示对象
	 */
	private Display display;
	
	/**
	 * 默认的图片对象
	 */
	private Image defaultImage = null, puzzleImage = null;
	
	/**
	 * 谜题控件
	 */
	private PuzzleController puzzle = new PuzzleController();
	/**
	 * 提示面板
	 */
	private MessagePanel messagePanel = new MessagePanel();
	/**
	 * 弹出框
	 */
	private AlertManager alertBox = new AlertManager(messagePanel);
	
	/**
	 * 全屏模式
	 */
	private boolean fullScreen = true;
	/**
	 * 谜题类型
	 * 		<p />
	 * 		<code>
	 *        1 = Lucky7<br />
	 *        2 = Square8<br />
	 *        3 = Square15<br />
	 *        4 = 14-15-puzzle<br />
	 *        5 = Square24<br />
	 *      </code>
	 */
	private int puzzleType = 2;
	/**
	 * 谜题显示形式:数字式(0)与图片式(1)
	 */
	private int gameMode = 0;
	
	/**
	 * Whether picture mode changed the chosen puzzle
	 */
	private boolean puzzleChanged = false;
	
	/**
	 * 串行化加载与调整尺寸的线程
	 */
	private Object lock = new Object();
	
	/**
	 * 状态: 0 = 加载中, 1 = 调整尺寸中, 2 = 空闲
	 */
	private int state = 2;
	
	/**
	 * Commands go into static fields that each instance recreates, and commandAction matches them
	 * by identity. Only one of fullscreen/screen and one of graphic/number shows at a time, and
	 * each pair shares a priority.
	 */
	public GameScreen(SlidersMIDlet midlet, Display display) {
		super(display, "Game");
		
		this.display = display;
		this.midlet = midlet;
		
		super.backdrop = this;
		puzzle.setParent(this);
		// A solved puzzle reports through the same alert box used for errors.
		puzzle.alerts = alertBox;
		messagePanel.setParent(this);
		
		scrambleCommand = new Command(SlidersMIDlet.strings.translate("Menu.Scramble"), Command.SCREEN, 1);
		resetCommand = new Command(SlidersMIDlet.strings.translate("Menu.Reset"), Command.SCREEN, 2);
		snapshotCommand = new Command(SlidersMIDlet.strings.translate("Menu.Snapshot"), Command.SCREEN, 3);
		fullscreenCommand = new Command(SlidersMIDlet.strings.translate("Menu.Fullscreen"), Command.SCREEN, 4);
		screenCommand = new Command(SlidersMIDlet.strings.translate("Menu.Screen"), Command.SCREEN, 4);
		graphicCommand = new Command(SlidersMIDlet.strings.translate("Menu.Graphic"), Command.SCREEN, 5);
		numberCommand = new Command(SlidersMIDlet.strings.translate("Menu.Number"), Command.SCREEN, 5);
		lucky7Command = new Command(SlidersMIDlet.strings.translate("Menu.Lucky7"), Command.SCREEN, 6);
		p1415Command = new Command(SlidersMIDlet.strings.translate("Menu.P1415"), Command.SCREEN, 7);
		square8Command = new Command(SlidersMIDlet.strings.translate("Menu.Square8"), Command.SCREEN, 8);
		square15Command = new Command(SlidersMIDlet.strings.translate("Menu.Square15"), Command.SCREEN, 9);
		square24Command = new Command(SlidersMIDlet.strings.translate("Menu.Square24"), Command.SCREEN, 10);
		updateCommand = new Command(SlidersMIDlet.strings.translate("Menu.Update"), Command.SCREEN, 11);
		helpCommand = new Command(SlidersMIDlet.strings.translate("Menu.Help"), Command.HELP, 12);
		aboutCommand = new Command(SlidersMIDlet.strings.translate("Menu.About"), Command.SCREEN, 13);
		exitCommand = new Command(SlidersMIDlet.strings.translate("Menu.Exit"), Command.EXIT, 14);
		
		setCommandListener(this);
		// Starts in full screen, matching the screen command that layoutScreen then shows.
		setFullScreenMode(fullScreen);
	}
	
	/**
	 * 绘制
	 * @param g 绘制图像对象
	 */
	public final void paintContent(Graphics g) {
		String desc = null;
		
		// States 0 and 1 draw a centred notice, and state 2 draws nothing here. E.g. a clip width
		// of 176 and a text width of 60 put it at x = 58.
		switch (state) {
			
			case 2:
				break;
			case 0:
				desc = SlidersMIDlet.strings.translate("Message.Loading");
				break;
			case 1:
				desc = SlidersMIDlet.strings.translate("Message.Resizing");
				break;
				
		}
		
		if (desc != null) {
			g.setColor(0xFFFFFF);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			g.drawString(desc, (g.getClipWidth()-g.getFont().stringWidth(desc))/2, (g.getClipHeight()-g.getFont().getHeight())/2,Graphics.LEFT|Graphics.TOP);
		}
	}
	
	/**
	 * 调整布局
	 * @param width 调整宽度
	 * @param height 调整高度
	 */
	public final void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		
		System.out.println("screenResize.begin");
		// Runs on its own thread under lock, so it waits for a running load and the reverse. State
		// 1 makes commandAction ignore commands meanwhile. resizeBoard needs setLevel to have
		// run through startGame. The message panel is left hidden.
		new Thread() {
			public final void run() {
				synchronized( lock ) {
					state = 1;
					System.out.println("screenResize.running");
					
					messagePanel.visible = false;
					puzzle.visible = false;
					
					messagePanel.setSize(getWidth(), getHeight()/3);
					
					// Force resize regardless of size request
					puzzle.resizeBoard(getWidth(), getHeight());
					puzzle.setSize(getWidth(), getHeight());
					// finish resize
					
					puzzle.visible = true;
					
					System.out.println("screenResize.finished");
					state = 2;
				}
			}
		}.start();
		System.out.println("screenResize.end");
	}
	
	/**
	 * 开始游戏
	 */
	public final void startGame() {
		System.out.println("startGame.begin");
		// Loads and lays out on a worker thread under the same lock. State 0, set before the thread
		// starts, blocks commands until it ends.
		state = 0;
		new Thread() {
			public final void run() {
				synchronized(lock) {
					state = 0;
					System.out.println("startGame.running");
					
					messagePanel.visible = false;
					puzzle.visible = false;
					
					// The default image is read only once. defaultImage then stays set, so an image
					// from applyImage is not overwritten on later calls.
					if (defaultImage == null) {
						defaultImage = readDefaultImage();
						puzzleImage = defaultImage;
					}
					
					layoutScreen();
					
					puzzle.visible = true;
					
					// Tells the player that graphic mode replaced the chosen puzzle.
					if (puzzleChanged) {
						alertBox.show(SlidersMIDlet.strings.translate("Alert.Information"), SlidersMIDlet.strings.translate("Alert.PuzzleChanged"));
					}
					
					System.out.println("startGame.finished");
					state = 2;
				}
			}
		}.start();
		System.out.println("startGame.end");
	}
	
	/**
	 * Runs under lock. The puzzle is sized before setLevel because the new Board takes the
	 * controller's width and height. Lucky7, 14-15 and graphic appear only in number mode, and
	 * number and snapshot only in graphic mode. Under MIDP, adding a present command or removing
	 * an absent one does nothing.
	 */
	private void layoutScreen() {
		
		final int width = super.getWidth();
		final int height = super.getHeight();
		
		messagePanel.visible = false;
		messagePanel.setSize(width,height/3);
		// in graphic mode, 14-15 and lucky7 are switched back to square8
		puzzleChanged = (gameMode==1) && (puzzleType == 4 || puzzleType == 1);
		if (puzzleChanged) { puzzleType = 2; }
		puzzle.setSize(width,height);
		puzzle.setLevel(gameMode, puzzleType, puzzleImage);
		super.root = puzzle;
		if (gameMode==1) {
			removeCommand(lucky7Command);
			removeCommand(p1415Command);
			removeCommand(graphicCommand);
			addCommand(numberCommand);
			addCommand(snapshotCommand);
		} else {
			addCommand(lucky7Command);
			addCommand(p1415Command);
			addCommand(graphicCommand);
			removeCommand(numberCommand);
			removeCommand(snapshotCommand);
		}
		addCommand(scrambleCommand);
		addCommand(resetCommand);
		addCommand(square8Command);
		addCommand(square15Command);
		addCommand(square24Command);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(updateCommand);
		addCommand(exitCommand);
		if (fullScreen) {
			addCommand(screenCommand);
			removeCommand(fullscreenCommand);
		} else {
			removeCommand(screenCommand);
			addCommand(fullscreenCommand);
		}
	}
	
	/**
	 * Returns null if the read fails. The stream is closed either way.
	 */
	private Image readDefaultImage() {
		Image img = null;
		InputStream imgStream = null;
		try {
			img = Image.createImage( imgStream = getClass().getResourceAsStream("/default.png") );
		} catch ( IOException e ) {
			e.printStackTrace();
		} finally {
			if (imgStream!=null) try { imgStream.close(); } catch (IOException e1) { e1.printStackTrace(); }
		}
		return img;
	}
	
	public final void commandAction(Command command, Displayable d) {
		// Commands are ignored unless idle (state 2), so none act while loading or resizing.
		if (state!=2) return;
		if (command == exitCommand) {
			midlet.quit();
		} else
		if (command == lucky7Command) {
			puzzleType = 1;
			startGame();
		}  else
		if (command == square8Command) {
			puzzleType = 2;
			startGame();
		} else
		if (command == square15Command) {
			puzzleType = 3;
			startGame();
		} else
		if (command == square24Command) {
			puzzleType = 5;
			startGame();
		} else
		if (command == p1415Command) {
			puzzleType = 4;
			startGame();
		} else
		if (command == helpCommand) {
			alertBox.show(helpCommand.getLabel(), SlidersMIDlet.strings.translate("Alert.Help"));
		} else
		if (command == aboutCommand) {
			// The splash's strings, one a line.
			final LocaleStrings str = SlidersMIDlet.strings;
			alertBox.show(aboutCommand.getLabel(), str.translate("Application.Title") + " " + midlet.getAppProperty("MIDlet-Version")
					+ "\n" + str.translate("Application.Copyright") + "\n" + str.translate("Application.URL"));
		} else
		if (command == scrambleCommand) {
			puzzle.scramble();
		} else
		if (command == resetCommand) {
			puzzle.restart();
		} else
		if (command == snapshotCommand) {
			// Opens the camera with this screen as owner. applyImage or showError brings the
			// display back.
			SlidersMIDlet.snapshotCanvas.owner = this;
			display.setCurrent(SlidersMIDlet.snapshotCanvas);
		} else
		if (command == fullscreenCommand) {
			// The two commands swap so the menu always offers the other mode.
			addCommand(screenCommand);
			removeCommand(fullscreenCommand);
			setFullScreenMode(fullScreen=true);
		} else
		if (command == screenCommand) {
			removeCommand(screenCommand);
			addCommand(fullscreenCommand);
			setFullScreenMode(fullScreen=false);
		} else
		if (command == graphicCommand) {
			gameMode = 1;
			startGame();
		} else
		if (command == numberCommand) {
			gameMode = 0;
			startGame();
		} else
		if (command == updateCommand) {
			try {
				// The MIDlet quits right after handing over the request. It keeps running only if
				// the request throws.
				final String home = "http://games.example/" +SlidersMIDlet.strings.locale+"/wap.wml";
				System.out.println(home);
				midlet.platformRequest(home);
				midlet.quit();
			} catch ( ConnectionNotFoundException e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 显示错误数据
	 * @param e 异常
	 */
	public final void showError(Exception e) {
		// Switches back first, since errors can arrive while the camera canvas is current.
		display.setCurrent(this);
		alertBox.show("Error", e.getMessage());
	}
	
	/**
	 * 应用Image数据
	 * @param img
	 */
	public final void applyImage(Image img) {
		// Called from the snapshot thread. The captured image becomes the picture, and the game is
		// rebuilt with it.
		SlidersMIDlet.snapshotCanvas.stopCapture();
		display.setCurrent(this);
		puzzleImage = img;
		startGame();
	}
}
