/*
 * Configuration module giving debug mode, build flavor and version name.
 */
package com.soldebex.app.user.core.module;

/**
 * description:  配置信息
 */
public interface IConfigModule extends IModule {
    /**
     * 是否debug模式
     * @return
     */
    boolean isDebug();

    String getFlavor();
    String getVersionName();
}
