// Stand-in for the Bukkit API: the interact actions the plug-in tests for.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
