package me.tallaro.android.bydeal.base.repo.impl;

/**
 * 通用 repo，由 RepoProvider.getCommonRepo() 提供。
 * <p>
 * 应用中没有调用方使用它，所以这里没有方法。
 */
public class CommonRepo {
}
