/*
 * Empty app-level base for fragments; all behavior comes from BaseFragment.
 */
package com.taldabex.shanghu.framework.fragment;

import com.selvevio.sdk.framework.fragment.BaseFragment;

public abstract class SHBaseFragment extends BaseFragment {


}
