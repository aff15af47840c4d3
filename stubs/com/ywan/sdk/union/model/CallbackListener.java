// Stand-in for the legacy YW Union SDK API (a type games were written against): not its code.
package com.ywan.sdk.union.model;

public interface CallbackListener<T> {

    void callback(T t);
}
