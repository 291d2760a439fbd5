/*
 * Feeds a RecyclerView grid of square photo thumbnails and keeps a multi-select list of PhotoModel
 * items. Cell size is the screen width divided by the row count, computed when holders are created
 * and reused at bind time to load thumbnails. Selection is stored both on each PhotoModel's select
 * flag and in selectedPhotoList, kept in tap order, capped at max, and offered only when max is
 * above 1. A tap on a cell goes to the ClickListener with the position it was bound at.
 */
package com.cyvirel.baseframework.photo.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.photo.common.CommonUtil;
import com.cyvirel.baseframework.photo.common.ImageLoader;
import com.cyvirel.baseframework.photo.model.PhotoModel;

import java.util.LinkedList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<PhotoModel> data;
    private int max;
    private List<PhotoModel> selectedPhotoList;
    private Context context;

    /**
     * Cells per row, used to size cells; PhotoSelectActivity passes 4, matching its 4-column
     * GridLayoutManager.
     */
    private int row = 4;
    /**
     * Replaced in onCreateViewHolder before any bind; for example, a screen width of 1080 pixels
     * and row 4 give 270.
     */
    private int rowWidth = 256;

    private ClickListener clickListener;

    public ImageAdapter(List<PhotoModel> data, int max){
        this.data = data;
        this.max = max;
        selectedPhotoList = new LinkedList<>();
    }

    public ImageAdapter(List<PhotoModel> data, int max, int row){
        this.data = data;
        this.max = max;
        this.row = row;
        selectedPhotoList = new LinkedList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the selection-limit Toast in handleMax.
        context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_image_select,parent,false);
        int[] values = CommonUtil.getScreenWidthHeight(context);
        rowWidth = values[0]/row;
        convertView.setLayoutParams(new AbsListView.LayoutParams(rowWidth,rowWidth));

        return new VH(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        final PhotoModel pm = data.get(position);
        if(pm!=null){
            ImageLoader.getInstance().display(vh.src,pm.getUrl(),rowWidth, rowWidth);
            // Runs on every bind, so a recycled holder's icon and listener reflect this item
            // rather than the previous one.
            handleMax(pm,vh.select);
        }


        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    /**
     * With max of 1 or less, the select icon is left untouched and no selection is tracked.
     */
    private void handleMax(final PhotoModel photoModel,ImageView select){
        if(max>1){
            select.setImageResource(photoModel.isSelect() ? R.drawable.btn_right_selected : R.drawable.btn_right_rest);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(photoModel.isSelect()){
                        selectedPhotoList.remove(photoModel);
                        photoModel.setIsSelect(photoModel.isSelect()?false:true);
                        // Rebinding every item refreshes each icon from its model's flag.
                        ImageAdapter.this.notifyDataSetChanged();

                    }else{
                        // The limit is checked against the list, not the flags: with max 3 and
                        // three picks, a fourth tap shows the Toast and changes nothing.
                        if(selectedPhotoList.size()<max){
                            selectedPhotoList.add(photoModel);
                            photoModel.setIsSelect(photoModel.isSelect()?false:true);
                            ImageAdapter.this.notifyDataSetChanged();
                        }else{
                            Toast.makeText(context.getApplicationContext(),"您最多可以选取"+max+"张图片",Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            });

        }
    }

    public List<PhotoModel> getSelectedPhotoList() {
        return selectedPhotoList;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static class VH extends RecyclerView.ViewHolder{
        ImageView src;
        ImageView select;

        public VH(View itemView) {
            super(itemView);
            src = (ImageView) itemView.findViewById(R.id.iv_photo);
            select = (ImageView) itemView.findViewById(R.id.iv_handle);
        }
    }

    public interface ClickListener{
        void onItemClickListener(int position);
    }
}
