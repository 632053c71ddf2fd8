/*
 * Sends a player a new-version notice between struck-through separator lines; Main runs it
 * asynchronously every 500 ticks for permitted players when the update check at join reports an
 * update, until they quit.
 */
package de.IxdaRo.YouTuberName;

import org.bukkit.entity.Player;

class RepeatingUpdateNoticeTask implements Runnable {
    final Main plugin;
    private final Player player;

    RepeatingUpdateNoticeTask(Main plugin, Player player) {
	this.plugin = plugin;
	this.player = player;
    }

    public void run() {
	player.sendMessage("§8§m-------------------------------------------------");
	player.sendMessage("§cA new §3YouTuberName §cversion is available!");
	player.sendMessage("§cPlease update to receive new Features or bugfixes.");
	player.sendMessage("§3http://dev.bukkit.org/bukkit-plugins/youtubername-change-skin-cape");
	player.sendMessage("§8§m-------------------------------------------------");
    }
}
