// Stand-in for the Bukkit 1.12 server API: runs tasks on server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Only these methods; Bukkit's scheduler also declares scheduleSyncDelayedTask, callSyncMethod,
 * getPendingTasks and others.
 */
public interface BukkitScheduler {
    void cancelTasks(Plugin plugin);
    void cancelAllTasks();
    BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) throws IllegalArgumentException;
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;
    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) throws IllegalArgumentException;
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;
}
