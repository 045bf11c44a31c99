/*
 * Delegates each getInstance() call to RepoProvider.getInstance() and keeps no state.
 */
package me.tallaro.android.bydeal.base.repo;

/**
 * RepoProvider 的另一个名字：同一个实例
 */
public class RepoFactory {

    public static RepoProvider getInstance() {
        return RepoProvider.getInstance();
    }
}
