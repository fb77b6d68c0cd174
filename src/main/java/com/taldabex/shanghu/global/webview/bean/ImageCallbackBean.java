/*
 * Payload sent back to the web page with the chosen images. It holds one list of Base64 strings
 * and one list of URLs, and either list stays null until it is set.
 */
package com.taldabex.shanghu.global.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * 回传给H5的图片：base64或上传后的url
 */
public class ImageCallbackBean extends BaseBean {

    private List<String> base64ImageList;
    private List<String> urlImageList;

    public List<String> getBase64ImageList() {
        return base64ImageList;
    }

    public void setBase64ImageList(List<String> base64ImageList) {
        this.base64ImageList = base64ImageList;
    }

    public List<String> getUrlImageList() {
        return urlImageList;
    }

    public void setUrlImageList(List<String> urlImageList) {
        this.urlImageList = urlImageList;
    }
}
