/*
 * Bottom-anchored dialog that picks province, city and area through a ViewPager of lists with a
 * TabLayout on top. titleList and viewList are parallel lists shared with the pager adapter:
 * picking a row on page n writes that level into address, trims every page after n, and appends
 * the next level's page, so the tabs end at the deepest level reached. setInitAddress, called
 * before the first show, can prefill the pages from a known address, and the finish button hands
 * the address to the listener.
 */
package com.cyvirel.baseframework.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvirel.baseframework.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressDialog extends Dialog implements View.OnClickListener {
    /**
     * Static, so a color given to one dialog also applies to later dialogs and to every
     * ChooseAddressItemAdapter, which reads it for the selected row.
     */
    public static int indicatorColor = 0xfffa5e71;
    private List<AddressModel> dataList;
    //视图相关
    private ViewPager vp;
    private List<View> viewList;
    //标题栏
    private List<String> titleList;
    private TabLayout tabLayout;
    private ChooseAddressAdapter adapter;

    //底部完成按钮
    private TextView chooseOver;

    //返回值
    private Address address;
    //监听器
    private AddressSelectListener listener;

    public ChooseAddressDialog(Context context, List<AddressModel> data) {
        super(context, R.style.DialogStyle);
        this.dataList = data;
        titleList = new ArrayList<>();
        titleList.add("省份");
        viewList = new ArrayList<>();
        // The first page lists provinces with no row selected.
        viewList.add(getView(data, -1, 0));
    }

    public ChooseAddressDialog(Context context, List<AddressModel> data, int indicatorColor) {
        this(context, data);
        ChooseAddressDialog.indicatorColor = indicatorColor;
    }

    public void setInitAddress(Address initAddress) {
        // An address whose province code is not in the data is ignored, leaving the blank province
        // page in place.
        if (addressIsLegal(initAddress)) {//判断地址是否合法
            // The given object is kept and filled in place; initPosition then rebuilds both lists
            // from scratch.
            this.address = initAddress;
            titleList.clear();
            viewList.clear();
            initPosition(0, initAddress, dataList);
        }
    }

    /**
     * 判断地址是否合法
     */
    private boolean addressIsLegal(Address address) {
        // A null list, null address or any exception counts as not legal.
        try {
            if (dataList != null && address != null) {
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    AddressModel am = dataList.get(i);
                    if (TextUtils.equals(am.getCode(), address.getProvinceCode())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Recursive walk where type 0 matches the province code in list, 1 the city code among that
     * province's children and 2 the area code among the city's children. Each match copies name
     * and code into address, adds a tab titled with the name and a page with that row preselected,
     * then descends one level. A full match yields three tabs; a city code matching nothing stops
     * after one.
     */
    private void initPosition(int type, Address initAddress, List<AddressModel> list) {
        if (initAddress != null && list != null && type > -1 && type < 3) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                AddressModel model = list.get(i);
                String code;
                if (type == 0) {
                    code = initAddress.getProvinceCode();
                } else if (1 == type) {
                    code = initAddress.getCityCode();
                } else {
                    code = initAddress.getAreaCode();
                }
                // A missing city or area code matches no entry and ends the recursion.
                if (model != null && code != null && code.equals(model.getCode())) {
                    if (type == 0) {
                        address.setProvinceName(model.getName());
                        address.setProvinceCode(model.getCode());
                    } else if (type == 1) {
                        address.setCityName(model.getName());
                        address.setCityCode(model.getCode());
                    } else {
                        address.setAreaName(model.getName());
                        address.setAreaCode(model.getCode());
                    }
                    titleList.add(model.getName());
                    viewList.add(getView(list, i, type));
                    initPosition(type + 1, initAddress, model.getCities());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        //设置弹框样式
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.mystyle); //设置窗口弹出动画
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
            // The window fills the screen width and sits at the bottom edge.
            lp.gravity = Gravity.BOTTOM;
            win.setAttributes(lp);
        }
        //初始化视图
        tabLayout = (TabLayout) findViewById(R.id.tl_address_title);
        chooseOver = (TextView) findViewById(R.id.tv_choose_over);
        vp = (ViewPager) findViewById(R.id.vp_address_list);
        adapter = new ChooseAddressAdapter(titleList, viewList);
        vp.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp);
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        chooseOver.setOnClickListener(this);
        // An address set by setInitAddress enables the finish button at once only when its
        // province, city and area all matched; otherwise a blank one is filled by clicks.
        if (address != null) {
            setCompleteEnable(titleList.size() == 3);
            adapter.notifyDataSetChanged();
        } else {
            setCompleteEnable(false);
            address = new Address();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onAddressSelected(address);
            dismiss();
        }
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one page for data, where which is the level 0 to 2 and initPosition the preselected
     * row or -1. The click handler captures data and which, so a click always writes to that
     * page's level.
     */
    private View getView(final List<AddressModel> data, int initPosition, final int which) {
        View view = new ChooseAddressView(data).getView(getContext(), initPosition, new ChooseAddressItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                AddressModel addressModel = data.get(position);
                if (addressModel != null) {
                    // The clicked page's tab takes the chosen name in place of its placeholder.
                    titleList.set(which, addressModel.getName());
                    switch (which) {
                        case 0:
                            address.setProvinceCode(addressModel.getCode());
                            address.setProvinceName(addressModel.getName());
                            setCompleteEnable(false);
                            // A new province discards any city and area chosen before: pages from
                            // index 1 on are dropped and a fresh city page for this province is
                            // appended.
                            delete(1);
                            titleList.add("城市");
                            viewList.add(getView(data.get(position).getCities(), -1, 1));
                            break;
                        case 1:
                            address.setCityCode(addressModel.getCode());
                            address.setCityName(addressModel.getName());
                            setCompleteEnable(false);
                            // Likewise a new city drops the area page and appends one for this
                            // city.
                            delete(2);
                            titleList.add("区县");
                            viewList.add(getView(data.get(position).getCities(), -1, 2));
                            break;
                        case 2:
                            address.setAreaCode(addressModel.getCode());
                            address.setAreaName(addressModel.getName());
                            // Only an area choice completes the address and enables the finish
                            // button.
                            setCompleteEnable(true);
                            break;
                    }
                    adapter.notifyDataSetChanged();
                    // Moves the pager to the page just added.
                    vp.setCurrentItem(which + 1);//移动位置
                }
            }
        });
        return view;
    }

    private void setCompleteEnable(boolean enable) {
        chooseOver.setEnabled(enable);
        chooseOver.setClickable(enable);
        // Grey text marks the disabled state.
        chooseOver.setTextColor(enable ? 0xff333333 : 0xffb2b2b2);
    }

    private void delete(int start) {
        // The decrement and increment leave i at start, so each pass removes whatever has shifted
        // into that slot until the list holds start entries; start 1 on three tabs removes two.
        for (int i = start; i < titleList.size(); i--, i++) {
            titleList.remove(i);
        }
        for (int i = start; i < viewList.size(); i--, i++) {
            viewList.remove(i);
        }
    }

}
