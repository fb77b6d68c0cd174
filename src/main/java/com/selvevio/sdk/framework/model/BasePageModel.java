/*
 * Fetches one page of a list per call to request(), using the caller-set pageNo, and can prefetch
 * the pages after it. With prefetch on, each successful response is stored in data under its page
 * number and its total is kept. A later request for a stored page is answered from data without a
 * network call, and both paths then ask for up to PreNum() further pages. Requesting page 1 clears
 * the stored pages. Cancelling, the lock and type parsing work as in BaseDataModel.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 分页请求Model ，继承此类，返回类型为 T 的List类型
 */

public abstract class BasePageModel<T> extends BaseModel<List<T>> {

    private static final int DefaultSize = 10;//每页默认显示条数

    /**
     * Holds successful page responses keyed by page number, filled only when prefetch is on; both
     * the main request and the prefetches write here.
     */
    private Map<Integer, QDResponse<List<T>>> data = new HashMap<>();
    /**
     * Total count taken from the last stored response; while it is 0, PreNum() returns 0, so no
     * prefetch happens before a first success.
     */
    private int total;//总条数

    /**
     * Starts at 0, which request() rejects, so setPageNo must be called with 1 or more first.
     */
    private int pageNo = 0;//现在第几页
    private int pageSize = DefaultSize;//默认显示条数

    //构建请求体
    private PostRequest postRequest;

    private PageRequestSettings settings;

    public BasePageModel() {
        postRequest = new PostRequest(Url());
        settings = new PageRequestSettings();
        settings.setTag(UUID.randomUUID().toString());
    }


    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void cancelRequest() {
        //取消请求
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    public PageRequestSettings Settings() {
        return settings;
    }


    @Override
    public void request(QDHttpParserCallback<List<T>> callback) {
        if (!Validate()) {
            if (callback != null) {
                callback.onError(null, "验证不通过");
            }
            return;
        }
        if(pageNo<1){
            if(callback!=null){
                callback.onError(null,"未设置pageNo");
            }
            LogUtil.e("未设置pageNo");
            return;
        }
        //预缓存
        //首页刷新时清空预缓存
        if (settings.isPreFetch() && pageNo == 1) {
            data.clear();
        }

        //如果已经有需要的page数据，直接返回
        if (settings.isPreFetch() && data.containsKey(pageNo)) {
            // A cached page is delivered with onSuccess alone: there is no onBefore or onAfter, no
            // lock check, and isRequesting is left as it was.
            if (callback != null) {
                callback.onSuccess(data.get(pageNo));
            }
            requestPreData(PreNum());
        } else {
            //设置请求参数
            postRequest.params(Params());
            postRequest.setSettings(settings);
            ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
            // The page this request asks for; pageNo may change before the response arrives.
            final int requestPageNo = pageNo;
            //设置http回调
            QDHttpParserCallback<List<T>> httpCallback = new QDHttpParserCallback<List<T>>(Key(), genType, true) {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    if (callback != null) {
                        callback.onBefore(request);
                    }
                    isRequesting = true;
                }

                @Override
                public void onSuccess(QDResponse<List<T>> response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                    // Failed responses are neither stored nor used for total, so an unsuccessful
                    // response never replaces a cached page.
                    if (settings.isPreFetch() && response.isSuccess()) {
                        //预缓存数据
                        total = response.getTotal();
                        // Stored under requestPageNo rather than the field, so a setPageNo call
                        // during the request cannot file the page under the wrong number.
                        data.put(requestPageNo, response);
                        requestPreData(PreNum());
                    }
                }

                @Override
                public void onError(QDResponseError responseError, String msg) {
                    if (callback != null) {
                        callback.onError(responseError, msg);
                    }
                }

                @Override
                public void onCacheSuccess(List<T> ts, Call call) {
                    super.onCacheSuccess(ts, call);
                    if (callback != null) {
                        callback.onCacheSuccess(ts, call);
                    }
                }

                @Override
                public void onCacheError(Call call, Exception e) {
                    super.onCacheError(call, e);
                    if (callback != null) {
                        callback.onCacheError(call, e);
                    }
                }

                @Override
                public void onAfter(QDResponse response, Exception e) {
                    super.onAfter(response, e);
                    if (callback != null) {
                        callback.onAfter(response, e);
                    }
                    isRequesting = false;
                }
            };
            httpCallback.setInterceptor(new HttpCallBackInterceptor() {
                @Override
                public boolean onInterceptorSuccess(QDResponse response) {
                    return InterceptResponse(response);
                }
            });
            //发送请求
            if (Settings().isNeedLock()) {
                if (!isRequesting) {
                    QDHttpClient.post(postRequest).execute(httpCallback);
                } else {
                    LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
                }
            } else {
                QDHttpClient.post(postRequest).execute(httpCallback);
            }
        }
    }


    /**
     * 预请求页码数
     */
    private int PreNum() {
        // Clamps the configured count to at least 0 and at most the pages left after pageNo.
        // Example: preNum 2, getPageTotal returning 4 and pageNo 3 give min(2, 4 - 3) = 1 page.
        // Past the last page the result goes negative, and the loop in requestPreData does not
        // run.
        return total > 0 ? Math.min(Math.max(settings.getPreNum(), 0), NumUtil.getPageTotal(pageSize, total) - pageNo) : 0;
    }

    /**
     * 预加载num页数据
     */
    private void requestPreData(int num) {
        for (int i = 0; i < num; i++) {
            // Asks for the pages right after the current pageNo field; for example, pageNo 2 and
            // num 2 request pages 3 and 4.
            requestPreDataByPage(pageNo + i + 1);
        }
    }

    /**
     * 预加载某页数据
     */
    private void requestPreDataByPage(int pageNo) {
        // Pages already stored are skipped, so repeating the same range sends nothing new for
        // them.
        if (data.containsKey(pageNo)) {
            return;
        }
        Map<String, String> params = Params();
        // The page number is only swapped in when Params() has a body entry whose JSON has a
        // pageNo key; otherwise the prefetch resends the current parameters unchanged.
        if (params.containsKey("body")) {
            params.put("body", toPreJsonString(pageNo));
        }
        // This writes into the same postRequest the main request uses; request() sets the params
        // again before each of its own sends.
        postRequest.params(params);
        postRequest.setSettings(settings);
        //设置http回调
        ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();
        // Prefetch results go only into data: there is no interceptor, nothing is forwarded to the
        // caller, there is no lock, and errors are dropped.
        QDHttpClient.post(postRequest).execute(new QDHttpParserCallback<List<T>>(Key(), genType, true) {
            @Override
            public void onSuccess(QDResponse<List<T>> response) {
                if (response.isSuccess()) {
                    // pageNo here is the method parameter, so the response is filed under the page
                    // it asked for.
                    data.put(pageNo, response);
                }
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
            }
        });
    }
    private String toPreJsonString(int pageNo) {
        // Keeps every other field of the model's own JSON and replaces only pageNo.
        JSONObject jsonObject=JSON.parseObject(toJsonString());
        if(jsonObject.containsKey("pageNo")) {
            jsonObject.put("pageNo", pageNo);
        }
        return jsonObject.toJSONString();
    }

}
