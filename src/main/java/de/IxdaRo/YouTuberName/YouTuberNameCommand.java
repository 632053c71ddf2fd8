/*
 * Sends a player the plugin's help screen, a framed list of the youtubername and youtubernameitem
 * commands followed by credit lines. Console senders get a players-only refusal instead. Main
 * registers it as the executor for the youtubername command only.
 */
package de.IxdaRo.YouTuberName;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class YouTuberNameCommand implements CommandExecutor {
  
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The name check stays even though Main registers this executor only for youtubername; any
		// other name goes straight to the return.
		if (cmd.getName().equalsIgnoreCase("youtubername")) {
			
			if (sender instanceof Player) {
			Player p = (Player) sender;
			
			// A blank line separates the help block from earlier chat.
			p.sendMessage("");
			// Banner lines frame the title and the command heading.
			p.sendMessage("\u00a78\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00a73YouTuberName\u00a78\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab");
			p.sendMessage("\u00a78\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00a7cCommands\u00a78\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab");
			p.sendMessage("§7> §6/YouTuberName §7- §eList all YouTuberName Commands");
			p.sendMessage("§7> §6/YouTuberNameItem §7- §eGive you a Random Item Nick");
			p.sendMessage("\u00a78\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab");
			p.sendMessage("§a                     Plugin by ExampleDev");
			p.sendMessage("§5  https://www.youtube.com/user/ExampleDev");
			p.sendMessage("\u00a78\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00bb\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab\u00ab");
			} else {
				sender.sendMessage("§8[§3YouTuberName§8] §cYou can only perform as a player this command");
			}
			
		}
		
		
		
		// Returning true keeps Bukkit from also sending the command's usage text after the help.
		return true;
	}

}
