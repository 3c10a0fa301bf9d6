/*
 * Drives SearchResultActivity under Robolectric, started with a keyword or with home-entry extras.
 * Its ViewPager holds one SearchResultFragment per product type tab, and each fragment pages
 * products, shows the total in the title bar, and offers destination, time, characteristic and
 * sort dialogs from its bottom bar. Helpers select a tab and find its fragment by productType,
 * read the total from the 共N个产品 subtitle, scroll until every page is in, and tap dialog rows by
 * their text. Filter checks apply a choice, wait for the expected ids, then tap the same choice
 * again and wait for the unfiltered total.
 */
package cn.sydetia.main.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.main.model.searchresult.Product;
import cn.sydetia.main.ui.home.SearchResultFragment;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Search results with tabs and paging, their filters and sort. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /** The extras come in pairs: name, value. */
    private static SearchResultActivity start(String... extras) {
        // Extras are read two at a time, so the list needs an even count; every value is put as a
        // String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** A typed keyword that every product name has ("…日…晚"), so that the results page. */
    private static SearchResultActivity startWithEveryProduct() {
        return start("keyword", "晚");
    }

    /**
     * Switching pages can create the fragment, so the lookup runs after the settle and matches
     * productType against the index as a string. Each fragment the manager holds is cast to
     * SearchResultFragment.
     */
    private static SearchResultFragment tab(SearchResultActivity result, int index) {
        ((ViewPager) result.findViewById(R.id.view_pager)).setCurrentItem(index);
        Screens.settle();
        for (Fragment fragment : result.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(index).equals(((SearchResultFragment) fragment).productType)) {
                return (SearchResultFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** Tab 0 (every product type) once its first page is in. */
    private static SearchResultFragment firstPage(SearchResultActivity result) {
        SearchResultFragment all = tab(result, 0);
        Screens.waitUntil("the first page", () -> !all.productList.isEmpty());
        return all;
    }

    private static RecyclerView list(SearchResultFragment tab) {
        // PullToRefreshRecyclerView wraps the list; getRefreshableView returns the inner
        // RecyclerView whose adapter and children the tests use.
        return ((PullToRefreshRecyclerView) tab.getView().findViewById(R.id.pull_rv)).getRefreshableView();
    }

    private static List<String> ids(SearchResultFragment tab) {
        List<String> ids = new ArrayList<>();
        for (Product product : tab.productList) {
            ids.add(product.product_id);
        }
        return ids;
    }

    /** The total count the subtitle shows. */
    private static int count(SearchResultActivity result) {
        // The first title bar text that fully matches 共, then digits, then 个产品 gives the total;
        // for example, 共8个产品 yields 8.
        for (String text : Screens.texts(result.titleBar)) {
            Matcher m = Pattern.compile("共(\\d+)个产品").matcher(text);
            if (m.matches()) {
                return Integer.parseInt(m.group(1));
            }
        }
        throw new AssertionError("no count in " + Screens.texts(result.titleBar));
    }

    private static void waitForIds(SearchResultFragment tab, String... expected) {
        // The ids are compared as sets, so order and duplicates don't matter here; sort order is
        // checked separately.
        Screens.waitUntil("products " + Arrays.toString(expected),
                () -> new HashSet<>(ids(tab)).equals(new HashSet<>(Arrays.asList(expected))));
    }

    private static void waitForCount(SearchResultActivity result, SearchResultFragment tab, int total) {
        // An empty list fails the wait, so the old subtitle shown over an emptied list during a
        // reload does not count as done.
        Screens.waitUntil(total + " products", () -> !tab.productList.isEmpty() && count(result) == total);
    }

    /** Scrolls the list to its end until every page is in; the footer then says so. */
    private static void scrollToTheEnd(SearchResultActivity result, SearchResultFragment tab) {
        // At most 10 passes. Each pass scrolls to the last adapter item and settles so the next
        // page can arrive, and the loop stops once the size reaches the total and the footer shows
        // 已全部加载. The asserts after it require exactly the total, with no duplicate ids.
        for (int i = 0; i < 10 && (tab.productList.size() < count(result)
                || !Screens.texts(tab.getView()).contains("已全部加载")); i++) {
            RecyclerView list = list(tab);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.settle();
        }
        assertEquals(count(result), tab.productList.size());
        assertEquals(count(result), new HashSet<>(ids(tab)).size());
        assertTrue(Screens.texts(tab.getView()).contains("已全部加载"));
    }

    /** Opens a bottom bar button's dialog and taps its rows with the given texts, in turn. */
    private static Dialog choose(SearchResultFragment tab, int button, String... rows) {
        // The dialog is taken as the latest one shown, so the button must open it before any row
        // is tapped. A settle precedes each tap so rows revealed by the previous tap are laid out.
        tab.getView().findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String row : rows) {
            Screens.settle();
            tap(dialog.getWindow().getDecorView(), row);
        }
        return dialog;
    }

    /** Taps the row of a list (inside the view) that shows the text. */
    private static void tap(View view, String text) {
        // Inside a RecyclerView the matching child itself is clicked. Elsewhere the search
        // recurses into the first child whose texts contain the text, and fails when no child
        // does.
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                if (Screens.texts(((RecyclerView) view).getChildAt(i)).contains(text)) {
                    ((RecyclerView) view).getChildAt(i).performClick();
                    return;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (Screens.texts(((ViewGroup) view).getChildAt(i)).contains(text)) {
                tap(((ViewGroup) view).getChildAt(i), text);
                return;
            }
        }
        fail("no row " + text + " in " + Screens.texts(view));
    }

    @Test
    public void resultsForAKeyword_showTheCount_pageToTheEnd_keepEachTabToItsType_andOpenAProduct() {
        SearchResultActivity result = startWithEveryProduct();
        SearchResultFragment all = firstPage(result);
        // The first page holds fewer than the total, so the paging path is exercised.
        assertTrue(Screens.texts(result.titleBar).contains("晚相关产品"));
        int total = count(result);
        assertTrue(total + " products", all.productList.size() < total);
        scrollToTheEnd(result, all);

        // Tab 0 holds every type. Tabs 1 and 2 must hold only products whose productType equals
        // the tab index, and each must show a smaller total than tab 0.
        assertEquals(3, ((TabLayout) result.findViewById(R.id.tab_layout)).getTabCount());
        for (int type = 1; type <= 2; type++) {
            SearchResultFragment typed = tab(result, type);
            Screens.waitUntil("tab " + type, () -> !typed.productList.isEmpty());
            for (Product product : typed.productList) {
                assertEquals(String.valueOf(type), product.productType);
            }
            assertTrue(count(result) < total);
        }

        SearchResultFragment free = tab(result, 2);
        // The first row of tab 2 must open the product detail screen with that product's id as
        // productId.
        list(free).getChildAt(0).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals("cn.sydetia.business.itinerary.ui.ProductDetailActivity", detail.getComponent().getClassName());
        assertEquals(free.productList.get(0).product_id, detail.getStringExtra("productId"));
    }

    @Test
    public void noResultShowsTheEmptyView_andHidesTheButtonsWithNoOptions() {
        // A keyword that matches nothing leaves only the sort button in the bottom bar, a total of
        // 0, and the empty text.
        SearchResultActivity result = start("keyword", "火星");
        SearchResultFragment all = tab(result, 0);
        Screens.waitUntil("only sort offered", () -> Screens.texts(all.getView().findViewById(R.id.layout_bottom_bar))
                .equals(Arrays.asList("排序")));
        assertTrue(Screens.texts(result.titleBar).containsAll(Arrays.asList("火星相关产品", "共0个产品")));
        assertTrue(Screens.texts(all.getView()).contains("暂无相关产品"));
    }

    @Test
    public void aNetworkErrorShowsTheErrorLayer_andReloadLoadsTheHomeOutboundEntry() {
        SearchResultActivity result;
        SearchResultFragment all;
        // This test uses the tourType and title extras instead of a keyword. Offline, the first
        // load shows the reload layer.
        try (Offline offline = new Offline()) {
            result = start("tourType", "1", "title", "出境游");
            all = tab(result, 0);
            Screens.waitUntil("the error layer", () -> Screens.texts(all.getView()).contains("重新加载"));
        }
        assertTrue(all.productList.isEmpty());
        // A reload with the network back must fetch both the products and the filter options, hide
        // the layer, and show all four bottom buttons. The title is built from the title extra.
        all.getView().findViewById(R.id.tv_reload).performClick();
        Screens.waitUntil("the products and the filters", () -> !all.productList.isEmpty() && all.filter != null);
        assertFalse(Screens.texts(all.getView()).contains("重新加载"));
        assertTrue(Screens.texts(all.getView()).containsAll(Arrays.asList("目的地", "出发时间", "产品特色", "排序")));
        assertTrue(Screens.texts(result.titleBar).containsAll(Arrays.asList("出境游相关产品", "共3个产品")));
        waitForIds(all, "10003", "10004", "10005");
    }

    @Test
    public void eachFilterNarrowsTheList_andASecondTapClearsIt() {
        SearchResultActivity result = startWithEveryProduct();
        SearchResultFragment all = firstPage(result);
        int total = count(result);

        // Destination: the group's first entry is the whole country, the others its cities.
        assertFalse(choose(all, R.id.rl_dest, "全部中国").isShowing());
        // The first entry closes the dialog on one tap. A city needs its country row first, then
        // the city row.
        waitForIds(all, "10001", "10002", "10006", "10007", "10008");
        choose(all, R.id.rl_dest, "泰国", "清迈");
        waitForIds(all, "10004");
        // Tapping the selected city again clears the destination and brings back the full total.
        choose(all, R.id.rl_dest, "清迈");
        waitForCount(result, all, total);

        // Time: a trip length, or a departure month.
        choose(all, R.id.rl_time, "6天");
        waitForIds(all, "10003", "10005", "10006");
        choose(all, R.id.rl_time, "6天");
        waitForCount(result, all, total);
        // Choosing the 出发时间 group lists months in rv_second. The last month is chosen so that
        // fewer products remain, then tapping it again clears it.
        Dialog time = choose(all, R.id.rl_time, "出发时间");
        Screens.settle();
        List<String> months = Screens.texts(time.findViewById(R.id.rv_second));
        String month = months.get(months.size() - 1);
        tap(time.findViewById(R.id.rv_second), month);
        Screens.waitUntil("the last month's products", () -> count(result) < total);
        choose(all, R.id.rl_time, month);
        waitForCount(result, all, total);

        // Characteristic: each group's enName is its parameter, and the values add up.
        choose(all, R.id.rl_characteristic, "亲子");
        // Choices from different characteristic groups combine: 亲子 followed by 高铁/火车 leaves only
        // 10008, and clearing the second choice restores the 亲子 set.
        waitForIds(all, "10001", "10003", "10008");
        choose(all, R.id.rl_characteristic, "交通", "高铁/火车");
        waitForIds(all, "10008");
        choose(all, R.id.rl_characteristic, "高铁/火车");
        waitForIds(all, "10001", "10003", "10008");
        // 亲子 is reached through its 主题 group, and this second tap clears it.
        choose(all, R.id.rl_characteristic, "主题", "亲子");
        waitForCount(result, all, total);

        // The unfiltered order is kept so the test can check that clearing the sort restores it
        // exactly.
        List<String> unsorted = ids(all);
        choose(all, R.id.rl_sort, "价格从高到低");
        Screens.waitUntil("the sorted list", () -> !ids(all).equals(unsorted));
        // Under 价格从高到低, each salePrice must be at least the next one's.
        for (int i = 1; i < all.productList.size(); i++) {
            assertTrue(all.productList.get(i - 1).salePrice >= all.productList.get(i).salePrice);
        }
        choose(all, R.id.rl_sort, "价格从高到低");
        Screens.waitUntil("the list unsorted", () -> ids(all).equals(unsorted));
    }

    @Test
    public void pagingStartsAgainWhenAFilterChangeBringsMorePages() {
        // After paging to the end, narrowing and then clearing the destination must restart
        // paging. Only a first page is loaded, the footer reads 正在加载…, and scrolling then pages
        // through the full total again.
        SearchResultActivity result = startWithEveryProduct();
        SearchResultFragment all = firstPage(result);
        int total = count(result);
        scrollToTheEnd(result, all);
        choose(all, R.id.rl_dest, "全部中国");
        Screens.waitUntil("fewer products", () -> count(result) < total);
        choose(all, R.id.rl_dest, "全部中国");
        waitForCount(result, all, total);
        assertTrue(all.productList.size() < total);
        assertEquals("正在加载…", all.adapter.getFooterText().getText().toString());
        scrollToTheEnd(result, all);
    }
}
