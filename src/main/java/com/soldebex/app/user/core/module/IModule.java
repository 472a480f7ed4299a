package com.soldebex.app.user.core.module;

/**
 * Marks an interface through which the app hands a piece of itself (configuration, push
 * handling, ...) to the core module.
 */
public interface IModule {
}
