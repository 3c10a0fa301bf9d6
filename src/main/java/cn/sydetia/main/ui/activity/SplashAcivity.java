/*
 * Shows the launch fragment full screen for LAUNCH_SCREEN_MILLIS. Then, through SplashRunnable, it
 * moves on. On a first launch it swaps in the guide fragment in the same container; otherwise it
 * hands over to MainActivity, which closes this screen. A stop cancels the pending move. A restart
 * posts it again only while the launch fragment is still showing, so the wait never runs on top of
 * the guide.
 */
package cn.sydetia.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sydetia.R;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.ui.home.LaunchFragment;
import cn.sydetia.main.ui.home.SplashFragment;
import cn.sydetia.main.utils.SplashPrefs;

public class SplashAcivity extends BaseActivity {
    /** How long the launch screen shows before the guide or the main screen. */
    private static final int LAUNCH_SCREEN_MILLIS = 2000;
    /**
     * Created when the activity is built, so it runs its tasks on the thread that built the
     * activity.
     */
    private final Handler handler = new Handler();
    /**
     * A single instance, so onStop's removeCallbacks finds the same runnable that was posted.
     */
    private final SplashRunnable splashRunnable = new SplashRunnable(this);

    private void bindViews() {
        LaunchFragment fragment = new LaunchFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, fragment);
        transaction.commit();
        handler.postDelayed(splashRunnable, LAUNCH_SCREEN_MILLIS);


    }

    /**
     * Package-private and final so that SplashRunnable can call it. The first-launch state comes
     * from SplashPrefs, not from this activity.
     */
    final void navigateNext() {
        if (SplashPrefs.getInstance().isFirstLaunch()) {
            SplashFragment fragment = new SplashFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out the launch fragment. onRestart then finds a SplashFragment and
            // posts nothing.
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        } else {
            MainActivity.start(this);
        }
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.splash_layout, null);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        hideTitleBar();
        bindViews();

    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected void onStop() {
        // Left within the two seconds, the launch screen waits them out again once it is back.
        handler.removeCallbacks(splashRunnable);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the user left within the two seconds, the timer restarts in full, not just for the
        // time that was left.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LaunchFragment) {
            handler.postDelayed(splashRunnable, LAUNCH_SCREEN_MILLIS);
        }
    }

    @Override
    protected void beforeCreate() {
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        // requestWindowFeature must run before any content is added to the window, so these
        // settings belong before creation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);

    }

}
