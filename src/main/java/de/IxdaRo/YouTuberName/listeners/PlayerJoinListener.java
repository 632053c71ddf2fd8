/*
 * On join, builds the configured name tag, with a hidden enchantment for glow when GlowItem
 * contains "true". When ItemOnJoin contains "true", the tag is put into slot ItemSlot and replaces
 * what was there. Two more join handlers each send a fixed notice to a player whose list name
 * equals one hard-coded name, ignoring case.
 */
package de.IxdaRo.YouTuberName.listeners;

import de.IxdaRo.YouTuberName.settings.PluginSettings;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerJoinListener implements Listener
{
	@EventHandler
	public void onJoinGiveItem(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		PluginSettings pl = new PluginSettings();
		
		// The drop listener builds the same stack, so its isSimilar check matches only a tag made
		// exactly like this one.
		ItemStack stack = new ItemStack(Material.NAME_TAG);
		ItemMeta itemMeta = stack.getItemMeta();
		itemMeta.setDisplayName(pl.itemName);
		if (pl.glowItem.contains("true")) {
			itemMeta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
			itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		stack.setItemMeta(itemMeta);
		
		if (pl.itemOnJoin.contains("true")) {
			p.getInventory().setItem(pl.itemSlot, null);
			p.getInventory().setItem(pl.itemSlot, stack);
		}
	}
	
    @EventHandler
    public void onJoinFriendPlayerNotice(PlayerJoinEvent e)
    {
        final Player p = e.getPlayer();
    	
        if(p.getPlayerListName().equalsIgnoreCase("FriendPlayer")) {
			p.sendMessage("§aPluginAuthor §8» §3Auf diesem Server befindet sich dein Plugin §9(YouTuberName)§3.");
    	}
    }
    
	@EventHandler
	public void onJoinPluginAuthorNotice(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		
		if (p.getPlayerListName().equalsIgnoreCase("PluginAuthor")) {
			p.sendMessage("§aPluginAuthor §8» §3Auf diesem Server befindet sich dein Plugin §9(YouTuberName)§3.");
		}
	}
}
