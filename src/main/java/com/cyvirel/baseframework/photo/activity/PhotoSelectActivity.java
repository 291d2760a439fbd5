/*
 * Lets the user pick photos from device storage and returns their file paths in the result extra
 * data. The intent extra max sets the limit. With 1, the confirm button is hidden and tapping a
 * cell returns that photo at once; with more, photos are picked through ImageAdapter's select
 * icons and confirm returns them in pick order. The list comes from a MediaStore query of JPEG and
 * PNG images, newest first, filtered by size and by whether the file still exists.
 */
package com.cyvirel.baseframework.photo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.photo.common.CommonUtil;
import com.cyvirel.baseframework.photo.common.ImageLoader;
import com.cyvirel.baseframework.photo.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {
    private ImageAdapter adapter;
    private View back;
    private View confirm;

    private List<PhotoModel> pathList;
    private int max;

    private RecyclerView photoGridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_image_new);
        // Defaults to 1, single-pick mode, when the caller gives no max.
        max = getIntent().getIntExtra("max",1);

        findViews();
        initData();
        addEvents();
    }

    private void findViews() {
        back = findViewById(R.id.left);
        confirm = findViewById(R.id.tv_select_ok);
        photoGridView = (RecyclerView) findViewById(R.id.rv_photos);

        if(max == 1){
            confirm.setVisibility(View.GONE);
        }
    }

    private void initData() {
        pathList = getLocalPhotos();
        // The row count of 4 matches the GridLayoutManager span, so cell widths add up to the
        // screen width.
        adapter = new ImageAdapter(pathList, max,4);
        photoGridView.setLayoutManager(new GridLayoutManager(this, 4));
        photoGridView.setAdapter(adapter);
    }

    private void addEvents() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PhotoModel> photoModelList =  adapter.getSelectedPhotoList();
                // Confirm does nothing until at least one photo is selected.
                if(photoModelList == null || photoModelList.size() <=0 ){
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", toArrayList(photoModelList));
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        adapter.setClickListener(new ImageAdapter.ClickListener() {
            @Override
            public void onItemClickListener(int position) {

                // Cell taps act only in single-pick mode; in multi-pick mode they are ignored
                // here.
                if(max == 1){
                    List<PhotoModel> photoModelList =  new ArrayList<>();
                    photoModelList.add(pathList.get(position));
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("data", toArrayList(photoModelList));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED whether the user leaves by the back view or the back key.
        setResult(RESULT_CANCELED);
        finish();
    }

    private List<PhotoModel> getLocalPhotos() {
        List<PhotoModel> photoList = new ArrayList<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = this.getContentResolver();

        //只查询jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=\"image/jpeg\" or "
                        + MediaStore.Images.Media.MIME_TYPE + "=\"image/png\"",
                null, MediaStore.Images.Media.DATE_ADDED + " desc");

        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {

                    int sizeIndex = mCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);

                    long size = CommonUtil.string2Int(mCursor.getString(sizeIndex));
                    // Skips images of 10240 bytes or less; continue in a do-while jumps to
                    // moveToNext, so the loop still advances.
                    if(size <=10240){
                        continue;
                    }

                    // 获取图片的路径
                    int columnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = mCursor.getString(columnIndex);
                    // Rows whose DATA path is null, or whose file no longer exists, are left out.
                    if (path != null && new File(path).exists()) {
                        PhotoModel model = new PhotoModel();
                        model.setUrl(path);
                        model.setIsSelect(false);
                        photoList.add(model);
                    }
                } while (mCursor.moveToNext());
            }

            // Closed only after the loop; a null cursor yields an empty list.
            mCursor.close();

        }
        return photoList;
    }


    private ArrayList<String> toArrayList(List<PhotoModel> source){
        ArrayList<String> data = new ArrayList<>();
        // A null source gives an empty list; each model contributes its url, which here is a file
        // path.
        if(source == null){
            return data;

        }
        int size = source.size();
        for(int i=0; i<size; i++){
            data.add(source.get(i).getUrl());
        }

        return data;
    }

    @Override
    protected void onDestroy() {
        // Releases the shared ImageLoader that the adapter used for thumbnails.
        ImageLoader.getInstance().release();
        super.onDestroy();
    }


}
