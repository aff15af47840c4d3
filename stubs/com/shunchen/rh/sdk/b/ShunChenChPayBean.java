// Stand-in for the ShunChen channel SDK (sign-in and billing stand-in): not the channel's code.
package com.shunchen.rh.sdk.b;

public class ShunChenChPayBean {
}
