/*
 * Sends one player a TagAPI install notice with a download link, between blank chat lines; Main
 * schedules it once when TagAPI is missing at join.
 */
package de.IxdaRo.YouTuberName;

import org.bukkit.entity.Player;

/**
 * One-off TagAPI warning sent 80 ticks after join. Its text matches RepeatingTagApiWarningTask.
 */
class DelayedTagApiWarningTask implements Runnable {
    final Main plugin;
    private final Player player;

    DelayedTagApiWarningTask(Main plugin, Player player) {
	this.plugin = plugin;
	this.player = player;
    }

    public void run() {
	// Blank lines set the notice apart from other chat.
	player.sendMessage("");
	player.sendMessage("§8[§3YouTuberName§8] §4§l⚠ §cPlease install the plugin §c§nTagAPI§4§l ⚠");
	player.sendMessage("§3https://www.spigotmc.org/resources/ztag.26178");
	player.sendMessage("");
    }
}
