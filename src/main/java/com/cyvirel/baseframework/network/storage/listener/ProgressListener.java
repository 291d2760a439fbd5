/*
 * Receives a transfer's content length up front, then progress updates with a done flag.
 */
package com.cyvirel.baseframework.network.storage.listener;

public interface ProgressListener {

    void onPreExecute(long contentLength);

    void onProgress(long progress, long total, boolean done);

}
