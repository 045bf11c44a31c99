/*
 * Shows a bottom sheet of named choices; a builder copies the list into the fragment before it is
 * shown. onCreateView adds one row per item in list order, and each row reports its item and index
 * to the listener, then dismisses. A title row appears only when a title was set. Items, title and
 * listener live only in fields, not in arguments, so a recreated fragment closes itself in
 * onCreate. onStart then stretches the window across the bottom of the screen.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.inter.NameItem;

/**
 * A sheet at the bottom of the screen listing choices by name over a 取消 button. A tap on a
 * choice tells the listener the choice and its position, then closes the sheet. The dialog can
 * be shown again after it closed.
 */
public class CmChooseDialogFragment extends DialogFragment {

    /**
     * Holds a copy of the caller's list, so later changes to that list do not reach the sheet;
     * setItems clears and refills it.
     */
    private final List<NameItem> items = new ArrayList<>();
    private String title;
    /**
     * May stay null; a tap then only closes the sheet.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Package-private, so only builders in this package fill the sheet; null leaves it empty, with
     * just the cancel button.
     */
    void setItems(List<NameItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No framework title bar; the layout's own title row is used instead.
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) { // 重建时选项与监听都已不在，关闭
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_choose, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_choose_title);
        // A null or empty title leaves the title view as the layout declares it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        LinearLayout llItems = (LinearLayout) view.findViewById(R.id.ll_choose_items);
        for (int i = 0; i < items.size(); i++) {
            final NameItem item = items.get(i);
            // Copied into finals so each row's handler keeps its own item and index; e.g. the
            // third row reports position 2.
            final int position = i;
            TextView row = (TextView) inflater.inflate(R.layout.widget_item_choose, llItems, false);
            row.setText(item.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                    // Closes after the listener has run; the state-loss variant lets the close go
                    // through even when the host has already saved its state.
                    dismissAllowingStateLoss();
                }
            });
            llItems.addView(row);
        }
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel uses plain dismiss and never tells the listener.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart has shown the dialog, so its window exists by now.
        fitBottom(getDialog());
    }

    /** A full-width window at the bottom of the screen. */
    static void fitBottom(Dialog dialog) {
        // A null dialog or window leaves everything unchanged; package-private so sibling dialogs
        // can share it.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the sheet layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds a sheet with items only: no title, and cancelable stays at the DialogFragment
     * default.
     */
    public static class Builder {
        private final List<NameItem> items = new ArrayList<>();

        public Builder setItems(List<NameItem> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            return this;
        }

        /**
         * Each build gets its own copy of the builder's items, so one builder can make several
         * sheets.
         */
        public CmChooseDialogFragment build() {
            CmChooseDialogFragment fragment = new CmChooseDialogFragment();
            fragment.setItems(items);
            return fragment;
        }
    }

    public interface OnItemClickListener {
        /**
         * @param item     the choice tapped
         * @param position its position in the list given
         */
        void onItemClick(NameItem item, int position);
    }
}
