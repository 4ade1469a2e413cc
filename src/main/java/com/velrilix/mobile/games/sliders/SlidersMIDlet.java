package com.velrilix.mobile.games.sliders;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AlertText;
import unnamed.GameScreen;
import unnamed.LocaleStrings;
import unnamed.MelodyData;
import unnamed.SnapshotCanvas;
import unnamed.SoundManager;
import unnamed.SplashScreen;
import unnamed.SystemInfo;

/**
 * Application entry point. The static fields are shared state that other classes read directly,
 * for example SplashScreen reads strings in its constructor.
 */
public class SlidersMIDlet extends MIDlet {
	private Display display = Display.getDisplay(this);
	public static SystemInfo systemInfo = new SystemInfo();
	public static SoundManager soundManager = new SoundManager();
	public static SnapshotCanvas snapshotCanvas = null;
	public static LocaleStrings strings = null;
	public static boolean alphaSupported = false;
	public static Hashtable languages = new Hashtable();

	public SlidersMIDlet() {
		System.out.println(systemInfo);

		// A display reporting only 2 alpha levels is either fully opaque or fully transparent.
		// More than 2 means real blending is available.
		alphaSupported = display.numAlphaLevels() > 2;

		// Language management
		languages.put("en", "English");
		languages.put("tr", "Türkçe");
		// SystemInfo has already cut the locale to two letters. Any code without a key in
		// languages falls back to "en".
		String theLang = systemInfo.locale;
		if (languages.get(theLang) == null) {
			theLang = "en";
		}
		// This must run before SplashScreen is created, because its constructor reads translations
		// from this static field.
		strings = new LocaleStrings(theLang, "UTF-8");

		snapshotCanvas = new SnapshotCanvas();
		snapshotCanvas.setFullScreenMode(true);
	}

	/**
	 * The melody and the bad-move sound are registered first, then the splash is shown. The
	 * calling thread then sleeps five seconds before the game screen replaces the splash. An
	 * interrupted sleep is only printed and the game screen still starts. A resume after pauseApp
	 * finds a screen already current and keeps it, with the game as it was.
	 */
	public void startApp() {
		if (display.getCurrent() != null) {
			return;
		}
		registerApplause();
		registerBadMove();

		SplashScreen splash = new SplashScreen(this, display);
		display.setCurrent(splash);

		try {
			Thread.sleep(5000);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		GameScreen gameScreen = new GameScreen(this, display);
		display.setCurrent(gameScreen);
		gameScreen.startGame();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean forced) {
		SlidersMIDlet.snapshotCanvas.stopCapture();
		display.setCurrent(null);
	}

	/**
	 * notifyDestroyed does not call destroyApp, so quit calls it first to stop capture and clear
	 * the display.
	 */
	public final void quit() {
		this.destroyApp(true);
		this.notifyDestroyed();
	}
	/**
	 * Registers the short wave that a tile which can't move plays, in the applause's group.
	 */
	private static final void registerBadMove() {
		AlertText sound = new AlertText();
		sound.group = "main";
		sound.resource = "/badmove.wav";
		sound.contentType = "audio/x-wav";
		SoundManager.registerSound("badmove", sound);
	}

	/**
	 * Registers a fixed 56-byte sequence. playMelody later hands it unchanged to
	 * ToneControl.setSequence.
	 */
	private static final void registerApplause() {

		byte codes[] = new byte[56];

		codes[0] = (byte)0xFE;
		codes[1] = (byte)1;
		codes[2] = (byte)0xFD;
		codes[3] = (byte)30;
		codes[4] = (byte)0xF8;
		codes[5] = (byte)100;
		codes[6] = (byte)0xFB;
		codes[7] = (byte)0;
		codes[8] = (byte)64;
		codes[9] = (byte)8;
		codes[10] = (byte)62;
		codes[11] = (byte)8;
		codes[12] = (byte)60;
		codes[13] = (byte)8;
		codes[14] = (byte)64;
		codes[15] = (byte)8;
		codes[16] = (byte)64;
		codes[17] = (byte)8;
		codes[18] = (byte)64;
		codes[19] = (byte)8;
		codes[20] = (byte)64;
		codes[21] = (byte)8;
		codes[22] = (byte)255;
		codes[23] = (byte)8;
		codes[24] = (byte)0xFA;
		codes[25] = (byte)0;
		codes[26] = (byte)0xF9;
		codes[27] = (byte)0;
		codes[28] = (byte)62;
		codes[29] = (byte)8;
		codes[30] = (byte)62;
		codes[31] = (byte)8;
		codes[32] = (byte)62;
		codes[33] = (byte)8;
		codes[34] = (byte)255;
		codes[35] = (byte)8;
		codes[36] = (byte)64;
		codes[37] = (byte)8;
		codes[38] = (byte)67;
		codes[39] = (byte)8;
		codes[40] = (byte)67;
		codes[41] = (byte)8;
		codes[42] = (byte)255;
		codes[43] = (byte)8;
		codes[44] = (byte)0xF9;
		codes[45] = (byte)0;
		codes[46] = (byte)62;
		codes[47] = (byte)8;
		codes[48] = (byte)62;
		codes[49] = (byte)8;
		codes[50] = (byte)64;
		codes[51] = (byte)8;
		codes[52] = (byte)62;
		codes[53] = (byte)8;
		codes[54] = (byte)60;
		codes[55] = (byte)8;

		SoundManager.registerMelody(new MelodyData("main", "applause", codes));
	}
}
