package me.tallaro.android.bydeal.module.mine;

import android.text.TextUtils;
import android.widget.TextView;

import me.tallaro.android.bydeal.R;

/**
 * Values of the user's and the freelancers' profiles: the sex is sent and stored as "male" or
 * "female".
 */
public class MineConstant {

    public static final String MALE = "male";
    public static final String FEMALE = "female";

    /**
     * The sex as it is shown: "男" or "女"; empty for an unknown sex.
     */
    public static String getGenderLabel(String sex) {
        if (MALE.equals(sex)) {
            return "男";
        } else if (FEMALE.equals(sex)) {
            return "女";
        }
        return "";
    }

    /**
     * Puts the sex's icon right of the text; an unknown sex shows none.
     */
    public static void setGenderIcon(TextView textView, String sex) {
        if (TextUtils.isEmpty(sex) || !(MALE.equals(sex) || FEMALE.equals(sex))) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    MALE.equals(sex) ? R.mipmap.ic_comm_male : R.mipmap.ic_comm_female, 0);
        }
    }
}
