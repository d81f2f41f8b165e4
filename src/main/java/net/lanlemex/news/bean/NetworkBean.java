/*
 * Records a network snapshot: the connection type reported by the utility library, a connected
 * flag and an int state, each set separately with no link between them.
 */
package net.lanlemex.news.bean;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkBean {
    private NetworkUtils.NetworkType networkType;
    private boolean isConnect;
    private int networkState;

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkUtils.NetworkType networkType) {
        this.networkType = networkType;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    /**
     * This is true only when the stored type is NETWORK_NO. A null type, before setNetworkType
     * runs, gives false, and the isConnect flag is not consulted.
     */
    public boolean isNoNet() {
        return networkType == NetworkUtils.NetworkType.NETWORK_NO;
    }
}
