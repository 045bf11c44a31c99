/*
 * Holds business enums; CodeServiceType maps each SMS code purpose to its sc value.
 */
package me.tallaro.android.bydeal.base.constant;

/**
 * 业务常量
 */
public class BizConstants {

    /**
     * 短信验证码的业务类型（发送验证码时的 sc 字段）
     */
    public enum CodeServiceType {
        REGISTER("register");

        private final String type;

        CodeServiceType(String type) {
            this.type = type;
        }

        /**
         * The wire value, e.g. register for REGISTER.
         */
        public String getType() {
            return type;
        }
    }
}
