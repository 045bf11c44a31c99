/*
 * Holds the string codes the merchant module compares against for authentication status, merchant
 * type and general status.
 */
package me.tallaro.android.bydeal.module.merchant;

/**
 * 存储所有的状态或类型
 */
public class MerchantConstant {
    /**
     * The codes are plain strings, so compare them with equals rather than by reference.
     */
    public interface AuthStatus {
        /**
         * 待激活
         */
        String TO_ACTIVATE = "status_toActivate";
        /**
         * 待认领
         */
        String TO_CLAIM = "status_toClaim";
        /**
         * 待审核
         */
        String AUDIT_TO = "status_auditTo";
        /**
         * 审核未通过
         */
        String AUDIT_REJECT = "status_auditReject";
        /**
         * 已启用
         */
        String ENABLED = "status_enabled";
        /**
         * 已锁定
         */
        String LOCK = "status_lock";
        /**
         * 已禁用
         */
        String DISABLE = "status_disabled";
    }

    /**
     * Two merchant kinds, individual and business, whose codes are the same as their constant
     * names.
     */
    public interface MerchantType {
        /**
         * 个人
         */
        String PERSON = "PERSON";
        /**
         * 企业
         */
        String BUSINESS = "BUSINESS";
    }

    /**
     * Holds the same seven values as AuthStatus. Only the disabled constant's name differs,
     * DISABLE there and DISABLED here, so a stored value matches either one.
     */
    public interface Status {
        /**
         * 待激活
         */
        String TO_ACTIVATE = "status_toActivate";
        /**
         * 待认领
         */
        String TO_CLAIM = "status_toClaim";
        /**
         * 待审核
         */
        String AUDIT_TO = "status_auditTo";
        /**
         * 审核未通过
         */
        String AUDIT_REJECT = "status_auditReject";
        /**
         * 已启用
         */
        String ENABLED = "status_enabled";
        /**
         * 已锁定
         */
        String LOCK = "status_lock";
        /**
         * 已禁用
         */
        String DISABLED = "status_disabled";
    }
}
