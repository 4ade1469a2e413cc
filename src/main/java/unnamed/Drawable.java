/*
 * Gives a screen or piece one method for painting its content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
	public void paintContent(Graphics g);
}
