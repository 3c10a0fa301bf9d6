/*
 * Runs the search screen. Setup finds the search bar, the hot-search title and the list. Arguments
 * attach SearchBarListener and show the keyboard half a second later. loadContent requests the
 * hot-search list, which HotSearchCallback draws. Submitting, typing or tapping a hot item all end
 * in search(), which opens SearchResultActivity with the keyword.
 */
package cn.sydetia.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.sydetia.R;
import cn.sydetia.main.model.search.HotSearchItem;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.ToastUtils;
import cn.sydetia.main.widget.SearchBarView;

import com.app.listener.OnItemClickListener;
import com.app.listener.SearchBarCallback;
import com.app.util.DensityUtil;

import java.util.Timer;

public class SearchActivity extends BaseActivity implements OnItemClickListener<HotSearchItem> {
    /**
     * These views are package-private so that the helper callbacks in this package can reach them.
     */
    SearchBarView searchBar;
    LinearLayout hotSearchTitle;
    RecyclerView hotSearchList;
    /**
     * Created when the activity is built, so it exists before readArguments attaches it to the
     * search bar.
     */
    SearchBarCallback searchBarListener = new SearchBarListener(this);

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_search, null);
    }


    @Override
    protected void setupContent(Bundle savedInstanceState) {
        hideTitleBar();
        searchBar = (SearchBarView) contentView.findViewById(R.id.search_bar);
        hotSearchTitle = (LinearLayout) contentView.findViewById(R.id.layout_hot_search_title);
        hotSearchList = (RecyclerView) contentView.findViewById(R.id.rv);

    }

    @Override
    public void onItemClick(HotSearchItem model, int position) {
        // An analytics event is logged before the hot item's name is searched.
        com.umeng.analytics.MobclickAgent.onEvent(context, "CCTSearchViewHotButtonClickEvent");
        search(model.name);
    }

    @Override
    protected void readArguments() {
        // searchBar must already be found in setupContent, or this line fails.
        searchBar.setOptions(searchBarListener);
        // The keyboard opens 500 ms after this call, through SearchHintTask on the Timer's thread.
        new Timer().schedule(new SearchHintTask(this), 500);

    }

    @Override
    protected void loadContent() {
        new GsonRequest<>("http://mobile.tours.example/product/api-search/destination-menu", new HotSearchRequest(this).getType())
                .setCallback(new HotSearchCallback(this))
                .setTag(getSelf())
                .addToQueue();

    }

    /**
     * An empty or null keyword shows a toast and stays here. Otherwise the keyboard is hidden and
     * the keyword goes out as the "keyword" extra that SearchResultActivity.readArguments reads.
     */
    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(context, "");
        } else {
            DensityUtil.hideSoftInput(context, searchBar.getEtCenter());
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);


        }
    }


}
