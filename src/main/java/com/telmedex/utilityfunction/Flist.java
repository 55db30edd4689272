/*
 * Keeps a locally stored "Flist" JSON record matched to a server version code and removes entries
 * from it. update() fetches the code as request id 1, and start() runs only when that code differs
 * from GlobalConstants.USER_fjscode. start() fetches the list as request id 0, and FlistDecoding
 * stores it and then commits the new code and a done flag. removePMN and removePages store the id
 * in a field and read the record with tags -3 and -4. GetApp_db drops the first entry in "pmn" or
 * "spage" whose first element equals that id, then saves the record back.
 */
package com.telmedex.utilityfunction;

import android.content.Context;

import com.telmedex.www.DataBaseAble;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flist implements OnLine_, DataBaseAble {
    /**
     * Holds the code from update() while the list is fetched, so the code is committed only after
     * the list is decoded and stored.
     */
    long fjscodeWait;
    /**
     * One shared field: GetApp_db matches against whatever id the latest remove call set.
     */
    long id;
    JSONObject JsonObject;
    Context context;
    public Flist(Context context_) {
        context = context_;
    }


    public void start(long fjscode_) {
        fjscodeWait = fjscode_;
        HashMap<String, String> params = new HashMap<>();
        Master_.HTTP.get_("profile/flist", params, this, 0);
    }

    public void update() {
        HashMap<String, String> params = new HashMap<>();
        Master_.HTTP.get_("jsflist", params, this, 1);
    }

    public void FlistDecoding(JSONObject Response) {
        try {

            // Renames the server keys "page" and "group" to "spage" and "sgroup" in the stored
            // record. A missing key throws before anything is stored or committed, so the code
            // stays unchanged and a later update() fetches again.
            String str = "{"
                    + "\"pmn\":" + Response.getJSONArray("pmn")
                    + ",\"spage\":" + Response.getJSONArray("page")
                    + ",\"sgroup\":" + Response.getJSONArray("group") + "}";
            Master_.db.SetApp("Flist", str, 0, context, this);

            // The code and the done flag are written both to GlobalConstants and through
            // LogIn.change.
            GlobalConstants.USER_fjscode = fjscodeWait;
            LogIn.change(context, "fjscode", String.valueOf(GlobalConstants.USER_fjscode));
            GlobalConstants.USER_fjscode_done = 1;
            LogIn.change(context, "fjscode_done", String.valueOf(GlobalConstants.USER_fjscode_done));
        } catch (JSONException e) {

        }
    }

    @Override
    public void StringOnSuccess(String response, int ID_) {
        String_OnSuccess(response, ID_);
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int ID_) {
        if (ID_ == 0) {
            FlistDecoding(response);
        }

    }

    @Override
    public void JSONArrayOnSuccess(JSONArray response, int ID_) {

    }

    public void String_OnSuccess(String response, int ID_) {
        if (ID_ == 1) {
            try {
                // A non-numeric response throws inside the try and is ignored, so no fetch starts.
                long jscode = Long.parseLong(response);
                if (jscode != GlobalConstants.USER_fjscode)
                    start(jscode);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void SetApp_db(String Key, int tag) {
    }

    @Override
    public void SetCache_db(String Key, int tag) {
    }

    @Override
    public void GetApp_db(String Key, String Value, int tag) {
        if (tag == -3) {
            if (Value != null) {
                try {
                    JSONObject JsonObjec = new JSONObject(Value);
                    if (JsonObjec.has("pmn")) {
                        JSONArray JsonArray = JsonObjec.getJSONArray("pmn");
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONArray JsonArPMN = JsonArray.getJSONArray(i);
                            // Each entry is an array whose first element is the id. For example,
                            // pmn [[12, …], [34, …]] with id 34 removes index 1, leaving [[12,
                            // …]].
                            if (JsonArPMN.get(0).toString() != null)
                                if (Long.parseLong(JsonArPMN.get(0).toString()) == id) {
                                    JsonArray = RemoveJSONArray(JsonArray, i);
                                    JsonObjec = JsonObjec.put("pmn", JsonArray);
                                    String str = String.valueOf(JsonObjec);
                                    // Only the first match is removed and saved, and the loop
                                    // stops at once.
                                    Master_.db.SetApp("Flist", str, 1, context, this);
                                    break;
                                }
                        }
                    }
                } catch (JSONException e) {

                }

            }
        } else if (tag == -4) {


            if (Value != null) {
                try {
                    JSONObject JsonObjec = new JSONObject(Value);
                    if (JsonObjec.has("spage")) {
                        JSONArray JsonArray = JsonObjec.getJSONArray("spage");
                        for (int i = 0; i < JsonArray.length(); i++) {

                            if (Long.parseLong(JsonArray.getJSONArray(i).get(0).toString()) == id) {

                                JsonArray = RemoveJSONArray(JsonArray, i);
                                JsonObjec = JsonObjec.put("spage", JsonArray);
                                String str = String.valueOf(JsonObjec);
                                Master_.db.SetApp("Flist", str, 1, context, this);
                                break;
                            }
                        }
                    }
                } catch (JSONException e1) {
                }
            }
        }
    }

    @Override
    public void GetCache_db(String Key, String Value, int tag) {
    }

    @Override
    public void RemoveApp_db(String Key, int tag) {
    }

    @Override
    public void RemoveCache_db(String Key, int tag) {
    }

    @Override
    public void Failure_db(String Key, int tag) {
    }

    public void removePMN(long id_) {
        id = id_;
        Master_.db.GetApp("Flist", -3, context, this);
    }

    public void removePages(long id_) {
        id = id_;
        Master_.db.GetApp("Flist", -4, context, this);
    }

    /**
     * Builds a new array with every element except index pos; a pos outside the array copies all
     * elements.
     */
    private static JSONArray RemoveJSONArray(JSONArray jarray, int pos) {
        JSONArray Njarray = new JSONArray();
        try {
            for (int i = 0; i < jarray.length(); i++) {
                if (i != pos)
                    Njarray.put(jarray.get(i));
            }
        } catch (Exception e) {
        }
        return Njarray;
    }

}
