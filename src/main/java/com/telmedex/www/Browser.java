/*
 * Shows a web page inside the app for a URL passed in the fragment's arguments, under a header
 * with exit, back, forward, reload and open-externally buttons and a load progress bar.
 * onCreateView only looks up the views; onActivityCreated then reads the URL, tints the header
 * icons by the default language, configures the WebView and starts the load, so every view field
 * is set before any click arrives. Header taps all go to onClick, which drives the WebView's
 * history or hands the page to another app. Of the host callbacks, only active does work, hiding
 * the scrolling bar again when the fragment returns to view.
 */
package com.telmedex.www;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.Locale;

public class Browser extends Fragment implements OpenAble,View.OnClickListener{

	private LinearLayout browserHeader;
	private ProgressBar progress;
	private String urlStr;
	private WebView webView;
	/**
	 * Header buttons; each is registered with this fragment as its click listener and told apart
	 * in onClick by view id.
	 */
	private ImageView arrow_left,browserBack,browserNext,browserRefrish,browserFunction;
	private TextView headerURL;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.browser, null,false);
		browserHeader = (LinearLayout) rootView.findViewById(R.id.browserHeader);
		headerURL = (TextView)rootView.findViewById(R.id.browserURL);
		arrow_left = (ImageView)rootView.findViewById(R.id.browserBackImage);
		browserBack = (ImageView)rootView.findViewById(R.id.browserBack);
		browserNext = (ImageView)rootView.findViewById(R.id.browserNext);
		browserRefrish = (ImageView)rootView.findViewById(R.id.browserRefrish);		
		browserFunction = (ImageView)rootView.findViewById(R.id.browserFunction);
		webView = (WebView)rootView.findViewById(R.id.browserWebView);
		progress = (ProgressBar)rootView.findViewById(R.id.progressBar);

		
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		browserHeader.setBackgroundColor(Clr.getColor(0));	
		Master_.scrolling.hide(0);
		// The fragment must be created with an arguments Bundle holding the URL under this key;
		// the value is both shown in the header and loaded below.
		urlStr = getArguments().getString(GlobalConstants.getArguments_Text_);	
		arrow_left.setOnClickListener(this);
		browserBack.setOnClickListener(this);
		browserNext.setOnClickListener(this);
		browserRefrish.setOnClickListener(this);
		browserFunction.setOnClickListener(this);
		headerURL.setText(urlStr);
		// For English the exit arrow and the forward button use arrow_right and the back button
		// uses arrow_left; every other language gets the mirrored pair, so the arrows point the
		// other way.
		if(Locale.getDefault().getLanguage().equals("en"))
		{
			PublicMethods.ChangeIconColor(arrow_left,getResources().getDrawable(R.drawable.arrow_right),getResources().getColor(R.color.WhiteColor));		
			PublicMethods.ChangeIconColor(browserBack,getResources().getDrawable(R.drawable.arrow_left),Clr.getColor(0));
			PublicMethods.ChangeIconColor(browserNext,getResources().getDrawable(R.drawable.arrow_right),Clr.getColor(0));
		}
		else
		{
			PublicMethods.ChangeIconColor(arrow_left,getResources().getDrawable(R.drawable.arrow_left),getResources().getColor(R.color.WhiteColor));	
			PublicMethods.ChangeIconColor(browserBack,getResources().getDrawable(R.drawable.arrow_right),Clr.getColor(0));
			PublicMethods.ChangeIconColor(browserNext,getResources().getDrawable(R.drawable.arrow_left),Clr.getColor(0));
		}
		PublicMethods.ChangeIconColor(browserRefrish,getResources().getDrawable(R.drawable.refresh),Clr.getColor(0));		
 		PublicMethods.ChangeIconColor(browserFunction,getResources().getDrawable(R.drawable.up),Clr.getColor(0));
 		
		// Below API level 17 the exit arrow is set back to arrow_right whatever the language,
		// overriding the choice just made.
		if(Build.VERSION.SDK_INT<17)
			PublicMethods.ChangeIconColor(arrow_left,getResources().getDrawable(R.drawable.arrow_right),getResources().getColor(R.color.WhiteColor));
			

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Loading the URL in this view and returning true keeps followed links inside the WebView
		// instead of passing them to an external app.
		webView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;                                    
		    }
		});
		progress.setProgress(0);
		webView.setWebChromeClient( new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view2, int newProgress) {
				super.onProgressChanged(view2, newProgress);
				// The bar is shown again for any progress below 100, so a later load is tracked
				// even after an earlier one finished; for example 30 makes it visible and 30
				// percent filled, and 100 hides it.
				if(newProgress < 100 && progress.getVisibility() == ProgressBar.GONE){
					progress.setVisibility(ProgressBar.VISIBLE);
				}
				progress.setProgress(newProgress);
				if(newProgress == 100){
					progress.setVisibility(ProgressBar.GONE);
				}
			}
			   
		   });
		
		webView.loadUrl(urlStr);
		
	}
	
	@Override
	public void active(int NewString){
		Master_.scrolling.hide(0);
	}
	
	@Override
	public void deactivate(int NewString){
		
	}
	
	@Override
	public void update(int NewString) {
	
	}
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.browserBack:
        		// Each navigation button installs a fresh client with the same in-view link
        		// handling before acting on the history.
        		webView.setWebViewClient(new WebViewClient() {
    			    @Override
    			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			        view.loadUrl(url);
    			        return true;                                    
    			    }
        		});
				webView.goBack();

                break;
        case R.id.browserNext:
    		webView.setWebViewClient(new WebViewClient() {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        view.loadUrl(url);
			        return true;                                    
			    }
    		});
				webView.goForward();

            break; 
                            
        case R.id.browserRefrish:
    		webView.setWebViewClient(new WebViewClient() {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			        view.loadUrl(url);
			        return true;                                    
			    }
    		});
            	webView.reload();
            break;                                 
        case R.id.browserFunction:
        	// getUrl can return null before any page has loaded, in which case the URL from the
        	// arguments is opened instead; ACTION_VIEW lets the system pick an app to show it.
        	String currentUrl = webView.getUrl();
        	Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl != null ? currentUrl : urlStr));    
            startActivity(browse);
            break;                                     
        case R.id.browserBackImage:
                Master_.newString = 0;
				Master_.master.back();
      	break;                                  
        default:
        }
		
	}


}
