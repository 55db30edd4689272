/*
 * Binds folders into rows of the items_folder layout, with a cover image, name, item count and,
 * for one folder type, a description. restart sets the list that getCount and getItem read, so it
 * must run before rows are requested. The constructor's filesType chooses the cover address scheme
 * in getView's switch, and its m argument turns the first-row offset off when non-zero. getView
 * zeroes the container margins on every bind before applying that offset. It also hides the
 * description and divider first, then shows them again only where their conditions hold.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.Items_Folder;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

public class Folders extends ArrayAdapter<Items_Folder> {

    Context context;
    viewHolder holder;
    int type;
    /**
     * A value of 0 keeps the first-row top offset; any other value skips it.
     */
    int margien=0;
    List<Items_Folder> objects;
    RelativeLayout.LayoutParams relativeParams;
    Items_Folder Folder;


    public Folders(Context context, int textViewResourceId,int filesType,int m) {
        super(context, textViewResourceId);
        this.context = context;
        this.type = filesType;
        margien=m;
    }
    public void restart(List<Items_Folder> object) {
        this.objects = object;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Items_Folder getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Folder = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_folder, null);
            holder = new viewHolder();
            holder.folderContainer = (RelativeLayout) convertView.findViewById(R.id.folderContainer);
            holder.FolderImage = (SimpleDraweeView)convertView.findViewById(R.id.FoldersImageview_items);
            holder.FoldersTitles = (TextView) convertView.findViewById(R.id.FoldersTitles_items);
            holder.FolderDescription = (TextView) convertView.findViewById(R.id.FolderDescription_items);
            holder.FoldersCount = (TextView) convertView.findViewById(R.id.FoldersCount_items);
            holder.DividerView = (View) convertView.findViewById(R.id.FolderDividerView);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }


        // Every bind zeroes the margins first, so a recycled row does not keep an offset set for
        // position 0.
        relativeParams = (RelativeLayout.LayoutParams) holder.folderContainer.getLayoutParams();

        relativeParams.setMargins(0,0,0,0);

        holder.folderContainer.setLayoutParams(relativeParams);

        // The first item gets the top offset below unless disabled
        if (position==0 && margien==0){
            // Both branches apply the same 0dp top margin.
            if (GlobalConstants.isTablet){
                // 0dp: the header stands above the list, not over it.
                relativeParams.setMargins(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()),0,0);
                holder.folderContainer.setLayoutParams(relativeParams);
            }else{
                relativeParams.setMargins(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()),0,0);
                holder.folderContainer.setLayoutParams(relativeParams);
            }
        }


        // Hidden on every bind and shown again only for folderTypes 0, so a recycled row never
        // keeps another folder's description.
        holder.FolderDescription.setVisibility(View.GONE);

        holder.DividerView.setVisibility(View.GONE);
        holder.DividerView.setBackgroundColor(GlobalConstants.color9);

        String ImageURI = "";

        switch (type){

            // Types 17, 18 and 12 append the first photo name to the medium path, e.g. "42.7"
            // gives server_file + "5/m/42.7.jpg". Any other type passes an empty address to the
            // loader.
            case 17:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getFolderPhoto1() + ".jpg";
                break;
            case 18:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getFolderPhoto1() + ".jpg";
                break;
            case 12:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getFolderPhoto1() + ".jpg";
                break;
            case 15:

                // A photo name without an extension is a YouTube id; show its thumbnail
                if (Folder.getFolderPhoto1().indexOf('.')==-1){
                    ImageURI=GlobalConstants.youTubeImagesURL+ Folder.getFolderPhoto1()+"/0.jpg";
                }else{
                    ImageURI= GlobalConstants.server_file+"6/g/" + Folder.getFolderPhoto1() + ".gif";
                }

                break;




        }

        PublicMethods.setImageLoader(holder.FolderImage,ImageURI);

        // Names over 50 characters after readable keep their first 50 plus " ...".
        if ((PublicMethods.readable(Folder.getFolderName()).length() > 50))
            holder.FoldersTitles.setText(PublicMethods.readable(Folder.getFolderName()).substring(0, 50) + " ...");
        else
            holder.FoldersTitles.setText(PublicMethods.readable(Folder.getFolderName()));

        if (Folder.folderTypes==0){
            String description = PublicMethods.readable(Folder.getFolderDescription());
            // The length test uses the trimmed description; text that passes it is cut at 100
            // characters and followed by " ...".
            if ((description.trim().length() > 100))
                holder.FolderDescription.setText(description.substring(0, 100) + " ...");
            else
                holder.FolderDescription.setText(description);

            holder.FolderDescription.setVisibility(View.VISIBLE);
        }

        // A space follows the count, e.g. 7 shows "7 ".
        holder.FoldersCount.setText(Folder.getFolderCount() + " ");

        // The divider shows on every row but the last.
        if (getCount() - 1 > position)
            holder.DividerView.setVisibility(View.VISIBLE);


        return convertView;
    }

    private class viewHolder {

        private RelativeLayout folderContainer;
        private SimpleDraweeView FolderImage;
        private TextView FoldersTitles,FoldersCount,FolderDescription;
        private View DividerView;
    }


}
