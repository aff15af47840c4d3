/*
 * A contract a box type implements so callers can show, detect and open it.
 */
package com.torritor.sy.sdk.core.fun.box.listener;

import android.net.Uri;

/**
 * 游戏盒子描述：名称、包名、一键登录链接及是否已安装
 */
public interface GameBoxFactory {

    String getBoxName();

    String getBoxPackage();

    Uri getOneKeyLoginBoxUrl();

    boolean isInstall();
}
