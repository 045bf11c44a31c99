/*
 * String constants for the personal-info screens, each group in a nested interface: Bundle
 * argument keys under Extra, the two business identity codes, and the audit status codes.
 */
package me.tallaro.android.bydeal.module.minfo;

/**
 * 个人信息相关的常量表
 */
public class MinfoConstant {

    public interface Extra {
        String INTRO = "intro";
        String BUSINESS_ID = "business_id";
        String BUSINESS_TYPE = "business_type";
        String PHONE = "phone";
    }

    /**
     * 用户企信身份类型
     */
    public interface BusinessType {
        String MERCHANT = "MERCHANT";
        String PERSON = "PERSON";
    }

    public interface InfoAuditStatus {
        String WAIT = "WAIT";
        String SUCCESS = "SUCCESS";
        String FAIL = "FAIL";
        String none = "none";
    }
}
