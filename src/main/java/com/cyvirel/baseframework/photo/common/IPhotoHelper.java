/*
 * Photo selection contract: start the camera or album, take their results through
 * onActivityResult, then crop the stored paths and read the source and cropped path lists.
 */
package com.cyvirel.baseframework.photo.common;

import android.content.Intent;

import java.util.ArrayList;

public interface IPhotoHelper {

    void takePhoto();

    void pickAlbum();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void cropImage(int outputX, int outputY, ArrayList<String> outputPathList, int requestCode);

    void cropImage(int outputX, int outputY);

    void cropImageWithRotate(int outputX, int outputY);

    ArrayList<String> getImgPath();

    ArrayList<String> getCropImgList();

    void deleteAllCropImage();

    void setMax(int max);

    void clearList();

    String getCacheDir();

}
