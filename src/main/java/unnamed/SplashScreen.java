package unnamed;

import com.velrilix.mobile.games.sliders.SlidersMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen black splash with centred white text. All strings are read once at construction, so
 * SlidersMIDlet.strings must already be set.
 */
public final class SplashScreen extends UIScreen implements Drawable {

	public SplashScreen(SlidersMIDlet midlet, Display display) {
		super(display, "Splash");
		// Taken from the MIDlet-Version application property.
		version = midlet.getAppProperty("MIDlet-Version");
		title = SlidersMIDlet.strings.translate("Application.Title");
		url = SlidersMIDlet.strings.translate("Application.URL");
		copyright = SlidersMIDlet.strings.translate("Application.Copyright");
		rights = SlidersMIDlet.strings.translate("Application.Rights");
		backdrop = this;
		this.setFullScreenMode(true);
	}

	public final void paintContent(Graphics g) { // Drawable
		g.setColor(0, 0, 0);
		g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

		g.setColor(255, 255, 255);

		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString(title, (g.getClipWidth()-g.getFont().stringWidth(title))/2, g.getClipHeight()/2-(g.getFont().getHeight()*4), Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(version, (g.getClipWidth()-g.getFont().stringWidth(version))/2, g.getClipHeight()/2-(g.getFont().getHeight()*3), Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(copyright, (g.getClipWidth()-g.getFont().stringWidth(copyright))/2, g.getClipHeight()/2+(g.getFont().getHeight()*1), Graphics.TOP | Graphics.LEFT);
		g.drawString(rights, (g.getClipWidth()-g.getFont().stringWidth(rights))/2, g.getClipHeight()/2+(g.getFont().getHeight()*2), Graphics.TOP | Graphics.LEFT);
		g.drawString(url, (g.getClipWidth()-g.getFont().stringWidth(url))/2, g.getClipHeight()/2+(g.getFont().getHeight()*4), Graphics.TOP | Graphics.LEFT);
	}

	// Properties
	private String version;
	private String title;
	private String url;
	private String copyright;
	private String rights;

}
