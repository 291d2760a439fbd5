/*
 * Wraps a PhotoHelper behind a two-button dialog: show() opens the dialog and empties the helper's
 * path lists, and a tap on take-photo or album starts that flow and closes the dialog. The owning
 * activity must forward onActivityResult so the chosen paths reach the helper before cropImage or
 * the getters are used. The remaining methods pass straight through to the helper.
 */
package com.cyvirel.baseframework.photo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cyvirel.baseframework.R;

import java.util.ArrayList;

public class BasePhotoSelect implements View.OnClickListener {

    private IPhotoHelper photoHelper;
    private Dialog dialog;

    public BasePhotoSelect(Activity activity) {
        photoHelper = new PhotoHelper(activity);
        dialog = new Dialog(activity, R.style.DialogStyle);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_select_photo, null);
        view.findViewById(R.id.take_photo).setOnClickListener(this);
        view.findViewById(R.id.album_photo).setOnClickListener(this);
        dialog.setContentView(view);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            // Clearing here means each new selection starts without paths from the previous one.
            photoHelper.clearList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo) {
            photoHelper.takePhoto();
        } else if (v.getId() == R.id.album_photo) {
            photoHelper.pickAlbum();
        }
        // The dialog closes after either choice; the isShowing check skips the dismiss when it is
        // already gone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for results the helper does not claim, so the caller can handle those
        // itself.
        return photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void cropImage(int outputX, int outputY, ArrayList<String> outputPathList, int requestCode) {
        photoHelper.cropImage(outputX, outputY, outputPathList, requestCode);
    }

    public void cropImage(int outputX, int outputY) {
        photoHelper.cropImage(outputX, outputY);
    }

    public void cropImageWithRotate(int outputX, int outputY) {
        photoHelper.cropImageWithRotate(outputX, outputY);
    }

    public ArrayList<String> getImgPath() {
        return photoHelper.getImgPath();
    }

    public ArrayList<String> getCropImgList() {
        return photoHelper.getCropImgList();
    }

    /**
     * 清楚缓存的裁剪好的图片
     */
    public void deleteAllCropImage() {
        photoHelper.deleteAllCropImage();
    }

    public void setMax(int max) {
        photoHelper.setMax(max);
    }
}
