/*
 * Base presenter that holds a view reference and the request handles to release together with it.
 * Subclasses register HTTP tags with addCancelHttp and models with addModel while they run.
 * onDestroy drops the view, cancels each tag through the shared QDHttpClient, calls cancelRequest
 * on each model and discards the model list.
 */
package com.selvevio.sdk.framework.presenter;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.model.BaseModel;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:(MVP-Presenter基类)
 */
public class BasePresenter<T extends IBaseView> implements IBasePresenter {

    protected T mIView;
    private List<String> cancelHttpLists;
    private List<BaseModel> modelList;

    public BasePresenter(T mvpView) {
        attachView(mvpView);
    }

    protected void attachView(T mvpView) {
        mIView = mvpView;
    }

    protected void detachView() {
        mIView = null;
    }

    /**
     * Turns false after onDestroy, so callbacks that finish late should check it before touching
     * mIView.
     */
    public boolean isViewAttached() {
        return mIView != null;
    }

    protected List<String> getCancelHttpLists() {
        return cancelHttpLists;
    }

    /**
     * 添加在销毁时需取消的请求tag
     *
     * @param cancelHttp
     */
    protected void addCancelHttp(String cancelHttp) {
        // Created on first use, so a presenter that never registers a tag allocates nothing and
        // onDestroy skips the loop.
        if (null == cancelHttpLists) {
            cancelHttpLists = new ArrayList<String>();
        }
        cancelHttpLists.add(cancelHttp);
    }

    protected void addModel(BaseModel model) {
        if(null == modelList){
            modelList = new ArrayList<BaseModel>();
        }

        modelList.add(model);
    }

    @Override
    public void onDestroy() {
        // The view is detached before cancelling, so any callback fired during cancellation finds
        // isViewAttached false.
        detachView();
        if (null != cancelHttpLists) {
            for (String cancelTag : cancelHttpLists) {
                QDHttpClient.getInstance().cancelTag(cancelTag);
            }
        }
        if(null != modelList){
            for(BaseModel model : modelList){
                model.cancelRequest();
            }

            modelList.clear();
            modelList = null;
        }
    }
}
