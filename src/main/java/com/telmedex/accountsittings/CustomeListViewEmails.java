package com.telmedex.accountsittings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

/**
 * Lists EmailsItems strings in custome_list_emails rows with the delete icon tinted in
 * ColorPicker_int. ChangeTel uses it for phone numbers, and its item-click handling, not this
 * adapter, performs the deletion.
 */
public class CustomeListViewEmails extends ArrayAdapter<EmailsItems> {
    private class viewHolder1 {
        private TextView name;
        private ImageView img;
    }

    /**
     * Shared across calls and reassigned on every getView, either from a new inflate or from the
     * recycled view's tag.
     */
    viewHolder1 holder = null;
    EmailsItems items;
    Context context;

    public CustomeListViewEmails(Context context, int resource,
                                 List<EmailsItems> object) {
        super(context, resource, object);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        items = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater
                    .inflate(R.layout.custome_list_emails, null);
            holder = new viewHolder1();
            holder.name = (TextView) convertView
                    .findViewById(R.id.emailtextview);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.delete_email);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder1) convertView.getTag();
        }
        // The tint is applied on every bind, so recycled rows also follow the current
        // ColorPicker_int.
        PublicMethods.ChangeIconColor(holder.img, this.context.getResources()
                        .getDrawable(R.drawable.close),
                GlobalConstants.ColorPicker_int);
        // If the layout has no emailtextview, the row is returned without text.
        if (holder.name != null) {
            holder.name.setText(items.emails);
        }
        return convertView;
    }
}
