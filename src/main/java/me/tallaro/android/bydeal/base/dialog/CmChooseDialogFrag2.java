package me.tallaro.android.bydeal.base.dialog;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.inter.NameItem;

/**
 * The choose sheet of {@link CmChooseDialogFragment} with a title over the choices, and set up as
 * cancelable or not: one that is not cannot be closed by back or a tap outside, only by a choice
 * or its 取消 button.
 */
public class CmChooseDialogFrag2 extends CmChooseDialogFragment {

    public void show(FragmentManager manager) {
        show(manager, CmChooseDialogFrag2.class.getSimpleName());
    }

    public static class ChooseDialogBuilder {
        private final List<NameItem> items = new ArrayList<>();
        private String title;
        private boolean cancelable = true;

        public ChooseDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ChooseDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ChooseDialogBuilder setItems(List<NameItem> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            return this;
        }

        public CmChooseDialogFrag2 build() {
            CmChooseDialogFrag2 fragment = new CmChooseDialogFrag2();
            fragment.setItems(items);
            fragment.setTitle(title);
            fragment.setCancelable(cancelable);
            return fragment;
        }
    }
}
