/*
 * Reads messages and settings from Main.instance's two configs, replacing & with the § color
 * marker. Listeners create a new instance for each event, so they see the values as they are at
 * event time.
 */
package de.IxdaRo.YouTuberName.settings;

import de.IxdaRo.YouTuberName.Main;

public class PluginSettings
{
	public String prefix = Main.instance.messagesConfig.getString("Prefix").replace("&", "§") + " ";
	public String nameMessage = Main.instance.messagesConfig.getString("YourNameIs").replace("&", "§");
	public String noPermissionMessage = Main.instance.messagesConfig.getString("NoPermission").replace("&", "§");
	public String itemName = Main.instance.settingsConfig.getString("ItemName").replace("&", "§");
	/**
	 * A non-numeric ItemSlot makes parseInt throw, which stops the whole object from being
	 * constructed.
	 */
	public int itemSlot = Integer.parseInt(Main.instance.settingsConfig.getString("ItemSlot"));
	public String itemOnJoin = Main.instance.settingsConfig.getString("ItemOnJoin");
	public String glowItem = Main.instance.settingsConfig.getString("GlowItem");
}
