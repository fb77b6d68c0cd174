/*
 * Picks the static-resource host for the environment. setBaseStaticUrl maps the EnvUtil dev and QA
 * codes to their hosts, and any other code to the production default. BaseStaticUrl also holds
 * that default before any call.
 */
package com.taldabex.shanghu.global.constant;

import com.selvevio.sdk.framework.application.BaseGlobal;
import com.taldabex.shanghu.global.func.utils.EnvUtil;

/**
 *
 * 服务器配置
 *
 */
public class URLGlobalConstant extends BaseGlobal {


	private static final String BossStaticUrl = "fm.example";
	private static final String DevStaticUrl = "devfm.example";
	private static final String QaStaticUrl = "qafm.example";


	public static String BaseStaticUrl = BossStaticUrl;

	public static void setBaseStaticUrl(int type) {
		switch (type) {
			case EnvUtil.EnvDevCode:
				BaseStaticUrl = DevStaticUrl;
				break;
			case EnvUtil.EnvQaCode:
				BaseStaticUrl = QaStaticUrl;
				break;
			default:
				BaseStaticUrl = BossStaticUrl;
				break;
		}

	}

}
