// Stand-in for the TagAPI plug-in: present only when the stand-in server is started with the argument TagAPI.
package de.PKMNPlatin.TagAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TagAPI extends JavaPlugin {
	/**
	 * Each other online player receives the player's display name as its tag, listeners may change
	 * the skin, and what each then sees is printed. Without the TagAPI plug-in loaded, nothing happens.
	 */
	public static void refreshPlayer(Player player) {
		if (Bukkit.getPluginManager().getPlugin("TagAPI") == null)
			return;
		for (Player viewer : Bukkit.getServer().getOnlinePlayers())
			if (viewer != player) {
				AsyncPlayerReceiveNameTagEvent event = new AsyncPlayerReceiveNameTagEvent(player.getDisplayName(),
						player.getName());
				Bukkit.getPluginManager().callEvent(event);
				Bukkit.getServer().print(viewer.getName() + " sees " + player.getName() + ": tag " + event.getTag()
						+ ", skin " + event.skin);
			}
	}
}
