/*
 * Request from the page describing an image pick: the most images allowed and the form in which to
 * return them.
 */
package com.taldabex.shanghu.global.webview.entity;

import com.selvevio.sdk.framework.bean.BaseBean;

public class WebImageTypeEntity extends BaseBean {

    /**
     * Boxed, so it is null when the page leaves it out, and unboxing it without a check throws.
     */
    private Integer imageNum;//最多选几张
    private String imageType;//base64Image、urlImage或both

    public Integer getImageNum() {
        return imageNum;
    }

    public void setImageNum(Integer imageNum) {
        this.imageNum = imageNum;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
