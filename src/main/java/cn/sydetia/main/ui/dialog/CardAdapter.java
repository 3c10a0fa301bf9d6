/*
 * Builds the group list with a located-city group first, then the cached hot groups, then the
 * cached letter groups, and marks the city named departureCity. The located entry is one Value
 * object that onReceiveLocation updates in place. Typing swaps the groups for database matches.
 * Any pick, from either list, dismisses the sheet and reports the name through Callback.
 */
package cn.sydetia.main.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.sydetia.R;
import cn.sydetia.main.adapter.CitySearchAdapter;
import cn.sydetia.main.adapter.DepartureListAdapter;
import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.database.city.CityDao;
import cn.sydetia.main.model.departurecity.CityList;
import cn.sydetia.main.model.departurecity.Value;
import cn.sydetia.main.utils.PrefsStore;

import com.app.listener.OnItemClickListener;
import com.app.util.PermissionUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The departure city picker: the located city, the hot cities and the cities by letter, and a
 * search box that finds cities by name, spelling or initials. A pick goes to the callback.
 */
public class CardAdapter extends BottomSheetDialog implements TextWatcher,
        DepartureListAdapter.OnCityClickListener, OnItemClickListener<Value>, BDLocationListener {
    private final Context context;
    /**
     * The order is fixed: the located group at index 0, the hot groups next, the letter groups
     * last.
     */
    private final List<CityList> cityLists = new ArrayList<>();
    private final DepartureListAdapter adapter;
    private final CitySearchAdapter searchAdapter;
    private final RecyclerView groupList;
    private final RecyclerView searchList;
    /**
     * The same object sits in the located group, so changing its fields changes the row once the
     * adapter is notified.
     */
    private final Value locatedCity = new Value();
    private Callback callback;

    public CardAdapter(Context context, String departureCity) {
        super(context, R.layout.dialog_city_picker);
        this.context = context;

        CityList locationGroup = new CityList();
        locationGroup.name = "当前定位城市";
        locationGroup.value = new ArrayList<>();
        // Shown until a location arrives; locationName stays empty, so a tap on this row is
        // ignored.
        locatedCity.n = "定位中...";
        locatedCity.locationName = "";
        locationGroup.value.add(locatedCity);
        cityLists.add(locationGroup);
        // A null from the cache adds no groups; the cast to List<CityList> is unchecked.
        addGroups((List<CityList>) PrefsStore.getObject("departure_city_list_hot"), departureCity);
        addGroups((List<CityList>) PrefsStore.getObject("departure_city_list"), departureCity);

        groupList = (RecyclerView) findViewById(R.id.rv_city_groups);
        groupList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DepartureListAdapter(context, cityLists);
        adapter.setOnCityClickListener(this);
        groupList.setAdapter(adapter);

        searchList = (RecyclerView) findViewById(R.id.rv_city_search);
        searchList.setLayoutManager(new LinearLayoutManager(context));
        searchAdapter = new CitySearchAdapter(context);
        searchAdapter.setOnCityClickListener(this);
        searchList.setAdapter(searchAdapter);
        // Hidden until the search box holds text.
        searchList.setVisibility(View.GONE);
        ((EditText) findViewById(R.id.et_search_city)).addTextChangedListener(this);

        // Without the permission the activity is asked; MainActivity then calls startLocation or
        // clears the located city.
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            // Request code 100 covers both location permissions.
            PermissionUtil.requestPermission(context, 100, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void addGroups(List<CityList> groups, String departureCity) {
        if (groups == null) {
            return;
        }
        for (CityList group : groups) {
            for (Value city : group.value) {
                // Set afresh on every city, so a mark left from an earlier pick is cleared; a name
                // present in both the hot and the letter groups is marked in both.
                city.isSelect = city.n != null && city.n.equals(departureCity);
            }
            cityLists.add(group);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List getCityLists() {
        return cityLists;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void startLocation() {
        LocationService locationService = MyApplication.getInstance().locationService;
        // Registered before start, so the first location reaches this sheet.
        locationService.registerListener(this);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationService locationService = MyApplication.getInstance().locationService;
        // Unregistered and stopped on the first callback, so each startLocation yields at most one
        // update.
        locationService.unregisterListener(this);
        locationService.stop();
        // A server error, a null location or an empty city leaves the row at its waiting text.
        if (location != null && location.getLocType() != BDLocation.TypeServerError
                && !TextUtils.isEmpty(location.getCity())) {
            // "杭州市" is shown as "杭州", as the departure sites are named.
            String city = location.getCity().substring(0, location.getCity().length() - 1);
            // A one-character city would become empty here, and taps on the row would then be
            // ignored.
            locatedCity.n = city;
            locatedCity.locationName = city;
            // The whole list is refreshed, since the changed Value is not tracked by position.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        // Unregisters so that a location arriving after the sheet closes no longer updates it.
        MyApplication.getInstance().locationService.unregisterListener(this);
        super.dismiss();
    }

    @Override
    public void onCityClick(Value city) {
        // The located group holds no city until a location arrives.
        String name = city == locatedCity ? city.locationName : city.n;
        if (!TextUtils.isEmpty(name)) {
            pick(name);
        }
    }

    @Override
    public void onItemClick(Value city, int position) {
        // Search rows report the name as stored.
        pick(city.n);
    }

    private void pick(String city) {
        // Dismissed before the callback, so the listener runs with the sheet closed and location
        // updates detached.
        dismiss();
        if (callback != null) {
            callback.onCitySelected(city);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so spaces alone bring the group list back.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            searchList.setVisibility(View.GONE);
            groupList.setVisibility(View.VISIBLE);
        } else {
            // Each change runs a new CityDao query and replaces the whole result set.
            searchAdapter.setCities(new CityDao(context).searchCities(keyword));
            searchAdapter.notifyDataSetChanged();
            groupList.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
        }
    }

    public interface Callback {
        void onCitySelected(String city);
    }
}
