/*
 * Exercises MineActivity under Robolectric. It covers the signed-out and signed-in page, login
 * through the action sheet, the unpaid order count, logout, a rejected token, and the manual
 * update check with its permission request, free-space check, APK download and browser fallback.
 * Each test calls open first, which fixes the installed versionCode and builds the activity, so
 * the update outcome follows from that number. Storage is faked through storage. The network is
 * controlled by swapping the default ProxySelector, either for one that blocks until a latch opens
 * or for Offline. Login state lives in the UserSession singleton, which tests clear or seed before
 * opening.
 */
package cn.sydetia.main.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.sydetia.Orders;
import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.order.ui.activity.OrderListActivity;
import cn.sydetia.main.core.UserSession;
import cn.sydetia.main.model.login.User;
import cn.sydetia.main.ui.dialog.ActionSheetDialog;

import com.app.ui.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine page, log out and the update check with its APK download, on the page as
 * the home title bar opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    /**
     * The address the browser fallback must open when the download fails; it is compared with the
     * started intent's data string.
     */
    private static final String APK_URL = "http://dl.travel.example/apk/travel-1.1.0.apk";

    private ActivityController<MineActivity> controller;
    private MineActivity mine;

    /**
     * The versionCode is set before setup so the page's update check sees it. The controller is
     * kept so tests can pause and resume the activity, and the settle lets startup work finish
     * before any assertion.
     */
    private void open(int versionCode) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("cn.sydetia").versionCode = versionCode;
        controller = Robolectric.buildActivity(MineActivity.class).setup();
        mine = controller.get();
        Screens.settle();
    }

    /**
     * An exact match against the list of page texts, not a substring search.
     */
    private boolean shows(String text) {
        return Screens.texts(mine).contains(text);
    }

    /** External storage mounted with this many 4 KB blocks free. */
    private static void storage(int freeBlocks) {
        // With 4096-byte blocks, 10000 free blocks give 40,960,000 bytes and 1000 give 4,096,000.
        // The forced update test needs the smaller figure refused and the larger one accepted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, freeBlocks, freeBlocks);
    }

    /**
     * Taps the check-update row and waits for the dialog fragment. The extra settle lays out the
     * dialog's views before tests read its texts.
     */
    private Dialog updateDialog() {
        mine.findViewById(R.id.layout_check_update).performClick();
        Screens.waitUntil("the update dialog",
                () -> mine.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG") != null);
        Screens.settle();
        return ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG")).getDialog();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the polled value is captured in a
     * one-element array and returned. A lambda cannot assign a local variable.
     */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        Screens.waitUntil("an activity to start", () -> (next[0] = shadowOf(mine).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Dialog sheet, int id, String text) {
        ((TextView) sheet.findViewById(id)).setText(text);
    }

    @Test
    public void signInFromThePage_thenOrdersAndTheUnpaidCount_thenLogOut() {
        // Logging out first makes the page open signed out, whatever an earlier test left in the
        // singleton session.
        UserSession.getInstance().logout();
        open(1);
        assertTrue(shows("您还没有登录哦") && shows("点击登录，查看您的订单"));
        assertFalse(shows("退出登录"));

        // While signed out, the orders row opens the login sheet instead of starting an activity.
        mine.findViewById(R.id.layout_my_orders).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheetDialog && sheet.isShowing());
        type(sheet, R.id.et_phone_num, "13900000919");
        type(sheet, R.id.et_image_code, "ab12");
        // The code request needs the phone number and image code filled in first; its toast
        // signals that the request came back.
        sheet.findViewById(R.id.tv_get_code).performClick();
        Screens.waitUntil("the code sent", () -> "验证码已发送".equals(Screens.lastToast()));
        type(sheet, R.id.et_verify_code, "123456");
        sheet.findViewById(R.id.tv_login).performClick();
        Screens.waitUntil("the sheet to close", () -> !sheet.isShowing());
        // The page refreshes as the sheet closes.
        assertTrue(shows("139****0919") && shows("退出登录"));
        assertFalse(shows("点击登录，查看您的订单"));
        assertFalse(mine.findViewById(R.id.layout_phone).isEnabled());

        // Two orders are created for the signed-in user. The pause and resume make the page
        // reload, after which the count must read 2.
        Orders.create("10002", "201", 1, 0);
        Orders.create("10002", "201", 1, 0);
        mine.findViewById(R.id.layout_my_orders).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        Screens.waitUntil("the unpaid count", () -> shows("2个待支付订单"));

        // The logout confirmation must show exactly its question, cancel and confirm texts, in
        // that order.
        mine.findViewById(R.id.layout_exit).performClick();
        Screens.settle();
        DialogFragment ask = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG");
        assertEquals(Arrays.asList("您确定要退出登录吗?", "取消", "确定"), Screens.texts(ask.getDialog().getWindow().getDecorView()));
        ask.getDialog().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(shows("您还没有登录哦") && shows("点击登录，查看您的订单"));
        assertFalse(shows("退出登录") || shows("2个待支付订单"));

        mine.findViewById(R.id.title_left).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aBadTokenLogsOut() {
        // A session is seeded with a token that opening the page must reject: the expiry toast
        // shows and the session is cleared.
        User stale = new User();
        stale.id = 1;
        stale.access_token = "stale";
        stale.user_name = "旧用户";
        UserSession.getInstance().setUser(stale);
        open(1);
        Screens.waitUntil("a toast", () -> Screens.lastToast() != null);
        assertEquals("登录已失效，请重新登录", Screens.lastToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The signed-out texts are checked only after a resume, so the page has refreshed from the
        // cleared session.
        controller.pause().resume();
        assertTrue(shows("您还没有登录哦"));
    }

    @Test
    public void checkingByHandShowsLoading_thenTheServersWordWhenNothingIsNewer() {
        open(2);
        // The real selector is kept so the wrapper can delegate to it and the finally block can
        // restore it.
        ProxySelector network = ProxySelector.getDefault();
        CountDownLatch answer = new CountDownLatch(1);
        ProxySelector.setDefault(new ProxySelector() {  // a slow network: connections wait for the latch
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // select blocks the connecting thread until countDown, so the check stays in
                    // flight while the loading dialog is inspected.
                    answer.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return network.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        Dialog loading;
        try {
            // Clearing toasts first makes the later lastToast come from this check only.
            ShadowToast.reset();
            mine.findViewById(R.id.layout_check_update).performClick();
            // Half a second of main-looper time lets the loading dialog appear while the request
            // is still held.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        } finally {
            answer.countDown();
            ProxySelector.setDefault(network);
        }
        Screens.waitUntil("a toast", () -> Screens.lastToast() != null);
        assertEquals("已是最新版本", Screens.lastToast());
        // One more second of main-looper time lets the dialog's dismissal run before the test
        // checks that it closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertNull(mine.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG"));
    }

    @Test
    public void anOptionalUpdateAsksForStorage_thenDownloadsTheApkAndOpensTheInstaller() throws Exception {
        open(1);
        storage(10000);
        Dialog update = updateDialog();
        assertEquals(Arrays.asList("1.1.0", "1. 新增出发城市定位\n2. 订单支付体验优化\n3. 修复已知问题", "取消", "确定"),
                Screens.texts(update.getWindow().getDecorView()));
        // A full back key press, down then up, must not dismiss the update dialog.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());

        // The first confirm, made without storage permission, requests WRITE_EXTERNAL_STORAGE
        // alone.
        update.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(mine).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // a second tap while it is asked: the system cancels that request with no results
        update.findViewById(R.id.tv_confirm).performClick();
        // Running the looper delivers that empty result, which the page answers with the settings
        // toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请到设置中开启悦途旅行的文件访问权限", Screens.lastToast());
        Screens.settle();
        // The grant is recorded in the shadow before the result is delivered by hand, so the
        // page's own permission check agrees with the grant result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mine.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The installer intent points at the file under down/cn.sydetia on external storage. Its
        // first two bytes must be PK, the ZIP signature that an APK starts with, which shows the
        // download was really written.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "down/cn.sydetia/travel-1.1.0.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1").substring(0, 2));
        // After a full download the progress reads 100, the progress dialog is gone, and the page
        // finishes.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aForcedUpdateNeedsFreeSpace_andAFailedDownloadOpensTheBrowser() {
        // Version 0 gives a forced update. The permission is granted up front so that confirm goes
        // straight to the free-space check.
        open(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage(1000);
        Dialog update = updateDialog();
        ShadowToast.reset();
        update.findViewById(R.id.tv_confirm).performClick();
        Screens.waitUntil("a toast", () -> Screens.lastToast() != null);
        assertEquals("您的设备内存空间不足", Screens.lastToast());
        assertTrue(update.isShowing());

        storage(10000);
        // With checkActivities on, startActivity fails for intents no registered activity
        // resolves, so the fallback must find a real handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName[] browsers = {new ComponentName("org.example.browser", "org.example.browser.Main"),
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity")};
        // At first only a non-stock browser is registered, so the URL has to be opened through it.
        apps.addActivityIfNotPresent(browsers[0]);
        apps.addIntentFilterForActivity(browsers[0], web);
        // Offline makes every download connection get refused, so each confirm falls back to the
        // browser.
        try (Offline offline = new Offline()) {
            update.findViewById(R.id.tv_confirm).performClick();
            assertEquals(APK_URL, nextStarted().getDataString());   // no stock browser: another one opens it
            // Once the stock browser is registered, the next fallback intent must name its
            // activity explicitly.
            apps.addActivityIfNotPresent(browsers[1]);
            apps.addIntentFilterForActivity(browsers[1], web);
            update.findViewById(R.id.tv_confirm).performClick();
            Intent browser = nextStarted();
            assertEquals(APK_URL, browser.getDataString());
            assertEquals("com.android.browser.BrowserActivity", browser.getComponent().getClassName());
        }
        // In the forced case the dialog stays up and the activity keeps running after a failed
        // download.
        assertTrue(update.isShowing());
        assertFalse(mine.isFinishing());
    }
}
