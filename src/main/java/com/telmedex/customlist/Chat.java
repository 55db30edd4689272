/*
 * Shows a chat thread in a list, with the user's messages on one side and everyone else's on the
 * other. restart hands the adapter two lists: confirmed messages, and pending ones that are shown
 * after them. getCount adds the two sizes and caches the confirmed count in itemsSize. getItem and
 * getView then use that cached count to tell the two lists apart. getView reuses one holder per
 * row. It resets every optional view, then turns some back on based on the sender, MessageType and
 * FileType, and sends taps to OnCustomListClicked with the row position. A top row whose MessageId
 * is 0 asks ChatFragment to load more.
 */
package com.telmedex.customlist;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.telmedex.getterssetters.MessagseItems;
import com.telmedex.utilityfunction.AteSuggest;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.Hashtag;
import com.telmedex.utilityfunction.PlusSuggest;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.utilityfunction.TimeMethods;
import com.telmedex.utilityfunction.URLClicks;
import com.telmedex.www.ChatFragment;
import com.telmedex.www.R;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The superclass's own array is never filled. getCount and getItem are overridden to read items
 * and penddingItems instead.
 */
public class Chat extends ArrayAdapter<MessagseItems> {
    /**
     * Both lists are stored by reference. Positions 0 to itemsSize-1 come from items, and the
     * positions after those come from penddingItems.
     */
    private List<MessagseItems> items, penddingItems;
    private Context context;
    /**
     * The message being bound. getView overwrites it on every call, so the click listeners rely on
     * the captured position, not on this field.
     */
    private MessagseItems chat;
    private OnCustomListClicked listener;
    /**
     * itemsSize is refreshed by every getCount call. The index split in getItem and the
     * half-opacity test in getView depend on it being current.
     */
    private int itemsSize, size;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    viewHolder holder;
    /**
     * Scratch reference reused to reach each bubble's RoundViewDelegate, for its colour and its
     * corner radii.
     */
    private RoundViewDelegate delegate = null;
    /**
     * Span lists from PublicMethods.getSpans for the current message body. Each int[] holds a
     * start offset in [0] and an end offset in [1].
     */
    private ArrayList<int[]> AteSpans, LinkedSpans, hashtagSpans, plusSpans;
    /**
     * Scratch copies of the span pair being applied. They are overwritten on each loop pass and
     * for each message.
     */
    private int[] urlSpan, span, Atespan, plusSpan;
    private int hashTagStart, hashTagEnd, AteStart, AteEnd,
            plusStart, plusEnd, urlStart, urlEnd;
    /**
     * Body text of the message being bound. Each non-empty body overwrites it before the span
     * search.
     */
    private String commentsText = "";
    /**
     * The styled copy of the body that receives the link, hashtag, mention and plus spans before
     * it is set on the TextView.
     */
    private SpannableString commentsContent;

    /**
     * The resource id only reaches ArrayAdapter; getView inflates R.layout.items_chat itself.
     * getCount dereferences both lists, so restart has to be called before the list asks for a
     * count.
     */
    public Chat(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
    }

    /**
     * Swaps in new confirmed and pending lists. notifyDataSetChanged makes the list ask for
     * getCount and getView again. Later changes to these same list objects show up only after
     * another notify.
     */
    public void restart(List<MessagseItems> objects, List<MessagseItems> penddingObjects) {
        this.items = objects;
        this.penddingItems = penddingObjects;
        size = objects.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A side effect: the list view asks for the count before it binds rows, so getItem and
        // getView see the confirmed size that matches this count.
        itemsSize = items.size();
        return itemsSize + penddingItems.size();
    }

    @Override
    public MessagseItems getItem(int position) {
        // Returns a pending item when position is at least itemsSize. Example: with 10 confirmed
        // and 3 pending, the count is 13. Position 9 returns items.get(9), position 10 returns
        // penddingItems.get(0), and position 12 returns penddingItems.get(2).
        return position + 1 > itemsSize ? penddingItems.get(position - itemsSize) : items.get(position);
    }

