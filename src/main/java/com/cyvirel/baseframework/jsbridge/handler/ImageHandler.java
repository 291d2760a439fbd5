package com.cyvirel.baseframework.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirel.baseframework.common.view.photoview.ShowPhotosActivity;
import com.cyvirel.baseframework.jsbridge.bean.ImageIdBean;
import com.cyvirel.baseframework.jsbridge.bean.JSCallbackBean;
import com.cyvirel.baseframework.jsbridge.constant.Constant;
import com.cyvirel.baseframework.jsbridge.interfaces.CallBackFunction;
import com.cyvirel.baseframework.jsbridge.interfaces.OnImageReturnListener;
import com.cyvirel.baseframework.network.storage.listener.ProgressListener;
import com.cyvirel.baseframework.network.storage.storage.UploadManager;
import com.cyvirel.baseframework.photo.common.BasePhotoSelect;
import com.cyvirel.offline.weboffline.utils.HttpDownLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageHandler extends DefaultHandler implements OnImageReturnListener {
    /**
     * 处理图片事件对应的hander名称
     */
    public static final String HANDLER_NAME = "imageHandler";

    /**
     * Values of apiName that handle routes; any other name is dropped without a reply.
     */
    private static final String CHOOSE_IMAGE = "chooseImage";
    private static final String PREVIEW_IMAGE = "previewImage";
    private static final String UPLOAD_IMAGE = "uploadImages";
    private static final String DOWNLOAD_IMAGE = "downloadImage";
    private static final String GET_LOCAL_IMG_DATA = "getLocalImgData";

    public static String IMG_REQUEST_PROTOCOL = "eaimg://";
    /**
     * Prepended to the base64 text so the page can use localData directly as an image data URL.
     */
    private static String IMG_BASE64_DATA = "data:image/png;base64,";

    private Activity mActivity;

    /**
     * Runs downloads and base64 encoding off the UI thread; threads are created on demand and
     * reused.
     */
    private ExecutorService newCachedThreadPool;

    /**
     * Created on the first chooseImage and reused for later picks.
     */
    public BasePhotoSelect basePhotoSelect;

    /**
     * Callback of the pick awaiting onImageReturn; it is cleared once answered, so one pick gets
     * one reply.
     */
    private CallBackFunction chooseImageCallback;


    public ImageHandler(Activity activity) {
        mActivity = activity;
        newCachedThreadPool = Executors.newCachedThreadPool();
    }

    /**
     * Expects data shaped like {"apiName": ..., "params": {...}}; a missing apiName or an unknown
     * name ends here with no callback.
     */
    @Override
    public void handle(String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = JSON.parseObject(data);
        String apiName = jsonObject.getString("apiName");
        JSONObject paramsObj = jsonObject.getJSONObject("params");
        if (apiName != null) {
            switch (apiName) {
                case CHOOSE_IMAGE:
                    chooseImage(paramsObj, callBackFunction);
                    break;

                case PREVIEW_IMAGE:
                    previewImage(paramsObj, callBackFunction);
                    break;

                case UPLOAD_IMAGE:
                    uploadImage(paramsObj, callBackFunction);
                    break;

                case DOWNLOAD_IMAGE:
                    downloadImage(paramsObj, callBackFunction);
                    break;

                case GET_LOCAL_IMG_DATA:
                    getLocalImgData(paramsObj, callBackFunction);
                    break;

                default:
                    break;
            }
        }
    }

    private void chooseImage(JSONObject paramsObj, CallBackFunction callBackFunction) {
        // Without a live activity the picker cannot be shown, and the page gets no reply.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (basePhotoSelect == null) {
            basePhotoSelect = new BasePhotoSelect(mActivity);
        }
        basePhotoSelect.show();
        // The reply is not sent here but by onImageReturn. A second chooseImage before that
        // replaces the stored callback, so only the latest request is answered.
        chooseImageCallback = callBackFunction;
    }



    private void previewImage(JSONObject paramsObj, CallBackFunction callBackFunction) {
        String currentUrl = paramsObj.getString("current");
        JSONArray urls = paramsObj.getJSONArray("urls");
        ArrayList<String> urlsList = new ArrayList<>();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                urlsList.add(urls.get(i).toString());
            }
        }
        // Position of current in urls, or 0 if it is absent, so the viewer opens on that picture.
        int index = getIndex(urlsList, currentUrl);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ShowPhotosActivity.IMG_LIST, urlsList);
        bundle.putInt(ShowPhotosActivity.CURRENT_ITEM, index);

        Intent intent = new Intent(mActivity, ShowPhotosActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        // Answered right after the viewer is started, with state 0 and no data; the page is not
        // told when the viewer closes.
        JSCallbackBean<ImageIdBean> jSCallbackBean = new JSCallbackBean<>();
        String jsonString = JSON.toJSONString(jSCallbackBean);
        callBackFunction.onCallBack(jsonString);
    }

    private void uploadImage(JSONObject paramsObj, CallBackFunction callBackFunction) {
        JSONArray localIds = paramsObj.getJSONArray("localId");
        paramsObj.getIntValue("isShowProgressTips");//预留，暂不做使用

        // One answer covers the whole batch: data lists one ImageIdBean per image, and state
        // becomes -1 if any single image fails, even when others succeed. Example: ids A (known)
        // then B (unknown) put B in the list at once as failed and upload A; a successful upload
        // answers state -1 with [B without serverId, A with serverId and materialId].
        JSCallbackBean<List<ImageIdBean>> jSCallbackBean = new JSCallbackBean<>();
        List<ImageIdBean> idBeanList = new ArrayList<>();
        jSCallbackBean.data = idBeanList;
        List<File> imgFileList = new ArrayList<>();
        Map<String, String> urlMappingLocalId = new HashMap<>();
        if (localIds != null) {
            for (int i = 0; i < localIds.size(); i++) {
                String localId = String.valueOf(localIds.get(i));
                String pathName = Constant.mImgMappings.get(localId);
                // An unknown id (e.g. after a restart) is not sent and comes back failed, with no
                // serverId.
                if (pathName == null) {
                    jSCallbackBean.state = -1;
                    ImageIdBean imageIdBean = new ImageIdBean();
                    imageIdBean.localId = localId;
                    idBeanList.add(imageIdBean);
                    continue;
                }
                File file = new File(pathName);
                // Reverse map from file name (the name the upload sends) to id, so server results
                // can be matched back; two ids for one file keep only the last.
                urlMappingLocalId.put(file.getName(), localId);
                imgFileList.add(file);
            }
        }
        // An upload with no file cannot be built, so the answer goes straight back.
        if (imgFileList.isEmpty()) {
            callBackFunction.onCallBack(JSON.toJSONString(jSCallbackBean));
            return;
        }

        // Sends all resolved files in one upload; the progress listener methods are empty, so no
        // progress reaches the page.
        new UploadManager().put(imgFileList, null, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
            }

            @Override
            public void onPreExecute(long contentLength) {
            }
        }, new UploadManager.Callback() {
            @Override
            public void onFailure(String errorMsg, String data) {
                // On failure, each file sent is reported failed by its id, after any unknown ids
                // already listed.
                jSCallbackBean.state = -1;
                for (Map.Entry<String, String> entry : urlMappingLocalId.entrySet()) {
                    ImageIdBean imageIdBean = new ImageIdBean();
                    imageIdBean.localId = entry.getValue();
                    idBeanList.add(imageIdBean);
                }
                String jsonString = JSON.toJSONString(jSCallbackBean);
                callBackFunction.onCallBack(jsonString);
            }

            @Override
            public void onResponse(String result) {
                // Expects one object per file carrying isSuccess, fullFilePath, materialId and
                // origialFileName; if parsing yields null, the answer still goes out with only the
                // ids listed earlier.
                JSONArray jsonArray = JSON.parseArray(result);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        ImageIdBean imageIdBean = new ImageIdBean();
                        String isSuccess = jsonObj.getString("isSuccess");
                        // "0" in isSuccess marks success; serverId receives the file's full server
                        // path.
                        if (TextUtils.equals("0", isSuccess)) {
                            imageIdBean.serverId = jsonObj.getString("fullFilePath");
                            imageIdBean.materialId = jsonObj.getString("materialId");
                        } else {
                            jSCallbackBean.state = -1;
                        }
                        // Matches on the server's origialFileName spelling.
                        imageIdBean.localId = urlMappingLocalId.get(jsonObj.getString("origialFileName"));
                        idBeanList.add(imageIdBean);
                    }
                }
                String jsonString = JSON.toJSONString(jSCallbackBean);
                callBackFunction.onCallBack(jsonString);
            }
        });
    }



    /**
     * serverId is handed to the downloader as the source of the image; the answer carries a new
     * local id for the saved copy.
     */
    private void downloadImage(JSONObject paramsObj, CallBackFunction callBackFunction) {
        String serverId = paramsObj.getString("serverId");
        paramsObj.getIntValue("isShowProgressTips");//预留，暂不做使用

        JSCallbackBean<ImageIdBean> jSCallbackBean = new JSCallbackBean<>();
        ImageIdBean imageIdBean = new ImageIdBean();
        jSCallbackBean.data = imageIdBean;

        // The download blocks, so it runs on the pool, and the answer is then posted to the UI
        // thread.
        newCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String fileDir = mActivity.getCacheDir().getAbsolutePath();
                // Named by the current time in milliseconds plus .jpg, inside the app's cache
                // directory.
                String fileName = System.currentTimeMillis() + ".jpg";
                // Runs synchronously on the pool thread; the callback follows whether or not the
                // download worked, with state -1 and no local id when it failed.
                int result = HttpDownLoader.INSTANCES.downLoadFile(serverId, fileDir, fileName);
                // If the activity has gone away in the meantime, the file stays on disk, but no id
                // is registered and the page gets no reply.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != 0) {
                            jSCallbackBean.state = -1;
                            callBackFunction.onCallBack(JSON.toJSONString(jSCallbackBean));
                            return;
                        }
                        String localId = IMG_REQUEST_PROTOCOL + (fileDir + "/" + fileName).hashCode();
                        // Registering the path is what lets uploadImage and getLocalImgData
                        // resolve this id later.
                        Constant.mImgMappings.put(localId, fileDir + "/" + fileName);
                        imageIdBean.localId = localId;
                        String jsonString = JSON.toJSONString(jSCallbackBean);
                        callBackFunction.onCallBack(jsonString);
                    }
                });
            }
        });
    }

    /**
     * Answers with the image behind a local id, as a base64 data URL in localData.
     */
    private void getLocalImgData(JSONObject paramsObj, CallBackFunction callBackFunction) {
        JSCallbackBean<ImageIdBean> jSCallbackBean = new JSCallbackBean<>();
        ImageIdBean imageIdBean = new ImageIdBean();
        jSCallbackBean.data = imageIdBean;
        String localId = paramsObj.getString("localId");
        newCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Returns null for an unknown id or an unreadable file; compress then throws, it
                // is caught, and the page is answered with state -1.
                Bitmap bitmap = BitmapFactory.decodeFile(Constant.mImgMappings.get(localId));
                ByteArrayOutputStream outStream = null;
                try {
                    outStream = new ByteArrayOutputStream();
                    //压缩为JPEG后转Base64
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    // Base64.DEFAULT wraps its output into lines, so the text contains newline
                    // characters.
                    final String url = Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT);
                    // If the activity is finishing, no reply is sent at all.
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageIdBean.localData = IMG_BASE64_DATA + url;
                            callBackFunction.onCallBack(JSON.toJSONString(jSCallbackBean));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Each failure inside the try block answers state -1 with localData left null.
                    jSCallbackBean.state = -1;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBackFunction.onCallBack(JSON.toJSONString(jSCallbackBean));
                        }
                    });
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    /**
     * Matches by suffix, so current may be a relative tail of a full url; the first match wins and
     * a null url gives 0.
     */
    private int getIndex(List<String> list, String url) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String sUrl = list.get(i);
                // Example: urls [".../a.jpg", ".../b.jpg"] with current "b.jpg" gives 1; current
                // "x.jpg" gives 0.
                if (url != null && sUrl.endsWith(url)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onImageReturn(List<String> images) {
        List<String> localIds = new ArrayList<>();
        JSCallbackBean<ImageIdBean> jSCallbackBean = new JSCallbackBean<>();
        ImageIdBean imageIdBean = new ImageIdBean();
        imageIdBean.localIds = localIds;
        jSCallbackBean.data = imageIdBean;
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                // Equal paths give equal ids, so picking the same file again reuses its id and map
                // entry.
                String hash = String.valueOf(url.hashCode());
                String protocolUrl = IMG_REQUEST_PROTOCOL + hash;
                localIds.add(protocolUrl);
                // Mappings are stored even when no callback is pending, in which case nothing is
                // sent.
                Constant.mImgMappings.put(protocolUrl, url);
            }
            if (chooseImageCallback != null) {
                String jsonString = JSON.toJSONString(jSCallbackBean);
                chooseImageCallback.onCallBack(jsonString);
                chooseImageCallback = null;
            }
        } else {
            // A null list answers state -1 with an empty localIds; an empty, non-null list answers
            // state 0 with no ids.
            if (chooseImageCallback != null) {
                jSCallbackBean.state = -1;
                String jsonString = JSON.toJSONString(jSCallbackBean);
                chooseImageCallback.onCallBack(jsonString);
                chooseImageCallback = null;
            }
        }
    }


}
