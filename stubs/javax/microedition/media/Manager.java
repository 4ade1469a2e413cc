/*
 * Stand-in for the JSR-135 Manager of MicroEmulator 2.0.4, whose createPlayer(String) gives no
 * player at all. The tone device goes to the emulator's tone player, "capture://video" to the
 * camera stand-in (CameraPlayer); sampled and MIDI sound go to the emulator's players, as its own
 * Manager hands them on. Only the members the game calls.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;
import org.microemu.midp.media.audio.PCTonePlayer;

public final class Manager {
	public static final String TONE_DEVICE_LOCATOR = "device://tone";

	private static final PCTone tone = new PCTone();

	private Manager() {
	}

	public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
		tone.play(note, duration, volume);
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		Player player;
		if (TONE_DEVICE_LOCATOR.equals(locator)) {
			player = new PCTonePlayer();
		} else if ("capture://video".equals(locator)) {
			player = new CameraPlayer();
		} else {
			throw new MediaException("Unsupported locator: " + locator);
		}
		MIDletBridge.addMediaPlayer(player);
		return player;
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
			SampledAudioPlayer player = new SampledAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		if ("audio/midi".equals(type)) {
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			MIDletBridge.addMediaPlayer(player);
			return player;
		}
		throw new MediaException("Unsupported content type: " + type);
	}
}
