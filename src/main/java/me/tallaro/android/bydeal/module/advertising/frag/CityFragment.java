/*
 * Implements a city picker. A background task loads every city from AddressUtil, sorts them by
 * pinyin first letter, and shows them in a list. The list has a CityHeaderView header with GPS
 * location and hot cities fetched from the repository. A side letter index scrolls to the first
 * city of a letter. Typing in the search box swaps in a second adapter with the substring matches.
 * Every selection, whether from the list, the results or the header, goes to the
 * CitySelectCallback from the arguments and then pops the fragment. init must build the adapters
 * and header before requestPermissionBeforePost and initValue use them.
 */
package me.tallaro.android.bydeal.module.advertising.frag;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.AddressUtil;
import me.tallaro.android.bydeal.base.entity.AreaModel;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.PinyinUtil;
import me.tallaro.android.bydeal.base.util.task.DelayTaskUtil;
import me.tallaro.base.ClearEditText;
import me.tallaro.android.bydeal.base.view.EmptyViewCompt;
import me.tallaro.android.bydeal.base.view.LetterIndexView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.advertising.inter.CitySelectCallback;
import me.tallaro.android.bydeal.module.advertising.view.CityHeaderView;
import me.yokeyword.fragmentation.ISupportFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@LayoutRes(resId = R.layout.frag_city)
public class CityFragment extends BaseFragment {

