/*
 * Builds a ListView for one level of the address choice from the activity's current data, and on a
 * tap passes the level and position to the activity, which moves to the next level or ends the
 * choice.
 */
package com.cyvirel.baseframework.address;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * One level of ChooseAddressActivity: lists that level's entries; a tap records the choice and
 * opens the next level, or finishes after the last one.
 */
public class AddressFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unchecked cast: hosted by anything other than ChooseAddressActivity, this throws
        // ClassCastException.
        final ChooseAddressActivity activity = (ChooseAddressActivity) getActivity();
        // Zero-based level index; without arguments, getArguments() returns null and this line
        // throws.
        final int index = getArguments().getInt("fragment_index");
        ListView listView = new ListView(activity);
        listView.setAdapter(new AddressAdapter(activity.getData()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.setSelectPos(index, position);
                // For example, with MAX of 3, taps on levels 0 and 1 move forward and a tap on
                // level 2 ends the choice.
                if (index < activity.MAX - 1) {
                    activity.forward();
                } else {
                    activity.over();
                }
            }
        });
        return listView;
    }
}
