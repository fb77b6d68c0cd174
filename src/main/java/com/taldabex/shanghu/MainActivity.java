package com.taldabex.shanghu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.taldabex.shanghu.business.react.module.SHRCTAndroidManager;
import com.taldabex.shanghu.business.react.module.SHRCTAppManager;
import com.taldabex.shanghu.business.react.module.SHRCTBridgeNetManager;
import com.taldabex.shanghu.business.react.module.SHRCTDialogManager;
import com.taldabex.shanghu.business.react.module.SHRCTIMManager;
import com.taldabex.shanghu.business.react.module.SHRCTScanManager;
import com.taldabex.shanghu.business.react.module.SHRCTStatisticsManager;
import com.taldabex.shanghu.business.react.module.SHRCTUserManager;
import com.taldabex.shanghu.business.react.module.SHRCTWebviewManager;
import com.taldabex.shanghu.framework.activity.SHBaseActivity;
import com.taldabex.shanghu.global.constant.eventbus.BindPushTokenEvent;
import com.taldabex.shanghu.global.constant.eventbus.RequestImGroupInfoEvent;
import com.taldabex.shanghu.global.constant.eventbus.RequestImUserInfoEvent;
import com.taldabex.shanghu.global.constant.eventbus.ScanModelEvent;
import com.taldabex.shanghu.global.constant.eventbus.SkipModelEvent;
import com.taldabex.shanghu.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.shanghu.global.func.pagecirl.ServiceHelper;
import com.taldabex.shanghu.global.func.skipmodel.SkipModelManager;
import com.taldabex.shanghu.global.func.utils.SHUIHelper;
import com.taldabex.shanghu.global.im.SHImManager;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends SHBaseActivity implements DefaultHardwareBackBtnHandler, SHImManager.ImListener{

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private View splashView;
    private boolean isSplashTimeup = false;
    private boolean isReactReady = false;
    private FrameLayout mRootView;

    private String pushToken;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        initRootView();
        initAnalysis();
        ServiceHelper.start2PushService(this);
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mReactInstanceManager.onNewIntent(intent);
        getPushSkipJson(intent);
    }

    private void initRootView(){
        mRootView = new FrameLayout(this);
        splashView = LayoutInflater.from(this).inflate(R.layout.home_activity_splash,null);
        createRCTView();
        mRootView.addView(mReactRootView);
        mRootView.addView(splashView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);
    }

    private void createRCTView(){
        mReactRootView = new ReactRootView(mContext);
        ReactInstanceManagerBuilder builder =
                ReactInstanceManager.builder()
                        .setApplication(getApplication())
                        .setCurrentActivity(this)
                        .setJSMainModuleName("index.android")
                        .addPackage(new MainReactPackage())
                        .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

                        List<NativeModule> modules = new ArrayList<>();

                        modules.add(new SHRCTBridgeNetManager(reactContext));
                        modules.add(new SHRCTUserManager(reactContext));
                        modules.add(new SHRCTWebviewManager(reactContext));
                        modules.add(new SHRCTAppManager(reactContext));
                        modules.add(new SHRCTStatisticsManager(reactContext));
                        modules.add(new SHRCTAndroidManager(reactContext));
                        modules.add(new SHRCTScanManager(reactContext));
                        modules.add(new SHRCTDialogManager(reactContext));
                        modules.add(new SHRCTIMManager(reactContext));
                        return modules;
                    }

                    @Override
                    public List<Class<? extends JavaScriptModule>> createJSModules() {
                        return Collections.emptyList();
                    }

                    @Override
                    public List<ViewManager> createViewManagers(
                            ReactApplicationContext reactContext) {
                        return Collections.emptyList();
                    }
                }).setUseDeveloperSupport(BuildConfig.DEBUG)
                        .setInitialLifecycleState(LifecycleState.BEFORE_RESUME);

        builder.setBundleAssetName("index.android.bundle");
        mReactInstanceManager = builder.build();

        mReactRootView.startReactApplication(mReactInstanceManager, "SHRouter", null);
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
    }

    private void sendEvent(String eventName,WritableMap params){
        if(mReactInstanceManager!=null){
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            // the JS context does not exist until the bundle has loaded
            if(reactContext == null){
                return;
            }
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        SHUIHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPushSkipJson(getIntent());
                isSplashTimeup = true;
                hideSplash();

            }
        },3000);
    }

    @Override
    protected void updateView() {

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mReactInstanceManager.onHostPause(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mReactInstanceManager.onHostResume(mContext,this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(SkipModelEvent event) {
        WritableMap params = Arguments.createMap();
        params.putString("skip",event.getSkipModel());
        sendEvent("skipModel",params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanEvent(ScanModelEvent event){
        WritableMap params = Arguments.createMap();
        params.putString("result", event.getCode());
        sendEvent("scanResult",params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindToken(BindPushTokenEvent event){
        if(isReactReady){
            bindPushToken(event.getToken());
        }else{
            pushToken = event.getToken();
        }
    }

    private void bindPushToken(String token){
        WritableMap params = Arguments.createMap();
        params.putString("notifyToken", token);
        sendEvent("bindNotifyToken",params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfo(RequestImUserInfoEvent event){
        if(isReactReady){
            requestUserInfo(event.getTargetId());
        }
    }

    private void requestUserInfo(String targetId){
        WritableMap params = Arguments.createMap();
        params.putString("targetId", targetId);
        sendEvent("requestIMUserInfo",params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestGroupInfo(RequestImGroupInfoEvent event){
        if(isReactReady){
            requestGroupInfo(event.getGroupId());
        }
    }

    private void requestGroupInfo(String groupId){
        Log.e("request group info",groupId);
        WritableMap params = Arguments.createMap();
        params.putString("groupId", groupId);
        sendEvent("requestIMGroupInfo",params);
    }



    public void setReactReady(){
        this.isReactReady = true;
        hideSplash();
        if(pushToken!=null){
            bindPushToken(pushToken);
        }
        SHImManager.getInstance().addImListener(this);
    }
    private void hideSplash(){

        if(mRootView!=null&&splashView!=null&&isSplashTimeup&&isReactReady){

            SHUIHelper.post(new Runnable() {
                @Override
                public void run() {

                    AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                    alpha.setDuration(500);
                    splashView.startAnimation(alpha);
                    alpha.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mRootView.removeView(splashView);
                            splashView = null;
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        mReactInstanceManager.onHostDestroy(mContext);
        EventBusManager.getInstance().unregister(this);
        SHImManager.getInstance().removeImListener(this);
        SHImManager.getInstance().disconnect();
        super.onDestroy();
    }

    public void getPushSkipJson(Intent intent){
        Bundle bundle = intent.getExtras();
        if(bundle != null && bundle.containsKey("skipJson")) {
            String json = bundle.getString("skipJson");
            SkipModelManager.getInstance().toSkipPage(json);
        }
    }

    private void initAnalysis(){
        ThirdAnalysisManager.getInstance().init(mContext);
    }



    @Override
    public void onUnReadCountChanged(int count) {
        sendUnreadCount(count);
    }

    private void sendUnreadCount(int count){
        WritableMap params = Arguments.createMap();
        params.putInt("unreadCount", count);
        sendEvent("unreadCountChanged",params);
    }
}
