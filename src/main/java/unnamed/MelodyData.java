package unnamed;

/**
 * A tone sequence for ToneControl, registered under name and played by a player of group.
 */
public final class MelodyData {
	public MelodyData(String group, String name, byte[] sequence) {
		this.group = group;
		this.name = name;
		this.sequence = sequence;
	}

	public String group;
	public String name;
	public byte[] sequence;
}
