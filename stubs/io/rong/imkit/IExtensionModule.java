// Stand-in for the RongCloud IM kit's extension-panel module; the stand-in has no conversation screen, so it asks nothing.
package io.rong.imkit;

public interface IExtensionModule {
}
