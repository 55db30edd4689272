/*
 * Binds a list of ListHowLikes users to the items_image_txt layout: each row shows the user's
 * picture, name and "@" handle, a badge when the user's top value is positive, and a divider under
 * every row but the last. The list goes to ArrayAdapter's constructor, so count and item lookup
 * come from the base class. Views are recycled through a tag-held holder, so each bind resets the
 * margin, badge visibility and divider a view may carry from an earlier row.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.ListHowLikes;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.View9_;
import com.telmedex.www.Master_;
import com.telmedex.www.R;

import java.util.List;

public class ImageTextCustomeList extends ArrayAdapter<ListHowLikes> {
    private Context context;
    /**
     * Row of the current getView call, overwritten on each call.
     */
    private ListHowLikes items;
    private RelativeLayout.LayoutParams relativeParams;
    private String imageURL = "";

    public ImageTextCustomeList(Context context,
                                int textViewResourceId, List<ListHowLikes> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        items = getItem(position);

        viewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.items_image_txt, null);

            holder = new viewHolder();

            holder.IMAGE_TXTContainer = (RelativeLayout) convertView.findViewById(R.id.IMAGE_TXTContainer);
            holder.iamgeUSER = (SimpleDraweeView) convertView
                    .findViewById(R.id.Items_IamgesTXT_imag);
            holder.Name = (TextView) convertView
                    .findViewById(R.id.Items_IamgesTXT_txt);

            holder.Url = (TextView) convertView
                    .findViewById(R.id.UrlText);

            holder.DeviderView = (View9_) convertView
                    .findViewById(R.id.DividerView);

            holder.txttop= (TextView) convertView.findViewById(R.id.txttop);
            holder.roundlinera= (RoundLinearLayout) convertView.findViewById(R.id.roundlinera);
            holder.imgtop= (ImageView) convertView.findViewById(R.id.imgtop);

            convertView.setTag(holder);

        } else {

            holder = (viewHolder) convertView.getTag();
        }

        // The container's params are reset to zero margins before the position-0 branch so a
        // recycled view carries no margin from its previous row.
        relativeParams = (RelativeLayout.LayoutParams) holder.IMAGE_TXTContainer
                .getLayoutParams();

        relativeParams.setMargins(0, 0, 0, 0);

        holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);


        // The first row gets no top margin (0dp): the header stands above the list, not over it.
        if (position == 0) {

            if (GlobalConstants.isTablet) {
                relativeParams.setMargins(0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                                context.getResources().getDisplayMetrics()), 0, 0);


                holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);

            } else {
                relativeParams.setMargins(0,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                                context.getResources().getDisplayMetrics()), 0, 0);

                holder.IMAGE_TXTContainer.setLayoutParams(relativeParams);
            }
        }

        // T_WhoLikes 1 selects folder 1 and any other value folder 2; e.g. T_WhoLikes 1,
        // Id_WhoLikes 42, Rand_WhoLikes "x" gives server_file + "1/l/42.x.jpg".
        if (items.T_WhoLikes == 1)
            imageURL = GlobalConstants.server_file + 1 + "/l/" + items.Id_WhoLikes + "."
                    + items.Rand_WhoLikes + ".jpg";
        else
            imageURL = GlobalConstants.server_file + 2 + "/l/" + items.Id_WhoLikes + "."
                    + items.Rand_WhoLikes + ".jpg";


        PublicMethods.setImageLoader(holder.iamgeUSER, imageURL);

        holder.Name.setText(items.Name_WhoLikes);

        holder.Url.setText("@" + items.Url);

        // A positive top shows the badge: a translucent white rounded background, a grey 9sp label
        // from the popularuser string read through Master_.master, and an icon tinted with
        // Clr.getColor(0).
        if(items.top>0)
        {
            RoundViewDelegate delegate =holder.roundlinera.getDelegate();
            delegate.setBackgroundColor(Color.parseColor("#99ffffff"));

            holder.imgtop.setVisibility(View.VISIBLE);
            holder.txttop.setVisibility(View.VISIBLE);
            holder.roundlinera.setVisibility(View.VISIBLE);

            holder.txttop.setTextColor(Color.GRAY);
            holder.txttop.setTextSize(9);
            holder.txttop.setText(Master_.master.getResources().getString(R.string.popularuser)+"  ");
            PublicMethods.ChangeIconColor(holder.imgtop,context.getResources().getDrawable(R.drawable.freshuserblack),Clr.getColor(0));

        }else
        {
            // The badge views are hidden explicitly because a recycled row may have shown them.
            holder.imgtop.setVisibility(View.GONE);
            holder.txttop.setVisibility(View.GONE);
            holder.roundlinera.setVisibility(View.GONE);
        }

        // Hidden first, then shown for every row but the last: with 4 rows, positions 0 to 2 get a
        // divider and position 3 does not.
        holder.DeviderView.setVisibility(View.GONE);
        if (getCount() - 1 > position) {

            holder.DeviderView.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    /**
     * Stored as each row view's tag so the findViewById lookups run once per inflated view.
     */
    public class viewHolder {
        private SimpleDraweeView iamgeUSER;
        private TextView Name;
        private TextView Url;
        private RelativeLayout IMAGE_TXTContainer;
        private View9_ DeviderView;
        private TextView txttop;
        private ImageView imgtop;
        private RoundLinearLayout roundlinera;
    }

}
