/*
 * Receives poll outcomes: either a Volley error, or the request code with the response's state and
 * data.
 */
package com.cyvirel.baseframework.common.rollchek.interfaces;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ResultListener {
    void onError(VolleyError error);

    void onComplete(int requestCode, int state, JSONObject data);
}
