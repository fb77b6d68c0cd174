package com.taldabex.shanghu.global.webview.module;

/**
 * String names for the H5 bridge. H5ToApp holds the action names a page may send, and each one
 * must match a module class name. AppToH5 holds the action values the app puts in messages sent
 * back to the page.
 */
public class SHWebActionNameConstant {
    public class H5ToApp {
        public final static String FuncJsSnapshot = "jsSnapshot";//截图
        public final static String FuncJsShowCamera = "jsShowCamera";//选图

        public final static String FuncJsToolDialNumber = "jsToolDialNumber";//打电话
        public final static String FuncJsToolCloseWebPage = "jsToolCloseWebPage";//关闭
        public final static String FuncJsShowSMS = "jsShowSMS";//发短信

        public final static String FuncJsSkipModel = "jsSkipModel";//界面跳转
        public final static String FuncJsShowScannerQRCode = "jsShowScannerQRCode";//扫描

        /**
         * This value is also the class-name suffix of its module, so SHWebjsIsIntallAppModule
         * depends on this exact spelling.
         */
        public final static String FuncJsIsInstallApp = "jsIsIntallApp";//是否安装

        public final static String FuncJsShare = "jsShare";
        public final static String FuncJsShowMenuList = "jsShowMenuList";
        public final static String FuncJsAppInfo = "jsAppInfo";//获取app信息
    }

    public class AppToH5 {
        public final static String ActionSendImage = "imageFromApp";
        public final static String ActionClickMenu = "menuClick";
        public final static String ActionScanResult = "scanResult";
        public final static String ActionErrorResult = "result";

        /**
         * This is the same string as FuncJsIsInstallApp, so the reply carries the same action name
         * as the request.
         */
        public final static String ActionIsInstallApp = "jsIsIntallApp";//是否安装
        public final static String ActionShareResult = "shareResult";
    }

}
