// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

// Driven by tick(): sync tasks run on the ticking thread when due, in the order they were scheduled;
// async tasks are handed to a thread pool when due.
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "Scheduler async"); t.setDaemon(true); return t; });
    private int nextId = 1;
    private long currentTick;

    private final class Task implements BukkitTask {
        final int id; final Plugin owner; final Runnable run; final long period; final boolean sync;
        long nextRun; volatile boolean cancelled;

        Task(Plugin owner, Runnable run, long delay, long period, boolean sync) {
            this.id = nextId++; this.owner = owner; this.run = run; this.period = period; this.sync = sync;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        public int getTaskId() { return id; }
        public Plugin getOwner() { return owner; }
        public boolean isSync() { return sync; }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelTask(id); }
    }

    private synchronized BukkitTask add(Plugin plugin, Runnable task, long delay, long period, boolean sync) {
        // A disabled plug-in gets an IllegalStateException here, whereas Bukkit throws an
        // IllegalPluginAccessException. Unlike Bukkit, a null task is not rejected up front; it
        // fails only when due, inside runSafely, where the error is logged.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, task, delay, period, sync);
        tasks.add(t);
        return t;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1, true); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1, true); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, Math.max(1, period), true); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1, false); }
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1, false); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, Math.max(1, period), false); }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return runTask(plugin, task).getTaskId(); }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }
    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task) { return runTaskAsynchronously(plugin, task).getTaskId(); }
    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLaterAsynchronously(plugin, task, delay).getTaskId(); }

    public synchronized void cancelTask(int taskId) {
        for (Task t : tasks) if (t.id == taskId) t.cancelled = true;
        tasks.removeIf(t -> t.id == taskId);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : tasks) if (t.owner == plugin) t.cancelled = true;
        tasks.removeIf(t -> t.owner == plugin);
    }

    public synchronized boolean isQueued(int taskId) { return tasks.stream().anyMatch(t -> t.id == taskId); }
    /**
     * This is always false in this stub, whereas Bukkit reports true for a task whose code is
     * running at that moment.
     */
    public synchronized boolean isCurrentlyRunning(int taskId) { return false; }
    public synchronized List<BukkitTask> getPendingTasks() { return new ArrayList<>(tasks); }
    public synchronized long getCurrentTick() { return currentTick; }

    // Advances one tick and runs what is due.
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task t : tasks) if (t.nextRun <= currentTick) due.add(t);
            for (Task t : due) { if (t.period > 0) t.nextRun = currentTick + t.period; else tasks.remove(t); }
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.sync) runSafely(t); else async.execute(() -> runSafely(t));
        }
    }

    private void runSafely(Task t) {
        try {
            t.run.run();
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.WARNING, "Task #" + t.id + " for " + t.owner.getDescription().getFullName() + " generated an exception", e);
        }
    }

    public void shutdown() { synchronized (this) { tasks.clear(); } async.shutdownNow(); }
}
