/*
 * Registers the device with the XG push service on an IntentService worker. On success it posts
 * the returned token as a BindPushTokenEvent. On failure it schedules another registration after
 * 10 seconds through a Handler, and this repeats each time registration fails.
 */
package com.taldabex.shanghu.global.func.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.taldabex.shanghu.global.constant.eventbus.BindPushTokenEvent;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushRegistService extends IntentService{
	public final static String TAG = "RegistService";
    public PushRegistService() {
        super(TAG);
    }
	@Override
    protected void onHandleIntent(Intent intent) {
    	// onHandleIntent runs off the main thread, and the service stops itself once this returns,
    	// while the SDK callbacks arrive later.
    	initPush();
    }

    private void initPush(){
		XGPushConfig.enableDebug(getApplicationContext(), true);
		XGPushManager.registerPush(getApplicationContext(),new XGIOperateCallback() {
		    @Override
		    public void onSuccess(Object data, int flag) {
		    	   LogUtil.e(String.valueOf(data)+"----------------------------------------------");
				   // A null result is only logged and no token event is posted.
				   if(data!=null) {
					   EventBusManager.getInstance().post(new BindPushTokenEvent(data.toString()));
				   }
			   }

		    @Override
		    public void onFail(Object data, int errCode, String msg) {
		    	final Handler handler = new Handler();
		    	handler.postDelayed(new Runnable() {
		    	@Override
		    	public void run() {
		    		// The retry calls initPush again, which registers anew with fresh callbacks,
		    		// so failures keep rescheduling with no limit.
		    		initPush();
		    	}
		    	},10000L);// 注册失败，10秒后重试
		    }
		});	
	}
}
