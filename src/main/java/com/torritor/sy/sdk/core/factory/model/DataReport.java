package com.torritor.sy.sdk.core.factory.model;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * 数据上报
 */
public interface DataReport extends ModelFactory {

    /**
     * 上报角色数据
     */
    void reportedData(Report event, RoleMessage roleMessage);

    /**
     * 上报SDK激活
     */
    void sdkActive(Activity activity);
}
