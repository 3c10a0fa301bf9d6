/*
 * Shows a search result list with a filter bar. loadSearchResult fetches the filter sections, and
 * their response sets up the destination, time, feature and sort dialogs. Each dialog listener
 * writes fields here, resets page to 1 and calls loadProducts. loadProducts copies those fields
 * into the shared requestParams, sends them as headers, and lets ProductsResponseListener fill
 * productList and the footer. onLoadMore asks for the next page only while hasMore is true and no
 * request is running.
 */
package cn.sydetia.main.ui.home;

import android.os.Bundle;

import cn.sydetia.R;
import cn.sydetia.main.adapter.ProductListAdapter;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchFilter;
import cn.sydetia.main.model.searchresult.SearchFilterSort;
import cn.sydetia.main.model.searchresult.SearchResult;
import cn.sydetia.main.model.searchresult.SearchResultFilter;
import cn.sydetia.main.net.request.GsonRequest;
import cn.sydetia.main.net.request.RequestParams;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import cn.sydetia.main.ui.dialog.FilterDialog;
import cn.sydetia.main.ui.dialog.SortDialog;
import cn.sydetia.main.ui.search.SearchResultBaseFragment;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SearchResultFragment extends SearchResultBaseFragment {
    public static final String TAG = SearchResultFragment.class.getSimpleName();


    /**
     * Each section stays null when the response lacks it, and its click handler then returns
     * without opening a dialog.
     */
    public SearchFilter destinationFilter, timeFilter, specialFilter;
    public SearchFilterSort sortFilter;

    /**
     * One-based page number sent with each product request; filter listeners reset it to 1 and
     * onLoadMore increments it.
     */
    public int page = 1;
    public String productType, keyWords, tourType, destinationCountry, destination, tourDays,
            departureStartTime, departureEndTime;
    /**
     * onLoadMore checks these two flags so that only one next-page request runs at a time and
     * none is sent after the last page.
     */
    boolean hasMore = true;
    boolean loading = false;
    /**
     * One instance is reused for every product request, so the feature filter key named by
     * specialFilterName keeps its value across loads until it is overwritten.
     */
    RequestParams requestParams = new RequestParams();
    public String sort;
    public String citySite;
    int totalCount;
    public String sourceNumber;
    public String specialFilterName;
    /**
     * Index of the destination group open in the dialog. onDestClick sets it from the isSelect
     * flags, and DestinationFilterListener uses it to clear the other groups.
     */
    int selectedDestinationIndex;
    /**
     * Remembers the mode of the last product load so that onReloadClick repeats it.
     */
    private boolean lastAppend = false;

    void loadProducts(final boolean append) {
        lastAppend = append;
        showLoadingDialog();
        // Set before the request is queued so that onLoadMore ignores end-of-list events until the
        // response listener clears it.
        loading = true;
        // The headers come from buildRequestParams(), which refreshes requestParams from the current
        // filter fields.
        new GsonRequest<HttpData<SearchResult>>("http://app.example/product/api-search/get-products", new ProductsType(this).getType()).setCallback(
                new ProductsResponseListener(this, append)).setErrorListener(
                new SearchBarErrorListener(this)).setTag(getSelf()).appendHeaders(
                buildRequestParams()).addToQueue();
    }

    /**
     * The filter bar is requested only while filter is null. After a response with
     * data, later calls do nothing.
     */
    private void loadSearchBar() {
        if (filter == null) {
            setBottomBarVisible(false);
            RequestParams params = new RequestParams();
            // The filter bar request carries only these three fields, not the current filter
            // choices.
            params.put("productType", productType);
            params.put("keyWords", keyWords);
            params.put("tourType", tourType);
            new GsonRequest<HttpData<SearchResultFilter>>("http://app.example/product/api-search/get-search-bar",
                    new SearchBarType(this)
                            .getType()).setCallback(
                    new SearchBarResponseListener(this)).setTag(getSelf())
                            .appendHeaders(params)
                            .addToQueue();
        }
    }

    @Override
    protected void loadSearchResult() {
        // Only the filter bar is requested here; products are loaded through requestData.
        loadSearchBar();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (!loading && hasMore) {
            page++;
            loadProducts(true);
        }
    }

    @Override
    protected void initAdapter() {
        // The search inputs come from the hosting SearchResultActivity. citySite copies the home
        // fragment's static departure city as it is at this moment.
        keyWords = ((SearchResultActivity) getActivity()).keyword;
        tourType = ((SearchResultActivity) getActivity()).tourType;
        sourceNumber = ((SearchResultActivity) getActivity()).tag;
        citySite = HomeFragment.departureCity;
        adapter = new ProductListAdapter(getActivity(), productList);
        recyclerView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void onDestClick() {
        MobclickAgent.onEvent(getActivity(), "CCTSearchResultDestinationButtonClickEvent");
        if (destinationFilter == null || destinationFilter.list == null || destinationFilter.list.size()
                <= 0) {
            return;
        }
        // The group flagged isSelect becomes the open group; if none is flagged, the previous
        // index is kept.
        for (int i = 0; i < destinationFilter.list.size(); i++) {
            if (destinationFilter.list.get(i).isSelect) {
                selectedDestinationIndex = i;
                break;
            }
        }
        final FilterDialog filterDialog = new FilterDialog(getActivity(), destinationFilter);
        filterDialog.show();
        filterDialog.setCallback(new DestinationFilterListener(this, filterDialog));
    }

    @Override
    protected void onTimeClick() {
        MobclickAgent.onEvent(getActivity(), "CCTSearchResultTimeButtonClickEvent");
        if (timeFilter == null || timeFilter.list == null || timeFilter.list.size() <= 0) {
            return;
        }

        final FilterDialog filterDialog = new FilterDialog(getActivity(), timeFilter);
        filterDialog.show();
        filterDialog.setCallback(new TimeFilterListener(this, filterDialog));
    }

    @Override
    protected void onCharacteristicClick() {
        MobclickAgent.onEvent(getActivity(), "CCTSearchResultCharacterButtonClickEvent");
        if (specialFilter == null || specialFilter.list == null || specialFilter.list.size() <= 0) {
            return;
        }

        // The selected group's enName becomes the request key that CharacterFilterListener sets or
        // clears.
        for (int i = 0; i < specialFilter.list.size(); i++) {
            if (specialFilter.list.get(i).isSelect) {
                specialFilterName = specialFilter.list.get(i).enName;
                break;
            }
        }

        final FilterDialog filterDialog = new FilterDialog(getActivity(), specialFilter);
        filterDialog.show();
        filterDialog.setCallback(new CharacterFilterListener(this, filterDialog));
    }

    @Override
    protected void onSortClick() {
        MobclickAgent.onEvent(getActivity(), "CCTSearchResultSortButtonClickEvent");
        if (sortFilter == null || sortFilter.list == null || sortFilter.list.size() <= 0) {
            return;
        }

        final SortDialog sortDialog = new SortDialog(getActivity(), sortFilter);
        sortDialog.show();
        sortDialog.setCallback(new SortFilterListener(this, sortDialog));
    }

    /**
     * Copies the current filter fields and page into the shared requestParams and returns it. Keys
     * not listed here, such as the feature filter key, keep their earlier values.
     */
    public RequestParams buildRequestParams() {
        requestParams.put("productType", productType);
        requestParams.put("keyWords", keyWords);
        requestParams.put("tourType", tourType);
        requestParams.put("destinationCountry", destinationCountry);
        requestParams.put("destination", destination);
        requestParams.put("tourDays", tourDays);
        requestParams.put("departureStartTime", departureStartTime);
        requestParams.put("departureEndTime", departureEndTime);
        requestParams.put("sort", sort);
        requestParams.put("page", page);
        requestParams.put("citySite", citySite);
        return requestParams;
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Repeats the last product load in the same mode, and requests the filter bar again if it
        // never arrived.
        loadProducts(lastAppend);
        loadSearchBar();
    }

    @Override
    protected void loadDataIfNeeded() {
        super.loadDataIfNeeded();
        // totalCount is 0 until a product response arrives, so the title count is 0 before then.
        if (getActivity() != null && ((SearchResultActivity) getActivity()).titleBar != null) {
            ((SearchResultActivity) getActivity()).titleBar.setTitleBottomText(
                    String.format(getActivity().getString(R.string.title_product_num), totalCount));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails with a NullPointerException if the fragment was created without arguments.
        productType = getArguments().getString("productType");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        super.onRefresh(refreshView);
        // Ends the pull-to-refresh animation at once; nothing is reloaded here beyond what the
        // superclass does.
        recyclerView.onRefreshComplete();
    }

    @Override
    protected void requestData() {
        loadProducts(false);
    }
}
