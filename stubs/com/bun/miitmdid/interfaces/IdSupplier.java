// Stand-in for the MSA OAID SDK 1.0.25 (a device stand-in): not the SDK's code.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
