/*
 * Updates one key in the stored "login" JSON record: change() reads the record through Master_.db,
 * and the read callback sets the key and writes the whole object back. All other callbacks are
 * empty, so failures and write results are ignored.
 */
package com.telmedex.utilityfunction;

import android.content.Context;

import com.telmedex.www.DataBaseAble;
import com.telmedex.www.Master_;

import org.json.JSONException;
import org.json.JSONObject;

public class LogIn {
    public static void change(Context context, String key, String value){
        Master_.db.GetApp("login", 0, context, new DataBaseAble() {
            @Override
            public void GetApp_db(String Key, String Value, int tag) {
                // If there is no stored record, nothing is written; put() replaces the value of an
                // existing key or adds a new one.
                if (Value != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(Value);
                        jsonObject.put(key, value);
                        // Passes this same listener, so the write's results arrive at its empty
                        // callbacks.
                        Master_.db.SetApp("login", String.valueOf(jsonObject), 0, context, this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void Failure_db(String Key, int tag) {

            }

            @Override
            public void GetCache_db(String Key, String Value, int tag) {

            }

            @Override
            public void SetApp_db(String _Key, int tag) {

            }

            @Override
            public void RemoveApp_db(String _Key, int tag) {

            }

            @Override
            public void SetCache_db(String _Key, int tag) {

            }

            @Override
            public void RemoveCache_db(String _Key, int tag) {

            }
        });
    }
}
