/*
 * Binds folder items into rows of the items_folder layout, with a thumbnail, a title cut to 50
 * characters and a description cut to 100. restart sets the list that getCount and getItem read,
 * so it must be called before the list requests rows. The filesType given to the constructor picks
 * the image address scheme in getView's switch and, for type 12, hides the title. getView resets
 * the row container's margins on each bind so a recycled row starts from zero, and only then
 * applies the first-row offset.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.getterssetters.Items_FolderShow;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.R;

import java.util.List;

public class FolderShow extends ArrayAdapter<Items_FolderShow> {

    private Context context;
    /**
     * Shared across getView calls, so like Folder it only holds the row currently being bound.
     */
    private viewHolder holder;
    private int type;
    private List<Items_FolderShow> objects;
    private RelativeLayout.LayoutParams relativeParams;
    private Items_FolderShow Folder;


    public FolderShow(Context context, int textViewResourceId,int filesType) {
        super(context, textViewResourceId);
        this.context = context;
        this.type = filesType;

    }



    public void restart(List<Items_FolderShow> object) {
        this.objects = object;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Items_FolderShow getItem(int position) {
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


            holder.IncludeCommentLinearLayout = (LinearLayout) convertView.findViewById(R.id.Folder_IncludeCommentLinearLayout);


            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }


        // The container's own params object is edited and set back. Every bind first zeroes the
        // margins, so offsets from an earlier position do not carry over to a reused row.
        relativeParams = (RelativeLayout.LayoutParams) holder.folderContainer.getLayoutParams();

        relativeParams.setMargins(0,0,0,0);

        holder.folderContainer.setLayoutParams(relativeParams);

        // The first item gets the top offset below
        if (position==0){
            // Both branches set the same 0dp top margin, so tablets and phones lay out alike.
            if (GlobalConstants.isTablet){
                // The top offset is 0dp: the header stands above the list, not over it.
                relativeParams.setMargins(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()),0,0);
                holder.folderContainer.setLayoutParams(relativeParams);
            }else{
                relativeParams.setMargins(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics()),0,0);
                holder.folderContainer.setLayoutParams(relativeParams);
            }
        }

        // The count line is hidden on every bind in this adapter, and the divider stays hidden
        // until the check at the end.
        holder.FoldersCount.setVisibility(View.GONE);

        holder.DividerView.setVisibility(View.GONE);
        holder.DividerView.setBackgroundColor(GlobalConstants.color9);

        String ImageURI = "";

        // Types 17, 18 and 12 share the medium jpg path, e.g. storage 42 and rand 7 give
        // server_file + "5/m/42.7.jpg". Any other type leaves ImageURI empty for the loader.
        switch (type){

            case 17:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getStorgeItems() + "."+  Folder.getStorgeRandItems() + ".jpg";

                break;
            case 18:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getStorgeItems() + "."+  Folder.getStorgeRandItems() + ".jpg";
                break;
            case 12:
                ImageURI= GlobalConstants.server_file+"5/m/" + Folder.getStorgeItems() + "."+  Folder.getStorgeRandItems() + ".jpg";
                holder.FoldersTitles.setVisibility(View.GONE);
                break;
            case 15:
                // Items without a stored file are YouTube videos; show their thumbnail
                if (Folder.getStorgeItems()==0){
                    ImageURI=GlobalConstants.youTubeImagesURL+ Folder.getStorgeRandItems()+"/0.jpg";
                }else{
                    ImageURI= GlobalConstants.server_file+"6/g/" +Folder.getStorgeItems() + "."+   Folder.getStorgeRandItems()  + ".gif";
                }
                break;

        }

        PublicMethods.setImageLoader(holder.FolderImage,ImageURI);


        // Titles over 50 characters after readable show their first 50 plus " ...", so a
        // 60-character title shows 50 characters and the ellipsis.
        if ((PublicMethods.readable( Folder.getTitleItems()).length() > 50))
            holder.FoldersTitles.setText(PublicMethods.readable( Folder.getTitleItems()).substring(0, 50) + " ...");
        else
            holder.FoldersTitles.setText(PublicMethods.readable( Folder.getTitleItems()));



        // The same rule is applied at 100 characters for the description.
        if ((PublicMethods.readable( Folder.getDescriptionItems()).length() > 100))
            holder.FolderDescription.setText(PublicMethods.readable( Folder.getDescriptionItems()).substring(0, 100) + " ...");
        else
            holder.FolderDescription.setText(PublicMethods.readable( Folder.getDescriptionItems()));


        // The divider shows on every row except the last, e.g. positions 0 to 3 of 5 rows.
        if (getCount() - 1 > position)
            holder.DividerView.setVisibility(View.VISIBLE);


        return convertView;
    }

    /**
     * Caches the row's child views in the convertView tag so reused rows skip the lookups.
     */
    private class viewHolder {

        private RelativeLayout folderContainer;
        private SimpleDraweeView FolderImage;
        private TextView FoldersTitles,FoldersCount,FolderDescription;
        private LinearLayout IncludeCommentLinearLayout;
        private View DividerView;
    }


}
