package com.torritor.sy.sdk.core.entity;

import java.io.Serializable;

/**
 * Options of the activity init; the SDK reads none yet.
 */
public class SyInitConfig implements Serializable {

    public SyInitConfig() {
    }
}
