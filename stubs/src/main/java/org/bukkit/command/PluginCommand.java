// Stand-in for the Bukkit API: a plug-in's command, run by its executor (the plug-in unless one is set);
// when that returns false, the sender gets the usage, which is /name as plugin.yml sets none.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, JavaPlugin plugin) {
		super(name);
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = (executor != null ? executor : plugin).onCommand(sender, this, label, args);
		if (!success)
			sender.sendMessage("/" + getName());
		return success;
	}
}
