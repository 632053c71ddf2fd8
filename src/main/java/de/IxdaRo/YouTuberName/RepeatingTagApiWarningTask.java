/*
 * Sends the same TagAPI notice as DelayedTagApiWarningTask; Main runs it asynchronously every 600
 * ticks and cancels it on quit.
 */
package de.IxdaRo.YouTuberName;

import org.bukkit.entity.Player;

class RepeatingTagApiWarningTask implements Runnable {
    final Main plugin;
    private final Player player;

    RepeatingTagApiWarningTask(Main plugin, Player player) {
	this.plugin = plugin;
	this.player = player;
    }

    public void run() {
	player.sendMessage("");
	player.sendMessage("§8[§3YouTuberName§8] §4§l⚠ §cPlease install the plugin §c§nTagAPI§4§l ⚠");
	player.sendMessage("§3https://www.spigotmc.org/resources/ztag.26178");
	player.sendMessage("");
    }
}
