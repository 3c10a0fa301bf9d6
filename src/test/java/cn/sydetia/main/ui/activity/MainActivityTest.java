/*
 * Drives MainActivity under Robolectric after setting the installed package's versionCode, because
 * each outcome checked here depends on that number. Each test launches through
 * launchWithVersionCode. It then observes the tab host, the "DOUBLE_DIALOG" fragment that holds
 * the update dialog, and the departure city lists saved under PrefsStore keys. With version 1 the
 * user can cancel the update, with version 2 no dialog appears, and with version 0 cancelling
 * finishes the activity. The stored cities are checked through CityDao searches by Chinese name,
 * full pinyin and initials.
 */
package cn.sydetia.main.ui.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.Screens;
import cn.sydetia.main.database.city.CityDao;
import cn.sydetia.main.model.departurecity.Value;
import cn.sydetia.main.ui.home.HomeMineFragment;
import cn.sydetia.main.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell, its automatic update check and the departure city lists it stores. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Changes the package info that Robolectric keeps for this app, so the activity reads the
     * given versionCode. This has to happen before buildActivity().setup(), because the launch
     * must already see the new number.
     */
    private static MainActivity launchWithVersionCode(int versionCode) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("cn.sydetia");
        info.versionCode = versionCode;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The wait's own lookup is thrown away, so the fragment is found again by the same tag and
     * cast to DialogFragment to reach its Dialog.
     */
    private static Dialog waitForUpdateDialog(MainActivity main) {
        Screens.waitUntil("the update dialog",
                () -> main.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG") != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG")).getDialog();
    }

    /**
     * Collects each result's n field so the assertions can test membership by city name with
     * contains.
     */
    private static List<String> names(List<Value> cities) {
        List<String> names = new ArrayList<>();
        for (Value city : cities) {
            names.add(city.n);
        }
        return names;
    }

    @Test
    public void tabsSwitch_citiesAreStored_andANewerVersionOffersAnOptionalUpdate() {
        MainActivity main = launchWithVersionCode(1);
        // Robolectric's TabHost keeps the tab specs itself and shows their indicators.
        ShadowTabHost tabs = shadowOf(main.tabHost);
        assertNotNull(tabs.getSpecByTag("首页"));
        assertNotNull(tabs.getSpecByTag("我的"));
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("首页", "我的")));
        // The indicator at child index 2 is read as the 我的 tab. getCompoundDrawables returns left,
        // top, right, bottom, so index 1 requires an icon above the title.
        TextView mineTab = (TextView) main.tabHost.getChildAt(2).findViewById(R.id.tab_title);
        assertEquals("我的", mineTab.getText());
        assertNotNull(mineTab.getCompoundDrawables()[1]);
        // Switching to index 1 must attach HomeMineFragment under the tag 我的; the settle lets the
        // fragment transaction run before the lookup.
        main.tabHost.setCurrentTab(1);
        Screens.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("我的") instanceof HomeMineFragment);
        assertEquals(1, main.tabHost.getCurrentTab());

        Dialog update = waitForUpdateDialog(main);
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.dialog_title)).getText().toString());
        assertFalse(((TextView) update.findViewById(R.id.dialog_message)).getText().toString().isEmpty());
        // Cancelling this update must remove the dialog fragment but leave the activity running,
        // unlike the version 0 case below.
        update.findViewById(R.id.tv_cancel).performClick();
        Screens.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG"));
        assertFalse(main.isFinishing());

        // The city lists are stored apart from the UI work, so the test waits for the full list
        // before checking the hot list and searching.
        Screens.waitUntil("the stored city lists", () -> PrefsStore.getObject("departure_city_list") != null);
        assertNotNull(PrefsStore.getObject("departure_city_list_hot"));
        CityDao cities = new CityDao(main);
        assertTrue(names(cities.searchCities("杭州")).contains("杭州"));
        assertTrue(names(cities.searchCities("hangzhou")).contains("杭州"));
        assertTrue(names(cities.searchCities("hz")).contains("杭州"));
    }

    @Test
    public void noUpdateDialogWhenTheServerHasNothingNewer() {
        MainActivity main = launchWithVersionCode(2);
        Screens.waitUntil("the stored city lists", () -> PrefsStore.getObject("departure_city_list") != null);
        Screens.settle();
        // The test first waits for the city lists so that startup work has had time to finish. A
        // missing fragment then means no dialog was shown, not that it has yet to appear.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DOUBLE_DIALOG"));
    }

    @Test
    public void aForcedUpdateClosesTheAppWhenDeclined() {
        MainActivity main = launchWithVersionCode(0);
        Dialog update = waitForUpdateDialog(main);
        update.findViewById(R.id.tv_cancel).performClick();
        // With version 0 the same cancel button finishes the activity instead of only closing the
        // dialog.
        assertTrue(main.isFinishing());
    }
}
