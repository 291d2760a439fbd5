/*
 * Owns one ChooseAddressDialog backed by the address.json tree. prepare stores the context and
 * starts loading on a worker thread; each show overload makes sure loading has finished, builds
 * the dialog on its first call with the optional initial address and color, then sets the listener
 * and shows it.
 */
package com.cyvirel.baseframework.address;

import android.content.Context;

import com.cyvirel.baseframework.common.utils.CloseUtils;
import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChooseAddressDialogUtil {
    /**
     * data
     */
    private ArrayList<AddressModel> addressModelList;
    private Context context;

    private ChooseAddressDialog dialog;

    public void prepare(Context context) {
        this.context = context;
        // Loading runs off the main thread; a show before it ends waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAddress();
            }
        }).start();
    }

    public void show(AddressSelectListener listener) {
        show(null, listener);
    }

    public void show(Address initAddress, AddressSelectListener listener) {
        // The dialog is built once; later calls only swap the listener and reshow it, so an
        // initAddress or color passed then has no effect.
        if (dialog == null) {
            getAddress();
            // Relies on the context stored by prepare.
            dialog = new ChooseAddressDialog(context, addressModelList);
            dialog.setInitAddress(initAddress);
        }
        dialog.setListener(listener);
        dialog.show();
    }

    public void show(Address initAddress, AddressSelectListener listener, int indicatorColor) {
        if (dialog == null) {
            getAddress();
            dialog = new ChooseAddressDialog(context, addressModelList, indicatorColor);
            dialog.setInitAddress(initAddress);
        }
        dialog.setListener(listener);
        dialog.show();
    }

    private synchronized void getAddress() {
        // Loads once; a show that finds the list loaded, or waits here for the loading thread,
        // reads it as is.
        if (addressModelList != null) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open("address.json");
            //提取json文件 获取数据源
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            Type type = new TypeToken<ArrayList<AddressModel>>() {
            }.getType();
            // A parse that returns null leaves the list unloaded, so the next call reads the asset
            // again.
            addressModelList = JsonUtils.parseJsonList(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            System.gc();
        } finally {
            CloseUtils.close(is);
        }
    }
}
