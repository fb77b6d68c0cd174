/*
 * Data model typed to a List<String> payload, naming "list" as its key and returning no URL of its
 * own.
 */
package com.taldabex.shanghu.global.webview.model;

import com.taldabex.shanghu.framework.http.model.SHBaseDataModel;

import java.util.List;

public class WhiteListModel extends SHBaseDataModel<List<String>> {
    @Override
    protected String Url() {
        return null;
    }

    @Override
    protected String Key() {
        return "list";
    }
}
