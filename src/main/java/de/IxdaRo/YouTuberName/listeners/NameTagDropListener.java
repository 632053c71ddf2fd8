package de.IxdaRo.YouTuberName.listeners;

import de.IxdaRo.YouTuberName.settings.PluginSettings;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NameTagDropListener implements Listener
{
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		PluginSettings pl = new PluginSettings();
		ItemStack stack = new ItemStack(Material.NAME_TAG, 1);
		ItemMeta itemMeta = stack.getItemMeta();
		itemMeta.setDisplayName(pl.itemName);
		if (pl.glowItem.contains("true")) {
			itemMeta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
			itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		stack.setItemMeta(itemMeta);
		// isSimilar ignores the amount but compares type and full meta exactly, so only a name tag
		// built like the handed-out one (with the glow when GlowItem contains "true") is kept.
		if (e.getItemDrop().getItemStack().isSimilar(stack)) {
			e.setCancelled(true);
		} else {
			e.setCancelled(false);
		}
	}
}
