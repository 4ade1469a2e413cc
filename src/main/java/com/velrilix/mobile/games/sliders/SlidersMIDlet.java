package com.velrilix.mobile.games.sliders;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.control.ToneControl;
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

		codes[0] = ToneControl.VERSION;
		codes[1] = 1;
		codes[2] = ToneControl.TEMPO;
		codes[3] = 30;
		codes[4] = ToneControl.SET_VOLUME;
		codes[5] = 100;
		codes[6] = ToneControl.BLOCK_START;
		codes[7] = 0;
		codes[8] = 64;
		codes[9] = 8;
		codes[10] = 62;
		codes[11] = 8;
		codes[12] = 60;
		codes[13] = 8;
		codes[14] = 64;
		codes[15] = 8;
		codes[16] = 64;
		codes[17] = 8;
		codes[18] = 64;
		codes[19] = 8;
		codes[20] = 64;
		codes[21] = 8;
		codes[22] = ToneControl.SILENCE;
		codes[23] = 8;
		codes[24] = ToneControl.BLOCK_END;
		codes[25] = 0;
		codes[26] = ToneControl.PLAY_BLOCK;
		codes[27] = 0;
		codes[28] = 62;
		codes[29] = 8;
		codes[30] = 62;
		codes[31] = 8;
		codes[32] = 62;
		codes[33] = 8;
		codes[34] = ToneControl.SILENCE;
		codes[35] = 8;
		codes[36] = 64;
		codes[37] = 8;
		codes[38] = 67;
		codes[39] = 8;
		codes[40] = 67;
		codes[41] = 8;
		codes[42] = ToneControl.SILENCE;
		codes[43] = 8;
		codes[44] = ToneControl.PLAY_BLOCK;
		codes[45] = 0;
		codes[46] = 62;
		codes[47] = 8;
		codes[48] = 62;
		codes[49] = 8;
		codes[50] = 64;
		codes[51] = 8;
		codes[52] = 62;
		codes[53] = 8;
		codes[54] = 60;
		codes[55] = 8;

		SoundManager.registerMelody(new MelodyData("main", "applause", codes));
	}
}
