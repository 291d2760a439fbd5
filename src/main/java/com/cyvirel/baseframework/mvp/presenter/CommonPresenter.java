/*
 * Presenter base for MvpCommonView views that also serves as the HTTP callback for its requests.
 * onSuccess routes a response by its header state: 0 goes to onBusinessSuccess, and any other
 * value passes through onInterceptorHeaderModel and then onBusinessFailure. onFailure only hides
 * the loading indicator. Responses that arrive while no view is attached are dropped. Subclasses
 * override the hooks and use parseEntity or parseEntityList to turn JSON into typed objects.
 */
package com.cyvirel.baseframework.mvp.presenter;

import com.cyvirel.baseframework.common.utils.JsonUtils;
import com.cyvirel.baseframework.mvp.interfaces.MvpCommonView;
import com.cyvirel.baseframework.network.api.http.HttpRequestModel;
import com.cyvirel.baseframework.network.api.interfaces.HttpConnectionCallBack;
import com.cyvirel.baseframework.network.api.model.HeaderModel;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class CommonPresenter<V extends MvpCommonView> extends
		Presenter<V> implements HttpConnectionCallBack {

	protected V mView;

	@Override
	protected void onAttachView(V v) {
		super.onAttachView(v);
		// Cached so callbacks can check for a detached view; cleared again in onDetachView.
		mView = v;
	}

	@Override
	protected void onDetachView() {
		super.onDetachView();
		mView = null;
	}

	@Override
	public void onSuccess(int requestCode, JSONObject jsonObject,
						  HeaderModel headerModel, HttpRequestModel mHttpRequestModel) {
		// A detached view or a missing header stops the response here, so no business hook runs.
		if (mView != null && headerModel != null) {
			int code = headerModel.getState();
			if (code == 0) {//成功
				onBusinessSuccess(requestCode, jsonObject, headerModel);
			} else  {//其他错误
				if (onInterceptorHeaderModel(headerModel)) {
					// 特殊处理
				}
				// Runs for every nonzero state, for example 1 or -1, whatever the interceptor
				// returned.
				onBusinessFailure(requestCode, jsonObject, headerModel);
			}
		}
	}

	@Override
	public void onFailure(VolleyError error, HttpRequestModel mHttpRequestModel) {
		if (mView != null) {
			mView.loading(false);
		}
	}

	protected void onBusinessSuccess(int requestCode, JSONObject jsonObject, HeaderModel headerModel){}

	protected void onBusinessFailure(int requestCode, JSONObject jsonObject, HeaderModel headerModel){}

	protected boolean onInterceptorHeaderModel(HeaderModel headerModel) {
		return false;
	}


	/**
	 * A null object is replaced by an empty JSONObject, so JsonUtils receives "{}" rather than
	 * null.
	 */
	protected <T> T parseEntity(JSONObject jsonObject, Class<T> clazz) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		return JsonUtils.parseJson(jsonObject.toString(), clazz);
	}

	/**
	 * Null input is likewise replaced by an empty JSONObject before it is parsed as a list of
	 * clazz.
	 */
	protected <T> List<T> parseEntityList(JSONObject datas, Class<T> clazz) {
		if (datas == null) {
			datas = new JSONObject();
		}
		// The element class is given to the list type, since T itself is erased here.
		return JsonUtils.parseJsonList(datas.toString(),
				TypeToken.getParameterized(List.class, clazz).getType());
	}
}
