package unnamed;

import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;

/**
 * sounds and melodies are static registries shared by every instance. players belongs to each
 * instance and holds at most one player per group name.
 */
public final class SoundManager {
	private static Hashtable sounds = new Hashtable();
	private static Hashtable melodies = new Hashtable();
	private Hashtable players = new Hashtable();

	/**
	 * Errors are only printed and the tone is skipped.
	 */
	public static void playTone(int note, int duration, int volume) {
		try {
			Manager.playTone(note, duration, volume);
		}
		catch (MediaException e) {
			e.printStackTrace();
		}
	}

	public final void playSound(String key, int loops) {
		try {
			AlertText sound = (AlertText)sounds.get(key);
			if (sound != null) {
				// Dispose an already created player with same group name 
				Player p = (Player) players.remove(sound.group);
				if (p != null) {
					p.stop();
					p.deallocate();
				}

				// Create a new player and play
				p = Manager.createPlayer(this.getClass().getResourceAsStream(sound.resource), sound.contentType);
				players.put(sound.group, p);
				p.setLoopCount(loops);
				p.start();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * An unknown key does nothing. Any media failure is printed and nothing plays.
	 */
	public final void playMelody(String key, int loops) {
		try {
			MelodyData melody = (MelodyData)melodies.get(key);
			if (melody != null) {
				// Dispose an already created player with same group name 
				Player p = (Player) players.remove(melody.group);
				if (p != null) {
					p.stop();
					p.deallocate();
				}

				// Create a new player and play
				p = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
				this.players.put(melody.group, p);

				// The tone player must be realized before getControl can return its ToneControl.
				// The sequence must also be set before start.
				p.realize();
				p.setLoopCount(loops);

				ToneControl toneControl = (ToneControl)p.getControl("ToneControl");
				toneControl.setSequence(melody.sequence);

				p.start();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void registerMelody(MelodyData melody) {
		melodies.put(melody.name, melody);
	}

	/**
	 * sound.group is the player group, sound.resource the resource path and sound.contentType its
	 * content type, as playSound reads them.
	 */
	public static void registerSound(String key, AlertText sound) {
		sounds.put(key, sound);
	}
}
