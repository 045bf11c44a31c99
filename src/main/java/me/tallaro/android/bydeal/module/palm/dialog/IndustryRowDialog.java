package me.tallaro.android.bydeal.module.palm.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.entity.biz.IndustryListEntity;
import me.tallaro.base.wheel.OnWheelChangedListener;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.base.wheel.adapters.ListWheelAdapter;

/**
 * A sheet at the bottom of the screen for picking an industry (or a professional identity) and
 * one of its sub-industries: a wheel of the list's entries and one of the children of the entry
 * turned to. 完成 hands both to the Callback (the child null when the entry has none). The list is
 * the one given to show, read again at every showing; the dialog opens on the entries last chosen.
 */
public class IndustryRowDialog extends DialogFragment {

    private final List<IndustryListEntity> industries = new ArrayList<>();
    private final List<String> industryLabels = new ArrayList<>();
    private final List<String> childLabels = new ArrayList<>();
    private Callback callback;
    private int chosenIndustry;
    private int chosenChild;

    private WheelView wvIndustry;
    private WheelView wvChild;
    private ListWheelAdapter<String> childAdapter;

    public IndustryRowDialog setCallbackClass(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the industries of list (an empty sheet while the list is still loading). */
    public void show(FragmentManager manager, List<IndustryListEntity> list) {
        industries.clear();
        if (list != null) {
            industries.addAll(list);
        }
        if (chosenIndustry >= industries.size()) {
            chosenIndustry = 0;
            chosenChild = 0;
        }
        show(manager, IndustryRowDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_industry_row, container, false);
        ((TextView) view.findViewById(R.id.tv_picker_title)).setText(R.string.merchant_industry_title);
        wvIndustry = (WheelView) view.findViewById(R.id.wv_industry);
        wvChild = (WheelView) view.findViewById(R.id.wv_industry_child);

        industryLabels.clear();
        for (IndustryListEntity industry : industries) {
            industryLabels.add(industry.getTitle());
        }
        wvIndustry.setViewAdapter(itemAdapter(industryLabels));
        childAdapter = itemAdapter(childLabels);
        wvChild.setViewAdapter(childAdapter);
        wvIndustry.setCurrentItem(chosenIndustry);
        updateChildren(chosenChild);

        wvIndustry.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateChildren(0);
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
                IndustryListEntity industry = currentIndustry();
                if (industry != null) {
                    chosenIndustry = wvIndustry.getCurrentItem();
                    chosenChild = wvChild.getCurrentItem();
                    List<IndustryListEntity.ChildsBean> children = industry.getChilds();
                    IndustryListEntity.ChildsBean child = children != null && chosenChild >= 0
                            && chosenChild < children.size() ? children.get(chosenChild) : null;
                    if (callback != null) {
                        callback.choose(industry, child);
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
        // A full-width sheet at the bottom of the screen.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private ListWheelAdapter<String> itemAdapter(List<String> items) {
        ListWheelAdapter<String> adapter = new ListWheelAdapter<>(getContext(), items);
        adapter.setItemResource(R.layout.view_text_item);
        adapter.setItemTextResource(R.id.text);
        return adapter;
    }

    private IndustryListEntity currentIndustry() {
        int index = wvIndustry.getCurrentItem();
        return index >= 0 && index < industries.size() ? industries.get(index) : null;
    }

    /** Fills the child wheel with the sub-industries of the industry turned to. */
    private void updateChildren(int current) {
        childLabels.clear();
        IndustryListEntity industry = currentIndustry();
        if (industry != null && industry.getChilds() != null) {
            for (IndustryListEntity.ChildsBean child : industry.getChilds()) {
                childLabels.add(child.getTitle());
            }
        }
        childAdapter.setData(childLabels);
        wvChild.setCurrentItem(current < childLabels.size() ? current : 0);
    }

    public interface Callback {
        /**
         * @param industry the industry picked
         * @param child    its sub-industry picked, null when it has none
         */
        void choose(IndustryListEntity industry, IndustryListEntity.ChildsBean child);
    }
}
