package com.telmedex.www;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telmedex.utilityfunction.GlobalConstants;

import java.util.Arrays;
import java.util.List;

/**
 * Country picker screen, the fragment form of the serachcountry dialog in Freshmycountry: the
 * sorted countries filtered by the search box; a tap stores the country's code (its 1-based
 * position in the unsorted list) in GlobalConstants.homeconstant and goes back.
 */
public class SearchCountry extends Fragment implements OpenAble {
	private ListView lv;
	private EditText inputSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.serachcountry, container, false);
		lv = (ListView) view.findViewById(R.id.list_view);
		inputSearch = (EditText) view.findViewById(R.id.inputSearch);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.hide(0);
		final List<String> country = Arrays.asList(getResources().getStringArray(R.array.countries));
		String[] sortcountry = getResources().getStringArray(R.array.countries);
		Arrays.sort(sortcountry);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, sortcountry);
		lv.setAdapter(adapter);
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GlobalConstants.homeconstant = String.valueOf(country.indexOf(parent.getItemAtPosition(position).toString()) + 1);
				Master_.master.back();
			}
		});
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
	}
}
