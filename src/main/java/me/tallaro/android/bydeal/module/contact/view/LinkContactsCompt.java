/*
 * Builds a white, vertical contact row by inflating item_link_contacts into itself and caching its
 * child views. One of two setData overloads then fills the row. The first overload takes header
 * and divider visibility from the caller. The second decides the letter header itself by comparing
 * the entry with the previous one in the list. Taps on the status view go to an optional
 * OnStatusListener, while the remove and add listeners are held in fields through their setters.
 */
package me.tallaro.android.bydeal.module.contact.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.contact.ContactEntity;
import me.tallaro.android.bydeal.base.util.NameUtils;
import me.tallaro.android.bydeal.base.view.autofittextview.AutoFitTextView;
import me.tallaro.base.PhoneTextView;
import me.tallaro.base.autolayout.AutoLinearLayout;

public class LinkContactsCompt extends AutoLinearLayout {
    public static final int ADD = 0;
    public static final int FRIENDS = 1;
    public static final int APPLICATION = 2;
    public static final int REFUSE = 3;

    TextView tvLetter;
    TextView tvName;
    TextView tvPost;
    TextView tvStatus;

    View divider;

    OnRemoveListener onRemoveListener;
    OnAddListener onAddListener;
    OnStatusListener onStatusListener;
    AutoFitTextView autoFitTextView;

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    /**
     * Unlike the other two setters, returns this so the call can be chained right after
     * construction.
     */
    public LinkContactsCompt setOnStatusListener(OnStatusListener onStatusListener) {
        this.onStatusListener = onStatusListener;
        return this;
    }

    public LinkContactsCompt(Context context) {
        // Passes null attributes so both constructors end in the same inflation in initView.
        this(context, null);
    }

    public LinkContactsCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        // Inflation must come before the findViewById calls below, because the child views exist
        // only once the layout is attached to this view.
        inflate(getContext(), R.layout.item_link_contacts, this);
        tvLetter = findViewById(R.id.tv_letter);
        autoFitTextView = findViewById(R.id.autoFixText);
        tvName = findViewById(R.id.tv_name);
        tvPost = findViewById(R.id.tv_post);
        tvStatus = findViewById(R.id.tv_status);
        divider = findViewById(R.id.divider);

        // The listener field is read at click time, so it may be set or replaced after
        // construction; with none set the click does nothing.
        tvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onStatusListener)
                    onStatusListener.onStatus();
            }
        });

    }

    /**
     * With a null entity the texts keep whatever the previous binding wrote, but both visibility
     * flags are still applied.
     */
    public void setData(ContactEntity entity, boolean isShowTitle, boolean isShowLine) {
        if (null != entity) {
            autoFitTextView.setText(NameUtils.getShortName(entity.getName()));
            tvLetter.setText(entity.getLetter());
            tvName.setText(entity.getName());
            // The phone number is formatted by PhoneTextView with a single space as separator.
            tvPost.setText(PhoneTextView.formatPhone(entity.getPhone(), " "));

        }

        tvLetter.setVisibility(isShowTitle ? VISIBLE : GONE);
        divider.setVisibility(isShowLine ? VISIBLE : GONE);
    }

    /**
     * Unlike the other overload, entity must not be null, and for any position above 0 the list
     * must hold an entry at position - 1. The divider is left untouched. Example: letters A, A, B
     * show headers at positions 0 and 2 only.
     */
    public void setData(ContactEntity entity, int position, List<ContactEntity> list) {
        autoFitTextView.setText(NameUtils.getShortName(entity.getName()));
        tvLetter.setText(entity.getLetter());
        tvName.setText(entity.getName());
        tvPost.setText(PhoneTextView.formatPhone(entity.getPhone(), " "));


        if (0 == position) {
            tvLetter.setVisibility(VISIBLE);
        } else {
            // show the letter header only when it differs from the previous item's letter
            boolean isNeedShow = !TextUtils.equals(entity.getLetter(), list.get(position - 1).getLetter());
            tvLetter.setVisibility(isNeedShow ? VISIBLE : GONE);

        }
    }

    public interface OnRemoveListener {
        void onRemove();
    }

    public interface OnAddListener {
        void onAdd();
    }

    public interface OnStatusListener {
        void onStatus();

    }
}
