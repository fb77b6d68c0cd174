/*
 * Bean holding the number an H5 page asks the app to dial, which the dial module reads through
 * getkQDDialNum.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebCallEntity extends BaseBean {
        private String kQDDialNum;

        public String getkQDDialNum() {
                return kQDDialNum;
        }

        public void setkQDDialNum(String kQDDialNum) {
                this.kQDDialNum = kQDDialNum;
        }
}
