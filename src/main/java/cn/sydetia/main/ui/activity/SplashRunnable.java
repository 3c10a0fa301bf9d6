package cn.sydetia.main.ui.activity;

class SplashRunnable implements Runnable {
    final SplashAcivity activity;

    SplashRunnable(SplashAcivity acivity) {
        this.activity = acivity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }
}
