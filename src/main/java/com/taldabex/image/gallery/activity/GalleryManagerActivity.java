/*
 * Picks an image source from the MODE extra (an action sheet, the camera, the in-app
 * GalleryActivity or a square uCrop session) and reports the outcome through ObserverSingleton.
 * The camera and gallery paths check runtime permissions first; when any are missing they request
 * them, and onRequestPermissionsResult re-enters takePhoto or toGalleryActivity. The camera target
 * Uri lives in outputPath and is saved across recreation so onActivityResult can report it. Denied
 * permissions, a cancelled sheet and any returning child activity all end in finish().
 */
package com.taldabex.image.gallery.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.taldabex.image.R;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.model.CameraException;
import com.taldabex.image.gallery.model.CameraLoader;
import com.taldabex.image.gallery.model.MediaScanner;
import com.taldabex.image.gallery.observer.ObserverSingleton;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryManagerActivity extends Activity {
    private static final String OUTPUT_PATH = "outputPath";
    private Uri outputPath;
    /**
     * Upper bound on selected images, 1 when the extra is absent; the camera option is refused
     * once the already-checked list reaches it, and it is forwarded to GalleryActivity.
     */
    private int imageTotal;
    private int titleColor;
    private ActionSheet actionSheet;
    /**
     * Reused buffer for the paths sent to ObserverSingleton; it is cleared before each
     * notification so results from different children never mix.
     */
    private ArrayList<String>list = new ArrayList<>();
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleColor is a color resource id, not a color value. It is resolved with
        // getResources().getColor() for the crop toolbar and passed on unchanged to
        // GalleryActivity.
        titleColor = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
        imageTotal= getIntent().getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(),1);
        int mode = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.DIALOG.getMode());
        // Recreated while the camera was in front: wait for its result instead of starting again.
        if (savedInstanceState != null && savedInstanceState.getParcelable(OUTPUT_PATH) != null) {
            outputPath = savedInstanceState.getParcelable(OUTPUT_PATH);
            return;
        }
        // Unknown modes fall back to the action sheet, the same as the first case.
        switch (mode){
            case 0x001:
                createDialog();
                break;
            case 0x002://拍照
                takePhoto();
                break;
            case 0x003://图库
                toGalleryActivity();
                break;
            case 0x004://crop
                startCropActivity();
                break;
            default:
                createDialog();
                break;
        }
    }
    /**
     * 跳入crop
     * */
    private void startCropActivity() {
        // The extra must hold a file path; the text after the last slash becomes the cache file
        // name, e.g. "/sdcard/DCIM/a.jpg" gives imageName "a.jpg" and a destination of
        // getCacheDir()/a.jpg, so two sources with the same name share one destination path.
        String imagePath=getIntent().getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
        String imageName=imagePath.substring(imagePath.lastIndexOf("/")+1);
        Uri uri = Uri.fromFile(new File(imagePath));
        UCrop.Options options = getCropOptions();
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), imageName));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        // The crop box is fixed to a square whatever the circle setting.
        uCrop.withAspectRatio(1, 1);
        uCrop.withOptions(options);
        uCrop.start(this);
    }

    /**
     * 配置UCrop参数
     * */
    private UCrop.Options getCropOptions(){
        // With CROP_MODE true the dimmed layer is drawn as a circle and the rectangular frame and
        // grid are hidden; with false, the default, a square frame and grid are shown over a
        // transparent dim layer.
        boolean isCircle = getIntent().getBooleanExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), false);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(getResources().getColor(titleColor));
        options.setDimmedLayerColor(getResources().getColor(android.R.color.transparent));
        options.setCropFrameColor(getResources().getColor(android.R.color.white));
        options.setCircleDimmedLayer(isCircle);
        options.setShowCropFrame(!isCircle);
        options.setShowCropGrid(!isCircle);
        return options;
    }
    /**
     * 弹出相机、图库选择对话框
     * */
    private void createDialog(){
        // Item index follows the label array: 0 opens the gallery, 1 the camera. Cancelling
        // dismisses the sheet and finishes the activity, so nothing is reported.
        actionSheet = DialogUtil.showActionSheet(this,
                new String[]{"图库", "拍照"}, false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                toGalleryActivity();
                                break;
                            case 1:
                                // Counts images the caller has already chosen; e.g. imageTotal 3
                                // with 3 checked paths sends an error and returns before
                                // actionSheet.dismiss() is reached.
                                int size = getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue()).size();
                                if (size >= imageTotal) {
                                    ObserverSingleton.getInstance().notifyError("已选照片数达到上限，无法使用当前功能！");
                                    return;
                                }
                                takePhoto();
                                break;
                        }
                        actionSheet.dismiss();
                    }
                }, "取消", new ActionSheet.CancelClickListener() {
                    @Override
                    public void onCancelClick(ActionSheet actionSheet) {
                        actionSheet.dismiss();
                        finish();
                    }
                }, new ActionSheet.DismissListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet) {

                    }
                }, false);
    }

    /**
     * 刷新图库
     * */
    private void refreshGallery(){
        // Asks the media scanner to index the saved camera file so gallery queries can find it;
        // outputPath must already be set.
        MediaScanner scanner=new MediaScanner(this);
        scanner.scanFile(new File(outputPath.getPath()),  null);//刷新媒体库
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // outputPath was set in takePhoto before the camera was launched, and is kept across a
        // recreation of this activity. The single path is sent
        // with the flag true, then the media store is rescanned so the new photo shows up.
        if (resultCode == RESULT_OK && requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode()) {
            if (outputPath != null && outputPath.getPath() != null) {
                list.clear();
                list.add(outputPath.getPath());
                ObserverSingleton.getInstance().notifySelect(list, true);
                refreshGallery();
            }
        }
        // The gallery result carries its chosen paths under the "photos" extra, reported with the
        // flag false.
        if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode() && resultCode == RESULT_OK) {
            list.clear();
            list.addAll(data.getStringArrayListExtra("photos"));
            ObserverSingleton.getInstance().notifySelect(list, false);
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop writes to the cache destination chosen in startCropActivity, and that path is
            // what the crop observer receives.
            final Uri resultUri = UCrop.getOutput(data);
            ObserverSingleton.getInstance().notifyCrop(resultUri.getPath());
        }
        // Runs after every result, including cancellations and unknown request codes, so this
        // activity closes once any child it started returns.
        finish();
    }
    /**
     * 检查相机权限，权限通过后则跳入相机
     * */
    private void takePhoto(){
        // Only permissions not yet granted are requested; e.g. with camera granted and storage
        // denied the request holds READ_EXTERNAL_STORAGE alone. The grant callback calls takePhoto
        // again, which then finds nothing missing and launches the camera.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), GalleryEnums.Permission.CAMERA_PERMISSION.getCode());
        } else {
            try {
                // outputPath is assigned before the camera starts so onSaveInstanceState and
                // onActivityResult can use it; a CameraException from either call is shown as a
                // toast and the activity stays open.
                outputPath = CameraLoader.getInstance().getOutFileUri(
                        CameraLoader.FileType.IMAGE);
                CameraLoader.getInstance().takePhotos(this, outputPath, GalleryEnums.IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            } catch (CameraException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 权限检查回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //提供相机权限
        if (requestCode == GalleryEnums.Permission.CAMERA_PERMISSION.getCode()) {
            // Every requested permission must be granted; the first denial stops the scan with
            // false. An empty permissions array, as when the request is interrupted, also leaves
            // false, so the toast shows and the activity finishes.
            boolean isPermission = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                } else {
                    isPermission = false;
                    break;
                }
            }
            if (isPermission) {
                takePhoto();
            } else {
                Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == GalleryEnums.Permission.READ_STORAGE_PERMISSION.getCode()) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                toGalleryActivity();
            } else {
                Toast.makeText(this, "未授权图库访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }
    private void toGalleryActivity(){
        // Passes on the title color, the limit and the caller's already-checked paths; without
        // read access it requests it and resumes from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(),imageTotal);
            intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue()));
            startActivityForResult(intent, GalleryEnums.IntentRequestCode.REQUEST_CODE_GALLERY.getCode());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GalleryEnums.Permission.READ_STORAGE_PERMISSION.getCode());
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores outputPath even when null; onCreate only treats a non-null value as a camera
        // session in progress.
        outState.putParcelable(OUTPUT_PATH, outputPath);
    }

    @Override
    protected void onDestroy() {
        list.clear();
        list=null;
        super.onDestroy();
    }
}
