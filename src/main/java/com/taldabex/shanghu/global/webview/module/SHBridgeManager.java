/*
 * Routes actions from the H5 page to native modules. doAction turns the action name into a class
 * name and instantiates that module by reflection. It then checks that the module's own action
 * name agrees and hands the module the activity, the listener and the raw parameter string.
 * Host-side effects come back through WebActionListener, whose methods the modules call.
 */
package com.taldabex.shanghu.global.webview.module;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.shanghu.global.webview.bean.WebMenuBean;
import com.taldabex.shanghu.global.webview.module.h5toapp.base.SHWebQDBridgeFuncModule;
import com.selvevio.uicomp.widget.jsbridge.BridgeWebView;
import com.selvevio.uicomp.widget.jsbridge.CallBackFunction;
import com.selvevio.uicomp.widget.jsbridge.QDBaseBridgeManager;

import java.util.List;

public class SHBridgeManager extends QDBaseBridgeManager {
    /**
     * Both fields are fixed at construction and given to every module instance. The shown modules
     * check the listener for null before using it.
     */
    private Activity mContext;
    private WebActionListener webActionListener;

    public SHBridgeManager(BridgeWebView webview, Activity context, WebActionListener webActionListener) {
        super(webview);
        this.webActionListener = webActionListener;
        this.mContext = context;
    }

    @Override
    public void doAction(String actionName, String param, CallBackFunction callBack) {

        // A null or empty action name is ignored completely, and the callback gets no reply.
        if (!TextUtils.isEmpty(actionName)) {

            // 按动作名反射加载对应的 h5toapp 模块
            String className = "com.taldabex.shanghu.global.webview.module.h5toapp.SHWeb" + actionName + "Module";

            try {
                Class clazz = Class.forName(className);

                // A new instance is created on every call, so modules keep no state between calls.
                // Each module class needs an accessible no-argument constructor.
                SHWebQDBridgeFuncModule shWebQDBridgeFuncModule = (SHWebQDBridgeFuncModule) clazz.newInstance();
                String moduleAction = shWebQDBridgeFuncModule.getAction();

                // This rejects a class whose name matches but whose getAction differs. The user
                // sees a toast and the page's callback is never invoked.
                if(!actionName.equals(moduleAction)){
                    Toast.makeText(mContext,actionName + " 存在问题，请查看",Toast.LENGTH_SHORT).show();
                    return;
                }
                shWebQDBridgeFuncModule.doAction(mContext,webActionListener,param,callBack);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**************** 小拓展 H5 调用外部的事件 **********************/
    public interface WebActionListener {
        void onSkipModel(String skip);

        void onClose();

        void onSnapshot(String selectType);

        void onSelectAlum(Integer selectNumber, String selectType);

        void onShowMenu(List<WebMenuBean> menus);

        void onIsInstallApp(Integer appNameType);

        void onShareResult(String shareType, String resultType);
    }
}
