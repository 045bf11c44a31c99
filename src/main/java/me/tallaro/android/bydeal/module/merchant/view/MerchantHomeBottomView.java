/*
 * Bottom section of a merchant home page, holding a more row, a brand story item and a horizontal
 * list of cooperation cases. initView inflates the layout and wires clicks from all three to one
 * OnBottomClickListener, whose callbacks carry no data. setCase fills or hides the case list, and
 * setMerchantType hides the brand story for person merchants. The listener may be set at any time,
 * because every click checks it for null first.
 */
package me.tallaro.android.bydeal.module.merchant.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.merchant.MerchantDetailV2Entity;
import me.tallaro.android.bydeal.base.util.ListUtil;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.merchant.adapter.CooperateCaseAdapter;
import me.tallaro.base.autolayout.AutoFrameLayout;
import me.tallaro.base.autolayout.AutoLinearLayout;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class MerchantHomeBottomView extends AutoFrameLayout {

    private AutoLinearLayout llMore;
    private RecyclerView rvCase;
    private ItemFunctionInputCompt itemBrandStory;
    private AutoLinearLayout llCase;
    private CooperateCaseAdapter mCaseAdapter = null;

    /**
     * The layout manager and mCaseAdapter are created once in initView and reused by every setCase
     * call.
     */
    private LinearLayoutManager mManager = null;

    public MerchantHomeBottomView(@NonNull Context context) {
        this(context, null);
    }

    public MerchantHomeBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_merchant_home_bottom, this);

        llMore = getView(R.id.ll_more);
        rvCase = getView(R.id.rv_case);
        llCase = getView(R.id.ll_case);
        itemBrandStory = getView(R.id.item_brand_story);
        rvCase.setFocusable(false);

        mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mCaseAdapter = new CooperateCaseAdapter();

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomClickListener != null) {
                    onBottomClickListener.onMore();
                }
            }
        });

        itemBrandStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBottomClickListener != null) {
                    onBottomClickListener.onBrand();
                }
            }
        });

        // A case tap reports only that some case was tapped; the position and item are not passed
        // on.
        mCaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onBottomClickListener != null) {
                    onBottomClickListener.onCase();
                }
            }
        });
    }

    public void setCase(ArrayList<MerchantDetailV2Entity.CaseBean> caseList) {
        // A list that ListUtil.isEmpty accepts hides the whole case block. Otherwise the block is
        // shown, the horizontal manager is set and the adapter gets the new data.
        if (ListUtil.isEmpty(caseList)) {
            llCase.setVisibility(GONE);
        } else {
            llCase.setVisibility(VISIBLE);
            rvCase.setLayoutManager(mManager);
            mCaseAdapter.setNewData(caseList);
            // The adapter is attached only after this check, so the spacing decoration is added on
            // the first non-empty setCase and does not stack on later calls.
            if (rvCase.getAdapter() == null) rvCase.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, parent, state);
                    // no spacing after the last case
                    if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                        rect.right = 0;
                    } else {
                        // Every case except the last gets a right gap of 40, scaled by
                        // AutoLayoutUtils. With three cases, positions 0 and 1 get the gap and
                        // position 2 gets 0.
                        rect.right = AutoLayoutUtils.getScaledSize(40);
                    }
                }
            });
            rvCase.setAdapter(mCaseAdapter);
        }
    }

    /**
     * Only the exact type PERSON hides the brand story item; any other value, null included, shows
     * it.
     */
    public void setMerchantType(String type) {
        if ("PERSON".equals(type)) {
            itemBrandStory.setVisibility(GONE);
        } else {
            itemBrandStory.setVisibility(VISIBLE);
        }
    }

    public AutoLinearLayout getLlMore() {
        return llMore;
    }

    public ItemFunctionInputCompt getItemBrandStory() {
        return itemBrandStory;
    }

    OnBottomClickListener onBottomClickListener;


    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }

    public interface OnBottomClickListener {
        void onMore();

        void onCase();

        void onBrand();
    }
}
