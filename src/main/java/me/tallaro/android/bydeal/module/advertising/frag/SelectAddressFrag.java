/*
 * Lets the user pick a place three ways: the place from a location fix, a list of places picked
 * before, or a search by name. init builds both lists with one adapter factory, reruns the search
 * on every edit of the input, shows the stored history and starts a fix. The history is a JSON
 * list in preferences under one key, newest first and at most ten long. choose writes it, returns
 * the place and pops the fragment. Searches use the platform geocoder in the background, prefixed
 * by the city from the first fix unless the user chose one, and a result is shown only if the
 * input has not changed in the meantime.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.entity.advertising.PoisAddressEntity;
import me.tallaro.android.bydeal.base.util.JsonHelper;
import me.tallaro.android.bydeal.base.util.KeyboardUtil;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.LocationHelper;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.util.task.DelayTaskUtil;
import me.tallaro.android.bydeal.module.advertising.AdvertisingConstant;
import me.tallaro.android.bydeal.module.advertising.inter.CitySelectCallback;
import me.tallaro.base.ClearEditText;
import me.tallaro.base.autolayout.AutoLinearLayout;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择店铺地址: the place a promotion is tied to. Offers the place the device is at, the places
 * picked before and a search for places by name in the chosen city; the place picked goes back to
 * the caller under AdvertisingConstant.Extra.ADDRESS through setFragmentResult.
 */
@LayoutRes(resId = R.layout.frag_select_address)
public class SelectAddressFrag extends BaseFragment {

