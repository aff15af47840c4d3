// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.i;

import com.shunchen.rh.sdk.b.ShunChenPayParamsBean;

public interface IShunChenPayStateByGone {
    void getPayResultBySuc(ShunChenPayParamsBean payParams);

    void getPayResultByErrCatch(Exception e);

    void getPayResultByFailed(Object o);
}
