package me.tallaro.base;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text view for phone numbers, with the two ways the app writes a number: grouped as
 * "138 1234 5678", or with the middle digits hidden as "138****5678".
 */
public class PhoneTextView extends AppCompatTextView {

    public PhoneTextView(Context context) {
        super(context);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first three digits, then groups of four, joined by the separator.
     */
    public static String formatPhone(String phone, String separator) {
        if (TextUtils.isEmpty(phone) || phone.length() <= 3) {
            return phone;
        }
        StringBuilder builder = new StringBuilder(phone.substring(0, 3));
        for (int i = 3; i < phone.length(); i += 4) {
            builder.append(separator).append(phone.substring(i, Math.min(i + 4, phone.length())));
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and the last four digits and writes asterisks in between.
     */
    public static String formatPhoneByAs(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
