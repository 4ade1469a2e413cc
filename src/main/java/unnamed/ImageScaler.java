package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class is used to resize an image.
 * 
 * It can resize the image given a single dimension, computing the other one
 * so that the proportion is kept.
 */
public final class ImageScaler  {
    private ImageScaler(){
    }
    /**
     * To resize an image.
     * @param image Image to be resized.
     * @param width Width of the resized image, or -1 to compute it from the height keeping the original proportion.
     * @param height Height of the resized image, or -1 to compute it from the width keeping the original proportion.
     */
    public static Image resize(Image image, int width, int height){
	// Determine the original height and width.
	int ow = image.getWidth();
	int oh = image.getHeight();
	
	// If -1 specified as height or width it will be calculated so 
	// that the proportion remains proportional.
	if (height == -1) height = (width*oh)/ow;
	// Integer division truncates. A 200x100 image with width 50 and height -1 gives height 25.
	if (width == -1) width = (height*ow)/oh;
	
	Image scaledImage = Image.createImage(width, height);
	Graphics g = scaledImage.getGraphics();

	// This loop will basically traverse through all the pixels in x, y and 
	// set it as the color of the pixel calculated from the 
	// proportional dimension.
	for (int x=0; x<width; x++) {
	    for (int y=0; y<height; y++) {
		// Each pass draws the whole source shifted so source pixel x*ow/width lands in a one-pixel
		// clip. With ow=200 and width=50, x=3 samples source 12 at offset -9.
		g.setClip(x, y, 1, 1);
		g.drawImage(image, x-((x*ow)/width), y-((y*oh)/height), Graphics.TOP | Graphics.LEFT);
	    }
	}
	// Returns an immutable copy of the drawn mutable image.
	return Image.createImage(scaledImage);
    }
}
