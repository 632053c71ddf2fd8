// Stand-in for the TagAPI plug-in: one player is about to see another's name tag and skin.
package de.PKMNPlatin.TagAPI;

public class AsyncPlayerReceiveNameTagEvent {
	private final String tag;
	String skin;

	AsyncPlayerReceiveNameTagEvent(String tag, String skin) {
		this.tag = tag;
		this.skin = skin;
	}

	public String getTag() {
		return tag;
	}

	public void changeSkin(String skin) {
		this.skin = skin;
	}
}
