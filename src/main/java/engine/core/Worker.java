package engine.core;

import engine.ui.ResourceLoader;

/** The frame loop: a frame of the game screen every frame delay while it runs. */
public final class Worker implements Runnable {

    public static volatile boolean running = false;
    private static volatile Thread thread;

    /** Starts a loop; one started before ends at its next frame. */
    public static void start() {
        running = true;
        thread = new Thread(new Worker());
        thread.start();
    }

    public void run() {
        while (running && thread == Thread.currentThread()) {
            ResourceLoader.frame();
            try {
                Thread.sleep(ResourceLoader.frameDelay);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
