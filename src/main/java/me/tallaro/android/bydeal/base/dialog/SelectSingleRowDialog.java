/*
 * show(manager, list) copies the entries into items and clamps the remembered position before the
 * fragment is shown. onCreateView then builds the wheel labels from items and turns the wheel to
 * chosen. Confirm stores the wheel's position back into chosen, so showing the same instance again
 * opens on the entry last confirmed. The list must therefore be passed through show(manager, list)
 * before the view is created.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.ClassifyEntity;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.base.wheel.adapters.ListWheelAdapter;

/**
 * A sheet at the bottom of the screen with one wheel of entries (each shown by its name, or its
 * title when it has no name). The right button (完成, or the text set) hands the entry turned to
 * to the callback; the dialog opens again on the entry last chosen.
 */
public class SelectSingleRowDialog extends DialogFragment {

    /**
     * A copy, refilled on each show, so later changes to the caller's list do not reach the wheel.
     */
    private final List<ClassifyEntity> items = new ArrayList<>();
    private SelectSingleClassCallback<ClassifyEntity> callback;
    private String rightText;
    /**
     * Index into items of the last confirmed entry, kept across shows of the same instance.
     */
    private int chosen;

    public static SelectSingleRowDialog create() {
        return new SelectSingleRowDialog();
    }

    public SelectSingleRowDialog setCallbackClass(SelectSingleClassCallback<ClassifyEntity> callback) {
        this.callback = callback;
        return this;
    }

    /** The text of the right button. */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /** Shows the entries of list. */
    public void show(FragmentManager manager, List<ClassifyEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Example: chosen is 4 and the new list has 3 entries; 4 >= 3, so chosen goes back to 0.
        if (chosen >= items.size()) {
            chosen = 0;
        }
        show(manager, SelectSingleRowDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_select_row, container, false);
        final WheelView wvRow = (WheelView) view.findViewById(R.id.wv_row);
        List<String> labels = new ArrayList<>();
        for (ClassifyEntity item : items) {
            // Example: name "" and title "A" shows "A"; a set name always wins over the title.
            labels.add(TextUtils.isEmpty(item.getName()) ? item.getTitle() : item.getName());
        }
        ListWheelAdapter<String> adapter = new ListWheelAdapter<>(getContext(), labels);
        adapter.setItemResource(R.layout.view_text_item);
        adapter.setItemTextResource(R.id.text);
        wvRow.setViewAdapter(adapter);
        // Always within the list, because show clamped it, or 0 for an empty list.
        wvRow.setCurrentItem(chosen);

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_picker_confirm);
        // A null or empty text keeps the button text from the layout.
        if (!TextUtils.isEmpty(rightText)) {
            tvConfirm.setText(rightText);
        }
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = wvRow.getCurrentItem();
                // With an empty list no position passes this check, so nothing is chosen or
                // reported and the sheet just closes.
                if (index >= 0 && index < items.size()) {
                    chosen = index;
                    if (callback != null) {
                        callback.choose(items.get(index));
                    }
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        CmChooseDialogFragment.fitBottom(getDialog());
    }

    public interface SelectSingleClassCallback<T extends ClassifyEntity> {
        void choose(T entity);
    }
}
