package com.torritor.sy.sdk.core.fun;

/**
 * Marker of a module event interface: every interface registered through
 * SyGlobalUtils.registerEvent extends it and is a super-interface of SyEvent.
 */
public interface SyEventCallback {
}
