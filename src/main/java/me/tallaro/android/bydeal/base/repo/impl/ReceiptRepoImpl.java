package me.tallaro.android.bydeal.base.repo.impl;

/**
 * 票据 repo，由 RepoProvider.getReceiptRepo() 提供。
 * <p>
 * 应用中没有调用方使用它，ReceiptRepo 声明的票据接口也没有对应的 API，所以这里没有方法。
 */
public class ReceiptRepoImpl {
}