    private static final int REQUEST_LOCATION = 1;
    private static final String HISTORY_KEY = "select_address_history";
    /**
     * choose trims the stored history to this many entries, dropping the oldest.
     */
    private static final int HISTORY_MAX = 10;
    /**
     * The most results the geocoder is asked for in one search.
     */
    private static final int SEARCH_MAX = 20;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.edt_address_detail)
    ClearEditText edtAddressDetail;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_location_address)
    TextView tvLocationAddress;
    @BindView(R.id.ll_location)
    AutoLinearLayout llLocation;
    @BindView(R.id.ll_history)
    AutoLinearLayout llHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    /**
     * Both lists use the same row layout, and a tap on a row in either goes to choose.
     */
    private BaseQuickAdapter<PoisAddressEntity, BaseViewHolder> historyAdapter;
    private BaseQuickAdapter<PoisAddressEntity, BaseViewHolder> addressAdapter;
    /** The city searched in; null until located or chosen. */
    private String mCityName;
    /** The place the device is at; null until a fix gives one. */
    private PoisAddressEntity mLocationAddress;

    public static SelectAddressFrag newInstance() {
        return new SelectAddressFrag();
    }

    @Override
    protected String getTitle() {
        return "选择地址";
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The adapters must exist before setSearching and setHistory below, which both use
        // historyAdapter.
        historyAdapter = createAdapter();
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(historyAdapter);
        addressAdapter = createAdapter();
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAddress.setAdapter(addressAdapter);

        edtAddressDetail.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including the clearing done by setSearching(false); empty
                // text clears the results without a lookup.
                search(edtAddressDetail.getEditTextValue().trim());
            }
        });
        setSearching(false);
        setHistory(readHistory());
        requestLocation();
    }

    private BaseQuickAdapter<PoisAddressEntity, BaseViewHolder> createAdapter() {
        final BaseQuickAdapter<PoisAddressEntity, BaseViewHolder> adapter =
                new BaseQuickAdapter<PoisAddressEntity, BaseViewHolder>(R.layout.item_select_address) {
                    @Override
                    protected void convert(BaseViewHolder helper, PoisAddressEntity item) {
                        helper.setText(R.id.tv_name, item.getName());
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Reads from the adapter's current list, so the row tapped maps to the place
                // shown.
                choose(adapter.getData().get(position));
            }
        });
        return adapter;
    }

    @OnClick({R.id.tv_city, R.id.tv_address_detail, R.id.tv_cancel, R.id.tv_location_address,
            R.id.tv_reposition, R.id.iv_delete_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // After a city is picked, the search is run again so its results belong to the new
                // city; a null area changes nothing.
                start(CityFragment.newInstance(new CitySelectCallback() {
                    @Override
                    public void onAreaSelect(AreaModel areaModel) {
                        if (areaModel == null) return;
                        setCity(areaModel.getName());
                        search(edtAddressDetail.getEditTextValue().trim());
                    }
                }));
                break;
            case R.id.tv_address_detail:
                setSearching(true);
                break;
            case R.id.tv_cancel:
                setSearching(false);
                break;
            case R.id.tv_location_address:
                // Nothing to pick until a fix has given a place.
                if (mLocationAddress != null) {
                    choose(mLocationAddress);
                }
                break;
            case R.id.tv_reposition:
                requestLocation();
                break;
            case R.id.iv_delete_history:
                // Writes null under the history key and empties the shown list, which also hides
                // the history block.
                PrefUtils.put(getContext(), HISTORY_KEY, null);
                setHistory(null);
                break;
        }
    }

    /**
     * Searching shows the input and the results in place of the located place and the history;
     * leaving it empties the input and shows them again.
     */
    private void setSearching(boolean searching) {
        // Shows the search state or the normal state for each view in turn.
        tvAddressDetail.setVisibility(searching ? View.GONE : View.VISIBLE);
        edtAddressDetail.setVisibility(searching ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(searching ? View.VISIBLE : View.GONE);
        rvAddress.setVisibility(searching ? View.VISIBLE : View.GONE);
        llLocation.setVisibility(searching ? View.GONE : View.VISIBLE);
        if (searching) {
            llHistory.setVisibility(View.GONE);
            KeyboardUtil.show(edtAddressDetail, getContext());
        } else {
            edtAddressDetail.setText("");
            KeyboardUtil.hideKeyboard(edtAddressDetail, getContext());
            // Shows the current history list again; setHistory works on a copy, so passing the
            // adapter's own list back in does not share it.
            setHistory(historyAdapter.getData());
        }
    }

    private void setCity(String cityName) {
        mCityName = cityName;
        // The shown text is formatted, while mCityName keeps the raw name that goes into queries.
        tvCity.setText(CityFragment.formatCity(cityName));
    }

    /**
     * Runs again on its own once the permission is granted, through the annotation with the same
     * request code.
     */
    @AfterPermissionGranted(REQUEST_LOCATION)
    private void requestLocation() {
        // Cleared first, so a tap on the place while a fix is running picks nothing.
        mLocationAddress = null;
        tvLocationAddress.setText("正在定位中...");
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // Stops here without a permission; the annotated rerun starts the fix after it is
            // granted.
            return;
        }
        LocationHelper.startLocation(getContext(), true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) return;
                // Updates stop at the first non-null fix, so each request gives at most one
                // answer.
                LocationHelper.stopLocation();
                // The bound view is null once the view is gone, so a late fix is dropped.
                if (tvLocationAddress == null) return;
                // A nonzero error code or a fix with no city counts as a failure, and
                // mLocationAddress stays null.
                if (aMapLocation.getErrorCode() != 0 || TextUtils.isEmpty(aMapLocation.getCity())) {
                    tvLocationAddress.setText("定位失败，请重新定位");
                    return;
                }
                // A city the user has already chosen is kept; the fix only fills it when none is
                // set.
                if (mCityName == null) {
                    setCity(aMapLocation.getCity());
                }
                PoisAddressEntity entity = new PoisAddressEntity();
                // Falls back to the street address when the fix names no point of interest; the
                // location is stored as "longitude,latitude".
                entity.setName(TextUtils.isEmpty(aMapLocation.getPoiName()) ? aMapLocation.getAddress() : aMapLocation.getPoiName());
                entity.setLocation(aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                mLocationAddress = entity;
                tvLocationAddress.setText(entity.getName());
            }
        });
    }

    /**
     * Looks the word up among the places of the chosen city with the platform's geocoder, off the
     * UI thread; the answer is shown only while the word is still the one typed.
     */
    private void search(final String word) {
        // Empty input clears the results at once without any background work.
        if (TextUtils.isEmpty(word)) {
            addressAdapter.setNewData(new ArrayList<PoisAddressEntity>());
            return;
        }
        // The city name is put in front of the word, so city "X" and word "Y" search for "XY".
        final String query = TextUtils.isEmpty(mCityName) ? word : mCityName + word;
        // Only the application context is taken into the background task, not the fragment;
        // getContext() must be non-null when search is called.
        final Context context = getContext().getApplicationContext();
        DelayTaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<PoisAddressEntity> places = new ArrayList<>();
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocationName(query, SEARCH_MAX);
                        if (addresses != null) {
                            for (Address address : addresses) {
                                // Results without coordinates are skipped, because the stored
                                // location needs both.
                                if (!address.hasLatitude() || !address.hasLongitude()) continue;
                                PoisAddressEntity entity = new PoisAddressEntity();
                                String name = address.getFeatureName();
                                // With no feature name, the first address line stands in as the
                                // name.
                                if (TextUtils.isEmpty(name) && address.getMaxAddressLineIndex() >= 0) {
                                    name = address.getAddressLine(0);
                                }
                                entity.setName(name);
                                entity.setLocation(address.getLongitude() + "," + address.getLatitude());
                                places.add(entity);
                            }
                        }
                    } catch (IOException e) {
                        // A geocoder failure leaves the list empty, and that empty list is still
                        // posted to the UI.
                        e.printStackTrace();
                    }
                }
                DelayTaskUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results for an older word are dropped once the input has changed, and
                        // dropped entirely when the view has been unbound.
                        if (edtAddressDetail != null && word.equals(edtAddressDetail.getEditTextValue().trim())) {
                            addressAdapter.setNewData(places);
                        }
                    }
                });
            }
        });
    }

    /** Keeps the place first in the history and hands it back to the caller. */
    private void choose(PoisAddressEntity entity) {
        // Reads the stored list fresh and removes every entry that matches the chosen place by
        // both name and location. With history [A, B, C], choosing B gives [B, A, C].
        List<PoisAddressEntity> history = readHistory();
        for (int i = history.size() - 1; i >= 0; i--) {
            PoisAddressEntity old = history.get(i);
            if (TextUtils.equals(old.getName(), entity.getName()) && TextUtils.equals(old.getLocation(), entity.getLocation())) {
                history.remove(i);
            }
        }
        history.add(0, entity);
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        // The history is saved before the result goes back, so it is stored even though the
        // fragment is popped right after.
        PrefUtils.put(getContext(), HISTORY_KEY, JsonHelper.getInstance().toJson(history));
        KeyboardUtil.hideKeyboard(edtAddressDetail, getContext());
        Bundle bundle = new Bundle();
        bundle.putParcelable(AdvertisingConstant.Extra.ADDRESS, entity);
        // The result is set before pop() so the caller receives it when this fragment closes.
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }

    private List<PoisAddressEntity> readHistory() {
        // An empty default means no history yet, which gives an empty list.
        String json = (String) PrefUtils.get(getContext(), HISTORY_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList so that choose can insert and remove entries whatever list type
        // the JSON helper returns.
        return new ArrayList<>(JsonHelper.getInstance().fromJsonList(json, PoisAddressEntity.class));
    }

    private void setHistory(List<PoisAddressEntity> history) {
        // null becomes an empty list; the copy keeps the adapter's list apart from the caller's.
        List<PoisAddressEntity> list = history == null ? new ArrayList<PoisAddressEntity>() : new ArrayList<>(history);
        historyAdapter.setNewData(list);
        llHistory.setVisibility(ListUtil.isEmpty(list) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Stops location updates so no fix arrives after the view is gone.
        LocationHelper.stopLocation();
        super.onDestroyView();
    }
}
