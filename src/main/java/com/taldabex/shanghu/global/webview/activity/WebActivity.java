/*
 * Shows a page in a BridgeWebView under a native title bar with back, close and action-menu
 * buttons. getData reads the URL from the intent and attaches SHBridgeManager with an
 * OnWebActionListener. It then calls setWebViewContent, which either hands non-web schemes to
 * another app or loads the page with extra headers and login cookies. Page titles are pushed onto
 * titleArray as pages load and popped on back navigation, keeping the title bar in step. Requests
 * from the page (menu, gallery, snapshot, share, app checks) go through OnWebActionListener, which
 * replies by sending action objects through mWebviewView.
 */
package com.taldabex.shanghu.global.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taldabex.image.manager.PhotoManager;
import com.taldabex.image.utils.ImageUtil;
import com.taldabex.shanghu.R;
import com.taldabex.shanghu.framework.activity.SHBaseActivity;
import com.taldabex.shanghu.framework.http.SHUploadManager;
import com.taldabex.shanghu.global.constant.URLGlobalConstant;
import com.taldabex.shanghu.global.func.pagecirl.PageHelper;
import com.taldabex.shanghu.global.func.skipmodel.SkipModelManager;
import com.taldabex.shanghu.global.func.userinfo.UserInfoUtil;
import com.taldabex.shanghu.global.webview.WebManager;
import com.taldabex.shanghu.global.webview.bean.ImageCallbackBean;
import com.taldabex.shanghu.global.webview.bean.WebMenuBean;
import com.taldabex.shanghu.global.webview.entity.WebAppTypeEntity;
import com.taldabex.shanghu.global.webview.module.SHBridgeManager;
import com.taldabex.shanghu.global.webview.module.apptoh5.AppAvailableAction;
import com.taldabex.shanghu.global.webview.module.apptoh5.ErrorAction;
import com.taldabex.shanghu.global.webview.module.apptoh5.ImageResultAction;
import com.taldabex.shanghu.global.webview.module.apptoh5.ScanResultAction;
import com.taldabex.shanghu.global.webview.module.apptoh5.ShareResultAction;
import com.taldabex.shanghu.global.webview.utils.AppAvailableUtil;
import com.taldabex.shanghu.global.webview.utils.HmacUtil;
import com.taldabex.shanghu.global.webview.weight.WebViewMenu;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.uicomp.widget.jsbridge.AbstractBridgeWebViewListener;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.DefaultHandler;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 网页容器
 */

public class WebActivity extends SHBaseActivity {

