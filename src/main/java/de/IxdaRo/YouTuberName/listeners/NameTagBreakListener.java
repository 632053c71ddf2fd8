/*
 * Cancels any block break made while the player's held item has a display name equal, ignoring
 * case, to the configured item name, so the handed-out name tag cannot break blocks.
 */
package de.IxdaRo.YouTuberName.listeners;

import de.IxdaRo.YouTuberName.settings.PluginSettings;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class NameTagBreakListener implements Listener
{
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		PluginSettings pl = new PluginSettings();
		if (p.getItemInHand().hasItemMeta()
				&& pl.itemName.equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
			e.setCancelled(true);
		} 
	}
}
