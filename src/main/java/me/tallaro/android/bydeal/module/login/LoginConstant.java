/*
 * Groups the string constants for the login flow: flow type values, bundle argument keys and
 * preference keys.
 */
package me.tallaro.android.bydeal.module.login;

public class LoginConstant {

    /**
     * InputCodeFrag compares its type against REGISTER and FORGET to choose the step that follows
     * code verification.
     */
    public interface Type {
        String REGISTER = "register";
        String FORGET = "forget";

        String REGISTER_THIRD = "register_third";
    }

    public interface ExtraKey {
        String CODE = "code";
        String TYPE = "type";
        String PHONE = "phone";
        String TIME = "time";

        String SHARE_INFO_EXTRA = "share_info_extra";
        String COMPLETE_COMPANY_INFO = "complete_company_info";
    }

    public interface Share {
        String LOGIN_PHONE = "login_phone";
        String LOGIN_TIME = "login_time";
    }
}
