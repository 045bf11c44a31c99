package me.tallaro.android.bydeal.base.network.exception;

/**
 * ModulesFreeUseExpiredException
 * 模块 免费使用 过期 异常
 */

public class ModulesFreeUseExpiredException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it; the message is what getMessage()
     * returns.
     */
    public ModulesFreeUseExpiredException(String message) {
        super(message);
    }
}
