// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.yuewan.sdkpubliclib.isdk;

public interface LogoutCallback {

    void logout();
}