    /**
     * Intent extra key under which callers pass the address to open.
     */
    public static final String KeyUrl = "url";
    public static final int PAY_REQUEST = 100;
    /**
     * Request code that onActivityResult matches in order to forward a scan result to the page.
     */
    public static final int SCAN_REQUEST = 102;
    private String url;
    private LinearLayoutCompat mRootLayoutView;
    private TextView mBackBtnView;
    private TextView mCloseBtnView;
    private TextView mTitleTxtView;
    private TextView mMenuBtnView;
    private WebViewMenu mWebViewMenu;
    private ProgressBar mWebProgressView;
    private BridgeWebView mWebviewView;
    /**
     * Titles of loaded pages in order; the last entry is the title shown, and goBackClick pops it
     * when going back.
     */
    private List<String> titleArray = new ArrayList<>();
    /**
     * 选择的图片
     */
    private String selectedImage;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_activity);
    }

    @Override
    protected void initView() {
        mBackBtnView = (TextView) findViewById(R.id.back_btn);
        mCloseBtnView = (TextView) findViewById(R.id.close_btn);
        mTitleTxtView = (TextView) findViewById(R.id.title_txt);
        mMenuBtnView = (TextView) findViewById(R.id.menu_btn);
        mWebProgressView = (ProgressBar) findViewById(R.id.web_progress);
        mWebviewView = (BridgeWebView) findViewById(R.id.webview);
        mRootLayoutView = (LinearLayoutCompat) findViewById(R.id.root_layout);
        // WebViewMenu is given both the web view and the menu button, so it is built only after
        // both are found.
        mWebViewMenu = new WebViewMenu(mContext, mWebviewView, mMenuBtnView);
    }

    @Override
    protected void setListener() {
        mCloseBtnView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        // The on-screen back button and the hardware back key share goBackClick, so both walk the
        // page history first.
        mBackBtnView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackClick();
                    }
                }
        );
    }

    @Override
    protected void getData() {
        // Uses mWebviewView, so initView must have run first; setWebViewContent needs this url to
        // be non-null.
        url = getIntent().getStringExtra(KeyUrl);
        mWebviewView.setDefaultHandler(new DefaultHandler());

        // 初始化原生桥接管理器
        new SHBridgeManager(mWebviewView, this, new OnWebActionListener());

        // Loading starts here, after the bridge manager has been attached to the view.
        setWebViewContent();
    }

    @Override
    protected void onResume() {
        // The web view is resumed and paused together with the activity.
        mWebviewView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWebviewView.onPause();
        // Audio focus is requested through pauseWebMusic each time the screen pauses.
        pauseWebMusic();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the view is destroyed. The audio focus taken in pauseWebMusic
        // is then given up using the same listener instance.
        mWebviewView.stopLoading();
        mWebviewView.destroy();
        ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBackClick();
    }

    private void hideMenuBtn() {
        // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does not
        // shift.
        mMenuBtnView.setVisibility(View.INVISIBLE);
    }

    /**
     * A null list is treated like an empty one.
     */
    private void showMenuBtn(List<WebMenuBean> webMenuList) {
        if (webMenuList == null || webMenuList.size() == 0) {
            // 隐藏操作菜单
            hideMenuBtn();
        } else if (webMenuList.size() == 1) {
            // 显示单一操作按钮
            mWebViewMenu.showSingleItem(webMenuList);
        } else {
            // 显示菜单列表对话框
            mWebViewMenu.showListItem(webMenuList);
        }
    }

    private void goBackClick() {
        // Goes back inside the page history when possible and closes the screen otherwise. The
        // close button appears after the first back step, so the user can leave without stepping
        // through every page.
        if (mWebviewView.canGoBack()) {
            if (mCloseBtnView.getVisibility() == View.GONE) {
                mCloseBtnView.setVisibility(View.VISIBLE);
            }
            mWebviewView.goBack();
            // 返回上一级, 隐藏操作按钮
            hideMenuBtn();
            // Pops only while more than one title remains, so the first page's title is never
            // removed: [A, B, C] becomes [A, B] and B is shown.
            if (titleArray.size() > 1) {
                // 移除当前页
                titleArray.remove(titleArray.size() - 1);
                // 显示上一页面的title
                mTitleTxtView.setText(titleArray.get(titleArray.size() - 1));
            }
        } else {
            finish();
        }
    }

    // 设置mWebviewView内容
    private void setWebViewContent() {
        WebSettings webSettings = mWebviewView.getSettings();
        // JavaScript must be on for the bridge to work.
        webSettings.setJavaScriptEnabled(true);

        // 设置启用localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The app cache is capped at 1024*1024*8 = 8,388,608 bytes and kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Keeps the progress bar and title bar in step with page loads and sends tel links to
        // PageHelper.
        mWebviewView.setWebViewListener(new AbstractBridgeWebViewListener() {
            @Override
            public void onTelCall(WebView view, String url) {
                PageHelper.start2CallbyUrl(mContext, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebProgressView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown when a load starts, follows newProgress, and is hidden when the
                // page finishes.
                mWebProgressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mWebProgressView.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles can still arrive while the activity is finishing, and ignoring them
                // avoids updating its views.
                if (isFinishing()) {
                    return;
                }
                // 加载新url, 隐藏操作按钮
                hideMenuBtn();
                // Empty titles are neither stored nor shown, so titleArray holds only real titles.
                if (!TextUtils.isEmpty(title)) {
                    if (titleArray != null) {
                        titleArray.add(title);
                    }
                    setWebViewTitle(title);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        // These headers travel only with this first loadUrl call; X-Requested-With carries the
        // app's package name.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Requested-With", mContext.getPackageName());
        headers.put("qdPlatform", "android");
        String oldUserAgent = webSettings.getUserAgentString();

        // The agent becomes the original string followed by "/qd-app-<versionName>-android".
        String newUserAgent = oldUserAgent
                + "/qd-app-" + PackageUtil.getVersionName(mContext) + "-" + "android";
        Log.e("first url", url);

        // Set before any load so the first request already carries the new agent.
        webSettings.setUserAgentString(newUserAgent);

        if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("file:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (url.startsWith("alipays://")) {
                    Toast.makeText(mContext,R.string.uninstall_alipay, Toast.LENGTH_SHORT).show();
                }
            }
            finish();
        } else {
            // Image parameters and cookies are applied before loadUrl so the first request
            // includes both.
            url = WebManager.addUrlParams(mContext, url);
            setCookie();
            mWebviewView.loadUrl(url,headers);
        }

    }

    /**
     * Builds JSON with puserId and providerId and encodes it as Base64. Base64.DEFAULT inserts
     * line breaks, which setCookie strips. Returns null if encoding throws.
     */
    private String getProviderStr() {
        JSONObject jso = new JSONObject();
        jso.put("puserId", UserInfoUtil.getInstance().getPuserId());
        jso.put("providerId", UserInfoUtil.getInstance().getProviderId());
        String providerJson = jso.toJSONString();
        Log.e("providerJson", providerJson);
        String base64 = null;
        try {
            base64 = Base64.encodeToString(providerJson.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    /**
     * Signs with HmacUtil, then turns standard Base64 into its URL-safe form: "/" becomes "_", "+"
     * becomes "-" and "=" padding is dropped, so "ab+/c=" becomes "ab-_c". Returns null if signing
     * throws.
     */
    private String getHmacStr(String s) {
        String hmacStr = null;
        try {
            hmacStr = HmacUtil.cookieHmacSha1ToBase64(s)
                    .replaceAll("/", "_")
                    .replaceAll("\\+", "-")
                    .replaceAll("=", "");

        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return hmacStr;
    }

    /**
     * createInstance is called before CookieSyncManager.getInstance, which the old sync API
     * requires. Every call removes all cookies first, so a logged-out user loads with none. A
     * logged-in user gets X, holding the Base64 provider JSON, and X.sig, both set for
     * BaseStaticUrl.
     */
    private void setCookie() {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        // 清空已有cookie
        if (UserInfoUtil.getInstance().isLogin()) {
            // 添加cookie
            String base64 = getProviderStr().replaceAll("\n", "");
            // 构造X参数cookie
            String providerCookie = createCookie("X", base64);
            // The newline-free base64 is used both here and in the signed text, so X.sig covers
            // exactly the cookie pair "X=<base64>".
            cookieManager.setCookie(URLGlobalConstant.BaseStaticUrl, providerCookie);
            // 构造X.sig参数cookie
            String xSig = getHmacStr("X=" + base64);
            String sigCookie = createCookie("X.sig", xSig);
            cookieManager.setCookie(URLGlobalConstant.BaseStaticUrl, sigCookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Expiry is 7*24*60*60*1000 = 604,800,000 ms after now. It is formatted in GMT with an English
     * locale, so weekday and month names are the same on any device.
     */
    private String createCookie(String key, String value) {
        DateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        dayFormat.setTimeZone(timeZone);
        Date expireDate = new Date(new Date().getTime() + 7 * 24 * 60 * 60 * 1000L);
        return key + "=" + value + "; domain=webhost.example; path=/; expires=" + dayFormat.format(expireDate);
    }

    private void setWebViewTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTxtView.setText(title);
        }
    }

    /**
     * One listener for every pause, so the audio service holds a single entry for this screen,
     * given up in onDestroy.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    private void pauseWebMusic() {
        // Requests music-stream focus and repeats at once while it is refused. retryTime is
        // pre-incremented after each refusal, so at most 10 requests are made, at retryTime 0 to
        // 9. Gaining focus makes the audio service notify the previous holder that it lost focus.
        AudioManager am = ((AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE));
        int retryTime = 0;
        while (am.requestAudioFocus(audioFocusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                && ++retryTime < 10) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only SCAN_REQUEST is handled, and a cancelled or failed scan sends nothing to the page.
        // The text comes from the "scanResult" extra and reaches the page through
        // ScanResultAction.
        switch (requestCode) {
            case SCAN_REQUEST:
                if (resultCode == RESULT_OK) {
                    String scanResult = data.getStringExtra("scanResult");
                    ScanResultAction scanResultAction = new ScanResultAction(mWebviewView, scanResult);
                    scanResultAction.sendAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives page requests from SHBridgeManager and replies through action objects sent on
     * mWebviewView. Replies that depend on gallery picks or uploads are sent later, when those
     * callbacks fire.
     */
    private class OnWebActionListener implements SHBridgeManager.WebActionListener {

        @Override
        public void onShowMenu(List<WebMenuBean> webMenuList) {
            showMenuBtn(webMenuList);
        }

        /**
         * imageNum goes to openGalleryDialog unchanged. imageType is kept until the photos arrive
         * and then decides in sendImg whether the page gets Base64, uploaded URLs or both.
         */
        @Override
        public void onSelectAlum(final Integer imageNum, final String imageType) {

            // 打开系统相册窗口
            PhotoManager.getInstance().openGalleryDialog(WebActivity.this, imageNum, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> pathList, boolean isFromCamera) {
                    dealWith(pathList, imageType);
                }

                @Override
                public void onGalleryError(int resultCode, String errorMsg) {
                    sendError(errorMsg);
                }
            });
        }

        /**
         * The capture is taken of mRootLayoutView, not of the web view alone.
         */
        @Override
        public void onSnapshot(String type) {
            // 截图
            Bitmap selectBitmap = ImageUtil.getBitmapByView(mRootLayoutView);
            dealByBitmap(selectBitmap, type);
        }

        @Override
        public void onShareResult(String type, String result) {
            sendShareAction(type, result);
        }

        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onSkipModel(String url) {
            SkipModelManager.getInstance().toSkipPage(url);
        }

        /**
         * Maps the page's app type to a package name and reports whether it is available. An
         * unrecognised type gets no reply at all.
         */
        @Override
        public void onIsInstallApp(Integer appNameType) {
            switch (appNameType) {
                case WebAppTypeEntity.TypeAlipay:
                    // 支付宝
                    String aliPay = "com.eg.android.AlipayGphone";
                    sendAppAvailableAction(appNameType, AppAvailableUtil.isAvailable(mContext, aliPay));
                    break;
                case WebAppTypeEntity.TypeWeixin:
                    // 微信
                    String wechat = "com.tencent.mm";
                    sendAppAvailableAction(appNameType, AppAvailableUtil.isAvailable(mContext, wechat));
                    break;
                case WebAppTypeEntity.TypeQQ:
                    // QQ
                    String qq = "com.tencent.mobileqq";
                    sendAppAvailableAction(appNameType, AppAvailableUtil.isAvailable(mContext, qq));
                    break;
                default:
                    break;
            }
        }

        /**
         * Base64 strings are added in path order, so index i of both lists refers to the same
         * picture.
         */
        private void dealWith(List<String> selectPics, String qdImageType) {

            List<String> selectPicsBase64 = new ArrayList<>();
            for (String filePath : selectPics) {
                selectPicsBase64.add(ImageUtil.imgToBase64(filePath, 10));
            }
            sendImg(selectPics, selectPicsBase64, qdImageType);
        }

        /**
         * Builds both the Base64 form and a file under getCameraPath so sendImg can serve any
         * type. If saving throws IOException, the page gets an error action and no image, even
         * though the Base64 was already built.
         */
        private void dealByBitmap(Bitmap selectBitmap, String qdImageType) {

            List<String> selectPicsBase64 = new ArrayList<>();
            List<String> selectFiles = new ArrayList<>();
            try {
                selectPicsBase64.add(ImageUtil.bitmapToBase64(selectBitmap));
                selectFiles.add(ImageUtil.saveToFile(getCameraPath(), true, selectBitmap));
                sendImg(selectFiles, selectPicsBase64, qdImageType);
            } catch (IOException e) {
                e.printStackTrace();
                sendError(e.getMessage());
            }
        }

        /**
         * Builds <external storage>/shanghu/image with the platform separator.
         */
        private String getCameraPath() {
            return Environment.getExternalStorageDirectory().getPath() + File.separator +
                    "shanghu" + File.separator +
                    "image";
        }

        /**
         * Errors always carry code "500"; upload failures pass a null message.
         */
        private void sendError(String msg) {
            ErrorAction errorAction = new ErrorAction(mWebviewView, "500", msg);
            errorAction.sendAction();
        }

        /**
         * entity is final because the upload callbacks fill it later. "base64Image" replies at
         * once. "urlImage" and "both" first upload picFiles through SHUploadManager and reply with
         * the returned URLs, plus the Base64 list for "both". An unsuccessful response or upload
         * error sends an error action, and any other type sends nothing.
         */
        private void sendImg(final List<String> picFiles, final List<String> base64s, String qdImageType) {

            final ImageCallbackBean entity = new ImageCallbackBean();

            switch (qdImageType) {
                case "base64Image":
                    entity.setBase64ImageList(base64s);
                    sendImageAction(entity);
                    break;
                case "urlImage":
                    SHUploadManager.uploadImage(picFiles, new QDHttpUpLoadFileCallback<List<String>>() {
                        @Override
                        public void onSuccess(QDResponse<List<String>> qdResponse) {
                            if (qdResponse.isSuccess()) {
                                entity.setUrlImageList(qdResponse.getData());
                                sendImageAction(entity);
                            } else {
                                sendError(null);
                            }
                        }

                        @Override
                        public void onError(QDResponseError error, String msg) {
                            sendError(null);
                        }
                    });
                    break;
                case "both":
                    SHUploadManager.uploadImage(picFiles, new QDHttpUpLoadFileCallback<List<String>>() {
                        @Override
                        public void onSuccess(QDResponse<List<String>> qdResponse) {
                            if (qdResponse.isSuccess()) {
                                entity.setBase64ImageList(base64s);
                                entity.setUrlImageList(qdResponse.getData());
                                sendImageAction(entity);
                            } else {
                                sendError(null);
                            }
                        }

                        @Override
                        public void onError(QDResponseError error, String msg) {
                            sendError(null);
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * Each reply builds a new action object and sends it at once.
         */
        private void sendImageAction(ImageCallbackBean entity) {
            ImageResultAction imageResultAction = new ImageResultAction(mWebviewView, entity);
            imageResultAction.sendAction();
        }

        private void sendShareAction(String type, String result) {
            ShareResultAction shareAction = new ShareResultAction(mWebviewView, type, result);
            shareAction.sendAction();
        }

        private void sendAppAvailableAction(Integer type, Boolean available) {
            AppAvailableAction installAppResultAction = new AppAvailableAction(mWebviewView, type, available);
            installAppResultAction.sendAction();
        }

    }

}
