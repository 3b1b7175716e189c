/*
 * Declares four callback methods for implementers; only onRewarded receives a String action.
 */
package com.plugin.op;

public interface MyADListener {
    void onStarted();

    void onInterClose();

    void onClosed();

    void onRewarded(String action);
}
