/*
 * Runs the rating search screen. init opens Realm, fills the history list with the "finder"
 * records newest first, and wires the search button, the keyboard's search key and history taps to
 * search(). The first search hides the history and adds one RatingSearchResultFrag under
 * TAG_RESULT; later searches hand it the new keyword. The history is reread whenever the screen
 * becomes visible again, and Realm stays open from init until onDestroy.
 */
package me.tallaro.android.bydeal.module.rating.frags;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.tallaro.android.bydeal.BydealApplication;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.entity.SearchHistoryEntity;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.rating.view.HistoryHeaderView;

/**
 * 评鉴搜索: a keyword searches merchants and freelancers (RatingSearchResultFrag). Before the first
 * search, the keywords whose results were opened before are offered (the "finder" search history,
 * newest first), with "清除" to forget them.
 */
@LayoutRes(resId = R.layout.frag_rating_search)
public class RatingSearchFragment extends BaseFragment {

    /**
     * Only history records of this type are shown or cleared; records of other types are left
     * alone.
     */
    private static final String HISTORY_TYPE = "finder";
    /**
     * The tag that lets search() find the result fragment it added earlier.
     */
    private static final String TAG_RESULT = "result";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.fl_result)
    View flResult;

    /**
     * Opened in init and closed in onDestroy; showHistory and clearHistory need it open.
     */
    private Realm mRealm;
    private BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder> mHistoryAdapter;
    /**
     * The history header; a tap anywhere on it clears the history, and it is hidden while the
     * history is empty.
     */
    private HistoryHeaderView mHeaderView;

    public static RatingSearchFragment newInstance() {
        Bundle args = new Bundle();
        RatingSearchFragment fragment = new RatingSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mRealm = Realm.getInstance(BydealApplication.getRealmConfiguration());
        mHistoryAdapter = new BaseQuickAdapter<SearchHistoryEntity, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(BaseViewHolder helper, SearchHistoryEntity item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        mHeaderView = new HistoryHeaderView(mContext);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
        mHistoryAdapter.addHeaderView(mHeaderView);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the field with the keyword, moves the cursor to its end and searches at
                // once.
                String keyword = mHistoryAdapter.getItem(position).getName();
                etSearch.setText(keyword);
                etSearch.setSelection(keyword.length());
                search(keyword);
            }
        });
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        rvHistory.setAdapter(mHistoryAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // The result area starts hidden; only the history is shown until the first search.
        flResult.setVisibility(View.GONE);
        showHistory();
    }

    @OnClick({R.id.tv_search, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search(etSearch.getText().toString().trim());
                break;
            case R.id.tv_cancel:
                hideSoftInput();
                pop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A result opened meanwhile may have added its keyword.
        if (mHistoryAdapter != null) {
            showHistory();
        }
    }

    private void search(String keyword) {
        // Empty input, including input that was all spaces before trimming, only shows a toast.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getContext(), "请输入搜索内容");
            return;
        }
        hideSoftInput();
        // After the first search the history list stays hidden; later showHistory calls refresh
        // only its data.
        rvHistory.setVisibility(View.GONE);
        flResult.setVisibility(View.VISIBLE);
        // One result fragment is reused for every search; only the first search creates it.
        RatingSearchResultFrag result = (RatingSearchResultFrag) getChildFragmentManager().findFragmentByTag(TAG_RESULT);
        if (result == null) {
            // commitNow adds it at once, so the next search finds it by tag.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_result, RatingSearchResultFrag.newInstance(keyword), TAG_RESULT)
                    .commitNow();
        } else {
            result.setKeyWord(keyword);
        }
    }

    private void showHistory() {
        // The Realm results are copied into an ArrayList so Collections.sort can reorder them.
        // Create times 100, 300 and 200 come out as 300, 200, 100.
        List<SearchHistoryEntity> list = new ArrayList<>(
                mRealm.where(SearchHistoryEntity.class).equalTo("type", HISTORY_TYPE).findAll());
        Collections.sort(list, new Comparator<SearchHistoryEntity>() {
            @Override
            public int compare(SearchHistoryEntity a, SearchHistoryEntity b) {
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
        mHistoryAdapter.setNewData(list);
        mHeaderView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void clearHistory() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Deletes only the "finder" records, inside one Realm transaction.
                realm.where(SearchHistoryEntity.class).equalTo("type", HISTORY_TYPE).findAll().deleteAllFromRealm();
            }
        });
        // Rereads the now-empty history, which also hides the header.
        showHistory();
    }

    @Override
    public void onDestroy() {
        // Null if init never ran.
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }
}
