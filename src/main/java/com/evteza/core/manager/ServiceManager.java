package com.evteza.core.manager;

/**
 * The holder of the screens' shared services; release() lets them go, and the next getInstance() starts afresh.
 */
public class ServiceManager {

    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void release() {
        synchronized (ServiceManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
