package com.obtaza.ui;

/**
 * Sets MainActivity.exitPending back to false when run; it holds no other state.
 */
class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    /**
     * Create a new reset flag runnable
     */
    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
