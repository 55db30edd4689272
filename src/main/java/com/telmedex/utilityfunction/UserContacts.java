package com.telmedex.utilityfunction;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.telmedex.getterssetters.ContactBean;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the phone's contacts and sends them to the server ("profile/addContacts", post
 * contacts = [[phoneNo, name], ...] as JSON) when their MD5 differs from the one the server
 * reported at login (GlobalConstants.contactMd5).
 */
public class UserContacts {

    public static void getContactList(Context context) {
        ArrayList<ContactBean> contacts = new ArrayList<>();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (c != null && c.moveToNext()) {
                String digits = String.valueOf(c.getString(1)).replaceAll("[^0-9]", "");
                if (digits.length() == 0 || digits.length() > 18)
                    continue;
                ContactBean bean = new ContactBean();
                bean.phoneNo = Long.parseLong(digits);
                bean.name = c.getString(0) == null ? "" : c.getString(0);
                contacts.add(bean);
            }
        } catch (Exception e) {
            // no permission or no contacts provider
            return;
        } finally {
            if (c != null)
                c.close();
        }

        JSONArray list = new JSONArray();
        for (ContactBean bean : contacts)
            list.put(new JSONArray().put(bean.phoneNo).put(bean.name));
        String json = list.toString();
        String md5 = md5(json);
        if (md5.equals(GlobalConstants.contactMd5))
            return;
        GlobalConstants.contactMd5 = md5;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("contacts", json);
        Master_.HTTP.get_("profile/addContacts", paramMap, new OnLine_() {
            @Override
            public void JSONObjectOnSuccess(JSONObject response, int tag) {
            }

            @Override
            public void JSONArrayOnSuccess(JSONArray response, int tag) {
            }

            @Override
            public void StringOnSuccess(String response, int tag) {
            }
        }, 0);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
