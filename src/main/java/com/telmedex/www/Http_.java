/*
 * Sends app requests by two routes and delivers the answers to OnLine_ listeners. Ordinary GETs in
 * get_ are not sent over HTTP here. They are queued on Master_.socket, whose returned index keys a
 * Request record. recieveData later uses that index to find the listener, dispatch the reply and,
 * for cached calls, store it with Master_.db. UpLoader_ and external instead build an
 * AsyncHttpClient and hand it to PostConnection or GetConnection, and progressPercentage is the
 * field PostConnection writes upload progress into.
 */
package com.telmedex.www;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.telmedex.utilityfunction.GlobalConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.json.JSONArray;
import org.json.JSONObject;

public class Http_ {
    /**
     * Pending socket requests, keyed by the index that Master_.socket.addRequest returns; an entry
     * lives until recieveData consumes it.
     */
    private SparseArray<Request> requestList;
    int progressPercentage;

    public Http_() {
        this.requestList = new SparseArray<Request>();
        this.progressPercentage = 0;
    }

    public void abort() {

    }

    public AsyncHttpClient get_(String url, HashMap<String, String> paramMap, Object online, int tag) {
        return get_(url, paramMap, online, tag, true, false, null);
    }

    public AsyncHttpClient get_(String url, HashMap<String, String> paramMap, Object online, int tag, Boolean api) {
        return get_(url, paramMap, online, tag, api, false, null);
    }

    public AsyncHttpClient get_with_cache(String url, HashMap<String, String> paramMap, OnLine_ online, int tag, Context context) {
        return get_(url, paramMap, online, tag, true, true, context);
    }


    /**
     * online must be an OnLine_, and also a DataBaseAble when cache is true, or the casts throw
     * ClassCastException. The return value is always null; replies arrive only through
     * recieveData.
     */
    public AsyncHttpClient get_(String url, HashMap<String, String> paramMap, Object online, int tag, Boolean api, Boolean cache, Context context) {
        String cacheKey = null;
        Request request = new Request();
        if (cache) {
            cacheKey = getCacheKey(url, paramMap);
            request.cacheKey = cacheKey;
            // The cache lookup starts before the live request is queued and uses the same tag as
            // the live reply.
            Master_.db.GetCache(cacheKey, tag, context, (DataBaseAble) online);
        }
        // The index returned here is the only link between the reply and this Request, so
        // recieveData must be called with the same index.
        int requestIndex  = Master_.socket.addRequest(url, paramMap);
        request.online = (OnLine_) online;
        request.tag = tag;
        request.context = context;
        requestList.put(requestIndex, request);
        return null;
    }

    /**
     * Per-request state kept between queuing and delivery. cacheKey stays null for uncached calls,
     * which is how recieveData knows not to store the reply.
     */
    private class Request {
        public OnLine_ online;
        public int tag;
        public String cacheKey;
        public Context context;

    }

    /**
     * An unknown or already used index is ignored, so a second delivery for the same request does
     * nothing.
     */
    public void recieveData(Object obj, int index){
        Request request = requestList.get(index);
        if (request != null) {
            // The entry is removed before the listener runs, so a listener that calls back into
            // Http_ cannot reach this request again.
            requestList.remove(index) ;
            if (obj instanceof JSONObject) {
                JSONObject json = (JSONObject) obj;
                request.online.JSONObjectOnSuccess(json, request.tag);
                // The cache is written only after the listener has handled the reply.
                if (request.cacheKey != null)
                    Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
            } else if (obj instanceof JSONArray) {
                JSONArray json = (JSONArray) obj;
                request.online.JSONArrayOnSuccess(json,  request.tag);
                if (request.cacheKey != null)
                    Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
            } else if (obj instanceof String) {
                String json = (String) obj;
                // The literal texts "[]" and "{}" become an empty JSONArray and an empty
                // JSONObject, so listeners get a typed empty result, while the cache still stores
                // the raw text.
                if (json.equals("[]")) {
                    request.online.JSONArrayOnSuccess(new JSONArray(), request.tag);
                    if (request.cacheKey != null)
                        Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
                } else if (json.equals("{}")) {
                    request.online.JSONObjectOnSuccess(new JSONObject(), request.tag);
                    if (request.cacheKey != null)
                        Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
                } else {
                    request.online.StringOnSuccess(json, request.tag);
                    if (request.cacheKey != null)
                        Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
                }
            } else {
                // Any other object type is passed on as its toString() text.
                String json = obj.toString();
                request.online.StringOnSuccess(json, request.tag);
                if (request.cacheKey != null)
                    Master_.db.SetCache(request.cacheKey, json.toString(), request.tag, request.context, null);
            }
        }
    }


