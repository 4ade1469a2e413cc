/*
 * Empty base layer: paint draws nothing unless a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Layer {
	// Constructors
	public Layer() {
	}


	public void paint(Graphics g) {
	}
}
