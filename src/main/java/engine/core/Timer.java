package engine.core;

/** Timing values kept in slots, and the time since the timer was made. */
public final class Timer {

    private final long[] slots = new long[4];
    private final long start = System.currentTimeMillis();

    public void set(int slot, long value) {
        slots[slot] = value;
    }

    public long get(int slot) {
        return slots[slot];
    }

    public long elapsed() {
        return System.currentTimeMillis() - start;
    }
}
