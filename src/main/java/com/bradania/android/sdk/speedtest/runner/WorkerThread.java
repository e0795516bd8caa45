/*
 * Pollable upload worker contract; Thread subclasses already supply start() and getState().
 */
package com.bradania.android.sdk.speedtest.runner;

public interface WorkerThread {
    long getBytesTransferred();
    boolean isPrepared();
    boolean isDone();
    void start();
    void cancel();
    void setReady(boolean ready);
    Thread.State getState();
}
