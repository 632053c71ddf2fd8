/*
 * Sends the same new-version notice as RepeatingUpdateNoticeTask, but once; Main schedules it 40
 * ticks after a permitted player joins when checkForUpdate returns true, and does not track it, so
 * quitting does not cancel it.
 */
package de.IxdaRo.YouTuberName;

import org.bukkit.entity.Player;

class UpdateNoticeTask implements Runnable {
    final Main plugin;
    private final Player player;

    UpdateNoticeTask(Main plugin, Player player) {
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
