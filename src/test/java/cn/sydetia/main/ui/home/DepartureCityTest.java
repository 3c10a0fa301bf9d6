/*
 * Drives the departure-city flow on MainActivity's home tab: the city taken from a location fix,
 * the picker dialog, and what each choice changes. launch turns off the start-up update check,
 * builds the activity, takes the HomeFragment by its tag, and waits until the city lists are
 * stored in PrefsStore before settling. assertDepartureCity checks the three places a chosen city
 * shows: the title text, the stored preference and the first recommendation's departure name. The
 * a_ to d_ prefixes fix the run order over the shared preferences.
 */
package cn.sydetia.main.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.ui.activity.MainActivity;
import cn.sydetia.main.ui.activity.MineActivity;
import cn.sydetia.main.ui.activity.SearchActivity;
import cn.sydetia.main.utils.PrefsStore;

import com.baidu.location.BDLocation;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The departure city from the location and from the picker. The preferences last for
 * the class, so the located city (which needs none stored) runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DepartureCityTest {
    private MainActivity main;
    private HomeFragment home;

    private void launch() {
        // Set before the activity is built, so the check is already off when the activity starts.
        MyApplication.getInstance().checkUpdateOnStart = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        // The picker and the city logic read the lists from preferences, so nothing is tapped
        // until they are stored.
        Screens.waitUntil("the city lists", () -> PrefsStore.getObject("departure_city_list") != null);
        Screens.settle();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.tv_title_left)).getText().toString();
    }

    /** The city shown on the title, stored and sent for the recommendations shown. */
    private void assertDepartureCity(String city) {
        assertEquals(city, title());
        assertEquals(city, PrefsStore.getString("departure_city", null));
        // The recommendations are reloaded for the city, and each departure name is the city plus
        // 出发; for example, 杭州 gives 杭州出发.
        assertEquals(city + "出发", home.recommendProducts.get(0).departureName);
    }

    private Dialog openPicker() {
        main.findViewById(R.id.tv_title_left).performClick();
        Screens.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    private void pick(String city) {
        // Finds the text view showing the city in the groups list and takes its parent as the grid
        // cell. It then clicks that cell as a grid item at its own index, as a tap would.
        View cell = (View) HomeFragmentTest.find(openPicker().findViewById(R.id.rv_city_groups), city).getParent();
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        Screens.settle();
    }

    @Test
    public void a_theLocatedCityIsTakenWhenNoneIsStored_andAskedAboutWhenItDiffers() {
        // Location permissions are granted, and the city the fix reports is given through the
        // location.city system property.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("location.city", "杭州市");
        launch();
        // The 市 suffix is dropped, so 杭州市 is stored and shown as 杭州.
        assertDepartureCity("杭州");

        // 苏州 is no departure site; the server names the nearest one.
        System.setProperty("location.city", "苏州市");
        launch();
        // With a city already stored, a differing fix keeps the title and asks first. Confirming
        // switches to the departure site named in the question.
        assertEquals("杭州", title());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).contains("您当前的定位城市为\"上海\",是否切换当前定位城市？"));
        ask.findViewById(com.linyaokui.androidlibrary.R.id.tv_confirm).performClick();
        Screens.settle();
        assertDepartureCity("上海");
        // Cleared so that later tests get no city from the property.
        System.clearProperty("location.city");
    }

    @Test
    public void b_thePickerSwitchesTheCity_andFindsItByInitials() {
        launch();
        // An empty stored list makes a title tap show a toast instead of the picker. A refresh
        // then fetches the lists again.
        PrefsStore.putString("departure_city_list", "");
        main.findViewById(R.id.tv_title_left).performClick();
        Screens.settle();
        assertEquals("无出发地数据，下拉刷新试试", Screens.lastToast());
        home.onRefresh(null);
        Screens.waitUntil("the city lists again", () -> PrefsStore.getObject("departure_city_list") != null);

        Dialog picker = openPicker();
        List<String> texts = Screens.texts(picker.getWindow().getDecorView());
        // Text 0 is skipped. The next five are the located-city header, the pending fix, the hot
        // header and the first hot cities, and the alphabetic groups come after the hot cities, so
        // B follows 成都.
        assertEquals(Arrays.asList("当前定位城市", "定位中...", "热门", "全国", "北京"), texts.subList(1, 6));
        assertTrue(texts.indexOf("B") > texts.indexOf("成都"));
        ((EditText) picker.findViewById(R.id.et_search_city)).setText("hz");
        // Typing initials filters by them: hz matches only 杭州. Choosing it closes the picker,
        // shows the switch toast and sets the city everywhere.
        Screens.settle();
        View results = picker.findViewById(R.id.rv_city_search);
        assertEquals(Arrays.asList("杭州"), Screens.texts(results));
        ((ViewGroup) results).getChildAt(0).performClick();
        Screens.settle();
        assertFalse(picker.isShowing());
        assertEquals("切换城市成功", Screens.lastToast());
        assertDepartureCity("杭州");

        // The title's right view opens MineActivity, and the search bar opens SearchActivity.
        main.findViewById(R.id.tv_title_right).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void c_pickingTheSameCityChangesNothing_andANewCityPagesFromItsStart() {
        launch();
        pick("北京");
        assertDepartureCity("北京");
        // Scrolling to the end from the top counts the distinct products loaded for 北京.
        int beijing = HomeFragmentTest.scrollToTheEnd(home);

        // The toast record is cleared, so picking the same city again can be shown to give no
        // toast and no reload.
        ShadowToast.reset();
        pick("北京");
        assertNull(Screens.lastToast());
        assertEquals(beijing, home.recommendProducts.size());

        // 全国 reloads from its first page and reaches more products than 北京.
        pick("全国");
        assertTrue(HomeFragmentTest.scrollToTheEnd(home) > beijing);
    }

    /** A failed fix (the SDK's network error, type 63) has no city: the city stays as it was. */
    @Test
    public void d_aFixWithoutACityChangesNothing() {
        launch();
        String city = title();
        home.locationListener.onReceiveLocation(new BDLocation(63, null));
        Screens.settle();
        assertEquals(city, title());
    }
}
