package com.zenvevio.lib.whiteboard;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on its own looper thread, so the board can parse events off the
 * UI thread in order.
 */
public class LooperExecutor extends Thread implements Executor {
    private final Object looperStartedEvent = new Object();
    private Handler handler = null;
    private boolean running = false;

    public LooperExecutor() {
        // Nothing stops this thread, so it must not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (looperStartedEvent) {
            handler = new Handler();
            looperStartedEvent.notify();
        }
        Looper.loop();
    }

    /**
     * Starts the thread and returns once its handler exists. A second call does nothing.
     */
    public synchronized void requestStart() {
        if (running) {
            return;
        }
        running = true;
        handler = null;
        start();
        synchronized (looperStartedEvent) {
            while (handler == null) {
                try {
                    looperStartedEvent.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Tasks queued before requestStart, or after the thread ended, are dropped.
     */
    @Override
    public synchronized void execute(final Runnable runnable) {
        if (!running || handler == null) {
            return;
        }
        if (Thread.currentThread() == this) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
