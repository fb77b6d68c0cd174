/*
 * Empty app-level base for activities; all behavior comes from BaseActivity.
 */
package com.taldabex.shanghu.framework.activity;

import com.selvevio.sdk.framework.activity.BaseActivity;

public abstract class SHBaseActivity extends BaseActivity {
}
