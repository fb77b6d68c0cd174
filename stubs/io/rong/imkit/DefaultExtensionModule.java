// Stand-in for the RongCloud IM kit's default extension-panel module, registered by RongIM.init.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
