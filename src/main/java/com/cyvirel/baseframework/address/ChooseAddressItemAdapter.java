/*
 * RecyclerView adapter for one level of address rows that tracks a single selected index. The
 * selected row is colored with ChooseAddressDialog.indicatorColor; tapping another row moves the
 * selection, redraws the old and new rows, and reports the new index to the OnItemClickListener.
 */
package com.cyvirel.baseframework.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.baseframework.R;

import java.util.List;

public class ChooseAddressItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * data
     */
    private Context context;
    private List<AddressModel> data;
    /**
     * 选中项的索引
     */
    private int select = -1;

    public ChooseAddressItemAdapter(Context context, List<AddressModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setSelect(int position) {
        // Only changes the field, so it shows at the next bind of the affected rows.
        this.select = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are lost and are set again below
        // to full width.
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_address_item, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null && holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            //设置文字颜色
            vh.content.setTextColor(position == select ? ChooseAddressDialog.indicatorColor : 0xff333333);
            //设置文字
            vh.content.setText(data.get(position).getName());
            //添加事件
            vh.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row already selected does nothing and fires no callback.
                    if (select != position) {
                        int pos = select;
                        select = position;
                        // Redraws the old row without its highlight and the new one with it.
                        notifyItemChanged(pos);
                        notifyItemChanged(select);
                        // Only an index inside the data reaches the listener.
                        if (onItemClickListener != null && select > -1 && select < getItemCount()) {
                            onItemClickListener.onItemClick(select);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * ViewHolder .
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * 点击监听器 .
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 设置条目被点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
