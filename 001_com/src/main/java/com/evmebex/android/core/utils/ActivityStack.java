package com.evmebex.android.core.utils;

import com.evmebex.android.lib.utils.AppManager;

/**
 * The name common.BaseActivity uses for the stack of open activities, AppManager.
 */
public class ActivityStack extends AppManager {
}
