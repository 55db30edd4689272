/*
 * Builds a post composer: the user types text, may attach a photo, video, audio file or a link,
 * picks where to post and a privacy level, and sends it through Master_.HTTP calls that each carry
 * an integer tag. Replies come back into JSONObjectOnSuccess, JSONArrayOnSuccess and
 * StringOnSuccess, which branch on that tag and often start the next request, such as upload then
 * saveTemp, link lookup then saveLink, or saveTemp then a cover upload. Fields such as FilePath,
 * uploderType, istube, isAudioLink, ext, table_, target_ and whereToSharetable carry the state
 * between the text watcher, the click handler and these callbacks. onAttach must store mActivity
 * and setUploderType must be called before onActivityCreated, because that method reads both.
 */
package com.telmedex.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telmedex.customlist.SpinnerCustomAdapter;
import com.telmedex.getterssetters.SpinnerModel;
import com.telmedex.getterssetters.StackItem;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.FHSuggest;
import com.telmedex.utilityfunction.FileUtils;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.LinearLayout_;
import com.telmedex.utilityfunction.PublicMethods;
import com.permissioneverywhere.PermissionEverywhere;
import com.permissioneverywhere.PermissionResponse;
import com.permissioneverywhere.PermissionResultCallback;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets request results through the overridden success callbacks and is driven by active,
 * deactivate and update; onClick serves every button registered in onActivityCreated.
 */
public class UploaderFragment extends Fragment implements OnLine_, OpenAble, View.OnClickListener{
	/**
	 * Filled in onActivityCreated with one SpinnerModel per string of the "Privacy_arr2" array, in
	 * array order, and shown by the privacy spinner.
	 */
	private ArrayList<SpinnerModel> ArrayExpandableListView = new ArrayList<SpinnerModel>();
	private LinearLayout UploderHeder;
	private RelativeLayout RelativeLayoutUploader,RelativeLayoutBackGround;
	/**
	 * Set to the newest instance in onCreateView, so code holding this static reaches the composer
	 * created last.
	 */
	public static UploaderFragment uploaderFragment;
	private SimpleDraweeView UploaderImage,ImageUser;
	private Spinner spinner;
	private EmojiconEditText AutoCompletePost,TitleEditText, linktitle,linkdescrption;
	private ImageView EmoticonsImage, UploaderImageClose,UploadPhoto,UploadVideo,UploadSound,UploadStatus ,hash, att;
	private TextView PostTxt;
	private View view2,view3,view4;
    private ScrollView scrollView;
    private LinearLayout_ PostTxtLinearLayout;
	Activity mActivity;
	private LinearLayout onLinearLayout , TitleLinearLayout,spinnerLinearLayoutColor;
	private SpinnerCustomAdapter SpinnerAdapter;
	private AlertDialog levelDialog;
	private HorizontalListView horizntalList;
	private TextView onTextView;
	private String URL,HashString ="";
	private String url;
	private EmojiconsPopup popup;
	private FHSuggest fhSuggest ;
	private ListView FHSuggestListView ;
	private RelativeLayout FHSuggestRelative ;
	
	 /**
	  * Read once by the switch at the end of onActivityCreated: 5 opens the photo source dialog, 6
	  * the video picker, 8 focuses the text box and 16 the audio picker; any other value does
	  * nothing.
	  */
	 private int firstUploderType;
	 private VideoView videoView;
	public void setUploderType(int uploderType) {
		firstUploderType = uploderType;
	}
	
