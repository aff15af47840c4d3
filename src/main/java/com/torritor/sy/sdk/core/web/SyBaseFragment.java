package com.torritor.sy.sdk.core.web;

import com.torritor.sy.sdk.core.base.BaseFragment;

/**
 * Base of the SDK's web screens; hosted by a ContainerActivity.
 */
public abstract class SyBaseFragment extends BaseFragment {
}
