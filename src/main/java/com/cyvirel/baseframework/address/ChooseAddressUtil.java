/*
 * Shows address.json as a three-wheel OptionsPickerView. prepare loads the tree and flattens it
 * into parallel lists: provinces, cities indexed by province, and areas indexed by province and
 * city, which are handed to the picker. On confirm, the three wheel indexes are looked up in those
 * lists and turned into an Address for the listener. prepare must run before show, since show uses
 * the picker that prepare creates.
 */
package com.cyvirel.baseframework.address;

import android.content.Context;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.common.view.MyToast;
import com.cyvirel.baseframework.common.view.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择工具
 */
public class ChooseAddressUtil {
    private Context context;
    private OptionsPickerView pvOptions;
    private AddressSelectListener listener;

    //存储数据源引用
    private ArrayList<AddressModel> addressModelList;

    //拆解地址
    private ArrayList<AddressModel> provinces = new ArrayList<>();
    /**
     * cities.get(p) is the city list of province p.
     */
    private ArrayList<ArrayList<AddressModel>> cities = new ArrayList<>();
    /**
     * areas.get(p).get(c) is the area list of city c in province p.
     */
    private ArrayList<ArrayList<ArrayList<AddressModel>>> areas = new ArrayList<>();

    public void show(AddressSelectListener listener) {
        this.listener = listener;
        pvOptions.show();
    }

    public void prepare(Context context) {
        this.context = context;
        getAddress();
        decomposeAddress();//拆解地址
    }

    private void decomposeAddress() {
        //省
        provinces = addressModelList;
        //城市
        for (AddressModel addressModel : addressModelList) {
            List<AddressModel> cityList = addressModel.getCities();
            // The province's own child list is stored as it is, cast to ArrayList.
            cities.add((ArrayList<AddressModel>) cityList);

            ArrayList<ArrayList<AddressModel>> provinceAreas = new ArrayList<>();
            for (AddressModel city : cityList) {

                List<AddressModel> areaList = city.getCities();
                // Areas, by contrast, are copied into new lists.
                ArrayList<AddressModel> tempAreaList = new ArrayList<>();

                for (AddressModel area : areaList) {
                    tempAreaList.add(area);
                }

                provinceAreas.add(tempAreaList);
            }

            areas.add(provinceAreas);
        }

        pvOptions = new OptionsPickerView<>(context);
        pvOptions.setPicker(provinces, cities, areas, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false, false, false);
        // Starts on the first province, city and area.
        pvOptions.setSelectOptions(0, 0, 0);

        Logger.init();

        //设置选择的三级单位
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // Wheel indexes 3, 1, 0 take province 3, its city 1 and that city's first
                    // area.
                    AddressModel province = provinces.get(options1);//省
                    AddressModel city = cities.get(options1).get(option2);//市
                    AddressModel area = areas.get(options1).get(option2).get(options3);//区
                    Address address = new Address();
                    address.setProvinceName(province.getName());
                    address.setProvinceCode(province.getCode());
                    address.setCityName(city.getName());
                    address.setCityCode(city.getCode());
                    address.setAreaName(area.getName());
                    address.setAreaCode(area.getCode());
                    listener.onAddressSelected(address);
                } catch (Exception e) {
                    // Any failure in the lookup or in the listener call shows a toast asking to
                    // choose again.
                    MyToast.show(context, "保存省市区失败，请重新选择");
                }
            }
        });
    }

    private void getAddress() {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("address.json");
            //提取json文件 获取数据源
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            addressModelList = JsonUtils.parseJsonList(result, new TypeToken<ArrayList<AddressModel>>() {
            }.getType());
        } catch (Exception e) {
            // On failure addressModelList stays null.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