	private String[] ar;
	/**
	 * While true, every text change is passed to fhSuggest.writing(); other code can set it to
	 * false to stop the suggestions.
	 */
	public static boolean flage = true;
	private String title = "";
	/**
	 * The default of 3 is the same value the click handler gives for spinner position 0.
	 */
	private int spinnerTypeId = 3;
	/**
	 * FilePath holds the picked media path; the reset paths store a single space, which fails the
	 * trim().length() > 1 checks on posting, while the close button stores an empty string.
	 * AudioCoverUplad holds the cover image path for an audio post.
	 */
	private String FilePath = "", AudioCoverUplad = "";
	/**
	 * target_ and table_ name the destination sent with every request; they come from the
	 * arguments and are replaced in active() once a share target has been chosen.
	 */
	private long target_ = 0,whereToShareId,whereToShareRand;
	/**
	 * ext becomes 1 after an upload/link reply (tag 66), which sends the next post through
	 * saveLink; getTubeId and a detected .mp3 link set it back to 0.
	 */
	private int counter = 0,table_ = 0 ,ext =0,whereToSharetable;
	private String external_img_url = "";
	private String userImageUrl = "";
	private UploderType uploderType = UploderType.stutas;
	String newurl = "";
	/**
	 * Request codes that onActivityResult uses to tell the image, video and audio picker results
	 * apart.
	 */
	public static int RESULT_LOAD_IMAGE = 5000;
	public static int RESULT_LOAD_Video = 6000;
	public static int RESULT_LOAD_Audio = 1600;
	StackItem itemStack;
	String imagepath = "" ;
	/**
	 * istube marks a YouTube link whose preview has been shown; isAudioLink marks text that is an
	 * .mp3 link. Both decide which branch posting takes.
	 */
	private boolean istube = false ,isAudioLink = false;
	String tubeId = "";
	ArrayList list = new ArrayList();
  	String ImageUri = "";
	String TubeUrl = "" ;
	String audioMP = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the container's layout params are not
		// applied to the root view.
		View rootView = inflater.inflate(R.layout.fragmrnt_uploader, null);
		spinner = (Spinner) rootView.findViewById(R.id.UploaderFragment_spinner);
		ImageUser = (SimpleDraweeView) rootView.findViewById(R.id.UploaderFragment_ImageUser);
		UploaderImage = (SimpleDraweeView) rootView.findViewById(R.id.UploaderFragment_UploaderImage);
		UploaderImageClose = (ImageView)rootView. findViewById(R.id.UploaderFragment_UploaderImageClose);
		UploadPhoto = (ImageView)rootView. findViewById(R.id.UploaderFragment_UploadPhoto);
		UploadVideo = (ImageView)rootView. findViewById(R.id.UploaderFragment_UploadVideo);
		UploadSound = (ImageView)rootView. findViewById(R.id.UploaderFragment_UploadSound);
		UploadStatus = (ImageView)rootView. findViewById(R.id.UploaderFragment_UploadStatus);
		hash = (ImageView) rootView.findViewById(R.id.hash);
		att = (ImageView) rootView.findViewById(R.id.att);
		EmoticonsImage = (ImageView) rootView.findViewById(R.id.UploaderfragmentEmoticonsImage);
		PostTxt = (TextView) rootView.findViewById(R.id.UploaderFragment_PostTxt);
		AutoCompletePost = (EmojiconEditText) rootView.findViewById(R.id.UploaderFragment_AutoCompleteTextView);
		linktitle = (EmojiconEditText) rootView.findViewById(R.id.linktitle);
		linkdescrption = (EmojiconEditText) rootView.findViewById(R.id.linkdescrption);
		RelativeLayoutUploader  = (RelativeLayout) rootView.findViewById(R.id.UploaderFragment_RelativeLayoutUploader);
		RelativeLayoutBackGround = (RelativeLayout) rootView.findViewById(R.id.UploaderFragment_RelativeLayoutBackGround);
		TitleLinearLayout = (LinearLayout) rootView.findViewById(R.id.UploaderFragment_TitleLinearLayout);
		spinnerLinearLayoutColor = (LinearLayout) rootView.findViewById(R.id.UploaderFragment_spinnerLinearLayoutColor);
		TitleEditText = (EmojiconEditText) rootView.findViewById(R.id.UploaderFragment_TitleEditText);
		view2 = rootView.findViewById(R.id.UploaderFragment_view2);
		view3 = rootView.findViewById(R.id.UploaderFragment_view3);
		view4 = rootView.findViewById(R.id.UploaderFragment_view4);
		videoView = (VideoView) rootView.findViewById(R.id.UploaderFragment_UploaderVideo);
		PostTxtLinearLayout = (LinearLayout_) rootView.findViewById(R.id.Uploader_PostTxtLinearLayout);
		onLinearLayout = (LinearLayout) rootView.findViewById(R.id.onLinearLayout);
		onTextView = (TextView) rootView.findViewById(R.id.onText);
		FHSuggestListView =  (ListView) rootView.findViewById(R.id.FHSuggestListView);
		FHSuggestRelative = (RelativeLayout) rootView.findViewById(R.id.FHSuggestRelative);
		UploderHeder =(LinearLayout) rootView.findViewById(R.id.UploderHeder);
		horizntalList = (HorizontalListView) rootView.findViewById(R.id.HotrizantelListView);
		scrollView = (ScrollView) rootView.findViewById(R.id.UploaderFragment_scrollView);
		// Publishes this instance through the static field once all views are bound.
		uploaderFragment = this ;
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super. onActivityCreated(savedInstanceState);
		// getArguments() must be non-null here, because the target, table and text are read from
		// it without a check.
		Master_.scrolling.hide(3);
		UploderHeder.setBackgroundColor(Clr.getColor(0));
		PostTxt.setTextColor(Color.WHITE);
		onTextView.setTypeface(null, Typeface.BOLD);
		// The target and table come from the arguments.
		target_ = getArguments().getLong(GlobalConstants.getArguments_target);
		table_ = getArguments().getInt(GlobalConstants.getArguments_table);
		HashString = getArguments().getString(GlobalConstants.getArguments_Text_);
		// Posting on one's own profile (table 1 with the user's id) uses USER_RAND and the profile
		// label. Any other target uses uploadRand and shareName; for example table 2 with target
		// 40 loads server_file + "2/l/40." + uploadRand + ".jpg".
		if(target_ == GlobalConstants.USER_ID && table_ == 1)
		{
			userImageUrl = GlobalConstants.server_file + "1/l/" +GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND + ".jpg";
			onTextView.setText(mActivity.getString(R.string.OnYourProfile_st));
			PublicMethods.setImageLoader(ImageUser, userImageUrl);
		}else{
		userImageUrl = GlobalConstants.server_file + table_ + "/l/" +target_+"."+GlobalConstants.uploadRand+".jpg";
		PublicMethods.setImageLoader(ImageUser, userImageUrl);
		onTextView.setText(PublicMethods.readable(GlobalConstants.shareName));
		}
		// The popup is anchored to the background layout so it can sit over the soft keyboard
		// area.
		popup = new EmojiconsPopup(RelativeLayoutBackGround, mActivity);
		//Will automatically set size according to the soft keyboard size
		 popup.setSizeForSoftKeyboard();
		 
