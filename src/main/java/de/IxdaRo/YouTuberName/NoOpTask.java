/*
 * Runnable whose run does nothing; Main schedules it every tick.
 */
package de.IxdaRo.YouTuberName;

class NoOpTask implements Runnable {
    final Main plugin;

    NoOpTask(Main plugin) {
	this.plugin = plugin;
    }

    public void run() {
    }
}
