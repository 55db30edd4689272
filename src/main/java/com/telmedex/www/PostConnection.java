/*
 * Posts one multipart upload with RequestParams through the given AsyncHttpClient and ties the
 * outcome to the shared progress widgets in Master_. Http_.UpLoader_ creates it after showing
 * those widgets. Each success hides them and forwards the body by type to the OnLine_ listener
 * with the caller's tag. While bytes go out, onProgress writes a percentage into the owning Http_
 * and shows it. A failure with no JSON body schedules a new PostConnection with the same client,
 * url and params, so the widgets stay visible across retries.
 */
package com.telmedex.www;

import android.os.Handler;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class PostConnection {
    final AsyncHttpClient client;
    final String url;
    final RequestParams params;
    final OnLine_ online;
    final int tag;
    /**
     * Needed for progressPercentage and to rebuild this object on retry.
     */
    final Http_ http;

    PostConnection(Http_ http,  AsyncHttpClient client, String url, RequestParams params, OnLine_ online, int tag) {
        this.http = http;
        this.client = client;
        this.url = url;
        this.params = params;
        this.online = online;
        this.tag = tag;
    }

    public final void run()
    {
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Master_.progressBar.setVisibility(View.GONE);
                Master_.progressText.setVisibility(View.GONE);
                // Only a JSONObject reply refreshes the home and profile screens, and only when
                // those fragments currently exist.
                if (HomeFragment.homeFragment != null)
                    HomeFragment.homeFragment.refreshing();
                if (ProfileFragment.profileFragment != null)
                    ProfileFragment.profileFragment.refrishing();
                online.JSONObjectOnSuccess(response, tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Master_.progressBar.setVisibility(View.GONE);
                Master_.progressText.setVisibility(View.GONE);
                online.JSONArrayOnSuccess(response, tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Master_.progressBar.setVisibility(View.GONE);
                Master_.progressText.setVisibility(View.GONE);
                online.StringOnSuccess(responseString, tag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Master_.progressBar.setVisibility(View.GONE);
                Master_.progressText.setVisibility(View.GONE);

                super.onFailure(statusCode, headers, responseString, throwable);
                Master_.progressBar.setVisibility(View.GONE);
                Master_.progressText.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure without a JSON body posts the same params again after 5000 ms. There
                // is no attempt counter, so this repeats until the server answers.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (errorResponse != null) {
                    Master_.progressBar.setVisibility(View.GONE);
                    Master_.progressText.setVisibility(View.GONE);
                    return;
                }
                // retry the upload after five seconds
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        new PostConnection(http, client, url, params, online, tag).run();
                    }
                }, 5000);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // The long cast keeps bytesWritten * 100 from overflowing int: 30,000,000 bytes of
                // 40,000,000 gives 3,000,000,000 / 40,000,000 = 75. A totalSize of 0 would throw
                // ArithmeticException.
                http.progressPercentage = (int) ((long) bytesWritten * 100 / totalSize);
                // A result of 0 leaves the text as UpLoader_ set it, which is already "0%".
                if (http.progressPercentage > 0)
                    Master_.progressText.setText(http.progressPercentage + "%");
            }
        });
    }
}
