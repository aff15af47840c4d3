package com.prinodor.lssuedsdk.bean.info;

/**
 * The screen orientation the game runs in.
 */
public enum Orientation {
    LANDSCAPE, PORTRAIT
}
