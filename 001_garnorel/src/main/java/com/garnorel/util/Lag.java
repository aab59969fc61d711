package com.garnorel.util;

/**
 * Measures the server's ticks per second. onEnable schedules it to run every tick; it keeps the times
 * of the last 100 runs.
 */
public class Lag implements Runnable {

    private static final long[] TICKS = new long[100];
    private static int count = 0;

    @Override
    public void run() {
        synchronized (Lag.class) {
            // Ring buffer: run 101 overwrites slot 0, so the array holds the newest 100 times.
            TICKS[count % TICKS.length] = System.nanoTime();
            count++;
        }
    }

    /**
     * Ticks per second over the recorded runs (up to the last 100), or 0 until two ticks have run.
     */
    public static synchronized double getTPS() {
        int n = Math.min(count, TICKS.length);
        if (n < 2) {
            return 0;
        }
        long newest = TICKS[(count - 1) % TICKS.length];
        long oldest = TICKS[(count - n) % TICKS.length];
        // n runs span n - 1 intervals. For example, 100 runs over 4.95 s give 99 / 4.95 = 20.0.
        return (n - 1) / ((newest - oldest) / 1_000_000_000.0);
    }
}
