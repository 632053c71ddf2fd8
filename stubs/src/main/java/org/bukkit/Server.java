// Stand-in for a Bukkit server: loads plug-ins, delivers events and commands, runs scheduled tasks,
// and takes one typed action a line on standard input until its end (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import de.PKMNPlatin.TagAPI.TagAPI;

/**
 * Unlike Bukkit, where Server is an interface that the server software implements, this is a class
 * that loads plug-ins and runs typed lines itself; its print has no Bukkit counterpart.
 */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** Arguments: plug-in jars (or class folders), and TagAPI to load the TagAPI stand-in. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.start(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
			server.handle(line);
	}

	/** Loads every plug-in named, registers the commands of its plugin.yml, then enables them in order. */
	public void start(String... args) throws Exception {
		List<JavaPlugin> loaded = new ArrayList<>();
		for (String arg : args) {
			JavaPlugin plugin;
			Map<String, Object> yaml;
			if (arg.equals("TagAPI")) {
				plugin = new TagAPI();
				yaml = Map.of("name", "TagAPI");
			} else {
				URLClassLoader loader = new URLClassLoader(new URL[] { new File(arg).toURI().toURL() },
						getClass().getClassLoader());
				try (InputStream in = loader.findResource("plugin.yml").openStream()) {
					yaml = new Yaml().load(in);
				}
				plugin = (JavaPlugin) loader.loadClass(String.valueOf(yaml.get("main"))).getConstructor().newInstance();
			}
			PluginDescriptionFile description = new PluginDescriptionFile(yaml);
			plugin.init(this, description);
			for (String name : description.getCommands().keySet())
				commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
			pluginManager.addPlugin(plugin);
			loaded.add(plugin);
		}
		for (JavaPlugin plugin : loaded)
			plugin.onEnable();
	}

	/** Runs one typed line; what goes wrong is printed, and the server goes on. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "" -> {
			}
			case "join" -> {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
				players.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			}
			case "quit" -> {
				pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
				players.remove(words[1]);
			}
			case "cmd" -> {
				CommandSender sender = words[1].equals("console") ? console : getPlayer(words[1]);
				PluginCommand command = getPluginCommand(words[2]);
				if (command == null)
					sender.sendMessage("Unknown command: " + words[2]);
				else
					command.execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
			}
			case "hold" -> getPlayer(words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
			case "click" -> pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.RIGHT_CLICK_AIR));
			case "break" -> {
				BlockBreakEvent event = new BlockBreakEvent(getPlayer(words[1]));
				pluginManager.callEvent(event);
				print("break cancelled: " + event.isCancelled());
			}
			case "drop" -> {
				PlayerInventory inventory = getPlayer(words[1]).getInventory();
				PlayerDropItemEvent event = new PlayerDropItemEvent(new Item(inventory.getItemInHand()));
				pluginManager.callEvent(event);
				if (!event.isCancelled())
					inventory.setItem(inventory.getHeldItemSlot(), null);
				print("drop cancelled: " + event.isCancelled());
			}
			case "tick" -> scheduler.tick(Integer.parseInt(words[1]));
			case "inv" -> {
				PlayerInventory inventory = getPlayer(words[1]).getInventory();
				for (int slot = 0; slot < 36; slot++)
					if (inventory.getItem(slot) != null)
						print("slot " + slot + ": " + inventory.getItem(slot));
			}
			case "list" -> {
				for (Player player : players.values())
					print(player.getName() + ": display " + player.getDisplayName() + ", tab list "
							+ player.getPlayerListName());
			}
			default -> print("Unknown line: " + line);
			}
		} catch (Exception ex) {
			print("Error in '" + line + "': " + ex);
		}
	}

	public void print(String text) {
		out.println(text);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * Unlike Bukkit's getPlayer, which returns null when no online player matches, this throws
	 * IllegalArgumentException, which handle catches and prints as an Error line.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name + " is online");
		return player;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
}
