/*
 * Exercises MainActivity's home tab against server data: banners, category and theme blocks,
 * recommended products, paging at the list end, pull to refresh and automatic banner turning.
 * launch turns off the start-up check, builds the activity, and takes the HomeFragment by tag and
 * the expandable list from inside the pull-to-refresh wrapper. It then waits for the first
 * recommendations. The tap helpers find a view by its text or a banner page, click it and return
 * the started intent, so each target is checked by class and extras. find and scrollToTheEnd are
 * package-level because DepartureCityTest uses them as well.
 */
package cn.sydetia.main.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;
import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.Offline;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import cn.sydetia.main.ui.activity.base.WebViewActivity;

import com.app.ui.cycleviewpager.CycleViewpagerLayout;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's blocks from the server, the targets of its taps, paging and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private ExpandableListView list;

    private void launch() {
        MyApplication.getInstance().checkUpdateOnStart = false;
        // The controller is kept so a test can drive the lifecycle through to destroy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        list = ((PullToRefreshExpandableListView) main.findViewById(R.id.pull_to_refresh_expandable_lv)).getRefreshableView();
        Screens.waitUntil("the first recommendations", () -> !home.recommendProducts.isEmpty());
        Screens.settle();
    }

    /** Scrolls the list until a view shows the text, then taps the nearest clickable view around it. */
    private Intent tap(String text) {
        // A list row has views only while it is laid out, so each position is selected and the
        // looper settled before the row is searched.
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            Screens.settle();
            View view = find(list, text);
            if (view != null) {
                // The text view itself often has no listener, so climbing the parents reaches the
                // row or cell that handles the tap.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + text + " on the home page");
    }

    /** The first TextView under the view showing the text, or null. */
    static View find(View view, String text) {
        // The search is depth-first with children in order, so the first match in layout order
        // wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent tapBanner(int page) {
        ViewPager pager = ((CycleViewpagerLayout) main.findViewById(R.id.cycle_viewpager)).getViewPager();
        // After an unanimated switch and a settle, the page on screen is taken to be the child
        // whose left edge equals the pager's scroll position.
        pager.setCurrentItem(page, false);
        Screens.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    private static void assertOpens(Intent intent, Class<?> target, String... extras) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // Extras come as name and value pairs: an even index holds the extra's key and the next
        // index its expected string. The key also serves as the failure message.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void everyBlockShows_andItsTapsOpenTheirTargets() {
        launch();
        // Texts from several blocks must appear, and the banner indicator has one view per banner,
        // three in all.
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("全国", "毕业季", "青春不散场")));
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.layout_viewpager_indicator)).getChildCount());

        // Each banner page opens its own kind of target: a web page, a product, or a search by
        // keyword.
        assertOpens(tapBanner(1), WebViewActivity.class, "web_url", "http://m.travel.example/activity/summer.html");
        assertOpens(tapBanner(2), ProductDetailActivity.class, "productId", "10003");
        assertOpens(tapBanner(3), SearchResultActivity.class, "keyword", "三亚");
        // Category entries send a tour type code and the block title. Theme entries send a keyword
        // that can differ from the title shown; for example, 带爸妈去旅行 searches 带父母.
        assertOpens(tap("出境游"), SearchResultActivity.class, "tourType", "1", "title", "出境游");
        assertOpens(tap("国内游"), SearchResultActivity.class, "tourType", "0", "title", "国内游");
        assertOpens(tap("带爸妈去旅行"), SearchResultActivity.class, "keyword", "带父母", "title", "带爸妈去旅行");
        assertOpens(tap("古城漫步"), SearchResultActivity.class, "keyword", "古城", "title", "古城漫步");
        assertOpens(tap("日本"), SearchResultActivity.class, "keyword", "日本");
        assertOpens(tap("丽江"), SearchResultActivity.class, "keyword", "丽江");
        // The second recommendation's name and id are read from the list, so the check holds for
        // whatever products the server sends.
        String product = home.recommendProducts.get(1).productName;
        assertOpens(tap(product), ProductDetailActivity.class, "productId", home.recommendProducts.get(1).productId);
    }

    @Test
    public void pagingStopsAtTheEnd_andAPullReloadsAndPagesAgain() {
        launch();
        View titleBackground = main.findViewById(R.id.layout_background);
        // The title background starts fully transparent and fades in with scrolling; a 150 px
        // scroll gives an alpha strictly between 0.3 and 1.
        assertEquals(0f, titleBackground.getAlpha(), 0f);
        list.scrollListBy(150);
        Screens.settle();
        assertTrue(titleBackground.getAlpha() > 0.3f && titleBackground.getAlpha() < 1f);

        // Paging must add products, and a second run from the top must reach the same count, which
        // shows that the end is final.
        int firstPage = home.recommendProducts.size();
        int all = scrollToTheEnd(home);
        assertTrue(all > firstPage);
        assertEquals(all, scrollToTheEnd(home));

        list.setSelection(0);
        Screens.settle();
        // The pull goes to the list's parent, the pull-to-refresh view. It must cut the list back
        // to the first page, show the loading footer text again, and allow paging to the same
        // total.
        pull((View) list.getParent());
        Screens.waitUntil("the first page again", () -> home.recommendProducts.size() == firstPage);
        Screens.settle();
        assertEquals("正在加载…", home.footerText.getText().toString());
        assertEquals(all, scrollToTheEnd(home));
    }

    @Test
    public void theBannerTurnsOnItsOwnWhileShown_andStopsWhenTheScreenCloses() throws InterruptedException {
        launch();
        ViewPager pager = ((CycleViewpagerLayout) main.findViewById(R.id.cycle_viewpager)).getViewPager();
        int page = pager.getCurrentItem();
        // Six virtual seconds turn the banner one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, pager.getCurrentItem());

        // Scrolled out of the list and back, it turns again. A turn waits 4.5 s of wall time since the last.
        list.setSelection(list.getCount() - 1);
        Screens.settle();
        list.setSelection(0);
        Screens.settle();
        // Sleeping 4600 ms passes the wall-clock wait, which idling the looper does not advance.
        Thread.sleep(4600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 2, pager.getCurrentItem());

        // After destroy, even with the wall wait passed and eleven virtual seconds idled, the
        // banner stays on the same page.
        controller.pause().stop().destroy();
        Thread.sleep(4600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(page + 2, pager.getCurrentItem());
    }

    /** A refresh sets new lists after the rows are drawn; the reused rows show them. */
    @Test
    public void reusedRowsShowTheListsSetLater_andEveryRowReadsItsItem() {
        launch();
        // Rows of groups 0 to 2 are built with nothing to reuse. After the adapters get lists one
        // item shorter, rebuilding with those views as convertView must show the new counts.
        View topics = home.concatAdapter.getChildView(0, 0, false, null, list);
        View plans = home.concatAdapter.getChildView(1, 0, false, null, list);
        View dests = home.concatAdapter.getChildView(2, 0, false, null, list);
        home.topicAdapter.setTopics(home.topicSpans.subList(1, home.topicSpans.size()));
        home.playPlanAdapter.setPlans(home.playPlans.subList(1, home.playPlans.size()));
        home.hotDestAdapter.setHotDests(home.hotDests.subList(1, home.hotDests.size()));
        home.hotDestAdapter.setSubDests(home.subHotDests.subList(1, home.subHotDests.size()));
        assertEquals(home.topicSpans.size() - 1, items(home.concatAdapter.getChildView(0, 0, false, topics, list), R.id.rv));
        assertEquals(home.playPlans.size() - 1, items(home.concatAdapter.getChildView(1, 0, false, plans, list), R.id.rv));
        dests = home.concatAdapter.getChildView(2, 0, false, dests, list);
        assertEquals(home.hotDests.size() - 1, items(dests, R.id.rv_dest_pic));
        assertEquals(home.subHotDests.size() - 1, items(dests, R.id.rv_dest_tv));

        // Reading every flat position checks that each one maps to an item without throwing.
        for (int position = 0; position < list.getCount(); position++) {
            list.getItemAtPosition(position);
        }
        // Group 3 holds the recommendations, and its child 1 must map to the second product object
        // itself.
        int recommended = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 1));
        assertSame(home.recommendProducts.get(1), list.getItemAtPosition(recommended));
    }

    private static int items(View row, int id) {
        // Counts through the adapter of the RecyclerView inside the row.
        return ((RecyclerView) row.findViewById(id)).getAdapter().getItemCount();
    }

    /** The network fails as the list's end asks for the next page; the end asks for that page again. */
    @Test
    public void aNextPageThatFailsLoadsWhenTheEndComesIntoViewAgain() {
        launch();
        int firstPage = home.recommendProducts.size();
        // Offline is closed when the block ends, so only this one next-page request fails. The
        // wait ends once loading turns false after the failure.
        try (Offline offline = new Offline()) {
            home.onLastItemVisible();
            Screens.waitUntil("the next page to fail", () -> !home.loading);
        }
        // A failed page adds nothing, and the end asks for it again later, so paging still reaches
        // the full total.
        assertEquals(firstPage, home.recommendProducts.size());
        int all = scrollToTheEnd(home);
        assertTrue(all > firstPage);

        list.setSelection(0);
        Screens.settle();
        pull((View) list.getParent());
        Screens.waitUntil("the first page again", () -> home.recommendProducts.size() == firstPage);
        assertEquals(all, scrollToTheEnd(home));
    }

    /** From the top, scrolls to the last item until the footer says all is loaded; the distinct products loaded. */
    static int scrollToTheEnd(HomeFragment home) {
        ExpandableListView list = home.listView.getRefreshableView();
        list.setSelection(0);
        Screens.settle();
        // At most ten jumps to the last position, each giving the end a chance to load a page. The
        // loop stops once the footer is shown with the all-loaded text.
        for (int i = 0; i < 10 && !(home.footerText.isShown() && "已全部加载".equals(home.footerText.getText().toString())); i++) {
            list.setSelection(list.getCount() - 1);
            Screens.settle();
        }
        // Products are counted by id; equal set and list sizes mean that no page was appended
        // twice.
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < home.recommendProducts.size(); i++) {
            ids.add(home.recommendProducts.get(i).productId);
        }
        assertEquals("已全部加载", home.footerText.getText().toString());
        assertEquals(home.recommendProducts.size(), ids.size());
        return ids.size();
    }

    private static void pull(View view) {
        // A downward drag from y 100: ten moves 40 px apart and 16 ms apart down to y 500, then an
        // up at 200 ms, a 400 px pull in all.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
    }
}
