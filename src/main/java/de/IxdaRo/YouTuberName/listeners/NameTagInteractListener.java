/*
 * Turns the configured name tag into a random disguise. Right-clicking with it picks a name from
 * Main.instance.skinNames, stores it per player in renamedPlayers, sets it as the display name and
 * refreshes the player through TagAPI. When the asynchronous tag event fires, the tag's skin is
 * switched to the tag text with its color codes stripped.
 */
package de.IxdaRo.YouTuberName.listeners;

import de.IxdaRo.YouTuberName.Main;
import de.IxdaRo.YouTuberName.settings.PluginSettings;
import de.PKMNPlatin.TagAPI.AsyncPlayerReceiveNameTagEvent;
import de.PKMNPlatin.TagAPI.TagAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class NameTagInteractListener implements Listener
{
	@EventHandler
    public void onNameTagReceive(AsyncPlayerReceiveNameTagEvent event)
    {
	  String tag = event.getTag();
      event.changeSkin(ChatColor.stripColor(tag));
    }
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		PluginSettings pl = new PluginSettings();
		
		String playername = e.getPlayer().getName();
		// The random name is drawn on every interaction, even one that changes nothing.
		// Math.random() lies in [0,1), so with 5 names a value of 0.99 gives index 4, and the
		// index never reaches the length.
		int textzufall = (int) (Math.random() * Main.instance.skinNames.length);
		String texturname = Main.instance.skinNames[textzufall];
		
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK)
				|| (e.getAction() == Action.RIGHT_CLICK_AIR)) {
			if (e.getPlayer().getItemInHand().getType() == Material.NAME_TAG) {
				
				// The permission check comes before the name check, so right-clicking with any
				// name tag, not only the configured one, sends the refusal message to players who
				// lack the permission.
				if (p.hasPermission("youtubername.use")) {
					if (pl.itemName.equalsIgnoreCase(e.getPlayer().getItemInHand().getItemMeta().getDisplayName())) {
						
						// Player names are limited to 16 characters
						if (texturname.length() > 16) {
							// For example, a 20-character name keeps only its first 16 characters.
							texturname = texturname.substring(0, 16);
						}
	
						Main.instance.renamedPlayers.put(playername, texturname);

						p.setDisplayName(texturname);						
						TagAPI.refreshPlayer(p);

						p.sendMessage(pl.prefix + pl.nameMessage.replace("%name%", texturname));
						TagAPI.refreshPlayer(p);
					}
				} else {
					p.sendMessage(pl.prefix + pl.noPermissionMessage);
				}
			}
		}
	}
}
