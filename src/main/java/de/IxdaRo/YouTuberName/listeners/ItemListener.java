/*
 * Implements Listener but declares no handler methods, so it receives no events.
 */
package de.IxdaRo.YouTuberName.listeners;

import org.bukkit.event.Listener;

public class ItemListener implements Listener
{
}