    public static String SELECTED_CITY = "select_city";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.listIndex)
    LetterIndexView listIndex;

    @BindView(R.id.needOffsetView)
    View needOffsetView;

    @BindView(R.id.iv_exit)
    ImageView ivExit;
    /*搜索框*/
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    /**
     * Holds the full sorted city list; it is also the source the search filter reads from.
     */
    private BaseQuickAdapter<AreaModel, BaseViewHolder> quickAdapter;
    /**
     * Shows only the cities whose names match the search box, and never shows letter headings.
     */
    private BaseQuickAdapter<AreaModel, BaseViewHolder> resultAdapter;
    private CityHeaderView cityHeaderView;
    private CitySelectCallback selectCallback;
    /**
     * Maps a position in the sorted list to that city's pinyin letter; setIndex fills it and the
     * letter-index click uses it.
     */
    private HashMap<Integer, String> mLetterData = new HashMap<>();
    /**
     * The distinct letters present, shown on the side index after sorting.
     */
    private Set<String> mIndex = new HashSet<>();
    static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * The callback travels as a Parcelable in the arguments and is read back in init, so a
     * fragment built without this factory has no "cityCallback" argument.
     */
    public static ISupportFragment newInstance(CitySelectCallback cityCallback) {
        CityFragment cityFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cityCallback", cityCallback);
        cityFragment.setArguments(bundle);
        return cityFragment;
    }


    @Override
    public boolean getCustomStatusBarUtil() {
        // Makes the status bar fully transparent (alpha 0) and pushes needOffsetView down so the
        // content clears it.
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, needOffsetView);
        return true;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        quickAdapter = new BaseQuickAdapter<AreaModel, BaseViewHolder>(R.layout.item_city) {
            @Override
            protected void convert(BaseViewHolder helper, AreaModel item) {
                String s = PinyinUtil.getPinyin(item.getName());
                helper.setText(R.id.tv_letter, s);
                helper.setText(R.id.tv_name, formatCity(item.getName()));

                // The adapter position counts header rows, so the header count is subtracted to
                // index getData(); with one header, adapter position 1 becomes data index 0.
                int position = helper.getAdapterPosition() - quickAdapter.getHeaderLayoutCount();
                // The first city always shows its letter.
                if (position == 0) {
                    helper.getView(R.id.tv_letter).setVisibility(View.VISIBLE);
                } else {
                    AreaModel preItem = quickAdapter.getData().get(position - 1);
                    String preLetter = PinyinUtil.getPinyin(preItem.getName());
                    String s1 = PinyinUtil.getPinyin(item.getName());
                    // Any later city shows its letter only when it differs from the previous
                    // city's, which yields one heading per group; this relies on the list being
                    // sorted by letter.
                    if (preLetter.equals(s1)) {
                        helper.getView(R.id.tv_letter).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.tv_letter).setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        resultAdapter = new BaseQuickAdapter<AreaModel, BaseViewHolder>(R.layout.item_city) {
            @Override
            protected void convert(BaseViewHolder helper, AreaModel item) {
                String s = PinyinUtil.getPinyin(item.getName());
                helper.setText(R.id.tv_letter, s);
                helper.setText(R.id.tv_name, formatCity(item.getName()));
                helper.getView(R.id.tv_letter).setVisibility(View.GONE);
            }
        };
        Bundle arguments = getArguments();
        // getArguments() is assumed non-null, i.e. the fragment came from newInstance; the
        // callback itself may still be null and is checked before each use.
        selectCallback = arguments.getParcelable("cityCallback");

        EmptyViewCompt emptyViewCompt = EmptyViewCompt.create(getContext());
        emptyViewCompt.setEmptyContent("没有找到相关城市");
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_common_empty_city);
        // Shown in place of results whenever the filter matches nothing.
        resultAdapter.setEmptyView(emptyViewCompt);

        quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectCallback != null) {
                    selectCallback.onAreaSelect(quickAdapter.getData().get(position));
                }
                // Every selection path closes the picker after notifying, even when no callback
                // was supplied.
                pop();
            }
        });

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectCallback != null) {
                    selectCallback.onAreaSelect(resultAdapter.getData().get(position));
                }
                pop();
            }
        });

        recyclerView.setAdapter(quickAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityHeaderView = new CityHeaderView(getContext());
        cityHeaderView.setCallback(new CityHeaderView.CityClickCallback() {
            @Override
            public void onCityClick(AreaModel city) {
                if (selectCallback != null) {
                    selectCallback.onAreaSelect(city);
                }
                pop();
            }
        });
        quickAdapter.addHeaderView(cityHeaderView);

        etSearch.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = etSearch.getEditTextValue();
                // An empty box restores the full list and the letter index, whose positions only
                // make sense for quickAdapter.
                if (TextUtils.isEmpty(word)) {
                    recyclerView.setAdapter(quickAdapter);
                    listIndex.setVisibility(View.VISIBLE);
                } else {
                    listIndex.setVisibility(View.GONE);
                    recyclerView.setAdapter(resultAdapter);
                    // Filtering reads quickAdapter's data, so until the background load finishes a
                    // search finds nothing. contains is a case-sensitive substring test on the raw
                    // name, including any trailing 市 that formatCity hides.
                    List<AreaModel> areaModels = quickAdapter.getData();
                    List<AreaModel> needModels = new ArrayList<>();
                    for (AreaModel areaModel : areaModels) {
                        if (areaModel.getName().contains(word)) {
                            needModels.add(areaModel);
                        }
                    }
                    resultAdapter.setNewData(needModels);
                }

            }
        });
        // cityHeaderView must already exist here, because the permission-granted path calls
        // requestGps on it immediately.
        requestPermissionBeforePost();
        initValue();
    }


    /**
     * Removes one trailing 市, so a name of n characters ending in it becomes n-1 characters; null,
     * empty or other names are returned unchanged.
     */
    public static String formatCity(String city) {
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        } else {
            return city;
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};

        // Without fine location the permission is requested and the method returns. Once the
        // permission is granted, the annotation runs this method again, and it then reaches
        // requestGps.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),

                    REQUEST_READ_PHONE_STATE, perms);
        } else {
            cityHeaderView.requestGps();
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    private void initValue() {
        // Two independent loads start here: the full city list on a background thread and the hot
        // cities from the network. Each one calls dismissLoading when it finishes.
        showLoading();
        DelayTaskUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                AddressUtil addressUtil = new AddressUtil();
                addressUtil.initProvinceData(_mActivity);
                // Each map value is an array of AreaModel, and all of them are flattened into one
                // list before sorting.
                Collection<AreaModel[]> values = addressUtil.getCitiesDataMap().values();
                List<AreaModel> sorted = new ArrayList<>();
                for (AreaModel[] models : values) {
                    sorted.addAll(Arrays.asList(models));
                }
                // Only the first pinyin character is compared, e.g. 'B' - 'S' = -17.
                // Collections.sort is stable, so cities with the same letter keep their flattened
                // order.
                Collections.sort(sorted, new Comparator<AreaModel>() {
                    @Override
                    public int compare(AreaModel o1, AreaModel o2) {
                        String s1 = PinyinUtil.getPinyin(o1.getName());
                        String s2 = PinyinUtil.getPinyin(o2.getName());
                        // charAt(0) assumes getPinyin never returns an empty string for a city
                        // name.
                        return s1.charAt(0) - s2.charAt(0);
                    }
                });
                // Adapter and index updates must happen on the UI thread; setIndex runs after
                // setNewData so its positions match quickAdapter's data.
                DelayTaskUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        quickAdapter.setNewData(sorted);
                        setIndex(sorted);
                        dismissLoading();
                    }
                });
            }
        });
        showLoading();

        RepoProvider.getInstance().getExtraRepoD().getHotCityList().subscribe(new RxSubscribe<List<AreaModel>>() {
            @Override
            protected void _onNext(List<AreaModel> models) {
                handleHotCities(models);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleHotCities(List<AreaModel> models) {
                // A null list leaves the header's hot-city section as it was.
                if (models != null) {
                    cityHeaderView.setHotCityList(models);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // Errors are only shown as a toast; this handler does not call dismissLoading.
                ToastUtils.show(_mActivity, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });

    }


    /* 设置索引列表参数*/
    private void setIndex(List<AreaModel> sortModels) {
        // The index i is the city's position in the sorted list, which equals its index in
        // quickAdapter's data.
        for (int i = 0; i < sortModels.size(); i++) {
            AreaModel area = sortModels.get(i);
            //将姓名的首字母全部转换为拼音然后将有利于后面的排序
            if (area != null) {
                String sortString = PinyinUtil.getPinyin(area.getName());
                // The set removes duplicate letters and the map keeps one entry per position;
                // neither is cleared, so the mapping stays valid only while quickAdapter holds
                // this same list.
                mIndex.add(sortString);
                mLetterData.put(i, sortString);
            }
        }
        List<String> indexList = new ArrayList<>(mIndex);
        // The side index lists letters alphabetically, ignoring case.
        Collections.sort(indexList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        listIndex.setData(indexList);

        listIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        listIndex.setOnItemClickListener(new LetterIndexView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String tag) {
                // Finds the smallest position carrying the tapped letter, i.e. its first city. If
                // positions 0 to 4 are A and position 5 is B, tapping B gives 5 and scrolls to
                // adapter position 6; this is a linear scan of all cities per tap.
                if (mLetterData.containsValue(tag)) {
                    int minIndex = Integer.MAX_VALUE;
                    for (int pos : mLetterData.keySet()) {
                        if (mLetterData.get(pos).equals(tag)) {
                            minIndex = Math.min(minIndex, pos);
                        }
                    }

                    if (minIndex != Integer.MAX_VALUE) {
                        // +1 skips the header view
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // An offset of 0 puts that first city at the top edge instead of merely
                        // bringing it into view.
                        manager.scrollToPositionWithOffset(minIndex + 1, 0);
                    }
                }
            }
        });
    }

    /**
     * The exit icon uses the same back handling as the system back action in BaseFragment.
     */
    @OnClick(R.id.iv_exit)
    public void onClick() {
        onBackClick();
    }
}
