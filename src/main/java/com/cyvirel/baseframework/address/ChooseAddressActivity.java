/*
 * Walks the user through up to three levels of the address tree loaded from address.json, adding
 * one AddressFragment per level into fl_root. currentFragmentIndex and selectPos are the shared
 * state: forward pushes the next level and hides the current one, setSelectPos records the chosen
 * row at a level, getData resolves the list for the current level by following those choices, and
 * back pops a level or closes the screen. over follows all three choices to build an Address and
 * returns it as the activity result under RETURN_DATA.
 */
package com.cyvirel.baseframework.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.utils.CloseUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseAddressActivity extends AppCompatActivity {
    public static final String RETURN_DATA = "return_data";
    /**
     * Number of levels: province, city and area.
     */
    public final int MAX = 3;
    //数据源
    private List<AddressModel> addressModelList;
    private List<AddressFragment> fragmentList;
    /**
     * Index of the visible fragment and of the level it shows; -1 before the first forward.
     */
    private int currentFragmentIndex = -1;
    /**
     * Chosen row per level; getData and over follow these indexes down the tree, so a level's
     * entry must be set before a deeper level reads through it.
     */
    private int[] selectPos = new int[]{0, 0, 0};
    /**
     * Also used as the fragment tag of each level.
     */
    private String[] titles = new String[]{"请选择省", "请选择市", "选择区\\县"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_address);
        getAddress();
        fragmentList = new ArrayList<>();
        // Shows the first level, the province list.
        forward();
    }

    private void getAddress() {
        InputStream is = null;
        try {
            is = getResources().getAssets().open("address.json");
            //提取json文件 获取数据源
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            addressModelList = JsonUtils.parseJsonList(result, new TypeToken<List<AddressModel>>() {
            }.getType());
        } catch (Exception e) {
            // On failure addressModelList stays null.
            e.printStackTrace();
        } finally {
            CloseUtils.close(is);
        }
    }

    /**
     * 向前走
     */
    public void forward() {
        int next = currentFragmentIndex + 1;
        // Past the third level nothing happens.
        if (next < MAX) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            AddressFragment addressFragment = new AddressFragment();
            Bundle bundle = new Bundle();
            // The new fragment learns its level through this argument.
            bundle.putInt("fragment_index", next);
            addressFragment.setArguments(bundle);
            fragmentList.add(addressFragment);

            // The level being left is hidden rather than removed, so back can show it again with
            // its state intact.
            if (currentFragmentIndex > -1 && currentFragmentIndex < fragmentList.size()) {
                ft.hide(fragmentList.get(currentFragmentIndex));
            }

            ft.add(R.id.fl_root, addressFragment, titles[next]);
            ft.commitAllowingStateLoss();

            currentFragmentIndex++;
        }
    }

    /**
     * 向后退
     */
    public void back() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Takes the current fragment out of the list and out of the manager in one step.
        ft.remove(fragmentList.remove(currentFragmentIndex));

        int last = currentFragmentIndex - 1;
        if (last > -1 && last < fragmentList.size()) {
            ft.show(fragmentList.get(last));
        }
        ft.commitAllowingStateLoss();
        currentFragmentIndex--;
        // Backing out of the first level leaves -1 and closes the screen without setting a result.
        if (currentFragmentIndex < 0) {
            finish();
        }
    }

    /**
     * 完成
     */
    public void over() {
        List<AddressModel> addressModels = addressModelList;
        Address address = new Address();
        // Each pass moves addressModels one level down; with selectPos {2,0,5} it takes province
        // 2, that province's city 0, then that city's area 5.
        for (int i = 0; i < MAX; i++) {
            AddressModel addressModel = addressModels.get(selectPos[i]);
            if (i == 0) {
                address.setProvinceName(addressModel.getName());
                address.setProvinceCode(addressModel.getCode());
            } else if (i == 1) {
                address.setCityName(addressModel.getName());
                address.setCityCode(addressModel.getCode());
            } else {
                address.setAreaName(addressModel.getName());
                address.setAreaCode(addressModel.getCode());
            }
            addressModels = addressModel.getCities();
        }
        Intent intent = new Intent();
        intent.putExtra(RETURN_DATA, address);
        setResult(RESULT_OK, intent);
        finish();
    }

    public List<AddressModel> getData() {
        List<AddressModel> data = addressModelList;
        // Follows only the levels above the current one: at index 0 this is the province list
        // itself, at index 2 the areas of the chosen city.
        for (int i = 0; i < currentFragmentIndex; i++) {
            data = data.get(selectPos[i]).getCities();
        }
        return data;
    }

    public void setSelectPos(int index, int select) {
        this.selectPos[index] = select;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps up one level instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
