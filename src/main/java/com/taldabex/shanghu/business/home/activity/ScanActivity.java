/*
 * Hosts a camera scan preview and a typed-code dialog, and routes each decoded or typed code one
 * of two ways depending on a boolean intent extra read in getData. In return mode the code goes
 * back to the caller as the activity result under the ScanResult key, and the screen closes.
 * Otherwise the code is posted as a ScanModelEvent and the screen waits for a ScanResultEvent:
 * success closes it, and failure shows the message and resumes the preview two seconds later. The
 * preview fragment is created only after the camera permission is granted. Both the fragment and
 * the dialog get their callbacks set again when the screen is recreated, and event bus
 * registration lasts from onQdCreate to onDestroy.
 */
package com.taldabex.shanghu.business.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.shanghu.R;
import com.taldabex.shanghu.business.home.fragment.ShowInputDialogFragment;
import com.taldabex.shanghu.framework.activity.SHBaseActivity;
import com.taldabex.shanghu.global.constant.eventbus.ScanModelEvent;
import com.taldabex.shanghu.global.constant.eventbus.ScanResultEvent;
import com.taldabex.shanghu.global.func.utils.SHUIHelper;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.CaptureActivityOfResult;
import com.selvevio.sdk.zxing.CaptureFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends SHBaseActivity implements View.OnClickListener {

    private FrameLayout fragmentContainer;
    private FragmentManager fragmentManager;
    /**
     * Stays null until the camera permission is granted and setContent runs, which is why onClick
     * and continuePreview check it first.
     */
    private CaptureFragment fragment;
    private TextView backBtn;
    private TextView rightTxt;
    private LinearLayout otherScanLl;
    private Button inputCode;
    private Button selectCodeFromAlbum;
    /**
     * Intent extra key for the boolean that selects return mode; getData reads it once and falls
     * back to false when it is absent.
     */
    public static final String IsGetReturnData = "isGetReturnData";
    private boolean isGetReturnData;
    /**
     * SHRCTScanManager reads the scanned code back under this same key in its onActivityResult.
     */
    public static final String ScanResult = "scanResult";//扫描结果key

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan);
        // Pairs with the unregister in onDestroy, so onScanResult receives events only while this
        // activity exists.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        assignViews();
    }

    private void assignViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        backBtn = (TextView) findViewById(R.id.back_btn);
        rightTxt = (TextView) findViewById(R.id.right_txt);
        otherScanLl = (LinearLayout) findViewById(R.id.other_scan_ll);
        inputCode = (Button) findViewById(R.id.input_code);
        selectCodeFromAlbum = (Button) findViewById(R.id.select_code_from_album);
    }


    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        inputCode.setOnClickListener(this);
        selectCodeFromAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.input_code:
                onNumCodeBtClick();
                break;
            case R.id.select_code_from_album:
                // Before the preview fragment exists, for example while the camera permission is
                // still refused, the album button does nothing.
                if (fragment != null) {
                    fragment.getCodeFormImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept in a field so the same listener can be given both to a new dialog and to one restored
     * through onAttachFragment. Empty input, including text that was all blanks before the dialog
     * trimmed it, only shows a toast and keeps the screen open.
     */
    private final ShowInputDialogFragment.OnInputListener onInputListener = new ShowInputDialogFragment.OnInputListener() {
        @Override
        public void onInput(String code) {
            if (!TextUtils.isEmpty(code)) {
                onCheckCode(code);
            } else {
                Toast.makeText(mContext, "输入码不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void onNumCodeBtClick() {
        ShowInputDialogFragment.newInstance(onInputListener).show(getSupportFragmentManager(), "ShowInputDialogFragment");
    }

    /**
     * A code dialog restored with a recreated screen gets its listener back here.
     */
    @Override
    public void onAttachFragment(Fragment child) {
        super.onAttachFragment(child);
        if (child instanceof ShowInputDialogFragment) {
            ((ShowInputDialogFragment) child).setOnInputListener(onInputListener);
        }
    }

    @Override
    protected void getData() {
        // Read before the permission check, so onCheckCode already knows the mode when the first
        // code arrives.
        isGetReturnData = getIntent().getBooleanExtra(IsGetReturnData, false);
        // setContent runs only from the success callback, so no preview fragment is added without
        // the camera grant.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                setContent();

            }
        });

    }

    private void setContent() {
        // A preview restored with a recreated screen is kept and only gets its callback again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment = restored instanceof CaptureFragment ? (CaptureFragment) restored : new CaptureFragment();
        fragment.setCaptureActivityOfResult(new CaptureActivityOfResult() {
            @Override
            public void getScanCodeResult(String result, long timestamp, String barcodeFormat) {
                fragment.drawViewfinder();
                onCheckCode(result);
            }
        });
        // A restored fragment is already in the container, so only a newly created one goes
        // through the add transaction.
        if (fragment == restored) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        // The permission result can arrive after the activity state has been saved; this commit
        // does not throw in that case, but the add may then be missing from the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs on the main thread because it shows a toast and finishes the activity. The event
     * answers a code that was posted as a ScanModelEvent in non-return mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(ScanResultEvent event) {
        if (event.isSuccess()) {
            finish();
        } else {
            Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
            // Scanning restarts 2000 ms later, once the failure toast has been on screen for a
            // while.
            SHUIHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    continuePreview();
                }
            }, 2000);
        }
    }

    /**
     * Decoded and typed codes both end up here, so the mode check covers both sources.
     */
    private void onCheckCode(String result) {
        LogUtil.e("result = %s", result);
        if (isGetReturnData) {
            Intent intent = new Intent();
            intent.putExtra(ScanResult, result);
            // The caller's onActivityResult receives RESULT_OK with the code stored under the
            // ScanResult key.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The screen stays open here; it closes or resumes scanning only when a
            // ScanResultEvent comes back.
            EventBusManager.getInstance().post(new ScanModelEvent(result));
        }

    }

    private void continuePreview() {
        // The permission is checked again because the preview may never have been created if the
        // first request was refused.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // Camera refused at start: there is no preview yet, so granting now adds it.
                if (fragment == null) {
                    setContent();
                } else {
                    fragment.continuePreview();
                }
            }
        });
    }
}