		 //On emoticon clicked, insert the emoticon into the focused EditText view
		 popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
		 		@Override
		 		public void onEmojiconClicked(Emojicon emojicon) {
		 			if(AutoCompletePost.hasFocus())
		 				AutoCompletePost.append(emojicon.getEmoji());
		 			else
		 				TitleEditText.append(emojicon.getEmoji());
		 		}
		 	});

		 	//On backspace click, simulate backspace key event on EditText view
		 	popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
		 		@Override
		 		public void onEmojiconBackspaceClicked(View v) {
		 			// A single synthetic KEYCODE_DEL event is dispatched to whichever field has
		 			// focus, so deleting an emoji goes through the normal key handling.
		 			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
		 			if(AutoCompletePost.hasFocus())
		 				AutoCompletePost.dispatchKeyEvent(event);
		 			else
		 				TitleEditText.dispatchKeyEvent(event);
		 		}
		 	});
		 	
		 	//If the emoji popup is dismissed, change EmoticonsImage icon back to smiley
		 	popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
		 		
		 		@Override
		 		public void onDismiss() {
		 			// The icon is set and then tinted, in that order, because ChangeIconColor is
		 			// given the smiley drawable itself.
		 			changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.smiley);
		 			PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);
		 		}
		 	});
		 	
		 	
		 	//Dismiss the emoji popup when the soft keyboard closes
		 	popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
		 		
		 		@Override
		 		public void onKeyboardOpen(int keyBoardHeight) {
		 		}
		 		
		 		@Override
		 		public void onKeyboardClose() {
		 			// Only a visible popup is dismissed, which in turn fires the dismiss listener
		 			// above and resets the icon.
		 			if(popup.isShowing())
		 				popup.dismiss();
		 		}
		 	});
		 	
		 	//On emoticon clicked, simulate insert emoticon on EditText view.
		 	popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
		 		// Routes an emoji to the post field when it has focus, otherwise to the title
		 		// field, as the earlier listener does.
		 		@Override
		 		public void onEmojiconClicked(Emojicon emojicon) {
		 			if(AutoCompletePost.hasFocus())
		 				AutoCompletePost.append(emojicon.getEmoji());
		 			else
		 				TitleEditText.append(emojicon.getEmoji());
		 		}
		 	});

		 	//On backspace click, simulate backspace key event on EditText view
		 	popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
		 		@Override
		 		public void onEmojiconBackspaceClicked(View v) {
		 			KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
		 			if(AutoCompletePost.hasFocus())
		 				AutoCompletePost.dispatchKeyEvent(event);
		 			else
		 				TitleEditText.dispatchKeyEvent(event);
		 		}
		 	});

		 	// Toggles the emoji popup. A second tap while it shows dismisses it, and the dismiss
		 	// listener restores the smiley icon.
		 	EmoticonsImage.setOnClickListener(new View.OnClickListener() {
		 		
		 		@Override
		 		public void onClick(View v) {
		 			if(!popup.isShowing()){

		 				// With the keyboard already up the popup can be shown at once. Otherwise
		 				// focus is forced onto the post field, the popup is queued with
		 				// showAtBottomPending and the soft input is requested, so the popup opens
		 				// once the keyboard does.
		 				if(popup.isKeyBoardOpen()){
		 					popup.showAtBottom();
		 					changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.ic_action_keyboard);
		 					PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
		 				}

		 				else{
		 					AutoCompletePost.setFocusableInTouchMode(true);
		 					AutoCompletePost.requestFocus();
		 					popup.showAtBottomPending();
		 					final InputMethodManager inputMethodManager = (InputMethodManager) 
		 							mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		 					inputMethodManager.showSoftInput(AutoCompletePost, InputMethodManager.SHOW_IMPLICIT);
		 					changeEmojiKeyboardIcon(EmoticonsImage, R.drawable.ic_action_keyboard);
		 					PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.ic_action_keyboard), 0);
		 				}
		 			}

		 			else{
		 				popup.dismiss();
		 			}
		 		}
		 	});
		
		// Tints the icons and sets backgrounds before the listeners below are attached.
		upDateColor();
		PostTxt.setOnClickListener(this);
		onLinearLayout.setOnClickListener(this);
		PostTxtLinearLayout.setOnClickListener(this);
		UploaderImageClose.setOnClickListener(this);
		UploadPhoto.setOnClickListener(this);
		UploadVideo.setOnClickListener(this);
		UploadSound.setOnClickListener(this);
		UploaderImage.setOnClickListener(this);
		hash.setOnClickListener(this);
		att.setOnClickListener(this);
		
		// The order of these entries matters, because onClick turns the selected position into a
		// privacy id.
		ar = PublicMethods.loadarray("Privacy_arr2");
		for (int i=0;i<ar.length;i++){
			SpinnerModel sp = new SpinnerModel();
			sp.Title=ar[i];
			ArrayExpandableListView.add(sp);	
		}

		SpinnerAdapter = new SpinnerCustomAdapter (mActivity, R.layout.spinner_rows, ArrayExpandableListView);
		spinner.setAdapter(SpinnerAdapter);
		
		// Privacy can be chosen only for table 1; for other tables the spinner is disabled and its
		// row hidden.
		if(table_ == 1)
		{
			spinner.setEnabled(true);
		}else{
			spinner.setEnabled(false);
			spinnerLinearLayoutColor.setVisibility(View.GONE);
		}
		// Runs link detection on every edit, so the link lookup and preview requests follow
		// typing.
		AutoCompletePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            	// Clears istube once the remembered YouTube URL is gone from the text, so the next
            	// link found can show a new preview.
            	if(istube && !s.toString().contains(TubeUrl)) istube = false;
            	// Links are looked for only when isAdminToUpload is 1 and neither a media file nor
            	// a link image is attached; the nested if then also needs non-blank text.
            	if(GlobalConstants.isAdminToUpload == 1)
    			{
 
            		if(FilePath.equals("") && imagepath.equals(""))
            		if((AutoCompletePost.getText().toString().trim()).length()>0)
            		{
	            		// getTubeId also stores TubeUrl and tubeId and hides the link fields when
	            		// it finds any link.
	            		ImageUri = getTubeId(AutoCompletePost.getText().toString().trim());
	            		// extractAudiou checks the whole trimmed text: "listen x.mp3" ends with
	            		// ".mp3", so the entire string is returned and kept in AudioUrl, while
	            		// "x.mp3 now" returns "".
	            		audioMP = extractAudiou(AutoCompletePost.getText().toString().trim());
	            		if(!audioMP.matches(""))
	            		{
	            			ext = 0;
	            			linkdescrption.setVisibility(View.GONE);
	            			linktitle.setVisibility(View.GONE);
	            		}
	            		
	            		ArrayList links = new ArrayList();
	            		String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
	            		Pattern p = Pattern.compile(regex);
	            		Matcher m = p.matcher(s.toString());
	            		while(m.find()) {
	            			String urlStr = m.group();
	            			if (urlStr.startsWith("(") && urlStr.endsWith(")"))
	            			{
	            				urlStr = urlStr.substring(1, urlStr.length() - 1);
	            			}
	            			links.add( urlStr);
	            		}
	            		// Only the first link is sent to upload/link (tag 66); this happens on
	            		// each edit that still contains a link.
	            		if(links.size()>0)extlink(""+links.get(0));
	            		// ImageUri is non-empty only when getTubeId found a YouTube id, so the
	            		// video preview takes priority over the audio branch.
	            		if(!ImageUri.equals(""))
	            		{
	            			// istube lets the video preview and the details lookup happen once. It
	            			// is reset when the link no longer appears in the text.
	            			if(!istube)
	            			{
			            		TitleLinearLayout.setVisibility(View.VISIBLE);
			            		focusOnView(TitleEditText);
			            		TitleLinearLayout.requestFocus();
			            		PublicMethods.setImageLoader(UploaderImage, ImageUri);
			            		RelativeLayoutUploader.setVisibility(View.VISIBLE);
			            		UploaderImageClose.setVisibility(View.GONE);
			            		// The reply comes back with tag 100, whose handler copies the
			            		// video's snippet title into TitleEditText.
			            		Master_.HTTP.external("https://www.googleapis.com/youtube/v3/videos?part=snippet&id="+tubeId+"&key=YOUR_API_KEY", UploaderFragment.this, 100,mActivity);
			            		// Clears the thumbnail URL after it is loaded, so getTubeId starts
			            		// from empty on the next edit.
			            		ImageUri = "";
			            		istube = true ;
			            		linkdescrption.setVisibility(View.GONE);
			            		linktitle.setVisibility(View.GONE);
	            			}
	            		}
	            		else if(!audioMP.equals(""))
	            		{
		            		RelativeLayoutUploader.setVisibility(View.VISIBLE);
		            		UploaderImageClose.setVisibility(View.GONE);
		            		PublicMethods.setImageLoader(UploaderImage, GlobalConstants.server_file + "5/s/0.16.jpg");
		            		TitleLinearLayout.setVisibility(View.VISIBLE);
		            		uploderType = UploderType.audio;
		            		isAudioLink = true;
		            		linkdescrption.setVisibility(View.GONE);
		            		linktitle.setVisibility(View.GONE);
	            		}
            		}
            	}
            	// Suggestions run after link handling on every edit, as long as flage is true.
            	if(flage)fhSuggest.writing();
            }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}
        });
		// Must be created before any text is appended below, because the watcher calls fhSuggest
		// on each change.
		fhSuggest = new FHSuggest(FHSuggestListView, AutoCompletePost, mActivity, FHSuggestRelative, UploderHeder, spinnerLinearLayoutColor ,  view2 ,  view3 ,horizntalList );
		// HashString prefixes choose how the composer is pre-filled: "text" appends the rest,
		// "image" loads the rest as a content URI into the photo preview, and anything else
		// becomes a hashtag.
		if(!HashString.matches(""))
		{
			// Only strings longer than 5 characters are checked for a prefix: "textab" appends "ab
			// ", while "texta" (length 5) becomes "#texta ".
			if(HashString.length() > 5)
			{
				if(HashString.substring(0, 4).equals("text"))
				{
					AutoCompletePost.append(HashString.substring(4)+" ");
					AutoCompletePost.setFocusable(true);
					uploderType = UploderType.stutas;
				}
				else if(HashString.substring(0, 5).equals("image"))
				{
					Uri selectedImage = Uri.parse(HashString.substring(5));
					FilePath = FileUtils.getPath(mActivity, selectedImage);
					UploaderImage.setImageBitmap(BitmapFactory.decodeFile(FilePath));
					RelativeLayoutUploader.setVisibility(View.VISIBLE);
					uploderType = UploderType.photo;
				}else{
					AutoCompletePost.append("#"+HashString+" ");
				}
			}else{
					AutoCompletePost.append("#"+HashString+" ");
			}
		}
		
		// Opens the picker or focus that matches the type set through setUploderType.
		switch (firstUploderType) {
		case 5:
			RelativeLayoutUploader.setVisibility(View.GONE);
			TitleEditText.setText("");
			// Stores the single-space reset value, so posting is refused until a real file path
			// replaces it.
			FilePath = " ";
			AudioCoverUplad = "";
			uploderType = UploderType.photo;
			showCameraGalleryDialog();
			break;

		case 6:
			RelativeLayoutUploader.setVisibility(View.GONE);
			TitleEditText.setText("");
			FilePath = " ";
			AudioCoverUplad = "";
			uploderType = UploderType.video;
			Intent MediaVideoChooser = new  Intent(Intent.ACTION_GET_CONTENT);
			MediaVideoChooser .setType( "video/*");
			// The result is handled in onActivityResult with RESULT_LOAD_Video.
			startActivityForResult(MediaVideoChooser , RESULT_LOAD_Video);
			break;
			
		case 8:
			PublicMethods.setKeyboardFocus(AutoCompletePost);
			break;
		case 16:
			uploderType = UploderType.audio;
			Intent MediaAudioChooser = new  Intent(Intent.ACTION_GET_CONTENT);
			MediaAudioChooser .setType( "audio/*");
			startActivityForResult(MediaAudioChooser , RESULT_LOAD_Audio);
			break;
		}
	}
	
	/**
	 * Re-tints the seven toolbar icons and sets white backgrounds. It is called at start and again
	 * from update(-1).
	 */
	private void upDateColor() {
		PublicMethods.ChangeIconColor(UploadPhoto, mActivity.getResources().getDrawable(R.drawable.photo), 0);
		PublicMethods.ChangeIconColor(UploadVideo, mActivity.getResources().getDrawable(R.drawable.video), 0);
		PublicMethods.ChangeIconColor(UploadSound, mActivity.getResources().getDrawable(R.drawable.sound), 0);
		PublicMethods.ChangeIconColor(UploadStatus, mActivity.getResources().getDrawable(R.drawable.status), 0);
		PublicMethods.ChangeIconColor(EmoticonsImage, mActivity.getResources().getDrawable(R.drawable.smiley), 0);
		PublicMethods.ChangeIconColor(hash, mActivity.getResources().getDrawable(R.drawable.hasss), 0);
		PublicMethods.ChangeIconColor(att, mActivity.getResources().getDrawable(R.drawable.tag), 0);
		
		AutoCompletePost.setBackgroundColor(Color.WHITE);
		RelativeLayoutBackGround.setBackgroundColor(Color.WHITE);
		RelativeLayoutUploader.setBackgroundColor(Color.WHITE);
		TitleLinearLayout.invalidate();
		spinnerLinearLayoutColor.invalidate();
		view2.invalidate();
		view3.invalidate();
		view4.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.onLinearLayout:
			showWhereDialog();
			break;
			
		case R.id.Uploader_PostTxtLinearLayout:
		case R.id.UploaderFragment_PostTxt:
			// Disabled at once to block a second post; every branch that refuses to post enables
			// it again.
			PostTxt.setEnabled(false);
			// Map the spinner position to the privacy id sent to the server
			int indexValue = spinner.getSelectedItemPosition();
			// Positions 0 to 4 map to privacy ids 3, 2, 1, 0 and 4; any other position keeps the
			// previous value.
			if (indexValue == 0)spinnerTypeId = 3;
			else if (indexValue == 1)spinnerTypeId = 2;
			else if (indexValue == 2)spinnerTypeId = 1;
			else if (indexValue == 3)spinnerTypeId = 0;
			else if (indexValue == 4)spinnerTypeId = 4;
			String abc = "";
			String FileUrl = "";
			// Branches are tried in a fixed order: an external link (ext), then a YouTube link,
			// then an .mp3 link, then the media or status type.
			if(ext == 1)
			{
			    // A file path means a file is uploaded first with tag 88, and that reply then
			    // sends saveLink; without a file, saveLink is sent directly with the fetched image
			    // URL in "img".
			    if ( !FilePath.isEmpty()){
			    			// Example: table 1, target 7, folder 0 and privacy 3 give
			    			// Server_Upload + "1/7/0/0/3/x?user_id=" followed by the user id and
			    			// the secret_id parameter.
			    			abc = GlobalConstants.Server_Upload+table_+"/"+target_+"/0"+"/" +GlobalConstants.isFromFolderId+"/" +spinnerTypeId+"/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
			    			FileUrl = abc;
			    			// The folder id is reset after it is built into the URL, so later
			    			// uploads use folder 0.
			    			GlobalConstants.isFromFolderId = 0;
			    			Master_.HTTP.UpLoader_(FileUrl, FilePath,UploaderFragment.this, 88,mActivity);
			    }else{
			    			HashMap <String, String> paramMap = new HashMap<String, String>();
			    			paramMap.put("privacy", String.valueOf(spinnerTypeId));
			    			paramMap.put("t", String.valueOf(table_));
			    			paramMap.put("target", String.valueOf(target_));
			    			paramMap.put("title", linktitle.getText().toString());
			    			paramMap.put("description", linkdescrption.getText().toString());
			    			paramMap.put("myTitle", AutoCompletePost.getText().toString());
			    			paramMap.put("img", imagepath);
			    			paramMap.put("url", url);
			    			Master_.HTTP.get_ ("upload/saveLink", paramMap,UploaderFragment.this, 67);
			    			// The composer is closed straight away, without waiting for the reply.
			    			Master_.master.back();
			    }
			
			}
			else if(istube)
			{
				// A YouTube post requires a title; the post text goes in "description".
				if(!TitleEditText.getText().toString().matches(""))
				{
	    			HashMap <String, String> paramMap = new HashMap<String, String>();
	    			paramMap.put("privacy", String.valueOf(spinnerTypeId));
	    			paramMap.put("t", String.valueOf(table_));
	    			paramMap.put("target", String.valueOf(target_));
	    			paramMap.put("title", TitleEditText.getText().toString());
	    			paramMap.put("description", AutoCompletePost.getText().toString());
	    			paramMap.put("img", "");
	    			paramMap.put("myTitle", "");
	    			paramMap.put("url", TubeUrl.startsWith("http://") ? TubeUrl : "http://"+TubeUrl);
	    			Master_.HTTP.get_ ("upload/saveLink", paramMap,UploaderFragment.this, 100);
	    			Master_.master.back();
				}
				else {
					PostTxt.setEnabled(true);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AddaTitle_st),Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();
					YoYo.with(Techniques.Shake).playOn(TitleEditText);
				}
			}else if(isAudioLink)
			{
				if(!TitleEditText.getText().toString().matches(""))
				{
	    			HashMap <String, String> paramMap = new HashMap<String, String>();
	    			paramMap.put("privacy", String.valueOf(spinnerTypeId));
	    			paramMap.put("t", String.valueOf(table_));
	    			paramMap.put("target", String.valueOf(target_));
	    			paramMap.put("title", TitleEditText.getText().toString());
	    			paramMap.put("description", AutoCompletePost.getText().toString());
	    			paramMap.put("img", "");
	    			paramMap.put("myTitle", "");
	    			// AudioUrl is the static value set by extractAudiou. The reply (tag 150)
	    			// starts the cover upload from AudioCoverUplad.
	    			paramMap.put("url", AudioUrl);
	    			Master_.HTTP.get_ ("upload/saveLink", paramMap,UploaderFragment.this, 150);
	    			Master_.master.back();
				}
				else {
					PostTxt.setEnabled(true);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AddaTitle_st),Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();
					YoYo.with(Techniques.Shake).playOn(TitleEditText);
				}
			}else if(uploderType == UploderType.video)
			{
				// Requires a file path longer than one character, so the single-space reset value
				// is refused, and a non-empty title.
				if(FilePath.trim().length()>1 && !TitleEditText.getText().toString().matches(""))
				{
				// itemStack keeps what back() returns, so the upload callbacks can refresh that
				// fragment when they finish.
				itemStack = Master_.master.back();
				onActivityResult_Uploader(3);
				}
				else{
					PostTxt.setEnabled(true);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AddaTitle_st),Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();
					YoYo.with(Techniques.Shake).playOn(TitleEditText);
				}
			}
			else if(uploderType == UploderType.audio)
			{
				if(FilePath != null)
				if(FilePath.trim().length()>1 && !TitleEditText.getText().toString().matches(""))
				{
				itemStack = Master_.master.back();
				// Tag 2 makes the reply send saveTemp with tag 16, which leads on to the cover
				// upload.
				onActivityResult_Uploader(2);}
				else{
					PostTxt.setEnabled(true);
					Toast toast = Toast.makeText(mActivity, mActivity.getResources().getString(R.string.AddaTitle_st),Toast.LENGTH_SHORT);
					toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
					toast.show();
					YoYo.with(Techniques.Shake).playOn(TitleEditText);
				}
			}else if(uploderType == UploderType.photo)
			{
				// A photo needs only a file path; no title is checked.
				if(FilePath != null)
				if(FilePath.trim().length()>1)
				{
				itemStack = Master_.master.back();
				onActivityResult_Uploader(1);}
				else
					PostTxt.setEnabled(true);
			}else if(uploderType == UploderType.stutas)
			{
					// When sending as a message (whereToSharetable 4), the text goes through
					// onActivityResult_Uploader, which posts chat/add.
					if(whereToSharetable == 4)
					{
						itemStack = Master_.master.back();
						onActivityResult_Uploader(5000);	
					}else if(!AutoCompletePost.getText().toString().trim().matches(""))
					{
						itemStack = Master_.master.back();
						HashMap <String, String> paramMap = new HashMap<String, String>();
						paramMap.put("privacy", String.valueOf(spinnerTypeId));
						paramMap.put("t", String.valueOf(table_));
						paramMap.put("target", String.valueOf(target_));
						paramMap.put("text", AutoCompletePost.getText().toString());
						// Tag 8 is answered through StringOnSuccess, which refreshes the stored
						// fragment.
						Master_.HTTP.get_ ("upload/text", paramMap,UploaderFragment.this, 8);
						AutoCompletePost.setText("");
							
							
					}
					else {
						PostTxt.setEnabled(true);
					}
			}
			else{
				PostTxt.setEnabled(true);
			}
			break;
		// Tapping the preview reopens the camera or gallery choice.
		case R.id.UploaderFragment_UploaderImage:
			showCameraGalleryDialog();
			break;
		
		case R.id.UploaderFragment_UploaderImageClose:
			// Closing the preview clears FilePath to "", which also lets link detection run again
			// in the text watcher.
			RelativeLayoutUploader.setVisibility(View.GONE);
			FilePath ="";
			break;
			
		case R.id.UploaderFragment_UploadStatus:
			uploderType = UploderType.stutas;
			RelativeLayoutUploader.setVisibility(View.GONE);
			TitleEditText.setText("");
			// Switching to a status post clears the attachment with the single-space value and
			// hides the title row.
			FilePath = " ";
			AudioCoverUplad = "";
			TitleLinearLayout.setVisibility(View.GONE);
			AutoCompletePost.setHint(mActivity.getResources().getString(R.string.Write_Post_st));
			break;
			
		case R.id.UploaderFragment_UploadPhoto:
			RelativeLayoutUploader.setVisibility(View.GONE);
			TitleEditText.setText("");
			FilePath = " ";
			AudioCoverUplad = "";
			uploderType = UploderType.photo;
			showCameraGalleryDialog();
			break;
			
		case R.id.UploaderFragment_UploadSound:
			uploderType = UploderType.audio;
			// The result arrives as RESULT_LOAD_Audio; onActivityResult then asks for a cover
			// image.
			Intent MediaAudioChooser = new  Intent(Intent.ACTION_GET_CONTENT);
			MediaAudioChooser .setType( "audio/*");
			startActivityForResult(MediaAudioChooser , RESULT_LOAD_Audio);
			break;
			
		case R.id.UploaderFragment_UploadVideo:
			RelativeLayoutUploader.setVisibility(View.GONE);
			TitleEditText.setText("");
			FilePath = " ";
			AudioCoverUplad = "";
			uploderType = UploderType.video;
			Intent MediaVideoChooser = new  Intent(Intent.ACTION_GET_CONTENT);
			MediaVideoChooser .setType( "video/*");
			startActivityForResult(MediaVideoChooser , RESULT_LOAD_Video);
			break;
			
		case R.id.hash:
			// Inserts a leading space so the tag starts a new word in the post text.
			AutoCompletePost.append(" #");
			break;
		
		case R.id.att:
			AutoCompletePost.append(" @");
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Receives a picked image path. For non-audio posts it becomes FilePath and is previewed;
	 * while posting audio it becomes the cover in AudioCoverUplad, leaving the audio file path
	 * untouched.
	 */
	public void showPhoto(String f)
	{
	String filePath = f;	
	if(uploderType !=UploderType.audio){
			FilePath = filePath;
			// A null or blank path changes FilePath but leaves the preview hidden.
			if (FilePath != null)
				if ( FilePath.trim().length() > 0 ) {
					UploaderImage.setImageBitmap(BitmapFactory.decodeFile(FilePath));
					RelativeLayoutUploader.setVisibility(View.VISIBLE);
				}
	}
	
	else 	if(uploderType == UploderType.audio)
	{
		AudioCoverUplad = filePath;
		if(AudioCoverUplad.trim().length()>0)
		{
			UploaderImage.setImageBitmap(BitmapFactory.decodeFile(AudioCoverUplad));
			RelativeLayoutUploader.setVisibility(View.VISIBLE);
		}
	}
		else if(ext == 1)
	{
		AudioCoverUplad = filePath;
		if(AudioCoverUplad.trim().length()>0)
		{
			UploaderImage.setImageBitmap(BitmapFactory.decodeFile(AudioCoverUplad));
			RelativeLayoutUploader.setVisibility(View.VISIBLE);
		}
	}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
 		{
 			// Only successful picker results that carry data are handled; a cancelled picker
 			// leaves all state as it was.
 			if((requestCode == RESULT_LOAD_IMAGE || requestCode == RESULT_LOAD_Audio || requestCode == RESULT_LOAD_Video)  && resultCode == Activity.RESULT_OK && null != data)
 			{
 				Uri selectedImage = data.getData();

 				if(requestCode == RESULT_LOAD_Audio)
 				{
 				// FileUtils turns the content URI into a file path. If it yields null, the split
 				// below throws a NullPointerException, which the catch turns into an empty path
 				// and a toast.
 				FilePath = FileUtils.getPath(mActivity, selectedImage);
 				String[] ar = FilePath.split("/");
 				String s = ar[ar.length-1];
 				uploderType = UploderType.audio;
 				TitleLinearLayout.setVisibility(View.VISIBLE);
 				AutoCompletePost.setHint(mActivity.getResources().getString(R.string.Write_description_st));
 				// After an audio file is picked, the camera or gallery dialog opens so a cover
 				// image can be chosen.
 				showCameraGalleryDialog();
 				}
 				else if(requestCode == RESULT_LOAD_Video)
 				{
 				FilePath = FileUtils.getPath(mActivity, selectedImage);
 				String[] ar = FilePath.split("/");
 				String s = ar[ar.length-1];
 				TitleLinearLayout.setVisibility(View.VISIBLE); 
 				uploderType = UploderType.video;
 				AutoCompletePost.setHint(mActivity.getResources().getString(R.string.Write_description_st));
 				videoView.setVisibility(View.VISIBLE);
 				RelativeLayoutUploader.setVisibility(View.VISIBLE);
 				UploaderImage.setVisibility(View.GONE);
 				UploaderImageClose.setVisibility(View.GONE);
 				// The picked path is played in the preview, and the image preview and close button
 				// are hidden.
 				videoView.setVideoURI(Uri.parse(FilePath));
 				videoView.setMediaController(new MediaController(mActivity));
 				videoView.requestFocus();
 				videoView.start();
 				
 				}
 				
 				// The keyboard focus is requested unless the request was an image pick while
 				// posting audio.
 				if(uploderType !=UploderType.audio || requestCode != RESULT_LOAD_IMAGE)
 				PublicMethods.setKeyboardFocus(AutoCompletePost);
 			}
 		}catch(OutOfMemoryError e){
 		    // Running out of memory while handling the result leaves the state as it was; only a
 		    // garbage collection is asked for.
 		    System.gc();
 		}catch(NullPointerException e){
 			// A null path is replaced by "", so later trim() and equals() calls on FilePath do not
 			// throw.
 			if(FilePath == null) FilePath = "";
 			Toast toast = Toast.makeText(mActivity, "Please Try Again",Toast.LENGTH_SHORT);
 			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
 			toast.show();
 		}
	}
	
	
	
	/**
	 * Sends the upload for a post; tag tells the callbacks which follow-up to make (1 photo, 2
	 * audio, 3 video, 5000 chat text).
	 */
	private	void onActivityResult_Uploader(int tag) {
		// Message posts go to chat: plain text through chat/add with the recipient in "to", and
		// files to the table 25 upload URL for target_.
		if(whereToSharetable == 4)
		{
			if(uploderType == UploderType.stutas){
				HashMap <String, String> paramMap = new HashMap<String, String>();
				paramMap.put("msg", AutoCompletePost.getText().toString());
				paramMap.put("to", String.valueOf(target_));
				Master_.HTTP.get_ ("chat/add", paramMap,UploaderFragment.this, tag);
			}else{
				String FileUrl = GlobalConstants.Server_Upload + "25/"+target_+"/25/0"+"/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
				
				Master_.HTTP.UpLoader_(FileUrl,FilePath,UploaderFragment.this, tag,mActivity);
			}
			
		}else{
			// Other posts upload the file to the general URL built from table, target, folder id
			// and privacy, with the folder id reset after use.
			String abc = GlobalConstants.Server_Upload+table_+"/"+target_+"/0"+"/" +GlobalConstants.isFromFolderId+"/" +spinnerTypeId+"/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
			String FileUrl = abc;
			GlobalConstants.isFromFolderId = 0;
			Master_.HTTP.UpLoader_(FileUrl, FilePath,UploaderFragment.this, tag,mActivity);
		}
		
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// Any tag whose branch does not set success keeps it false.
		boolean success = false ;
		// Tags 1 to 3 are file upload replies. On success with an id, saveTemp stores the
		// description (and the title for audio and video) under keys ending in that id; for id
		// "42" the keys are "des42", "title42" and "ids"="42".
		if(tag == 1 || tag ==2 || tag ==3)
		{
			try {
				if(response.has("success")){
					success = response.getBoolean("success");
				}
				if(success && response.has("id")){
					String id = response.getString("id");
					if(tag == 1 || tag ==2 || tag ==3)
					{
						HashMap <String, String> paramMap = new HashMap<String, String>();
						paramMap.put("des" + id, AutoCompletePost.getText().toString());
						paramMap.put("ids", id);
						if(tag == 2 || tag == 3)
						{
							paramMap.put("title"+id, TitleEditText.getText().toString());
							// Audio uploads continue with the cover upload once saved
							if(tag == 2)tag = 16;
						}
						// The saveTemp reply comes back through JSONArrayOnSuccess for tags 1 and
						// 3 (refresh) and 16 (cover upload).
						Master_.HTTP.get_ ("upload/saveTemp", paramMap,UploaderFragment.this, tag);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(tag == 150)
		{
			try {
				String id ="";
				if(response.has("id")){
					id = response.getString("id");
					String url_AudioCover = GlobalConstants.Server_Upload+16+"/"+id+"/5/audioCover"+"/0/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
					Master_.HTTP.UpLoader_(url_AudioCover, AudioCoverUplad,UploaderFragment.this, -50,mActivity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(tag == 16)
		{
			try {
				if(response.has("success")){
					success = response.getBoolean("success");
				}
				if(success){
					((OpenAble)itemStack.fragment).update(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(tag == 100)
		{
			focusOnView(TitleEditText);

			if(response.has("items"))
			{
				try {
					JSONArray ItemGroupArray = response.getJSONArray("items");
					// Only the first item is read, since the request asks for a single video id.
					JSONObject ItemGroup = ItemGroupArray.getJSONObject(0);
					JSONObject Itemsnippet = ItemGroup.getJSONObject("snippet");
				  title = Itemsnippet.getString("title");
				  TitleLinearLayout.setVisibility(View.VISIBLE);
				  TitleEditText.setText(title);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		else if(tag == 88)
		{
			try {
				if(response.length()>=1 && response.has("id")){

	    			HashMap <String, String> paramMap = new HashMap<String, String>();
	    			paramMap.put("privacy", String.valueOf(spinnerTypeId));
	    			paramMap.put("t", String.valueOf(table_));
	    			paramMap.put("target", String.valueOf(target_));
	    			paramMap.put("title", linktitle.getText().toString());
	    			paramMap.put("description", linkdescrption.getText().toString());
	    			paramMap.put("myTitle", AutoCompletePost.getText().toString());
	    			paramMap.put("img", "");
	    			paramMap.put("url", url);
	    			paramMap.put("storageRand", response.getString("stRand"));
	    			paramMap.put("storage", response.getString("stId"));
	    			Master_.HTTP.get_("upload/saveLink", paramMap,UploaderFragment.this, 67);
	    			
	    			Master_.master.back();
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		else if(tag == 66)
		{
			try {
				if(response.has("type") && response.getString("type").equals("ext")){
					ext = 1;
					linktitle.setVisibility(View.VISIBLE);
					linkdescrption.setVisibility(View.VISIBLE);
					PublicMethods.setImageLoader(UploaderImage, GlobalConstants.server_file + "5/s/0.16.jpg".trim());
					RelativeLayoutUploader.setVisibility(View.VISIBLE);
					UploaderImageClose.setVisibility(View.GONE);


				}
					// ext is set to 1 on every tag-66 reply whatever its type, so the next post
					// goes through saveLink.
					ext = 1;
					if(response.has("url")){
						url = response.getString("url");
					}
					if(response.has("title")){
						// Title and description are passed through PublicMethods.readable before
						// they are put into the fields.
						String title = PublicMethods.readable(response.getString("title"));
						linktitle.setText(title);
					}
					if(response.has("description")){
						String description = PublicMethods.readable(response.getString("description"));
						linkdescrption.setText(description);
					}
					// The first image URL becomes imagepath, and FilePath is cleared so posting
					// sends that URL in "img" instead of uploading a file.
					if(response.has("img") && response.getJSONArray("img").length() >0){
						imagepath = response.getJSONArray("img").get(0).toString();
						PublicMethods.setImageLoader(UploaderImage, imagepath.trim());
						imagepath = response.getJSONArray("img").get(0).toString();
						FilePath = "";
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Tags 1 and 3 (photo and video saveTemp replies) refresh the fragment kept in itemStack.
		if(tag == 1 || tag == 3)
		{
			((OpenAble)itemStack.fragment).update(0);
		}
		else if(tag == 16)
		{
			try {
				if(response.length() >= 1)
				{
					JSONObject obj = response.getJSONObject(0);
					if(obj.has("id"))
					{
						String id = obj.getString("id");
						String url_AudioCover = GlobalConstants.Server_Upload+16+"/"+id+"/5/audioCover"+"/0/x?user_id="+GlobalConstants.USER_ID+"&secret_id="+GlobalConstants.USER_SECRET;
						Master_.HTTP.UpLoader_(url_AudioCover, AudioCoverUplad,UploaderFragment.this, 16,mActivity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void StringOnSuccess(final String response, int tag) {
		// Only the text post (tag 8) is acted on here.
		if(tag == 8){
			StringOnSuccess_(response, tag);
		}
	}
	private void StringOnSuccess_(String response, int tag){
		if(tag ==8)
		{
			((OpenAble)itemStack.fragment).update(0);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the activity; onActivityCreated and every dialog, toast and resource lookup use
		// it, so it must be set first.
		this.mActivity = activity;
		
	}
	
	/**
	 * The four post kinds; stutas (a plain text post) is the default.
	 */
	public enum UploderType {
		stutas, photo , audio,video
}

	/**
	 * Finds the first link in the text while no YouTube preview is active, stores it in TubeUrl
	 * and its video id in tubeId, and returns ImageUri, which holds the thumbnail URL
	 * youTubeImagesURL + id + "/0.jpg" when an id was found. Finding any link also resets ext to 0
	 * and hides the link fields.
	 */
	public String getTubeId(String url)
	{
		
		list = pullLinks(url);
		if (!istube)
		{
			if(list.size()>0)
			{
				TubeUrl =String.valueOf(list.get(0));
				tubeId = extractYTId(String.valueOf(list.get(0)));
				if(!tubeId.equals(""))
				{
					ImageUri = GlobalConstants.youTubeImagesURL + tubeId + "/0.jpg" ;
				}
				linkdescrption.setVisibility(View.GONE);
				linktitle.setVisibility(View.GONE);
				ext =0;
				return ImageUri;
			}
		}
		return "";
	}
	private ArrayList pullLinks(String text) {
	    ArrayList links = new ArrayList();
	    try { 
	    String regex = "(@)?(href=')?(HREF=')?(HREF=\")?(href=\")?(http://)?[a-zA-Z_0-9\\-]+(\\.\\w[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?";
	    Pattern p = Pattern.compile(regex);
	    Matcher m = p.matcher(text);
	    while(m.find()) {
	    String urlStr = m.group();
	    if (urlStr.startsWith("(") && urlStr.endsWith(")"))
	    {
	    urlStr = urlStr.substring(1, urlStr.length() - 1);
	    }
	    links.add( urlStr);
	    }

	    }catch(IndexOutOfBoundsException exc){}
	    return links;
	}
	
	public static String extractYTId(String ytUrl) {
	    String vId = "";
	    Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
	    Matcher matcher = pattern.matcher(ytUrl);
	    if (matcher.matches()){
	        vId = matcher.group(1);
	    }
	    return vId;
	}
	/**
	 * Static, so the value is shared by all instances; onClick reads it when posting an .mp3 link.
	 */
	static String AudioUrl = "";
	public static String extractAudiou(String audio) 
	{
		// A match is stored in AudioUrl and returned as is; any other text returns "" and leaves
		// AudioUrl unchanged.
		if(audio.endsWith(".mp3"))AudioUrl = audio;			
		else audio = "";
		return audio;
	}
	
	private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId){
		iconToBeChanged.setImageResource(drawableResourceId);
	}
	
	/**
	 * Offers four destinations. Profile is set here directly; pages, groups and messages open a
	 * picker, and active() later applies the choice through GlobalConstants.shareId.
	 */
	private void showWhereDialog() {
		final CharSequence[] items = { mActivity.getString(R.string.OnYourProfile_st),
				mActivity.getString(R.string.OnYourPages_st),
				mActivity.getString(R.string.OnYourGroups_st),
				mActivity.getString(R.string.OnYourMsg_st)};
		Context ctw = new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				// Own profile: privacy becomes selectable again and the user's own image is shown.
				case 0:
					GlobalConstants.shareId = 0;
					spinner.setEnabled(true);
					spinnerLinearLayoutColor.setVisibility(View.VISIBLE);
					onTextView.setText(mActivity.getString(R.string.OnYourProfile_st));
					onTextView.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					 whereToShareId = GlobalConstants.USER_ID;
					 whereToSharetable = 1;
					 whereToShareRand = GlobalConstants.USER_RAND;
					URL = GlobalConstants.server_file + whereToSharetable + "/l/" + whereToShareId + "."
							+ whereToShareRand + ".jpg";
					PublicMethods.setImageLoader(ImageUser, URL);
					break;
				case 1:
					GlobalConstants.shareId = 0;
					spinner.setEnabled(false);
					 whereToShareId = GlobalConstants.USER_ID;
					 whereToSharetable = 1;
					 whereToShareRand = GlobalConstants.USER_RAND;
					onTextView.setText(mActivity.getString(R.string.OnYourPages_st));
					onTextView.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					Master_.master.open_(Master_.types.UserPageGroupEvent, 2, 0,null,"share" );
					// The table is set to 2 after open_ so active() builds the page image URL with
					// table 2.
					whereToSharetable = 2;
					break;
				case 2:
					GlobalConstants.shareId = 0;
					 whereToShareId = GlobalConstants.USER_ID;
					 whereToSharetable = 1;
					 whereToShareRand = GlobalConstants.USER_RAND;
					spinner.setEnabled(false);
					onTextView.setText(mActivity.getString(R.string.OnYourGroups_st));
					onTextView.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					Master_.master.open_(Master_.types.UserPageGroupEvent, 3, 0,null,"share" );
					whereToSharetable = 3;
					break;
					
				case 3:
					GlobalConstants.shareId = 0;
					GlobalConstants.isSharefriend = true;
					 whereToShareId = GlobalConstants.USER_ID;
					 // Set to 100 for a moment and then to 4 after the friends list opens, so
					 // later code sees 4 and sends the post as a chat message.
					 whereToSharetable = 100;
					 whereToShareRand = GlobalConstants.USER_RAND;
					spinner.setEnabled(false);
					onTextView.setText(mActivity.getString(R.string.OnYourMsg_st));
					onTextView.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
					 Master_.master.open_(Master_.types.DisplayFriends, 1, GlobalConstants.USER_ID,null,"f");
					 whereToSharetable = 4;
					break;
				}
				
				// levelDialog is shared with showCameraGalleryDialog; this dismisses the dialog
				// created last.
				levelDialog.dismiss();
			}
		});
		levelDialog = builder.create();
		levelDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		levelDialog.show();
		levelDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Runs when the composer becomes active again, for example after a destination picker closes.
	 * A non-zero shareId means a target was chosen.
	 */
	@Override
	public void active(int tag) {
		PublicMethods.setKeyboardFocus(AutoCompletePost);
		Master_.scrolling.hide(3);
		if(GlobalConstants.shareId != 0){
			whereToShareId = GlobalConstants.shareId;
			whereToShareRand = GlobalConstants.shareRand;
			URL = GlobalConstants.server_file + whereToSharetable + "/l/" + whereToShareId + "."
					+ whereToShareRand + ".jpg";
			// Chat targets are people, so their image comes from table 1 rather than table 4.
			if(whereToSharetable == 4)
			{
				URL = GlobalConstants.server_file + "1" +"/l/" + whereToShareId + "."
						+ whereToShareRand + ".jpg";
			}
			PublicMethods.setImageLoader(ImageUser, URL);
			
			onTextView.setText(GlobalConstants.shareName);
			onTextView.setTextColor(Clr.getColor(0));
			
			// Only this branch changes table_ and target_, which all later requests use.
			table_ = whereToSharetable;
			target_ = whereToShareId;
		}else{
			whereToShareId = GlobalConstants.USER_ID;
			whereToSharetable = 1;
			whereToShareRand = GlobalConstants.USER_RAND;
			URL = GlobalConstants.server_file + whereToSharetable + "/l/" + whereToShareId + "."
					+ whereToShareRand + ".jpg";
			PublicMethods.setImageLoader(ImageUser, URL);
			
			onTextView.setText(mActivity.getString(R.string.OnYourProfile_st));
			onTextView.setTextColor(mActivity.getResources().getColor(R.color.WhiteColor));
		}
		// The privacy row is shown only for profile posts (table 1).
		if(whereToSharetable  == 1)
		{
			spinner.setEnabled(true);
			spinnerLinearLayoutColor.setVisibility(View.VISIBLE);
		}
		else
		{
			spinner.setEnabled(false);
			spinnerLinearLayoutColor.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void deactivate(int tag) {
		
	}
	
	@Override
	public void update(int tag) {
		// Only tag -1 re-applies the icon colors; other tags are ignored.
		if(tag == -1)upDateColor();
	}
	
	private final void focusOnView(final EditText edit){
	    // Posted to a Handler so the scroll runs on a later pass of the looper, after pending
	    // layout, when getTop() has its final value.
	    new Handler().post(new Runnable() {
	        @Override
	        public void run() {
	            scrollView.smoothScrollTo(0, edit.getTop());
	            PublicMethods.setKeyboardFocus(edit);
	        }
	    });
	}
	
	/**
	 * Lets the user take a photo or choose one from the gallery; the preview is hidden in both
	 * cases until a path comes back through showPhoto.
	 */
	private void showCameraGalleryDialog() {
        final CharSequence[] items_ = {
                mActivity.getResources().getString(R.string.takePhoto_st),
                mActivity.getResources().getString(R.string.chossefromgallery_st)
        };
        Context ctw = new ContextThemeWrapper(mActivity, android.R.style.Theme_Holo_Light_Dialog);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(ctw);
        builder1.setItems(items_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        RelativeLayoutUploader.setVisibility(View.GONE);
            				// The camera opens only after the CAMERA permission request returns
            				// granted; a denial does nothing.
            				PermissionEverywhere.getPermission(Master_.master, new String[]{android.Manifest.permission.CAMERA},
                					1, "", "This app needs a permission", R.mipmap.friend2)
                					.enqueue(new PermissionResultCallback() {
                						@Override
                						public void onComplete(PermissionResponse permissionResponse) {
                							if(permissionResponse.isGranted())
                								Master_.master.open_(Master_.types.Camera, 0, 0 ,null,"uploader" );
                						}
                					});
                        
                        break;
                    case 1:
                        Master_.master.open_(Master_.types.GalleryFragment, 0, 0 ,null,"uploader");
                        RelativeLayoutUploader.setVisibility(View.GONE);
                        break;
                }
                levelDialog.dismiss();
            }
        });
        levelDialog = builder1.create();
        levelDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        levelDialog.show();
        levelDialog.setCanceledOnTouchOutside(true);
	}
	
	 /**
	  * Asks the server about a link; the tag-66 reply fills the link title, description and image.
	  */
	 private void extlink(String link){
	 		HashMap <String, String> paramMap = new HashMap<String, String>();
	 		paramMap.put("url", link);
	 		Master_.HTTP.get_ ("upload/link", paramMap,UploaderFragment.this, 66);
	 	}
}
