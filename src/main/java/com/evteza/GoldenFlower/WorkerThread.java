/*
 * Runs a polling loop on its own thread. startWork sets running before start so the loop does not
 * exit at once. cancel, stopWork, pauseThread and resumeThread change flags that the loop reads on
 * each pass. Subclasses override only the hooks they need.
 */
package com.evteza.GoldenFlower;

/**
 * A named worker: until it is cancelled it calls onUpdate every UPDATE_MS, onStep every STEP_MS,
 * and onTimeout once TIMEOUT_MS have passed.
 */
public abstract class WorkerThread extends Thread {

    static final long UPDATE_MS = 100;
    static final long STEP_MS = 1000;
    static final long TIMEOUT_MS = 15000;

    /**
     * Both flags are volatile because other threads set them while run reads them.
     */
    private volatile boolean running;
    private volatile boolean paused;

    public WorkerThread(String name) {
        super(name);
    }

    public void onUpdate() {
    }

    public void onStep() {
    }

    public void onTimeout() {
    }

    public void startWork() {
        running = true;
        start();
    }

    /** Ends the work after the current call. */
    public void cancel() {
        running = false;
    }

    public void stopWork() {
        cancel();
        interrupt();
    }

    public void pauseThread() {
        paused = true;
    }

    public void resumeThread() {
        paused = false;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Steps are scheduled from the start time rather than from the last step. For example,
        // after a 1,300 ms stall one step runs, and the next is due at 2,000 ms.
        long nextStep = start + STEP_MS;
        boolean timedOut = false;
        while (running) {
            try {
                Thread.sleep(UPDATE_MS);
            } catch (InterruptedException e) {
                // An interrupt, such as the one from stopWork, ends the thread with no further
                // callbacks.
                return;
            }
            if (!running) {
                return;
            }
            // While paused the loop keeps sleeping and calls nothing, but the clock keeps running.
            // After resuming, missed steps run one per 100 ms pass, and the timeout can fire at
            // once.
            if (paused) {
                continue;
            }
            onUpdate();
            long now = System.currentTimeMillis();
            if (running && now >= nextStep) {
                nextStep += STEP_MS;
                onStep();
            }
            // timedOut limits onTimeout to one call; the time counts from when run began, paused
            // time included.
            if (running && !timedOut && now - start >= TIMEOUT_MS) {
                timedOut = true;
                onTimeout();
            }
        }
    }
}
