package me.tallaro.android.bydeal.base.repo.impl;

/**
 * 模块 repo，由 RepoProvider.getModuleRepo() 提供。
 * <p>
 * 应用中没有调用方使用它，所以这里没有方法。
 */
public class ModuleRepo {
}