    public void UpLoader_(String url, String FilePath, final OnLine_ online, final int tag, final Context context) {
        if (FilePath == null) {
            Toast toast = Toast.makeText(context, "Please Try again", Toast.LENGTH_LONG);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
        } else if (Master_.progressBar == null || Master_.progressText == null) {
            Toast toast = Toast.makeText(context, "Please Try again", Toast.LENGTH_LONG);
            toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
            toast.show();
        } else {
            File myFile = new File(FilePath);
            // Integer division by 1048576 rounds down, so a 100.9 MB file gives 100 and is
            // accepted, while a 101 MB file gives 101 and is refused.
            long fileSizeInMB = myFile.length() / (1048576);
            if (fileSizeInMB > 100) {
                Toast toast = Toast.makeText(context, "You Cant Upload a file bigger than 100 MB", Toast.LENGTH_LONG);
                toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
                toast.show();
                Master_.progressBar.setVisibility(View.GONE);
                // After refusing an oversized file, the progress bar is hidden and the UploadText
                // screen is opened for the current user.
                Master_.master.open_(Master_.types.UploadText, 1, GlobalConstants.USER_ID, null, "");
            } else {
                final RequestParams params = new RequestParams();
                try {
                    // If the file cannot be opened, the error is printed, a toast is shown and
                    // nothing is sent.
                    params.put("image", myFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Please Try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // The progress widgets are shown and reset to 0% before the upload starts.
                // PostConnection hides them when a reply or a JSON error body arrives.
                Master_.progressBar.setVisibility(View.VISIBLE);
                Master_.progressText.setVisibility(View.VISIBLE);
                Master_.progressText.setTextColor(GlobalConstants.ColorPicker_int);
                Master_.progressText.setText("0%");
                final AsyncHttpClient client = new AsyncHttpClient();
                // 1000000 ms is about 16.7 minutes.
                client.setTimeout(1000000);
                HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
                SchemeRegistry registry = new SchemeRegistry();
                SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
                socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
                registry.register(new Scheme("https", socketFactory, 443));
                new PostConnection(this, client, url, params, online, tag).run();
            }
        }
    }


    // cache key is the url followed by every parameter name and value
    public String getCacheKey(String url, HashMap<String, String> paramMap) {
        StringBuilder key = new StringBuilder(url);
        if (paramMap != null) {
            Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
            // For url "u" and {id=5, page=2}, the key is "uid5page2" or "upage2id5", depending on
            // HashMap iteration order; a null map gives the url alone.
            for (Iterator<Map.Entry<String, String>> iter = entrySet.iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> me = iter.next();
                key.append(me.getKey()).append(me.getValue());
            }
        }
        return key.toString();
    }



    /**
     * Unlike get_, this sends the GET directly with a new AsyncHttpClient, bypassing
     * Master_.socket and the cache, and returns that client. online_o must be an OnLine_.
     */
    public AsyncHttpClient external (String url,  Object online_o, final int tag, Context context) {
        final OnLine_ online = (OnLine_) online_o;
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(1000000);
        new GetConnection(this, client, url, online, tag).run();
        return client;
    }
}
