/*
 * Binds a two-level search result list: each group header is a string, and each child is a JSON
 * array string under that header. The array's fields supply the row text, an optional "@" handle
 * and the image file name. For every child row drawn, getRealChildView stores a table number in
 * the static Table_ from the group's position, then reads it back to build the image URL. Table_
 * is static, so all instances of this adapter share it.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.utilityfunction.AnimatedExpandableListView;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;
    /**
     * Set by getRealChildView just before it builds the URL: groups 0 and 1 give 1, group 2 gives
     * 2, group 3 gives 3. For a group past 3, it keeps whatever value the last drawn row left.
     */
    static int Table_ = 0;
    /**
     * Rebuilt for each child row, so it only ever holds the URL of the most recently drawn row.
     */
    private String imageURL = "";
    private List<String> Items_;

    public SearchExpandableListAdapter(Context context,
                                       List<String> listDataHeader,
                                       HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;

    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the header at groupPosition and uses it as the map key, so every header needs
        // an entry in _listDataChild.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);
        if (groupPosition == 0) {
            Table_ = 1;
        } else if (groupPosition == 1) {
            Table_ = 1;
        } else if (groupPosition == 2) {
            Table_ = 2;
        } else if (groupPosition == 3) {
            Table_ = 3;
        }
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_searchactivity, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.item_searchactivity_text);
        SimpleDraweeView ImageListChild = (SimpleDraweeView) convertView
                .findViewById(R.id.item_searchactivity_imageView);
        TextView URLtv = (TextView) convertView
                .findViewById(R.id.URLtv);
        try {
            // The child string must be a JSON array with at least four entries: [0] and [1] name
            // the image, [2] is the label and [3] is the handle.
            JSONArray fields = new JSONArray(childText.toString());
            txtListChild.setText(PublicMethods.readable(fields.get(2).toString()));
            // An empty regex matches only the empty string, so the handle row is hidden only when
            // field 3 is "".
            if(fields.get(3).toString().matches("")){
                URLtv.setVisibility(View.GONE);
            } else {
                URLtv.setVisibility(View.VISIBLE);
                URLtv.setText("@" + fields.get(3).toString());
            }
            // Example: Table_ 2 with fields "7" and "42" gives server_file + "2/l/7.42.jpg".
            imageURL = GlobalConstants.server_file + Table_ + "/" + "l" + "/" + fields.get(0) + "." + fields.get(1) + ".jpg";
            PublicMethods.setImageLoader(ImageListChild, imageURL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        try {
            // A header with no map entry, or an out-of-range group, throws a RuntimeException,
            // which is reported as zero children.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_search_listgroup, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.item_search_listgroup_text);
        lblListHeader.setText(PublicMethods.readable(headerTitle));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
