// Stand-in for the Bukkit API's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		// Unlike Bukkit, this does not refuse a second scheduling.
		return Bukkit.getServer().getScheduler().runTaskLater(plugin, this, delay);
	}
}
