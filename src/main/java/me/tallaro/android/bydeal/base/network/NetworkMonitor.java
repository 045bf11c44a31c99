package me.tallaro.android.bydeal.base.network;

/**
 * 网络环境监测控制器
 *
 */

public interface NetworkMonitor {

    /**
     * check the network status
     *
     * @return true if network is ok，false otherwise
     */
    boolean isConnected();
}
