/*
 * Plays a full-screen video whose URI string comes from the text argument, using a
 * FullscreenVideoLayout tied to the host activity. The toolbar is hidden once the activity is
 * created. deactivate forces the activity back to portrait.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telmedex.utilityfunction.GlobalConstants;

import java.io.IOException;

public class VideoFragment extends Fragment implements OpenAble {
    private Activity mActivity;
    FullscreenVideoLayout videoLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fullscreen, container, false);
        videoLayout = view.findViewById(R.id.videoview);
        // Relies on mActivity already being set, since onAttach runs before onCreateView.
        videoLayout.setActivity(mActivity);
        Uri video = Uri.parse(getArguments().getString(GlobalConstants.getArguments_Text_));
        try {
            videoLayout.setVideoURI(video);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "Unable to play video", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Master_.scrolling.hide(0);
    }

    @Override
    public void active(int table_) {

    }

    @Override
    public void deactivate(int table_) {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void update(int table_) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
}
