/*
 * Runs one background loop that keeps the socket connection alive. About every 100 ms it
 * reconnects when disconnected, at most once per 10 s. Once the network is up, the connection is
 * ready and a session exists, it sends a heartbeat every 15 minutes and writes one packet from the
 * send queue. start and stop flip the running flag under the object's lock, and the loop checks
 * that flag at the top of each pass.
 */
package com.evteza.GoldenFlower;

import com.evteza.GoldenFlower.util.AppLogger;
import com.evteza.GoldenFlower.util.Config;
import com.evteza.net.connection.ConnectionManager;
import com.evteza.system.NetworkStatus;

public final class HeartbeatThread implements Runnable {

    /** The thread. */
    private Thread thread;

    /** The running. */
    private boolean running = false;

    /** The paused. */
    private boolean paused = false;

    /**
     * Starts at 0, so the first ready pass sends a heartbeat at once.
     */
    private long lastHeartbeatTime = 0;

    /**
     * Also 0 at first, so a disconnected first pass connects immediately; it is set only after
     * connect returns without throwing, so a failed attempt is retried on the next pass.
     */
    private long lastConnectTime = 0;

    public HeartbeatThread(String name) {

        thread = new Thread(this, name);
    }

    /**
     * Checks if is running.
     * 
     * @return true, if is running
     */
    private synchronized boolean isRunning() {
        return running;
    }

    /**
     * Checks if is paused.
     * 
     * @return true, if is paused
     */
    private synchronized boolean isPaused() {
        return paused;
    }

    /**
     * Start.
     */
    public synchronized void start() {
        if (!isRunning()) {
            running = true;
            // The wrapped Thread can be started only once; calling start again after stop throws
            // IllegalThreadStateException.
            thread.start();
        }
    }

    /**
     * Stop.
     */
    public synchronized void stop() {

        if (!isRunning()) {
            return;
        }

        // Clears paused and wakes a waiting loop so it can see that running is false and leave,
        // instead of staying blocked in wait.
        if (isPaused()) {
            paused = false;
            notifyAll();
        }

        running = false;

    }

    @Override
    public void run() {

        try {

            while (true) {
                synchronized (this) {
                    if (isRunning()) {
                        if (isPaused()) {

                            // wait releases the lock until notifyAll in stop; after waking, the
                            // pass runs the work below before it checks running again.
                            wait();

                        }
                    } else {
                        break;
                    }
                }

                Thread.sleep(100);
                if (!ConnectionManager.getInstance().getSocketClient().isConnected() && !ConnectionManager.getInstance().isConnecting()) {// 未连接状态
                    try {
                        if (System.currentTimeMillis() - lastConnectTime >= 10 * 1000) {
                            GoldenFUtils.DebugLog("web connect thread! java connect !");
                            GoldenFUtils.DebugLog(Config.getString("network.md.host"));
                            GoldenFUtils.DebugLog(Config.getString("network.md.port"));
                            ConnectionManager.getInstance().getSocketClient().connect(Config.getString("network.md.host"), Config.getInt("network.md.port"));
                            lastConnectTime = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        AppLogger.error("heartbeat", e.toString());
                    }
                }

                NetworkStatus.refresh();
                if (NetworkStatus.isAvailable()) {
                    if (ConnectionManager.getInstance().isReady()) {

                        // Without a session id, the continue skips both the heartbeat and the
                        // queue write for this pass.
                        if (GameApplication.getInstance().getSessionId() == null) {
                            continue;
                        }

                        // 15 * 60 * 1000 = 900,000 ms between heartbeats.
                        if (System.currentTimeMillis() - lastHeartbeatTime >= 15 * 60 * 1000) {
                            GoldenFUtils.DebugLog("Session sid : <hidden>");
                            ConnectionManager.getInstance().send(("{'type':'Heartbeat','sid':'" + GameApplication.getInstance().getSessionId() + "'}").getBytes());
                            lastHeartbeatTime = System.currentTimeMillis();
                        }

                        // At most one queued packet is written per pass, so n waiting packets need
                        // at least n passes of roughly 100 ms.
                        byte[] packet = ConnectionManager.getInstance().getSendQueue().poll();
                        if (packet != null) {
                            ConnectionManager.getInstance().getSocketClient().write(packet);
                        }

                    }

                }
            }

        } catch (InterruptedException e) {
            // An interrupt during sleep or wait ends the loop and marks the thread as not running.
            e.printStackTrace();
            running = false;
        }
    }
}
