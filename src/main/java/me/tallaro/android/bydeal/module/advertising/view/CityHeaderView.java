/*
 * Header for a city picker that shows the current GPS city and a non-scrolling three-column grid
 * of hot cities, and reports a chosen AreaModel to a CityClickCallback. The constructor inflates
 * the layout, binds the views, loads province data into an AddressUtil, and wires up the grid
 * adapter and its click listener. requestGps starts a location request; on the first non-null fix
 * it stops location, matches the reported province, city and district by name against the loaded
 * data, stores the matches and shows the city. Tapping the location label then passes the matched
 * city to the callback, and it does nothing until a city has been matched.
 */
package me.tallaro.android.bydeal.module.advertising.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.AddressUtil;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.util.LocationHelper;
import me.tallaro.android.bydeal.module.advertising.frag.CityFragment;
import me.tallaro.base.autolayout.AutoConstraintLayout;
import me.tallaro.base.autolayout.utils.LayoutScaleUtils;

/**
 * 选择城市的头部控制器
 */

public class CityHeaderView extends AutoConstraintLayout {

    @BindView(R.id.tv_current_location) TextView tvCurrentLocation;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    @BindView(R.id.hot_view) View hotView;

    private CityClickCallback callback;

    private BaseQuickAdapter<AreaModel, BaseViewHolder> baseQuickAdapter;

    private AddressUtil util;

    /**
     * These province, city and district names and codes are filled by requestGps from the matched
     * models; only mCityName is read, to build the label text.
     */
    private String mProvinceCode;

    private String mProvinceName;

    private String mCityCode;

    private String mCityName;

    private String mAreaCode;

    private String mAreaName;

    /**
     * City model matched by the latest GPS fix; it stays null until a match is found, which keeps
     * onClick silent.
     */
    private AreaModel mGpsArea;

    public CityHeaderView(Context context) {
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_city_header, this);
        ButterKnife.bind(this);
        // Placeholder text that stays until requestGps writes a matched city into the label.
        tvCurrentLocation.setText("正在定位中...");

        util = new AddressUtil();
        // Province data has to be loaded here, because requestGps searches util.getProvinceData
        // and the city and district maps.
        util.initProvinceData(context);

        baseQuickAdapter = new BaseQuickAdapter<AreaModel, BaseViewHolder>(R.layout.item_hot_city) {
            @Override protected void convert(BaseViewHolder helper, AreaModel item) {
                helper.setText(R.id.tv_hot_city, CityFragment.formatCity(item.getName()));
            }
        };
        // Three columns, with vertical scrolling switched off so the grid never scrolls on its
        // own.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a gap of scaleSize(20) to its right and below it, including
                // items in the last column and the last row.
                outRect.right = LayoutScaleUtils.scaleSize(20);
                outRect.bottom = LayoutScaleUtils.scaleSize(20);
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which is the list last
                // passed to setHotCityList.
                if (callback != null) callback.onCityClick(baseQuickAdapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }

    public void setHotCityList(List<AreaModel> list) {
        // When ListUtil reports the list empty, the whole hot section is hidden and the adapter
        // keeps whatever data it had.
        if (ListUtil.isEmpty(list)) {
            hotView.setVisibility(GONE);
        } else {
            if (recyclerView != null) {
                baseQuickAdapter.setNewData(list);
            }
            hotView.setVisibility(VISIBLE);
        }
    }

    public void setCallback(CityClickCallback callback) {
        this.callback = callback;
    }

    public void requestGps() {
        LocationHelper.startLocation(getContext(), true, new AMapLocationListener() {
            @Override public void onLocationChanged(AMapLocation aMapLocation) {
                // A null fix is ignored, and location updates keep running.
                if (aMapLocation == null) return;
                // Location stops on the first non-null fix, even one without a city, so each
                // request updates the fields at most once.
                LocationHelper.stopLocation();
                if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                    String aLocationProvince = aMapLocation.getProvince();//省信息

                    // A name matches when either string contains the other, so a short and a long
                    // form of the same name both match. Every matching province is visited, and a
                    // later match overwrites the stored values from an earlier one.
                    for (AreaModel provinceModel : util.getProvinceData()) {
                        if (provinceModel.getName().contains(aLocationProvince) || aLocationProvince.contains(provinceModel.getName())) {
                            mProvinceName = provinceModel.getName();
                            mProvinceCode = provinceModel.getCode();
                            AreaModel[] cities = util.getCitiesDataMap().get(provinceModel);
                            String aLocationCity = aMapLocation.getCity();
                            for (AreaModel cityModel : cities) {
                                if (cityModel.getName().contains(aLocationCity) || aLocationCity.contains(cityModel.getName())) {
                                    mCityName = cityModel.getName();
                                    mCityCode = cityModel.getCode();
                                    mGpsArea = cityModel;

                                    AreaModel[] districts = util.getDistrictDataMap().get(cityModel);
                                    String aLocationDistrict = aMapLocation.getDistrict();
                                    // If several districts match, the last one wins. If the fix
                                    // has no district, nothing here changes and mAreaName and
                                    // mAreaCode keep their previous values.
                                    for (AreaModel districtModel : districts) {
                                        if (!TextUtils.isEmpty(aLocationDistrict) && (districtModel.getName()
                                                .contains(aLocationDistrict) || aLocationDistrict.contains(
                                                districtModel.getName()))) {
                                            mAreaName = districtModel.getName();
                                            mAreaCode = districtModel.getCode();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // When this fix matched no city, mCityName keeps its previous value, which is
                    // null before any match. The null check skips the update if the fix arrives
                    // after unbind has cleared the field.
                    if (tvCurrentLocation != null) tvCurrentLocation.setText(
                            CityFragment.formatCity(mCityName));


                }
            }
        });
    }

    @OnClick(R.id.tv_current_location)
    public void onClick() {
        // This does nothing until requestGps has matched a city and a callback has been set.
        if (mGpsArea != null && callback != null) callback.onCityClick(mGpsArea);
    }

    public interface CityClickCallback {
        void onCityClick(AreaModel cityModel);
    }

}
