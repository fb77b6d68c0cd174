package com.taldabex.shanghu.global.im.plugin;

import io.rong.imkit.IExtensionModule;

/**
 * 会话扩展面板，替换默认的扩展模块
 */

public class SHExtensionModule implements IExtensionModule {
}
