/*
 * Serves two parallel lists to a ViewPager: position i shows viewList's view i under titleList's
 * title i. The views are built up front and reused, so pages are attached and detached rather than
 * created.
 */
package com.cyvirel.baseframework.address;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ChooseAddressDialog: one level's list per page, titled for its tab.
 */
public class ChooseAddressAdapter extends PagerAdapter {
    private List<String> titleList;
    private List<View> viewList;

    public ChooseAddressAdapter(List<String> titleList, List<View> viewList) {
        this.titleList = titleList;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // The page count comes from the views alone; titleList needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException.
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A reused view may still belong to a container from an earlier pass; detaching it first
        // avoids the IllegalStateException that addView throws for a child that already has a
        // parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt when a choice replaces the later levels.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
