/*
 * Bottom bar for a goods list with three text buttons (patch, sort, add goods). A tap on any of
 * them goes through onViewClicked to the matching Callback method. The menu setters work only
 * after the constructor has inflated footer_manage_goods and bound its views, since they write
 * straight to those bound fields. The patch and sort buttons can each be hidden together with the
 * divider beside them, so the bar is left without a stray separator.
 */
package me.tallaro.android.bydeal.module.goods.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.bydeal.R;
import me.tallaro.base.autolayout.AutoConstraintLayout;

public class GoodsListFooter extends AutoConstraintLayout {
    @BindView(R.id.tv_patch)
    TextView tvPatch;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_add_goods)
    TextView tvAddGoods;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    private Callback callback;

    public void setMenuText(String otherMenu, String patchMenu, String sortMenu) {
        tvSort.setText(sortMenu);
    }

    public void setMenuIcon(int otherIcon, int patchIcon, int sortIcon) {
        tvSort.setCompoundDrawablesWithIntrinsicBounds(sortIcon, 0, 0, 0);
    }

    /**
     * Shows or hides the patch button and divider1 together. GONE also frees their space, so the
     * remaining buttons close up.
     */
    public void setCenterMenuVisible(boolean visible) {
        tvPatch.setVisibility(visible ? VISIBLE : GONE);
        divider1.setVisibility(visible ? VISIBLE : GONE);
    }

    public GoodsListFooter(Context context) {
        this(context, null);
    }

    public void setRightMenuVisible(boolean visible) {
        tvSort.setVisibility(visible ? VISIBLE : GONE);
        divider2.setVisibility(visible ? VISIBLE : GONE);
    }

    public GoodsListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind, which looks up the bound ids among the
        // children added here.
        inflate(context, R.layout.footer_manage_goods, this);
        ButterKnife.bind(this);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void patch();

        void sort();

        void addGoods();
    }

    /**
     * Each case checks callback for null, so taps before setCallback are dropped. The default case
     * ignores any other id.
     */
    @OnClick({R.id.tv_patch, R.id.tv_sort, R.id.tv_add_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_patch:
                if (callback != null) {
                    callback.patch();
                }
                break;
            case R.id.tv_sort:
                if (callback != null) {
                    callback.sort();
                }
                break;
            case R.id.tv_add_goods:
                if (callback != null) {
                    callback.addGoods();
                }
                break;
            default:
        }
    }

}
