/*
 * Chained setters fill the fields before show. onCreateView loads the area data into provinces
 * once and hands the three list fields to three wheel adapters. It then keeps the lower lists in
 * step with the wheel above: a province change runs updateCities, which refills cities, rewinds
 * the city wheel and runs updateDistricts. Confirm maps each wheel's current position back to its
 * list through itemAt, so an empty level comes out as null.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.AddressUtil;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.base.wheel.OnWheelChangedListener;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.base.wheel.adapters.ListWheelAdapter;

/**
 * A sheet at the bottom of the screen for picking an area from the app's area data: a wheel of
 * provinces, one of the cities of the province turned to and, with setShowDistrict(true), one of
 * that city's districts. 完成 hands the three (the district null when not shown, a level without
 * entries null too) to the callback.
 */
public class SelectAddressDialog extends DialogFragment {

    /**
     * Should be set before show. The district wheel's visibility is fixed when the view is made,
     * while the confirm click reads this flag again at click time.
     */
    private boolean showDistrict;
    private SelectAddressCallback chooseCallback;

    /**
     * These three list objects are the adapters' data; they are cleared and refilled in place and
     * passed again through setData, never replaced.
     */
    private final List<AreaModel> provinces = new ArrayList<>();
    private final List<AreaModel> cities = new ArrayList<>();
    private final List<AreaModel> districts = new ArrayList<>();
    /**
     * Null until the first view is created; once set, a re-created view reuses the provinces
     * already loaded instead of reading the data again.
     */
    private AddressUtil addressUtil;
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvDistrict;
    private ListWheelAdapter<AreaModel> cityAdapter;
    private ListWheelAdapter<AreaModel> districtAdapter;

    public static SelectAddressDialog create() {
        return new SelectAddressDialog();
    }

    public SelectAddressDialog setShowDistrict(boolean showDistrict) {
        this.showDistrict = showDistrict;
        return this;
    }

    public SelectAddressDialog setChooseCallback(SelectAddressCallback callback) {
        this.chooseCallback = callback;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, SelectAddressDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_select_address, container, false);
        ((TextView) view.findViewById(R.id.tv_picker_title)).setText(R.string.widget_address_title);
        wvProvince = (WheelView) view.findViewById(R.id.wv_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_city);
        wvDistrict = (WheelView) view.findViewById(R.id.wv_district);
        // A hidden district wheel is still filled by updateDistricts; only the confirm click turns
        // its value into null.
        wvDistrict.setVisibility(showDistrict ? View.VISIBLE : View.GONE);

        if (addressUtil == null) {
            addressUtil = new AddressUtil();
            addressUtil.initProvinceData(getContext());
            provinces.clear();
            for (AreaModel province : addressUtil.getProvinceData()) {
                provinces.add(province);
            }
        }
        wvProvince.setViewAdapter(itemAdapter(provinces));
        cityAdapter = itemAdapter(cities);
        wvCity.setViewAdapter(cityAdapter);
        districtAdapter = itemAdapter(districts);
        wvDistrict.setViewAdapter(districtAdapter);
        // Fills cities and districts for the starting province before the change listeners are
        // added, so the first fill does not wait for a wheel event.
        updateCities();

        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDistricts();
            }
        });

        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseCallback != null) {
                    // Each value comes from the wheel's position checked against its list. For
                    // example, a province with no cities gives an empty cities list, and so a null
                    // city.
                    chooseCallback.address(itemAt(provinces, wvProvince), itemAt(cities, wvCity),
                            showDistrict ? itemAt(districts, wvDistrict) : null);
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * All three wheels share the same item layout and text view id.
     */
    private ListWheelAdapter<AreaModel> itemAdapter(List<AreaModel> items) {
        ListWheelAdapter<AreaModel> adapter = new ListWheelAdapter<>(getContext(), items);
        adapter.setItemResource(R.layout.view_text_item);
        adapter.setItemTextResource(R.id.text);
        return adapter;
    }

    /**
     * Returns null when the position is outside the list. Example: cities is empty and the wheel
     * reports 0; 0 < 0 fails, so the result is null.
     */
    private static AreaModel itemAt(List<AreaModel> items, WheelView wheel) {
        int index = wheel.getCurrentItem();
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Always returns a new list, which is empty when the parent or map is null or the map has no
     * entry for that parent.
     */
    private static List<AreaModel> childrenOf(Map<AreaModel, AreaModel[]> map, AreaModel parent) {
        AreaModel[] children = parent == null || map == null ? null : map.get(parent);
        List<AreaModel> list = new ArrayList<>();
        if (children != null) {
            Collections.addAll(list, children);
        }
        return list;
    }

    /** Fills the city wheel with the cities of the province turned to, from its first city. */
    private void updateCities() {
        cities.clear();
        // The map is looked up with the province object taken from the wheel's position.
        cities.addAll(childrenOf(addressUtil.getCitiesDataMap(), itemAt(provinces, wvProvince)));
        cityAdapter.setData(cities);
        // Rewinds to the first city so the position is valid for the new, possibly shorter list.
        // Districts are then refilled for that city.
        wvCity.setCurrentItem(0);
        updateDistricts();
    }

    /** Fills the district wheel with the districts of the city turned to, from its first one. */
    private void updateDistricts() {
        districts.clear();
        districts.addAll(childrenOf(addressUtil.getDistrictDataMap(), itemAt(cities, wvCity)));
        districtAdapter.setData(districts);
        wvDistrict.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog exists, with the same helper the other sheets in this
        // package use.
        CmChooseDialogFragment.fitBottom(getDialog());
    }

    public interface SelectAddressCallback {
        /**
         * @param province the province picked
         * @param city     the city picked, null when the province has none
         * @param district the district picked, null when districts are not shown or there are none
         */
        void address(AreaModel province, AreaModel city, AreaModel district);
    }
}
