package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Layer that fills the area it is given with one 0xRRGGBB colour.
 */
public final class ColorSkin extends Layer {
	public ColorSkin(int color) {
		this.color = color;
	}

	public final void paint(Graphics g) {
		g.setColor(color);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}

	private int color;
}
