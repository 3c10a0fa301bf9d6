/*
 * Checks SearchActivity under Robolectric: the hot keyword grid loaded at start, the soft keyboard
 * shown on open, and each way a search starts SearchResultActivity with a keyword extra.
 * keywordSearched removes the next started intent, so each check sees only what started since the
 * previous one, and null means nothing started. The second test builds the activity inside Offline
 * so that the hot keyword request fails.
 */
package cn.sydetia.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.sydetia.R;
import cn.sydetia.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by keyword, from the hot keywords or a typed one. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Returns null when no activity started. Otherwise the target must be SearchResultActivity,
     * and its keyword extra is returned.
     */
    private static String keywordSearched(SearchActivity search) {
        Intent next = shadowOf(search).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("keyword");
    }

    @Test
    public void hotKeywordsFillTheGrid_theKeyboardOpens_andATapSearchesTheKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.waitUntil("the hot keywords", () -> search.hotSearchList.getChildCount() > 0);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        Screens.waitUntil("the keyboard", () -> shadowOf(keyboard).isSoftInputVisible());

        List<String> grid = Screens.texts(search.hotSearchList);
        assertTrue(grid.toString(), grid.size() > 1 && Screens.texts(search).contains("热门搜索"));
        // Tapping the second cell must search that cell's own text; the size check above ensures
        // the cell exists.
        search.hotSearchList.getChildAt(1).performClick();
        assertEquals(grid.get(1), keywordSearched(search));
    }

    @Test
    public void aTypedKeywordIsSearchedFromTheKeyboardOrTheButton_nothingElseSearches_andBackCloses() {
        // With the network down the hot keywords fail: the error is told and their title hidden.
        SearchActivity search;
        try (Offline offline = new Offline()) {
            search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            // Both the build and the wait stay inside Offline, so the failed request completes
            // before the network is restored.
            Screens.waitUntil("the hot search title to hide", () -> search.hotSearchTitle.getVisibility() == View.GONE);
        }
        Screens.settle();
        assertEquals("网络异常，请稍后重试", Screens.lastToast());

        EditText field = search.searchBar.getEtCenter();
        // Setting the text alone starts nothing; only the IME search action or the right title
        // button starts a search.
        field.setText("丽江");
        assertNull(keywordSearched(search));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("丽江", keywordSearched(search));
        field.setText("东京");
        search.findViewById(R.id.tv_title_right).performClick();
        assertEquals("东京", keywordSearched(search));

        // After the field is cleared, both triggers toast a prompt and start nothing.
        search.findViewById(R.id.iv_delete).performClick();
        assertEquals("", field.getText().toString());
        search.findViewById(R.id.tv_title_right).performClick();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        assertNull(keywordSearched(search));
        assertEquals("请先输入搜索内容", Screens.lastToast());

        search.findViewById(R.id.tv_back).performClick();
        assertTrue(search.isFinishing());
    }
}
