/*
 * Runs a Bukkit plugin that changes a player's display and player-list name and hands out a
 * configured name tag item. Enabling writes default Messages.yml and Settings.yml, registers the
 * listener classes, the help command executor and this class's own join and quit handlers, then
 * runs a first update check. On join, players with youtubername.update get update notices when
 * checkForUpdate returns true and TagAPI warnings when TagAPI is absent, each once after a delay
 * and repeatedly until they quit. noticeTasks holds the repeating task ids so onQuitCancelNotices
 * can cancel them. onCommand renames, restores and gives the item, keeping nicknames in
 * renamedPlayers.
 */
package de.IxdaRo.YouTuberName;

import de.IxdaRo.YouTuberName.listeners.ItemListener;
import de.IxdaRo.YouTuberName.listeners.NameTagBreakListener;
import de.IxdaRo.YouTuberName.listeners.NameTagDropListener;
import de.IxdaRo.YouTuberName.listeners.NameTagInteractListener;
import de.IxdaRo.YouTuberName.listeners.PlayerJoinListener;
import de.IxdaRo.YouTuberName.settings.PluginSettings;
import de.PKMNPlatin.TagAPI.TagAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Set in onEnable; null until the server enables the plugin.
     */
    public static Main instance;
    public String[] skinNames = {
	    "SkinName01", "SkinName02", "SkinName03", "SkinName04",
	    "SkinName05", "SkinName06", "SkinName07", "SkinName08", "SkinName09",
	    "SkinName10", "SkinName11", "SkinName12", "SkinName13",
	    "SkinName14", "SkinName15", "SkinName16", "SkinName17",
	    "SkinName18", "SkinName18", "SkinName19", "SkinName20",
	    "SkinName21", "SkinName22", "SkinName23", "SkinName24", "SkinName25",
	    "SkinName26", "SkinName27", "SkinName28", "SkinName29", "SkinName30",
	    "SkinName31", "SkinName32", "SkinName33", "SkinName34",
	    "SkinName35", "SkinName36", "SkinName37" };
    /**
     * Maps each sender's login name to the nickname set through youtubernamereset with an
     * argument; an entry tells the no-argument form that there are names to restore.
     */
    public Map<String, String> renamedPlayers = new HashMap<String, String>();
    /**
     * Ids of the repeating notice tasks scheduled for each player by login name, cancelled when
     * that player quits.
     */
    public Map<String, List<Integer>> noticeTasks = new HashMap<String, List<Integer>>();
    /**
     * Both files are loaded during construction from a path relative to the server's working
     * directory; a missing file gives an empty configuration that setupConfigFiles then fills.
     */
    public File messagesFile = new File("plugins/YouTuberName", "Messages.yml");
    public FileConfiguration messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);
    public File settingsFile = new File("plugins/YouTuberName", "Settings.yml");
    public FileConfiguration settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
    public static String version = "1.2";
    protected Logger logger;
    protected UpdateChecker updateChecker;

    public Main() {
	this.logger = Logger.getLogger("Minecraft");
    }

    public void onEnable() {
	Main.instance = this;
	setupConfigFiles();
	registerListeners();
	registerCommands();
	this.renamedPlayers.clear();
getServer().getConsoleSender().sendMessage("§a>>>>>>>>>>>>>>>>>>§3YouTuberName§a<<<<<<<<<<<<<<<<<");
	getServer().getConsoleSender().sendMessage("§3YouTuberName §e" + this.getDescription()
		.getVersion() + " §6enabled!");
	getServer().getConsoleSender().sendMessage("§cAll rights reserved by ExampleDev!");
	getServer().getConsoleSender().sendMessage("§cYou are not allowed to decompile this plugin!");
getServer().getConsoleSender().sendMessage("§a>>>>>>>>>>>>>>>>>>§3YouTuberName§a<<<<<<<<<<<<<<<<<");
	// Registers the join and quit handlers declared in this class; the other listeners are
	// registered in registerListeners.
	this.getServer().getPluginManager().registerEvents(this, this);
		// Checked once here for the console; every join checks again for the player warnings.
		if (Bukkit.getPluginManager().getPlugin("TagAPI") == null) {
    getServer().getConsoleSender().sendMessage("");
    getServer().getConsoleSender().sendMessage("");
	getServer().getConsoleSender().sendMessage("§3YouTuberName §7| §4§lERROR §7> §cPlease install the plugin §c§nTagAPI§c.");
    getServer().getConsoleSender().sendMessage("");
	getServer().getConsoleSender().sendMessage("");
		}
	// The result of this first check is ignored, but the check fills latestVersion and
	// latestDescription.
	this.updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/youtubername-change-skin-cape/files.rss");
	this.updateChecker.checkForUpdate();
	getServer()
		.getScheduler()
		.scheduleSyncRepeatingTask(this, new NoOpTask(this), 0L,
			1L);
    }

    /**
     * With copyDefaults(true), save writes each default whose key is missing and keeps values
     * already in the file; save failures are only printed.
     */
    private void setupConfigFiles() {
	// Messages
	this.messagesConfig.options().copyDefaults(true);
	this.messagesConfig.options().header("YouTuberName\nPlugin by ExampleDev");
	this.messagesConfig.addDefault("Prefix", "&8[&3YouTuberName&8]");
	this.messagesConfig.addDefault("YourNameIs", "&6Your name is now &e%name%");
	this.messagesConfig.addDefault("NoPermission", "&cYou do not have permission to execute that command!");
	try {
	    this.messagesConfig.save(this.messagesFile);
	} catch (IOException ex) {
	    ex.printStackTrace();
	}

	// Settings
	this.settingsConfig.options().copyDefaults(true);
	this.settingsConfig.options().header("YouTuberName\nPlugin by ExampleDev");
	this.settingsConfig.addDefault("ItemName", "&3YouTuberName");
	// Stored as strings such as "4" and "true"; GlowItem is later tested with contains, so any
	// value containing true turns the glow on.
	this.settingsConfig.addDefault("ItemSlot", "4");
	this.settingsConfig.addDefault("ItemOnJoin", "true");
	this.settingsConfig.addDefault("GlowItem", "true");
	try {
	    this.settingsConfig.save(this.settingsFile);
	} catch (IOException ex) {
	    ex.printStackTrace();
	}
    }

    private void registerCommands() {
	// Only the help command gets an executor; youtubernamereset and youtubernameitem fall through
	// to Main.onCommand, which is Bukkit's default for a plugin's own commands.
	getCommand("youtubername").setExecutor(new YouTuberNameCommand());
    }

    @EventHandler
    public void onJoinUpdateNotice(PlayerJoinEvent event) {
	final Player player = event.getPlayer();
	if(player.hasPermission("youtubername.update")){
	// Each call re-fetches and parses the feed, and a failed fetch also counts as an update. This
	// one-off notice is not tracked in noticeTasks, so quitting within the 40 ticks (2 s) does not
	// cancel it.
	if (this.updateChecker.checkForUpdate())
	    Bukkit.getScheduler().runTaskLater(this,
		    new UpdateNoticeTask(this, player), 40L);
	}
    }

    /**
     * First run after 500 ticks, then every 500 ticks (25 s at 20 ticks per second), on an async
     * thread, until the player quits.
     */
    @EventHandler
    public void onJoinRepeatingUpdateNotice(PlayerJoinEvent event) {
	final Player player = event.getPlayer();
	if(player.hasPermission("youtubername.update")){
	// computeIfAbsent gives each login name a single list, so one player's update and TagAPI tasks
	// share it and are cancelled together on quit.
	if (this.updateChecker.checkForUpdate())
	    this.noticeTasks.computeIfAbsent(player.getName(), key -> new ArrayList<Integer>())
		    .add(Bukkit.getScheduler().scheduleAsyncRepeatingTask(this,
		    new RepeatingUpdateNoticeTask(this, player), 500L, 500L));
	}
    }

    /**
     * First run after 600 ticks, then every 600 ticks (30 s), asynchronously, until the player
     * quits. It is scheduled only if TagAPI is absent when the player joins.
     */
    @EventHandler
    public void onJoinRepeatingTagApiWarning(PlayerJoinEvent event) {
	final Player player = event.getPlayer();
	if(player.hasPermission("youtubername.update")){
	if (Bukkit.getPluginManager().getPlugin("TagAPI") == null)
	    this.noticeTasks.computeIfAbsent(player.getName(), key -> new ArrayList<Integer>())
		    .add(Bukkit.getScheduler().scheduleAsyncRepeatingTask(this,
		    new RepeatingTagApiWarningTask(this, player), 600L, 600L));
	}
    }

    @EventHandler
    public void onJoinTagApiWarning(PlayerJoinEvent event) {
	final Player player = event.getPlayer();
	if(player.hasPermission("youtubername.update")){
	// Unlike the repeating warning, this one-off task is not recorded in noticeTasks.
	if (Bukkit.getPluginManager().getPlugin("TagAPI") == null)
	    Bukkit.getScheduler().runTaskLater(this,
		    new DelayedTagApiWarningTask(this, player), 80L);
    }
    }

    /**
     * Ends the player's repeating notices; joining again schedules them anew.
     */
    @EventHandler
    public void onQuitCancelNotices(PlayerQuitEvent event) {
	// remove both reads the entry and drops it, so a later join starts with a fresh list; null
	// means nothing was scheduled under that name.
	List<Integer> taskIds = this.noticeTasks.remove(event.getPlayer().getName());
	if (taskIds != null)
	    for (int taskId : taskIds)
		Bukkit.getScheduler().cancelTask(taskId);
    }

    private void registerListeners() {
	PluginManager pluginManager = getServer().getPluginManager();
	pluginManager.registerEvents(new NameTagBreakListener(), this);
	pluginManager.registerEvents(new NameTagInteractListener(), this);
	pluginManager.registerEvents(new PlayerJoinListener(), this);
	pluginManager.registerEvents(new ItemListener(), this);
	pluginManager.registerEvents(new NameTagDropListener(), this);
    }

    /**
     * Handles youtubernamereset and youtubernameitem and always returns true, so Bukkit never adds
     * their usage text; console senders are refused before any command check.
     */
    public boolean onCommand(CommandSender sender, Command command,
	    String label, String[] args) {
	if (!(sender instanceof Player)) {
	    sender.sendMessage("§8[§3YouTuberName§8] §cYou can only perform as a player this command");
	    return true;
	}
	String name = sender.getName();
	Player player = (Player) sender;
	PluginSettings settings = new PluginSettings();
	// This if has no braces and covers the whole permission if/else below, so its no-permission
	// message is sent only for youtubernamereset.
	if (command.getName().equalsIgnoreCase("youtubernamereset"))
	    if (player.hasPermission("youtubername.use")) {
		// Without an argument, the login name is restored only if a nickname was recorded;
		// otherwise nothing happens and no message is sent.
		if (args.length == 0) {
		    if (this.renamedPlayers.containsKey(name)) {
			this.renamedPlayers.remove(name);
			player.setDisplayName(name);
			player.setPlayerListName(name);
			TagAPI.refreshPlayer(player);
		    }
		} else {
		    String nickname = args[0];
		    // Caps the nickname at 16 characters, e.g. a 20-character argument keeps its first 16;
		    // the gold colour code is added after the cap.
		    if (nickname.length() > 16)
			nickname = nickname.substring(0, 16);
		    // put replaces any earlier nickname for the same login name.
		    this.renamedPlayers.put(name, nickname);
		    player.setDisplayName("§6" + nickname);
		    player.setPlayerListName("§6" + nickname);
		    TagAPI.refreshPlayer(player);

		    sender.sendMessage(settings.prefix
			    + settings.nameMessage.replace("%name%", nickname));
		    TagAPI.refreshPlayer(player);
		}
	    } else
		player.sendMessage(settings.prefix + settings.noPermissionMessage);
	// Runs for both commands, but only youtubernameitem acts here.
	if (player.hasPermission("youtubername.use")) {
	  if (command.getName().equalsIgnoreCase("youtubernameitem")) {

	// Builds the named name tag. With glow on, a level-1 enchantment (the true flag lets the level
	// ignore limits) is hidden by HIDE_ENCHANTS, so the item shines without listing it.
	ItemStack stack = new ItemStack(Material.NAME_TAG);
	ItemMeta itemMeta = stack.getItemMeta();
	itemMeta.setDisplayName(settings.itemName);
if (settings.glowItem.contains("true")) {
	itemMeta.addEnchant(Enchantment.ARROW_DAMAGE, 1, true);
	itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
}
	stack.setItemMeta(itemMeta);
	// Clearing and then setting replaces whatever was in the configured slot.
	player.getInventory().setItem(settings.itemSlot, null);
	player.getInventory().setItem(settings.itemSlot, stack);
	  }
	} else if (command.getName().equalsIgnoreCase("youtubernameitem"))
	player.sendMessage(settings.prefix + settings.noPermissionMessage);

	return true;
    }
}
