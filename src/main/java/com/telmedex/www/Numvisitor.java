/*
 * Shows visitor statistics for a profile: a user image, two summary lines, two bar charts of up to
 * seven days of counts, and a horizontally paged strip of friends. onActivityCreated sends a
 * friends-page request (tag 43) and a statistics request (tag 1) through Master_.HTTP.get_ with
 * this fragment as the OnLine_ callback. JSONObjectOnSuccess fills the day lists and charts.
 * JSONArrayOnSuccess appends a friends page. Tapping a friend requests that friend's statistics.
 * Two boolean flags each allow only one outstanding request of their kind, and the success
 * handlers set them again.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.HorizontalListView;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Numvisitor extends Fragment implements OpenAble,OnLine_ {
	private Activity mActivity;
    private BarChart mChart;
    private BarChart mchar2;
	SimpleDraweeView simpleDraweeView;
    TextView tv1,tv2;
    /**
     * Filled from the response's "user" object; id and rand also build the profile image URL.
     */
    String id,name ,url ,rand ;
    LinearLayout admob;
    private HorizontalListView frinds;
    String today ="";
    /**
     * Next friends page to request; starts at 0 and rises by one for each non-empty page received.
     */
    int counter=0;
    frindscustome adapter1;
    /**
     * Set to false when a friends page is requested and back to true only when a non-empty page
     * arrives, so an empty page stops further paging.
     */
    boolean flagfrinds = true;
    /**
     * Parallel day lists: index i holds day i's first count, second count and yyyyMMdd-style date,
     * with at most seven entries.
     */
    ArrayList<Integer> visit1 =new ArrayList<Integer>(); 
    ArrayList<Integer> visit2 =new ArrayList<Integer>(); 
    ArrayList<Integer> date =new ArrayList<Integer>();
    /**
     * Parallel to ids; element n of both forms friend n's image URL.
     */
    ArrayList<String> rands =new ArrayList<String>();
    ArrayList<String> ids =new ArrayList<String>();
    /**
     * Set to false while a statistics request is pending and back to true after a reply parses up
     * to the day loop; if parsing throws first, it stays false and later statistics requests are
     * skipped.
     */
    boolean flage=true;
   
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
    	  View v =inflater.inflate(R.layout.numvisitor,container,false);
    	  mChart = (BarChart)v.findViewById(R.id.chart1);
    	  mchar2 = (BarChart)v.findViewById(R.id.chart2);  
    	  simpleDraweeView=(SimpleDraweeView)v.findViewById(R.id.UserImage);
    	  tv1=(TextView)v.findViewById(R.id.visitortxt1);
    	  tv2=(TextView)v.findViewById(R.id.visitortxt2);
    	  frinds	=(HorizontalListView)v.findViewById(R.id.frinds);
    	  admob= (LinearLayout)v.findViewById(R.id.admob);
    	  return v;
      
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.numvisitor));
        // Hidden until the first non-empty friends page arrives.
        frinds.setVisibility(View.GONE);
        if(GlobalConstants.admob.equals("1")){
			  Master_.master.loadAds(admob);
			}
		// The first friends page, with counter still at 0.
		String type = "profile/friends/"+GlobalConstants.numbervisitorid;
		HashMap<String, String> paramMap = new HashMap<>();
	    paramMap.put("page",""+ counter);
		Master_.HTTP.get_(type, paramMap, this,43);
		  Master_.scrolling.show(0);
		  // Statistics for the profile in GlobalConstants.numbervisitorid.
		  loadmorefresh(""+GlobalConstants.numbervisitorid);
		  
		  frinds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Tapping a friend reloads the charts for that friend's id. The tap is ignored
					// while an earlier statistics request is still pending.
					loadmorefresh(""+ids.get(position));
				}
			});
			 // Row count is read from the fragment's ids field, so appending to ids and calling
			 // notifyDataSetChanged is enough to grow the strip.
			 adapter1= new frindscustome(mActivity,R.layout.feindsitem,ids);
			frinds.setAdapter(adapter1);
		  
    }
    @Override
	public void active(int tag) {
		 if(GlobalConstants.admob.equals("1")){
				  Master_.master.loadAds(admob);
				}
    	Master_.scrolling.show(0);
		Master_.scrolling.setTitle(Master_.master.getResources().getString(R.string.numvisitor));
	}

	@Override
	public void deactivate(int tag) {
		
	}

	@Override
	public void update(int tag) {
		
		
	}

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// Cleared first so a new reply, for example after tapping a friend, replaces the previous
		// chart data instead of adding to it.
		visit2.clear();
	    date.clear();
	    visit1.clear();
		 JSONArray x ;
		try {
			id = response.getJSONObject("user").get("id").toString();
            name = response.getJSONObject("user").get("name").toString();
            url = response.getJSONObject("user").get("url").toString();
            rand = response.getJSONObject("user").get("rand").toString();
            x=response.getJSONArray("days");
            // Each day entry is [date, visits1, visits2]; only the first seven days are kept.
            for(int i=0;i<x.length();i++){
            	JSONArray day = x.getJSONArray(i);
             if(i<7){
             visit1.add(day.getInt(1));
             visit2.add(day.getInt(2));
             date.add(day.getInt(0));}
            }
            flage=true;
		 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even if parsing failed, and then uses whatever id and rand the previous reply left.
		PublicMethods.setImageLoader(simpleDraweeView, GlobalConstants.server_file+"1/l/"+id+"."+rand+".jpg");
		// Texts and charts change only when at least one day was parsed; index 0 is the day
		// labelled "today" in the charts.
		if(visit1.size()>0){
		tv1.setText(visit1.get(0)+"  "+Master_.master.getResources().getString(R.string.vistprofile)
				     +"  "+PublicMethods.readable(name));
		tv2.setText(visit2.get(0)+"  "+Master_.master.getResources().getString(R.string.vistprofile1)
			     +"  "+PublicMethods.readable(name));
		// The first count list is drawn in chart2 and the second in chart1.
		chart(visit1 ,mchar2);
		chart(visit2 ,mChart);
		
		
		}
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
	
		// Only friends pages (tag 43) with at least one element are handled; each element's rand
		// and id are appended in the same order.
		if(tag==43&&response.length()>0){
			for(int i=0;i< response.length();i++)	{
                try {
                	
					JSONObject jsonObject =response.getJSONObject(i);
					 rands.add( jsonObject.get("rand").toString());
	                 ids.add(jsonObject.get("id").toString());
	              
                }catch (JSONException e){e.printStackTrace();}
			}
			if(response.length()>0)
			{flagfrinds =true ;
			counter++;
			 adapter1.notifyDataSetChanged();
			 frinds.setVisibility(View.VISIBLE);
			}else{flagfrinds =false;}
		}
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
			
	}
	public class frindscustome extends ArrayAdapter<String>{
		
		private Context context;
	
	   public frindscustome(Context context,int textViewResourceId, ArrayList<String> list) {
		   super(context, textViewResourceId);
		    this.context = context;
		   
	    }  
	    @Override
	    public int getCount() {
			return ids.size();
	    }
	    /**
	     * A single holder field shared by all rows and reassigned on each getView call.
	     */
	    viewHolder holder = new viewHolder();
	    private class viewHolder {
		private SimpleDraweeView photo_com;
	    }
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	 final LayoutInflater  inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.feindsitem,parent,false);
			holder = new viewHolder();
			holder.photo_com	=	(SimpleDraweeView)convertView.findViewById(R.id.UserImage1);
	        convertView.setTag(holder);
	        convertView.setEnabled(false);
	        
		}else{holder =(viewHolder)convertView.getTag();}
	     
	    PublicMethods.setImageLoader(holder.photo_com, GlobalConstants.server_file+"1/l/"+ids.get(position)+"."+rands.get(position)+".jpg");
	    // Load the next page of friends when nearing the end of the list.
	    if(position+5>=getCount()){
	    	loadmorefrinds();
	    } 
	    
			return convertView;
	     }
	    }
	/**
	 * The id parameter shadows the field of the same name and is sent as the "id" query value with
	 * tag 1.
	 */
	public void loadmorefresh(String id){
		if(flage){
		    flage=false;
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("id", ""+id);
			Master_.HTTP.get_("statistic/visitor",paramMap, this,1);
			
		}
	}
    /**
     * The parameters shadow the fields of the same names, but labels always come from the field
     * date. This works because date was filled in the same loop as both count lists and so has the
     * same length.
     */
    public void chart( ArrayList<Integer> visit1 ,BarChart mChart ) {
    	 mChart.setDescription("");
         mChart.setMaxVisibleValueCount(5);
        
         // scaling can now only be done on x- and y-axis separately
         mChart.setPinchZoom(false);
         
         mChart.setDrawBarShadow(false);
         mChart.setDrawGridBackground(false);
         
         XAxis xAxis = mChart.getXAxis();
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         xAxis.setSpaceBetweenLabels(0);
         xAxis.setDrawGridLines(false);

         YAxis leftAxis = mChart.getAxisLeft();
         
        leftAxis.setDrawGridLines(false);

         mChart.animateY(2500);
         Legend l = mChart.getLegend();
         l.setEnabled(false);
		
		 ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		 for (int i = 0; i < visit1.size(); i++) {
			  float val1 = (visit1.get(i));
             // Each entry takes the count as its value and i as its x index, matching the label at
             // position i.
             yVals1.add(new BarEntry((int)val1, i));}
		 

       
         // Labels: "today" for the first day, MM/DD taken from the yyyyMMdd date for the rest.
         ArrayList<String> xVals = new ArrayList<String>();
         for (int i = 0; i < visit1.size(); i++) {
       	  if(i==0){
       		  xVals.add(Master_.master.getResources().getString(R.string.today));  
       	  }else{
                // For an eight-digit date, characters 4–5 and 6 onward give "MM/DD"; day 0 uses
                // the localized "today" text instead.
                xVals.add(date.get(i).toString().substring(4 , 6)+"/"
       		 +date.get(i).toString().substring(6 , date.get(i).toString().length()));  
       	  }
		 }	

         BarDataSet set1 = new BarDataSet(yVals1, "Data Set");
         set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
		 set1.setDrawValues(false);

         ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
         dataSets.add(set1);

         // Labels and entries come from loops over the same size, so each bar has one label.
         BarData data = new  BarData(xVals, dataSets);
         mChart.setData(data);
         mChart.invalidate();
	}
	/**
	 * Requests the page given by counter; JSONArrayOnSuccess increments counter and reopens the
	 * flag when the page is not empty.
	 */
	void loadmorefrinds(){
		if(flagfrinds){
		    flagfrinds=false;
			String type = "profile/friends/"+GlobalConstants.numbervisitorid;
			HashMap<String, String> paramMap = new HashMap<>();
		    paramMap.put("page",""+ counter);
			Master_.HTTP.get_(type, paramMap, this,43);
		}
	}
}
