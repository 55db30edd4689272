package com.telmedex.customlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmedex.getterssetters.SpinnerModel;
import com.telmedex.utilityfunction.Clr;

import java.util.ArrayList;

/**
 * Spinner adapter showing each SpinnerModel's Title in the theme colour. The row layout is a single
 * TextView, used both for the closed spinner and for its drop-down rows.
 */
public class SpinnerCustomAdapter extends ArrayAdapter<SpinnerModel> {

	private final Activity activity;
	private final int resource;

	public SpinnerCustomAdapter(Activity activity, int resource, ArrayList<SpinnerModel> objects) {
		super(activity, resource, objects);
		this.activity = activity;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getRow(position, convertView, parent);
	}

	private View getRow(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(resource, parent, false));
		row.setText(getItem(position).Title);
		row.setTextColor(Clr.getColor(0));
		return row;
	}
}
