/*
 * Request from the page to compose an SMS, carrying the message body and the recipients as one
 * string each.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebSMSEntity extends BaseBean {

    private String body;//短信内容
    private String mobiles;//收件人

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMobiles() {
        return mobiles;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }
}
