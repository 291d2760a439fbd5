/*
 * Feeds a ListView with one row per AddressModel, showing its name and an arrow only when the
 * model has child entries under getCities. Rows are inflated once and reused: the ViewHolder kept
 * in each row's tag caches the two child views, and getView rebinds it for each new position.
 * setData swaps the list and asks the list view to redraw.
 */
package com.cyvirel.baseframework.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.baseframework.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<AddressModel> data;

    public AddressAdapter(List<AddressModel> data) {
        this.data = data;
    }

    public void setData(List<AddressModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public AddressModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent is passed only for layout params and the row is not attached, since the
            // ListView attaches it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);
            // The holder travels with the recycled view, so later calls skip the findViewById
            // lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        handleItem((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void handleItem(ViewHolder vh, int position) {
        if (vh != null) {
            AddressModel addressModel = getItem(position);
            if (addressModel != null) {
                vh.addressTv.setText(addressModel.getName());
                // A model with a null or empty child list is a leaf, so the arrow is hidden; an
                // area with no sub-entries shows no arrow.
                vh.arrow.setVisibility(isListEmpty(addressModel.getCities()) ? View.GONE : View.VISIBLE);
            }
        }
    }

    private <E> boolean isListEmpty(List<E> list) {
        return list == null || list.size() == 0;
    }

    private static class ViewHolder {
        TextView addressTv;
        ImageView arrow;

        /**
         * Looks up the name text and the arrow once per inflated row.
         */
        public ViewHolder(View convertView) {
            addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            arrow = (ImageView) convertView.findViewById(R.id.iv_address_arrow);
        }
    }
}
