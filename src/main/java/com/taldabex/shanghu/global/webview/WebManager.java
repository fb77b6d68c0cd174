/*
 * Keeps the web container's domain whitelist and adjusts image URLs. cacheWhiteUrlFromServer
 * fetches the list and stores it in WebCacheManager. isWhite later reads that stored list, reduces
 * the URL to a lowercase host with getDomain and tests it against each entry with underDomain.
 * addUrlParams appends a screen-width parameter to image URLs that isQiniuPic accepts. Every
 * method is static; the WebCacheManager singleton is the only shared state.
 */
package com.taldabex.shanghu.global.webview;

import android.content.Context;

import com.taldabex.shanghu.global.func.cache.filecache.WebCacheManager;
import com.taldabex.shanghu.global.webview.model.WhiteListModel;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class WebManager {
    /**
     * 获取白名单
     */
    public static void cacheWhiteUrlFromServer(){
        WhiteListModel whiteListModel = new WhiteListModel();
        whiteListModel.request(new QDHttpParserCallback<List<String>>() {
            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                // A failed, null or empty reply keeps the previously stored whitelist, and errors
                // are ignored.
                if(qdResponse.isSuccess()&&qdResponse.getData()!=null&&qdResponse.getData().size()>0)
                {
                    WebCacheManager.getInstance().saveWhiteList(qdResponse.getData());
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String msg) {

            }
        });
    }

    private static String getDomain(String url) {

        String domain;

        if (url.startsWith("https://")) {
            domain = url.substring(8);
        } else if (url.startsWith("http://")) {
            domain = url.substring(7);
        } else {
            domain = url;
        }

        String[] tempstrs = domain.split("[?#]");
        // split drops trailing empty pieces, so an input such as "?" gives an empty array, which
        // the length check turns into "".
        domain = tempstrs.length > 0 ? tempstrs[0] : "";

        tempstrs = domain.split("[/\\\\]");
        domain = tempstrs.length > 0 ? tempstrs[0] : "";

        int at = domain.lastIndexOf('@');
        if (at >= 0) {
            domain = domain.substring(at + 1);
        }
        // A bracketed IPv6 host is never cut at a colon, so it keeps any port.
        if (!domain.startsWith("[")) {
            int colon = domain.indexOf(':');
            if (colon >= 0) {
                domain = domain.substring(0, colon);
            }
        }

        return domain.toLowerCase();
    }

    /**
     * mUrl must already be a host from getDomain. The entry is reduced the same way, and a leading
     * "*." or "." is removed, so all three forms mean one rule.
     */
    private static boolean underDomain(String mUrl,String cacheUrl) {
        if (mUrl == null || cacheUrl == null) {
            return false;
        }
        String host = mUrl.toLowerCase();
        String domain = getDomain(cacheUrl.trim());
        if (domain.startsWith("*.")) {
            domain = domain.substring(2);
        } else if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (domain.length() == 0 || host.length() == 0) {
            return false;
        }
        // The dot makes "shop.example.com" match the rule "example.com" while "myexample.com" does
        // not.
        return host.equals(domain) || host.endsWith("." + domain);
    }
    /**
     * 是否本地文件
     * @param url
     * @return
     */
    public static boolean isFile(String url)
    {
        return url.startsWith("file:///");
    }
    /**
     * 是否在白名单中
     * @return
     */
    public static boolean isWhite(String url)
    {
        // With no stored whitelist every URL is rejected.
        List<String> cacheUrls = WebCacheManager.getInstance().getWhiteList();
        if(cacheUrls!=null)
        {
            String mUrl = getDomain(url);
            for (String cacheUrl : cacheUrls)
            {
                if(underDomain(mUrl,cacheUrl))
                {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 七牛上图片添加URL参数 为适应屏幕宽度设置
     * @param mContext
     * @param url
     * @return
     */
    public static String addUrlParams(Context mContext,String url)
    {
        String newUrl = url;
        // The parameter joins an existing query with "&" or starts one with "?"; if px2dip returns
        // 360, a URL without "?" gains "?imageView2/2/w/360".
        if(isQiniuPic(url))
        {
            if(url.contains("?"))
            {
                newUrl = url+"&imageView2/2/w/"+ScreenUtil.px2dip(mContext, ScreenUtil.getScreenWidth(mContext));
            }else
            {
                newUrl = url+"?imageView2/2/w/"+ScreenUtil.px2dip(mContext, ScreenUtil.getScreenWidth(mContext));
            }
        }
        return newUrl;
    }

    private static boolean isQiniuPic(String url)
    {
        // Needs an http or https prefix and the fixed marker text anywhere in the URL.
        if ((url.startsWith("https")||url.startsWith("http://")) && url.contains("qiniu:taldabex")) {
            return true;
        } else {
            return false;
        }
    }
}