    /**
     * Holds a single listener, and a later call replaces it. Every handler below checks for null,
     * so taps are ignored while no listener is set.
     */
    public void setListener(OnCustomListClicked listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched first, because every branch below reads the message's sender, type and file
        // fields.
        chat = getItem(position);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row inflates the layout and looks up each child view once, then stores them in
        // the tag. A recycled row gets the same holder back from its tag, so the lookups are not
        // repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.items_chat, null);
            holder = new viewHolder();
            holder.lincolor = (RoundLinearLayout) convertView.findViewById(R.id.lincolor);
            holder.othercolor = (RoundLinearLayout) convertView.findViewById(R.id.othercolor);
            holder.LinearLayoutOther = (LinearLayout) convertView.findViewById(R.id.ChatItemsLinearLayoutOther);
            holder.LinearLayoutFileOther = (LinearLayout) convertView.findViewById(R.id.ChatItemsLinearLayoutFileOther);
            holder.LinearLayoutUser = (LinearLayout) convertView.findViewById(R.id.ChatItemsLinearLayoutUser);
            holder.LinearLayoutFileUser = (LinearLayout) convertView.findViewById(R.id.ChatItemsLinearLayoutFileUser);
            holder.LinearLayoutLoadEarlierMessages = (LinearLayout) convertView.findViewById(R.id.ChatItemsLinearLayoutLoadEarlierMessages);
            holder.relativeLayoutLoadEarlierMessages = (RelativeLayout) convertView.findViewById(R.id.ChatItemsRelativeLayoutLoadEarlierMessages);
            holder.relme = (LinearLayout) convertView.findViewById(R.id.sharrelme);
            holder.relother = (LinearLayout) convertView.findViewById(R.id.sharerelother);
            holder.RelativeLayoutOther = (RelativeLayout) convertView.findViewById(R.id.ChatItemsRelativeLayoutOther);
            holder.RelativeLayoutUser = (RelativeLayout) convertView.findViewById(R.id.ChatItemsRelativeLayoutUser);
            holder.MessageBodyOther = (EmojiconTextView) convertView.findViewById(R.id.ChatItemsMessageBodyOther);
            holder.TitleOther = (TextView) convertView.findViewById(R.id.ChatItemsTitleOther);
            holder.TitleFileOther = (TextView) convertView.findViewById(R.id.ChatItemsTitleFileOther);
            holder.MessageBodyUser = (EmojiconTextView) convertView.findViewById(R.id.ChatItemsMessageBodyUser);
            holder.TitleUser = (TextView) convertView.findViewById(R.id.ChatItemsTitleUser);
            holder.TitleFileUser = (TextView) convertView.findViewById(R.id.ChatItemsTitleFileUser);
            holder.TimeOther = (TextView) convertView.findViewById(R.id.ChatItemsTimeOther);
            holder.TimeUser = (TextView) convertView.findViewById(R.id.ChatItemsTimeUser);
            holder.shrertxtme = (TextView) convertView.findViewById(R.id.sharetxtme);
            holder.shretxtother = (TextView) convertView.findViewById(R.id.sharetxtother);
            holder.OtherUserImage = (SimpleDraweeView) convertView.findViewById(R.id.ChatItemsOtherUserImage);
            holder.ImageOther = (SimpleDraweeView) convertView.findViewById(R.id.ChatItemsImageOther);
            holder.shareimageme = (SimpleDraweeView) convertView.findViewById(R.id.shareimageme);
            holder.shreimageother = (SimpleDraweeView) convertView.findViewById(R.id.shareimageother);
            holder.IconFileOther = (ImageView) convertView.findViewById(R.id.ChatItemsIconFileOther);
            holder.ImageUser = (SimpleDraweeView) convertView.findViewById(R.id.ChatItemsImageUser);
            holder.IconFileUser = (ImageView) convertView.findViewById(R.id.ChatItemsIconFileUser);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ChatItemsProgressBar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The bubble colours come from Clr indexes 0 (the user) and 9 (others). They are set on
        // every bind, so a recycled row always gets both colours again.
        delegate = holder.lincolor.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(0));
        delegate = holder.othercolor.getDelegate();
        delegate.setBackgroundColor(Clr.getColor(9));
        // Listeners are set again on every bind. Each one captures this call's final position, so
        // a recycled row reports its new position rather than the one it was created for.
        holder.ImageOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onImageClicked(v, position);
            }
        });
        holder.ImageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onImageClicked(v, position);
            }
        });
        holder.LinearLayoutLoadEarlierMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.OnClicked_LoadEarlierMessages(v, position);
            }
        });
        holder.relme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onshareClicked(v, position);
            }
        });
        holder.relother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onshareClicked(v, position);
            }
        });
        // For other people's messages, when FileType is not 1, tapping the bubble or the file
        // title calls onTitleClicked. That method declares Exception, so the call is wrapped and
        // failures are only printed. When FileType is 1, a bubble tap goes to TimeOther instead.
        if (chat.FileType != 1) {
            holder.LinearLayoutOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            listener.onTitleClicked(v, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            holder.TitleFileOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            listener.onTitleClicked(v, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            holder.LinearLayoutOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.TimeOther(v, position);
                }
            });
        }
        // Returns false, so the long click counts as not consumed and the view can still go on
        // handling it.
        holder.MessageBodyOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnMessegeBodyLongClicked(v, position);
                }
                return false;
            }
        });
        holder.MessageBodyUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnMessegeBodyLongClicked(v, position);
                }
                return false;
            }
        });
        // Same rule for the user's own bubble: onTitleClicked when FileType is not 1, and TimeUser
        // when it is 1.
        if (chat.FileType != 1) {
            holder.LinearLayoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            listener.onTitleClicked(v, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            holder.TitleFileUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            listener.onTitleClicked(v, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            holder.LinearLayoutUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.TimeUser(v, position);
                }
            });
        }
        // A tap on the sender avatar shown beside other people's messages.
        holder.OtherUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.OtherUserImage(v, position);
            }
        });
        // Resets the recycled row to a blank state. Every optional part is hidden, both share
        // texts are cleared, and both file icons are shown. The branches below then show only what
        // this message needs, so this reset has to come before them.
        holder.TimeOther.setVisibility(View.GONE);
        holder.TimeUser.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.LinearLayoutLoadEarlierMessages.setVisibility(View.GONE);
        holder.relativeLayoutLoadEarlierMessages.setVisibility(View.GONE);
        holder.LinearLayoutOther.setVisibility(View.GONE);
        holder.RelativeLayoutOther.setVisibility(View.GONE);
        holder.LinearLayoutFileOther.setVisibility(View.GONE);
        holder.TitleOther.setVisibility(View.GONE);
        holder.MessageBodyOther.setVisibility(View.GONE);
        holder.LinearLayoutUser.setVisibility(View.GONE);
        holder.RelativeLayoutUser.setVisibility(View.GONE);
        holder.LinearLayoutFileUser.setVisibility(View.GONE);
        holder.TitleUser.setVisibility(View.GONE);
        holder.MessageBodyUser.setVisibility(View.GONE);
        holder.relother.setVisibility(View.GONE);
        holder.relme.setVisibility(View.GONE);
        holder.shrertxtme.setText("");
        holder.shretxtother.setText("");
        holder.IconFileUser.setVisibility(View.VISIBLE);
        holder.IconFileOther.setVisibility(View.VISIBLE);
        // A TimePosition above 0 shows TimeSend, formatted by TimeOfPost, on the sender's side.
        // Otherwise both time labels stay hidden.
        if (chat.TimePosition > 0) {
            if (chat.FromId == GlobalConstants.USER_ID) {
                holder.TimeUser.setVisibility(View.VISIBLE);
                holder.TimeUser.setText(TimeMethods.TimeOfPost(chat.TimeSend, context));
            } else {
                holder.TimeOther.setVisibility(View.VISIBLE);
                holder.TimeOther.setText(TimeMethods.TimeOfPost(chat.TimeSend, context));
            }
        } else {
            holder.TimeOther.setVisibility(View.GONE);
            holder.TimeUser.setVisibility(View.GONE);
        }
        // A MessageId of 0 at position 0 draws no bubble, only the blank reset state, and triggers
        // the load near the end of this method. A MessageId of 0 at any other position still goes
        // to the else branch and is drawn.
        if (chat.MessageId == 0 && position == 0) {
            holder.LinearLayoutLoadEarlierMessages.setVisibility(View.GONE);
            holder.relativeLayoutLoadEarlierMessages.setVisibility(View.GONE);
        } else {
            String ImageURL;
            // The user's own messages are the ones whose FromId equals GlobalConstants.USER_ID.
            // Everything else is drawn on the other side.
            if (chat.FromId == GlobalConstants.USER_ID) {
                holder.LinearLayoutUser.setVisibility(View.VISIBLE);
                holder.LinearLayoutOther.setVisibility(View.GONE);
                // All four corners get radius 10 on every bind, which sets the user bubble's shape
                // again on a recycled row.
                delegate = holder.lincolor.getDelegate();
                delegate.setCornerRadius_BL(10);
                delegate.setCornerRadius_BR(10);
                delegate.setCornerRadius_TR(10);
                delegate.setCornerRadius_TL(10);
                // Rows at or past itemsSize come from the pending list and are drawn at half
                // opacity. Example: with 10 confirmed items, position 10 gets 0.5 and position 9
                // gets 1. Alpha is set both ways, because a recycled row keeps its old alpha.
                if (position >= itemsSize) {
                    holder.LinearLayoutUser.setAlpha(0.5f);
                } else {
                    holder.LinearLayoutUser.setAlpha(1f);
                }
                // A body made only of whitespace trims to length 0, so the text view stays hidden.
                if (chat.MessageBody.trim().length() > 0) {
                    holder.MessageBodyUser.setVisibility(View.VISIBLE);
                    commentsText = chat.MessageBody;
                    // Looks for link ranges and for ranges marked by '#', '@' and plus. The plus
                    // marker is passed as the string "\\+" instead of a char like the others.
                    LinkedSpans = PublicMethods.getSpans(commentsText);
                    hashtagSpans = PublicMethods.getSpans(commentsText, '#');
                    AteSpans = PublicMethods.getSpans(commentsText, '@');
                    plusSpans = PublicMethods.getSpans(commentsText, "\\+");
                    commentsContent = new SpannableString(chat.MessageBody);
                    for (int j = 0; j < LinkedSpans.size(); j++) {
                        urlSpan = LinkedSpans.get(j);
                        urlStart = urlSpan[0];
                        urlEnd = urlSpan[1];
                        // Each span covers [start, end) of the body and uses flag 0. The user's
                        // own bubbles pass 7 to each span class, while the other side passes 0.
                        commentsContent.setSpan(new URLClicks(context, 7), urlStart, urlEnd, 0);
                    }
                    for (int i = 0; i < hashtagSpans.size(); i++) {
                        span = hashtagSpans.get(i);
                        hashTagStart = span[0];
                        hashTagEnd = span[1];
                        commentsContent.setSpan(new Hashtag(context, 7), hashTagStart, hashTagEnd, 0);
                    }
                    for (int i = 0; i < AteSpans.size(); i++) {
                        Atespan = AteSpans.get(i);
                        AteStart = Atespan[0];
                        AteEnd = Atespan[1];
                        commentsContent.setSpan(new AteSuggest(context, 7), AteStart, AteEnd, 0);
                    }
                    for (int i = 0; i < plusSpans.size(); i++) {
                        plusSpan = plusSpans.get(i);
                        plusStart = plusSpan[0];
                        plusEnd = plusSpan[1];
                        commentsContent.setSpan(new PlusSuggest(context, 7), plusStart, plusEnd, 0);
                    }
                    holder.MessageBodyUser.setVisibility(View.VISIBLE);
                    // LinkMovementMethod is what lets a TextView pass taps to the clickable spans
                    // in its text.
                    holder.MessageBodyUser.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.MessageBodyUser.setText(commentsContent);
                }
                // MessageType 25 carries a file. FileType 1 loads an image from server_file +
                // "25/" + FileId + "." + FileRand. FileType 2 or 3 shows a file row with a white
                // title.
                if (chat.MessageType == 25) {
                    if (chat.FileType == 1) {
                        holder.TitleUser.setVisibility(View.GONE);
                        holder.RelativeLayoutUser.setVisibility(View.VISIBLE);
                        String ImageURL1 = GlobalConstants.server_file + "25/" + chat.FileId + "." + chat.FileRand;
                        PublicMethods.loadGlidechat(holder.ImageUser, ImageURL1);
                    } else if (chat.FileType == 2 || chat.FileType == 3) {
                        holder.LinearLayoutFileUser.setVisibility(View.VISIBLE);
                        holder.TitleFileUser.setTextColor(Color.WHITE);
                        String FileName = chat.FileName;
                        // A name whose trimmed length is over 20 is cut to its first 20 characters
                        // before " " + FileExtension is added. Example:
                        // "quarterly_results_summary" (25 characters) becomes
                        // "quarterly_results_su" followed by " " and the extension.
                        if (FileName.trim().length() > 20) {
                            holder.TitleFileUser.setText(FileName.substring(0, 20) + " " + chat.FileExtension);
                        } else {
                            holder.TitleFileUser.setText(FileName + " " + chat.FileExtension);
                        }
                    }
                } else if (chat.MessageType == ChatFragment.RESULT_AudioImageVideo) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.MessageBodyUser.setVisibility(View.GONE);
                    if (chat.FileType == ChatFragment.RESULT_LOAD_IMAGE) {
                        holder.RelativeLayoutUser.setVisibility(View.VISIBLE);
                    } else if (chat.FileType == ChatFragment.RESULT_LOAD_Audio || chat.FileType == ChatFragment.RESULT_LOAD_Video) {
                        holder.LinearLayoutFileUser.setVisibility(View.VISIBLE);
                        holder.TitleFileUser.setTextColor(Color.WHITE);
                        String FileName = chat.FileName;
                        if (FileName.trim().length() > 20) {
                            holder.TitleFileUser.setText(FileName.substring(0, 20) + " " + chat.FileExtension);
                        } else {
                            holder.TitleFileUser.setText(FileName + " " + chat.FileExtension);
                        }
                    }
                } else {
                    // Any other MessageType is matched here. Types that are not listed leave the
                    // bubble with only its body text.
                    switch (chat.MessageType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            holder.RelativeLayoutUser.setVisibility(View.VISIBLE);
                            // Example: type 3 with Eid 42 and Storage 7 gives server_file +
                            // "3/l/42.7.jpg".
                            ImageURL = GlobalConstants.server_file + chat.MessageType + "/l/" + chat.Eid + "." + chat.Storage + ".jpg";
                            PublicMethods.loadGlidechat(holder.ImageUser, ImageURL);
                            break;
                        case 5:
                            // Type 5 hides the plain image frame and shows the share card instead,
                            // with its thumbnail from "5/m/" + Storage + "." + StorageRand +
                            // ".jpg".
                            holder.RelativeLayoutUser.setVisibility(View.GONE);
                            ImageURL = GlobalConstants.server_file + chat.MessageType + "/m/" + chat.Storage + "." + chat.StorageRand + ".jpg";
                            holder.relme.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shareimageme, ImageURL);
                            // A description of 70 characters or fewer is shown whole. A longer one
                            // is cut to its first 70 characters plus "..". A null or empty
                            // description leaves the share text empty.
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shrertxtme.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shrertxtme.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        case 6:
                            holder.RelativeLayoutUser.setVisibility(View.GONE);
                            // A Storage above 0 uses a gif from the server's "6/g/" folder.
                            // Otherwise StorageRand goes into the youTubeImagesURL path, followed
                            // by "/0.jpg".
                            if (chat.Storage > 0) {
                                ImageURL = GlobalConstants.server_file + chat.MessageType + "/g/" + chat.Storage + "." + chat.StorageRand + ".gif";
                            } else {
                                ImageURL = GlobalConstants.youTubeImagesURL + chat.StorageRand + "/0.jpg";
                            }
                            holder.relme.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shareimageme, ImageURL);
                            // Same description rule as type 5: 70 characters or fewer are shown
                            // whole, longer ones are cut to 70 characters plus "..", and a null or
                            // empty description leaves the text blank.
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shrertxtme.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shrertxtme.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        case 7:
                        case 16:
                            holder.RelativeLayoutUser.setVisibility(View.GONE);
                            // Types 7 and 16 both build the share card from the cover image in the
                            // "5/m/" folder, using Cover and CoverRand.
                            ImageURL = GlobalConstants.server_file + "5/m/" + chat.Cover + "." + chat.CoverRand + ".jpg";
                            holder.relme.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shareimageme, ImageURL);
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shrertxtme.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shrertxtme.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        case 8:
                            // Type 8 shows a file row without its icon. The raw Description, not
                            // passed through readable, is the white title.
                            holder.LinearLayoutFileUser.setVisibility(View.VISIBLE);
                            holder.IconFileUser.setVisibility(View.GONE);
                            holder.TitleFileUser.setTextColor(Color.WHITE);
                            holder.TitleFileUser.setText(chat.Description);
                            break;
                    }
                }
            } else {
                // Other people's bubbles show the sender avatar from server_file + "1/s/" + FromId
                // + "." + UserRand + ".jpg".
                holder.LinearLayoutOther.setVisibility(View.VISIBLE);
                holder.LinearLayoutUser.setVisibility(View.GONE);
                delegate = holder.othercolor.getDelegate();
                delegate.setCornerRadius_BL(10);
                delegate.setCornerRadius_BR(10);
                delegate.setCornerRadius_TR(10);
                delegate.setCornerRadius_TL(10);
                ImageURL = GlobalConstants.server_file + "1/s/" + chat.FromId + "." + chat.UserRand + ".jpg";
                PublicMethods.setImageLoader(holder.OtherUserImage, ImageURL);
                // Builds the same spans as on the user side, but passes 0 to each span class
                // instead of 7.
                if (chat.MessageBody.trim().length() > 0) {
                    holder.MessageBodyOther.setVisibility(View.VISIBLE);
                    commentsText = chat.MessageBody;
                    LinkedSpans = PublicMethods.getSpans(commentsText);
                    hashtagSpans = PublicMethods.getSpans(commentsText, '#');
                    AteSpans = PublicMethods.getSpans(commentsText, '@');
                    plusSpans = PublicMethods.getSpans(commentsText, "\\+");
                    commentsContent = new SpannableString(chat.MessageBody);
                    for (int j = 0; j < LinkedSpans.size(); j++) {
                        urlSpan = LinkedSpans.get(j);
                        urlStart = urlSpan[0];
                        urlEnd = urlSpan[1];
                        commentsContent.setSpan(new URLClicks(context, 0), urlStart, urlEnd, 0);
                    }
                    for (int i = 0; i < hashtagSpans.size(); i++) {
                        span = hashtagSpans.get(i);
                        hashTagStart = span[0];
                        hashTagEnd = span[1];
                        commentsContent.setSpan(new Hashtag(context, 0), hashTagStart, hashTagEnd, 0);
                    }
                    for (int i = 0; i < AteSpans.size(); i++) {
                        Atespan = AteSpans.get(i);
                        AteStart = Atespan[0];
                        AteEnd = Atespan[1];
                        commentsContent.setSpan(new AteSuggest(context, 0), AteStart, AteEnd, 0);
                    }
                    for (int i = 0; i < plusSpans.size(); i++) {
                        plusSpan = plusSpans.get(i);
                        plusStart = plusSpan[0];
                        plusEnd = plusSpan[1];
                        commentsContent.setSpan(new PlusSuggest(context, 0), plusStart, plusEnd, 0);
                    }
                    holder.MessageBodyOther.setVisibility(View.VISIBLE);
                    holder.MessageBodyOther.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.MessageBodyOther.setText(commentsContent);
                }
                // Same file handling as the user side, except the title of a FileType 2 or 3 file
                // is black here.
                if (chat.MessageType == 25) {
                    if (chat.FileType == 1) {
                        holder.TitleOther.setVisibility(View.GONE);
                        holder.RelativeLayoutOther.setVisibility(View.VISIBLE);
                        ImageURL = GlobalConstants.server_file + "25/" + chat.FileId + "." + chat.FileRand;
                        PublicMethods.loadGlidechat(holder.ImageOther, ImageURL);
                    } else if (chat.FileType == 2 || chat.FileType == 3) {
                        holder.LinearLayoutFileOther.setVisibility(View.VISIBLE);
                        holder.TitleFileOther.setTextColor(Color.BLACK);
                        String FileName = chat.FileName;
                        if (FileName.trim().length() > 20) {
                            holder.TitleFileOther.setText(FileName.substring(0, 20) + " " + chat.FileExtension);
                        } else {
                            holder.TitleFileOther.setText(FileName + " " + chat.FileExtension);
                        }
                    }
                } else {
                    // On this side types 1 to 4 load the cover image from "5/m/" + Cover + "." +
                    // CoverRand + ".jpg", not the Eid-based "/l/" path used for the user's own
                    // messages.
                    switch (chat.MessageType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            holder.RelativeLayoutOther.setVisibility(View.VISIBLE);
                            ImageURL = GlobalConstants.server_file + "5/m/" + chat.Cover + "." + chat.CoverRand + ".jpg";
                            PublicMethods.loadGlidechat(holder.ImageOther, ImageURL);
                            break;
                        case 5:
                            // Unlike the user side, types 5, 6, 7 and 16 here show the image frame
                            // as well as the share card.
                            holder.RelativeLayoutOther.setVisibility(View.VISIBLE);
                            ImageURL = GlobalConstants.server_file + chat.MessageType + "/m/" + chat.Storage + "." + chat.StorageRand + ".jpg";
                            holder.relother.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shreimageother, ImageURL);
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shretxtother.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shretxtother.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        case 6:
                            holder.RelativeLayoutOther.setVisibility(View.VISIBLE);
                            if (chat.Storage > 0) {
                                ImageURL = GlobalConstants.server_file + chat.MessageType + "/g/" + chat.Storage + "." + chat.StorageRand + ".gif";
                            } else {
                                ImageURL = GlobalConstants.youTubeImagesURL + chat.StorageRand + "/0.jpg";
                            }
                            holder.relother.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shreimageother, ImageURL);
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shretxtother.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shretxtother.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        case 7:
                        case 16:
                            holder.RelativeLayoutOther.setVisibility(View.VISIBLE);
                            ImageURL = GlobalConstants.server_file + "5/m/" + chat.Cover + "." + chat.CoverRand + ".jpg";
                            holder.relother.setVisibility(View.VISIBLE);
                            PublicMethods.setImageLoader(holder.shreimageother, ImageURL);
                            if (chat.Description != null && !chat.Description.equals("")) {
                                if (chat.Description.length() <= 70) {
                                    holder.shretxtother.setText(PublicMethods.readable(chat.Description));
                                } else {
                                    String x = PublicMethods.readable(chat.Description);
                                    holder.shretxtother.setText(x.substring(0, 70) + "..");
                                }
                            }
                            break;
                        // Type 8 shows a file row without its icon. Its white title is Description
                        // passed through readable.
                        case 8:
                            holder.LinearLayoutFileOther.setVisibility(View.VISIBLE);
                            holder.IconFileOther.setVisibility(View.GONE);
                            holder.TitleFileOther.setTextColor(Color.WHITE);
                            holder.TitleFileOther.setText(PublicMethods.readable(chat.Description));
                            break;
                    }
                }
            }
        }
        // Binding the placeholder top row asks ChatFragment to load more. This happens on every
        // bind of that row, including when it scrolls back into view.
        if (position == 0 && chat.MessageId == 0) {
            ChatFragment.chatFragment.loadmoring();
        }
        return convertView;
    }

    /**
     * One holder is created per inflated row and kept in its tag. It caches each child view that
     * getView shows, hides or fills. Its private fields are reachable from the enclosing adapter
     * because the class is nested.
     */
    private class viewHolder {
        private LinearLayout LinearLayoutOther, LinearLayoutUser, LinearLayoutFileOther, LinearLayoutFileUser, LinearLayoutLoadEarlierMessages, relme, relother;
        private RelativeLayout RelativeLayoutOther, RelativeLayoutUser, relativeLayoutLoadEarlierMessages;
        private EmojiconTextView MessageBodyOther, MessageBodyUser;
        private TextView TitleOther, TitleUser, TitleFileOther, TitleFileUser, TimeOther, TimeUser, shrertxtme, shretxtother;
        private SimpleDraweeView ImageOther, ImageUser, shareimageme, shreimageother;
        private SimpleDraweeView OtherUserImage;
        private RoundLinearLayout lincolor, othercolor;
        private ImageView IconFileOther, IconFileUser;
        private ProgressBar progressBar;
    }

    /**
     * Callbacks for taps inside a row. Each one receives the tapped view and the adapter position,
     * which getItem maps to a confirmed or pending message. onTitleClicked may throw, and the
     * adapter catches and prints anything it throws.
     */
    public interface OnCustomListClicked {
        void OnClicked_LoadEarlierMessages(View v, int position);

        void onTitleClicked(View v, int position) throws Exception;

        void onImageClicked(View v, int position);

        void onshareClicked(View v, int position);

        void TimeOther(View v, int position);

        void TimeUser(View v, int position);

        void OtherUserImage(View v, int position);

        void OnMessegeBodyLongClicked(View v, int position);
    }
}
