package me.tallaro.android.bydeal.module.message.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.util.NameUtils;
import me.tallaro.android.bydeal.base.util.PinyinUtils;
import me.tallaro.android.bydeal.base.view.autofittextview.AutoFitTextView;
import me.tallaro.base.autolayout.AutoLinearLayout;

/**
 * A chat contact's row (a group member): the letter of its group, an avatar of the short name and
 * the name. The letter is the first letter of the name's pinyin ("#" for anything else) and shows
 * only above the first row of each letter.
 */
public class LinkContactCompt extends AutoLinearLayout {

    private TextView tvLetter;
    private AutoFitTextView autoFitTextView;
    private TextView tvName;

    public LinkContactCompt(Context context) {
        this(context, null);
    }

    public LinkContactCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.item_link_contacts, this);
        tvLetter = findViewById(R.id.tv_letter);
        autoFitTextView = findViewById(R.id.autoFixText);
        tvName = findViewById(R.id.tv_name);
        // A member has no phone and no friend status here.
        findViewById(R.id.tv_post).setVisibility(GONE);
        findViewById(R.id.tv_status).setVisibility(GONE);
    }

    public void setData(IYWContact contact, int position, List<IYWContact> list) {
        String name = contact.getShowName();
        autoFitTextView.setText(NameUtils.getShortName(name));
        tvName.setText(name);
        String letter = getLetter(contact);
        tvLetter.setText(letter);
        boolean showLetter = position <= 0 || position > list.size()
                || !TextUtils.equals(letter, getLetter(list.get(position - 1)));
        tvLetter.setVisibility(showLetter ? View.VISIBLE : View.GONE);
    }

    private static String getLetter(IYWContact contact) {
        String pinyin = contact == null || TextUtils.isEmpty(contact.getShowName())
                ? "" : PinyinUtils.getPinyin(contact.getShowName());
        if (!TextUtils.isEmpty(pinyin)) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }
}
