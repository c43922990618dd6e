// Stand-in for the CraftBukkit 1.12 server (v1_12_R1): a scheduler whose time moves only when the host ticks.
// Async tasks also run on the tick, so runs stay deterministic.
package org.bukkit.craftbukkit.v1_12_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    /** Advances one tick and runs every task due by then, in the order they were scheduled. */
    public void mainThreadHeartbeat() {
        final long tick;
        final List<Task> due = new ArrayList<>();
        synchronized (this) {
            tick = ++currentTick;
            for (Task task : tasks) if (task.nextRun <= tick) due.add(task);
        }
        due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled) continue;
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getDescription().getFullName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (task.period > 0 && !task.cancelled) task.nextRun = tick + task.period;
                else tasks.remove(task);
            }
        }
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        // Only null is rejected: a disabled plugin can still schedule here, whereas CraftBukkit
        // throws IllegalPluginAccessException.
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (period == 0L) period = 1L;
        else if (period < -1L) period = -1L;
        Task task = new Task(nextId++, plugin, runnable, period);
        task.nextRun = currentTick + Math.max(delay, 1L);
        tasks.add(task);
        return task;
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(tasks)) if (task.plugin.equals(plugin)) task.cancel();
    }

    @Override
    public synchronized void cancelAllTasks() {
        for (Task task : new ArrayList<>(tasks)) task.cancel();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0L); }
    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return runTaskLaterAsynchronously(plugin, task, 0L); }
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return runTaskTimer(plugin, task, delay, -1L); }
    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return runTaskTimerAsynchronously(plugin, task, delay, -1L); }
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period); }
    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period); }

    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
        }

        @Override
        public void cancel() {
            synchronized (CraftScheduler.this) {
                cancelled = true;
                tasks.remove(this);
            }
        }
    }
}
