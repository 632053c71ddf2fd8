// Stand-in for the Bukkit API: colour codes.
package org.bukkit;

public final class ChatColor {
	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)§[0-9A-FK-ORX]", "");
	}
}
