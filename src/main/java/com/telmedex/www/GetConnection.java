/*
 * Runs one HTTP GET through a caller-supplied AsyncHttpClient and hands the decoded body to the
 * OnLine_ listener, together with the caller's tag. The JSON handler's result type picks the
 * callback: JSONObjectOnSuccess, JSONArrayOnSuccess or StringOnSuccess. Http_.external creates and
 * starts it. On a failure without a JSON body it schedules a fresh GetConnection with the same
 * fields, so a retry behaves exactly like the first call.
 */
package com.telmedex.www;

import android.os.Handler;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class GetConnection {
    final AsyncHttpClient client;
    final String url;
    final OnLine_ online;
    final int tag;
    /**
     * The request itself does not use this; it is kept only so that a retry can be built with the
     * same Http_.
     */
    final Http_ http;

    GetConnection(Http_ http, AsyncHttpClient client, String url, OnLine_ online, int tag) {
        this.client = client;
        this.http = http;
        this.url = url;
        this.online = online;
        this.tag = tag;
    }
    public final void run()
    {
        // Each onSuccess overload only forwards the body; none of them touches the shared progress
        // bar.
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                online.JSONObjectOnSuccess(response, tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                online.JSONArrayOnSuccess(response, tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                online.StringOnSuccess(responseString, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // This failure path hides the shared progress bar.
                Master_.progressBar.setVisibility(View.GONE);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure without a JSON body repeats the same GET on the same client after 5000
                // ms. There is no attempt counter.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (errorResponse != null) {
                    Master_.progressBar.setVisibility(View.GONE);
                    return;
                }
                // retry the request after five seconds
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new GetConnection(http, client, url, online, tag).run();
                    }
                }, 5000);
            }
        });
    }
}
