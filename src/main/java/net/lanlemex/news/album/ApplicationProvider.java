/*
 * Declares the contract for storing the global Application and reading it back. Code reaches it
 * through IMPL.
 */
package net.lanlemex.news.album;

import android.app.Application;

public interface ApplicationProvider {

    /**
     * Bound once, when the interface is initialized, to the single ApplicationProviderImpl
     * instance.
     */
    ApplicationProvider IMPL = ApplicationProviderImpl.get();

    /**
     * 初始化，并赋值context上下文全局变量
     */
    void init(Application app);

    /**
     * 获取全局上下文
     */
    Application getApp();
}
