/*
 * Paints a message box on a grey skin: a dotted rule under an optional yellow title, then white
 * text rows. setLines stores the rows and sizes the height to fit them. Both methods are
 * synchronized, so a paint does not interleave with an update.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 单元名称	MessagePanel
 * 功能描述	提示面板组件
 */
public final class MessagePanel extends Component implements Drawable {
	
	/**
	 * 提示文本数据
	 */
	private String[] lines = null;
	/**
	 * 标题文本
	 */
	public String title = null;
	
	/**
	 * 标题字体
	 */
	private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * 文本字体
	 */
	public Font textFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * 构造函数
	 */
	public MessagePanel() {
		super.backdrop = this;
		super.skin = new ColorSkin(ColorUtil.packRgb(100,100,100));
	}
	
	/**
	 * 绘制
	 * @param g 绘制图像对象
	 */
	public final synchronized void paintContent(Graphics g) {
		g.setFont(titleFont);
		g.setColor(50,50,50);
		g.setStrokeStyle(Graphics.DOTTED);
		// The rule sits 2 pixels below the title-font height and is drawn even when there is no
		// title.
		g.drawLine(0,2+g.getFont().getHeight()+2,width,2+g.getFont().getHeight()+2);
		
		if (title != null) {
			g.setColor(255,255,128);
			g.drawString(title,2,2,Graphics.TOP | Graphics.LEFT);
		}
		
		
		if (lines!=null) {
			g.setColor(255,255,255);
			g.setFont(textFont);
			final int start = 2 + titleFont.getHeight() + 2;
			for (int i = 0; i < lines.length; i++) {
				// Text rows start 4 pixels below the rule and are indented 4.
				g.drawString(lines[i], 2+2, start+2+2+(textFont.getHeight()*i), Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * 设置文本数据
	 * @param lines 文本数据
	 */
	public final synchronized void setLines(String[] lines) {
		this.lines = lines;
		// Lines must not be null, since its length is read. For example, 12-pixel fonts and 3
		// lines give 2+12+2+36+8 = 60.
		height = 2 + titleFont.getHeight() + 2 + (lines.length*textFont.getHeight()) + 8;
	}
}
