/*
 * Presents a list of ClassifyEntity items as a two-column grid in a full-width dialog and reports
 * the tapped item to a listener. Instances come from Builder, which stores the list in the
 * arguments Bundle. onCreateView reads the list back, binds each item through a
 * ListItemMoreItemCompt row, and wires the ll_all and tv_ignore views. onStart then clears the
 * window background and stretches the window. Hosts set the listener and then call show with a
 * FragmentManager and a position.
 */
package me.tallaro.android.bydeal.module.index.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.android.bydeal.base.inter.NameItem;
import me.tallaro.android.bydeal.module.index.view.ListItemMoreItemCompt;
import me.tallaro.base.autolayout.utils.AutoLayoutUtils;

public class NewsMenuDialog extends DialogFragment {
    /**
     * Arguments key under which Builder writes the serialized item list and onCreateView reads it
     * back.
     */
    private static final String EXTRA_ITEMS = "extra_items";

    /**
     * Replaced by the list from the arguments in onCreateView; item clicks index into it with the
     * adapter position.
     */
    private List<ClassifyEntity> items = new ArrayList<>();

    private BaseQuickAdapter<ClassifyEntity, BaseViewHolder> recyclerAdapter;
    /**
     * Last chosen position, -1 when none; written by show and by item clicks.
     */
    private int lastSelectionPosi = -1;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout draw its own edges. The window then
                // takes the full display width and match-parent height, so the dialog layout spans
                // the screen.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Instances must come from here. One made with new has no arguments, so reading the list in
     * onCreateView would throw.
     */
    public static class Builder {

        private Bundle args = new Bundle();

        /**
         * Takes an ArrayList because the Bundle stores it as a Serializable value.
         */
        public Builder setItems(ArrayList<ClassifyEntity> news) {
            args.putSerializable(EXTRA_ITEMS, news);
            return this;
        }

        public NewsMenuDialog build() {
            NewsMenuDialog dialogFragment = new NewsMenuDialog();
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }


    /**
     * onItemClick gets the tapped entry and its position; interest is called with false when
     * tv_ignore is tapped.
     */
    public interface OnItemClickListener {
        /**
         * 点击条目回调
         *
         * @param item     选中条目
         * @param position 选中条目下标
         */
        void onItemClick(NameItem item, int position);

        /***
         * 屏蔽埋点
         * @param hasInterest
         */
        void interest(boolean hasInterest);
    }

    public static final String TYPE_INTEREST = "type_interest";
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns, so this cannot wait until onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_news_menu, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reports interest(false) but leaves the dialog open.
        view.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.interest(false);
                }
            }
        });
        // Unchecked cast of what Builder.setItems stored; if no items were set, this yields null.
        items = (List<ClassifyEntity>) getArguments().getSerializable(EXTRA_ITEMS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20-unit gap after each item on its right and bottom sides, scaled to the
                // screen by AutoLayoutUtils.
                outRect.right = AutoLayoutUtils.scaleWidth(20);
                outRect.bottom = AutoLayoutUtils.scaleHeight(20);
            }
        });

        recyclerAdapter = new BaseQuickAdapter<ClassifyEntity, BaseViewHolder>(R.layout.view_news_item) {
            @Override
            protected void convert(BaseViewHolder helper, ClassifyEntity item) {
                View itemView = helper.itemView;
                // Only a row whose root view is a ListItemMoreItemCompt is filled; a row with any
                // other root stays blank.
                if (itemView instanceof ListItemMoreItemCompt) {
                    ((ListItemMoreItemCompt) itemView).setData(item);
                }
            }
        };
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded even without a listener. The item is reported and the
                // dialog dismissed only when a listener is set, so with none a tap leaves the
                // dialog open.
                lastSelectionPosi = position;
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(items.get(position), position);
                    dismiss();
                }
            }
        });
        // This two-column grid replaces the linear manager set above; for example, six items lay
        // out as three rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(recyclerAdapter);
        // The adapter was created just above, so this list becomes its whole content.
        recyclerAdapter.addData(items);
        return view;
    }

    /**
     * Stores the position and, when the view already exists, refreshes its rows. It then shows the
     * dialog under the tag taken from CmChooseDialogFragment's simple class name.
     */
    public void show(FragmentManager manager, int lastSelectionPosi) {
        this.lastSelectionPosi = lastSelectionPosi;
        if (recyclerAdapter != null)
            recyclerAdapter.notifyDataSetChanged();
        show(manager, CmChooseDialogFragment.class.getSimpleName());
    }
}
