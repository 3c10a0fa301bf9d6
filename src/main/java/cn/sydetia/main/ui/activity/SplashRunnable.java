/*
 * Runs SplashAcivity.navigateNext when the activity's handler fires after the launch delay.
 */
package cn.sydetia.main.ui.activity;

class SplashRunnable implements Runnable {
    final SplashAcivity activity;

    SplashRunnable(SplashAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
