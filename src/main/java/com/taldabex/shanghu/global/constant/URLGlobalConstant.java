package com.taldabex.shanghu.global.constant;

import com.selvevio.sdk.framework.application.BaseGlobal;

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
			case 1:
				BaseStaticUrl = DevStaticUrl;
				break;
			case 2:
				BaseStaticUrl = QaStaticUrl;
				break;
			default:
				BaseStaticUrl = BossStaticUrl;
				break;
		}

	}

}
