/*
 * Draws one puzzle piece and reports presses on it. paintContent chooses by style: 0 draws a grey
 * bevelled tile showing its number, 1 draws the image in its image field, which Board fills, and
 * any other style draws nothing. A press calls listener.tileSelected with this piece when a
 * listener is set.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Piece extends Component implements Drawable {

	public Piece(int num, int style, int width, int height) {
		super(width, height);
		backdrop = this;
		pointerListener = this;
		number = num;
		this.style = style;
	}

	public final void pointerPressed(int pX, int pY) {
		System.out.println("Piece.pointerPressed ("+pX+","+pY+")");
		if (listener != null) {
			listener.tileSelected(this);
		}
	}
	private void drawTile(Graphics g) {
		// The base grey 170,170,170 has saturation 0, so each bevel shade stays grey; lightness
		// 0.80 gives 204 per channel.
		float tileHsl[] = ColorUtil.rgbToHsl(red, green, blue);
		g.setColor(red, green, blue);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

		int rgb[] = ColorUtil.hslToRgb(tileHsl[0], tileHsl[1], 0.80f);
		g.setColor(rgb[0], rgb[1], rgb[2]);
		// left
		g.drawLine(0, 0, 0, g.getClipHeight());
		// top
		g.drawLine(0, 0, g.getClipWidth()-1, 0);

		rgb = ColorUtil.hslToRgb(tileHsl[0], tileHsl[1], 0.75f);
		g.setColor(rgb[0], rgb[1], rgb[2]);
		// left
		g.drawLine(1, 1, 1, g.getClipHeight()-2);
		// top
		g.drawLine(1, 1, g.getClipWidth()-2, 1);

		// Darker shades on the bottom and right, against the lighter top and left, make the tile
		// look raised.
		rgb = ColorUtil.hslToRgb(tileHsl[0], tileHsl[1], 0.40f);
		g.setColor(rgb[0], rgb[1], rgb[2]);
		// bottom
		g.drawLine(0, g.getClipHeight()-1, g.getClipWidth()-1, g.getClipHeight()-1);
		// right
		g.drawLine(g.getClipWidth()-1, 0, g.getClipWidth()-1, g.getClipHeight()-1);

		rgb = ColorUtil.hslToRgb(tileHsl[0], tileHsl[1], 0.35f);
		g.setColor(rgb[0], rgb[1], rgb[2]);
		// bottom
		g.drawLine(1, g.getClipHeight()-2, g.getClipWidth()-2, g.getClipHeight()-2);
		// right
		g.drawLine(g.getClipWidth()-2, 1, g.getClipWidth()-2, g.getClipHeight()-2);

		String caption = Integer.toString(this.number);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		// The caption is centred on the component's own width and height, not on the clip size
		// that the fill and bevel use.
		int cX = (width-g.getFont().stringWidth(caption))/2;
		int cY = (height-g.getFont().getHeight())/2;
	    g.setColor(100, 100, 100);
		// The grey copy one pixel down and to the right is a shadow under the white number.
		g.drawString(caption, cX+1, cY+1, Graphics.TOP | Graphics.LEFT);
	    g.setColor(255, 255, 255);
		g.drawString(caption, cX, cY, Graphics.TOP | Graphics.LEFT);
	}
	private void drawPicture(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
	public final void paintContent(Graphics g) { // Drawable
		// 0: plain tile, 1: picture piece
		switch (style) {
			case 0 : {
				this.drawTile(g);
				break;
			}
			case 1 : {
				this.drawPicture(g);
				break;
			}
		}
	}

	// Properties
	public PuzzleController listener = null;
	public Image image = null;
	public int number;

	// Attributes
	private int style;

	private int red = 170;
	private int green = 170;
	private int blue = 170;
}
