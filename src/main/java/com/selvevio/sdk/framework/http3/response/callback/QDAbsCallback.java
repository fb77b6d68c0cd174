/*
 * Base for request callbacks: it declares hooks for the stages of a request (before, cache,
 * success or error, after, upload and download progress) and shows and hides a loading indicator
 * around them. onBefore shows the indicator and onAfter hides it, using the dialog context or UI
 * view that showHttpLoading remembered, so a hide only acts on what an earlier show set up.
 * Subclasses supply the conversion and call parserJsonCommonData to copy the shared JSON envelope
 * into a QDResponse before reading their own payload. An interceptor is created lazily when none
 * was set.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import android.content.Context;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http3.convert.Converter;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import okhttp3.Call;

import org.json.JSONObject;

public abstract class QDAbsCallback<T> implements Converter<T> {
    /**
     * Remembered from the request so a later hideHttpLoading finds the same dialog; once set it is
     * kept even when a later request carries no context.
     */
    protected Context dialogContext;
    /**
     * Created on the first show and reused afterwards, so repeated requests through one callback
     * share a single dialog.
     */
    protected KProgressHUD loading;
    protected IBaseView mUIView;
    protected HttpCallBackInterceptor interceptor;

    public void onBefore(BaseRequest request) {
        showHttpLoading(request);
    }

    public void onCacheSuccess(T data, Call call) {

    }

    public abstract void onSuccess(QDResponse<T> response);

    public void onCacheError(Call call, Exception e) {

    }

    public abstract void onError(QDResponseError responseError, String msg);

    public void parseError(Call call, Exception e) {

    }

    /**
     * Hides the loading indicator first, then prints the exception if one was passed; the response
     * argument is not read.
     */
    public void onAfter(QDResponse response, Exception e) {
        hideHttpLoading();
        if (e != null) {
            e.printStackTrace();
        }
    }

    public void onUpProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    /**
     * A context takes priority over the UI view. When a context is known, from this request or an
     * earlier one, the dialog is used and the view is left alone. Exceptions are caught and
     * printed, so a failure to show does not reach the caller.
     */
    protected void showHttpLoading(BaseRequest request) {
        try {
            if (request.getContext() != null) {
                dialogContext = request.getContext();
            }
            if (dialogContext != null) {
                if (loading == null) {
                    loading = DialogUtil.showLoading(dialogContext);
                    // Only the first show marks the dialog cancellable; later calls just show the
                    // same dialog again.
                    loading.setCancellable(true);
                } else {
                    loading.show();
                }
            } else if (request.getUIView() != null) {
                mUIView = request.getUIView();
                mUIView.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the choice in showHttpLoading: the dialog when a context was stored, otherwise the
     * stored UI view. It does nothing when neither was set.
     */
    protected void hideHttpLoading() {
        try {
            if (dialogContext != null) {
                // The isShowing check skips dismissing a dialog that is not on screen.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            } else if (mUIView != null) {
                mUIView.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the top-level code, msg and curTime, then fields under data. A missing msg becomes ""
     * and a missing curTime becomes 0, while a missing code keeps the earlier value. When data
     * exists, its curTime overwrites the top-level one (0 if absent), and data.message, when
     * present, replaces msg. Example: {"code":"200","msg":"ok","curTime":5,"data":{"total":3}}
     * ends with code "200", msg "ok", curTime 0, total 3, toast "" and baseToken "".
     */
    public void parserJsonCommonData(JSONObject obj, QDResponse response) {
        if (obj.has("code")) {
            response.setCode(obj.optString("code"));
        }
        if (obj.has("msg")) {
            response.setMsg(obj.optString("msg"));
        } else {
            response.setMsg("");
        }
        if (obj.has("curTime")) {
            response.setCurTime(obj.optLong("curTime"));
        } else {
            response.setCurTime(0l);
        }

        // getJSONObject throws when data is not an object, for example an array or a string. The
        // catch prints the error and keeps the top-level values that are already set.
        try {
            if (obj.has("data")) {
                JSONObject dataObj = obj.getJSONObject("data");
                if (dataObj.has("toast")) {
                    response.setToast(dataObj.optString("toast"));
                } else {
                    response.setToast("");
                }
                if (dataObj.has("baseToken")) {
                    response.setBaseToken(dataObj.optString("baseToken"));
                } else {
                    response.setBaseToken("");
                }
                if (dataObj.has("curTime")) {
                    response.setCurTime(dataObj.optLong("curTime"));
                } else {
                    response.setCurTime(0l);
                }
                // total wins over totalCount; with neither key, the total keeps its previous
                // value.
                if (dataObj.has("total")) {
                    response.setTotal(dataObj.optInt("total"));
                } else {
                    if (dataObj.has("totalCount")) {
                        response.setTotal(dataObj.optInt("totalCount"));
                    }
                }

                if (dataObj.has("message")) {
                    response.setMsg(dataObj.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: even after setInterceptor(null), the next call creates a fresh anonymous
     * interceptor and keeps it.
     */
    public HttpCallBackInterceptor getInterceptor() {
        // 未设置时创建默认拦截器
        if (interceptor == null) {
            interceptor = new HttpCallBackInterceptor() {
            };
        }
        return interceptor;
    }

    public void setInterceptor(HttpCallBackInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
