package com.evteza.GoldenFlower;

/**
 * A worker that ticks once a step.
 */
abstract class TimedTask extends WorkerThread {

    TimedTask(String name) {
        super(name);
    }

    public abstract void onTick();

    @Override
    public void onStep() {
        onTick();
    }
}
