/*
 * Wraps one address level in a RecyclerView page and builds it lazily: the first getView inflates
 * the layout, attaches a ChooseAddressItemAdapter with the given listener and preselected row, and
 * scrolls to that row. Later calls return the cached view and ignore their arguments.
 */
package com.cyvirel.baseframework.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvirel.baseframework.R;

import java.util.List;

public class ChooseAddressView {
    private List<AddressModel> data;
    /**
     * 视图引用
     */
    private View view;
    private RecyclerView recyclerView;
    /**
     * 适配器引用
     */
    private ChooseAddressItemAdapter adapter;

    public ChooseAddressView(List<AddressModel> data) {
        this.data = data;
    }

    public View getView(Context context, int initPosition, ChooseAddressItemAdapter.OnItemClickListener listener) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_choose_address, null);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_address_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new ChooseAddressItemAdapter(context, data);
            // Without a listener rows still move the highlight but report nothing.
            if (listener != null) {
                adapter.setOnItemClickListener(listener);
            }
            // -1 leaves no row selected and skips the scroll.
            adapter.setSelect(initPosition);
            if (initPosition > -1) {
                recyclerView.scrollToPosition(initPosition);
            }
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
