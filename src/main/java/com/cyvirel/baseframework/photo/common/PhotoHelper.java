/*
 * Runs the photo flows for one activity and keeps their paths: imgPathList holds the chosen or
 * captured source files and cropImgList the files crops go to. takePhoto asks for the camera
 * permission, and the grant callback starts the camera with an output file chosen up front;
 * pickAlbum opens PhotoSelectActivity, whose result replaces imgPathList. The crop methods add one
 * output path per source and start PhotoCropActivity, or RotateCropActivity for the first source
 * only. Both lists keep growing until clearList empties them.
 */
package com.cyvirel.baseframework.photo.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.photo.activity.PhotoCropActivity;
import com.cyvirel.baseframework.photo.activity.PhotoSelectActivity;
import com.cyvirel.baseframework.photo.activity.RotateCropActivity;
import com.cyvirel.permission.EAPermissions;
import com.cyvirel.permission.PermissionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoHelper implements IPhotoHelper, EAPermissions.PermissionGrant {
    /**
     * Shared folder for camera captures and crop outputs, which deleteAllCropImage empties.
     */
    private final String imgDir = Environment.getExternalStorageDirectory() + File.separator + "ImageLoaderCache" + File.separator + "myPhoto";

    /**
     * Request codes the owning activity receives; onActivityResult claims only TAKE_REQUEST and
     * PICK_REQUEST with RESULT_OK.
     */
    public static final int PICK_REQUEST = 0x1111;
    public static final int TAKE_REQUEST = 0x1112;
    public static final int CROP_REQ = 0x1113;

    /**
     * Passed to the album screen as the "max" extra; setMax ignores values below 1.
     */
    private int max = 1; //选择多张才用这个参数

    private Activity activity;

    private ArrayList<String> imgPathList = new ArrayList<>();//从相册或者相机选择的图片路径集合
    private ArrayList<String> cropImgList = new ArrayList<>();//裁剪的图片路径集合

    private EAPermissions eaPermissions;

    public PhotoHelper(Activity activity) {
        this.activity = activity;
        eaPermissions = new EAPermissions(activity);
    }

    @Override
    public void onActivityResultSetting() {
    }

    @Override
    public void onPermissionGranted(List<PermissionModel> permissionList) {
        if (permissionList != null && permissionList.size() > 0) {
            for (int i = 0; i < permissionList.size(); i++) {
                PermissionModel permissionModel = permissionList.get(i);
                // Only the camera entry is acted on; other permissions in the list are skipped.
                if (TextUtils.equals(permissionModel.getPermissionName(), Manifest.permission.CAMERA)) {
                    if (permissionModel.isGranted()) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File file = new File(imgDir);
                            if (!file.exists()) {
                                new File(imgDir).mkdirs();
                            }
                            // The name uses tenths of a second since the epoch, and the path is
                            // stored before the camera starts, because the camera writes to this
                            // file and returns no path of its own.
                            String imgPath = imgDir + File.separator + System.currentTimeMillis() / 100 + ".jpg";
                            imgPathList.add(imgPath);
                            File imgFile = new File(imgPath);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                            activity.startActivityForResult(intent, TAKE_REQUEST);
                        } else {
                            MyToast.show(activity, "请确认已经插入SD卡");
                        }
                    } else {
                        // A refused camera permission is requested again here.
                        eaPermissions.requestPermission(this, Manifest.permission.CAMERA);
                    }
                }
            }
        }
    }

    @Override
    public void takePhoto() {
        eaPermissions.requestPermission(this, Manifest.permission.CAMERA);
    }

    @Override
    public void pickAlbum() {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("max", max);
        activity.startActivityForResult(intent, PICK_REQUEST);
    }


    /**
     * 注意:一般情况下，imgPathList长度和cropImgList一样长
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHandled = true;
        // Nothing to do for a capture: its path was stored when the camera was launched.
        if (requestCode == TAKE_REQUEST && resultCode == Activity.RESULT_OK) {//选完照片在选择返回确认

        } else if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK) {

            // The album result replaces the list rather than adding to it, dropping earlier
            // capture paths.
            imgPathList = data.getStringArrayListExtra("data");
        } else {
            // false lets the caller handle other request codes and cancelled camera or album
            // results.
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public void cropImage(int outputX, int outputY, ArrayList<String> outputPathList, int requestCode) {
        // Both lists are passed in index order; the caller supplies the output paths and the
        // request code.
        if (imgPathList != null) {
            Intent intent = new Intent(activity, PhotoCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(PhotoCropActivity.INPUT_PATH, imgPathList);
            bundle.putInt(PhotoCropActivity.OUTPUT_X, outputX);
            bundle.putInt(PhotoCropActivity.OUTPUT_Y, outputY);
            bundle.putStringArrayList(PhotoCropActivity.OUTPUT_PATH, outputPathList);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void cropImage(int outputX, int outputY) {
        if (imgPathList != null) {
            File file = new File(imgDir);
            if (!file.exists()) {
                new File(imgDir).mkdirs();
            }

            // The _i suffix keeps names distinct, since paths built in one pass of this loop
            // usually share the same tenth-of-a-second stamp; two sources give names ending _0 and
            // _1.
            for (int i = 0, size = imgPathList.size(); i < size; i++) {
                String path = imgDir + File.separator + System.currentTimeMillis() / 100 + "_" + i + ".jpg";
                // New paths are appended, so without clearList a second crop call leaves the
                // earlier paths at the front of cropImgList.
                cropImgList.add(path);
            }
            cropImage(outputX, outputY, cropImgList, CROP_REQ);
        }
    }

    @Override
    public void cropImageWithRotate(int outputX, int outputY) {
        if (imgPathList != null) {
            File file = new File(imgDir);
            if (!file.exists()) {
                new File(imgDir).mkdirs();
            }

            for (int i = 0, size = imgPathList.size(); i < size; i++) {
                String path = imgDir + File.separator + System.currentTimeMillis() / 100 + "_" + i + ".jpg";
                cropImgList.add(path);
            }
            Intent intent = new Intent(activity, RotateCropActivity.class);
            // Only the first source and first output path are sent; an empty imgPathList makes
            // get(0) throw IndexOutOfBoundsException.
            intent.putExtra(RotateCropActivity.INPUT_PATH, imgPathList.get(0));
            intent.putExtra(RotateCropActivity.OUTPUT_PATH, cropImgList.get(0));
            intent.putExtra(RotateCropActivity.OUTPUT_X, outputX);
            intent.putExtra(RotateCropActivity.OUTPUT_Y, outputY);
            activity.startActivityForResult(intent, CROP_REQ);
        }
    }

    @Override
    public ArrayList<String> getImgPath() {
        return imgPathList;
    }

    @Override
    public ArrayList<String> getCropImgList() {
        return cropImgList;
    }

    /**
     * 清楚缓存的裁剪好的图片
     */
    @Override
    public void deleteAllCropImage() {
        if (imgDir != null) {
            File file = new File(imgDir);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                // Deletes every file directly in the folder, camera captures included, not only
                // crop outputs.
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }

    @Override
    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
        }
    }

    @Override
    public void clearList() {
        // Both lists are emptied in place, so lists returned earlier by the getters are emptied
        // too.
        imgPathList.clear();
        cropImgList.clear();
    }

    @Override
    public String getCacheDir() {
        return imgDir;
    }

}
