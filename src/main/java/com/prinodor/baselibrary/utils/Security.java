package com.prinodor.baselibrary.utils;

import com.torritor.fx.sdk.core.utils.AppUtil;

public final class Security {

    private Security() {
    }

    /**
     * Hex MD5 of the UTF-8 text.
     */
    public static String generateMD5String(String text) {
        return AppUtil.md5(text);
    }
}
