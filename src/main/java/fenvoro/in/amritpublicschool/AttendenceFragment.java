/*
 * Shows attendance records for a chosen month and year. onCreateView reads the branch code, sys_id
 * and user type from the argument Bundle. It fills the month spinner with the twelve month names
 * and the year spinner with the current and two previous years, and preselects the current month.
 * The spinner listeners keep selectedMonth and selectedYear up to date, and OK sends both, with
 * the branch code and sys_id, to AsynAttendenceList. That task either fills lvAttendence through
 * CustomListAttendence or hides it and shows a message.
 */
package fenvoro.in.amritpublicschool;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class AttendenceFragment extends Fragment{

	Context context;
	
	InternetConnection obj;
	
	/**
	 * Static, so these values are shared by every instance and hold whatever the last onCreateView
	 * stored.
	 */
	public static String branchCode = "0";
	public static String sysId = "0";
	public static String loginUserType = "0";

	ListView lvAttendence;
	
	Spinner sp_month,sp_year;
	ArrayAdapter<String> monthAdapter;
	Button btnOk;
	
	static final String[] Months = new String[] { "January", "February", "March", 
						"April","May","June","July","August","September","October","November","December"};
	
	ArrayList<Integer> years = new ArrayList<Integer>();
	ArrayAdapter<Integer> yearAdapter;
	
	/**
	 * Both start as "0" and hold the month number and the year text once the spinners report a
	 * selection; they are sent as request parameters.
	 */
	String selectedMonth = "0";
	String selectedYear = "0";
	private Calendar _calendar;
	private int month, year;
	
	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
		
		context = getActivity();
		
		obj = new InternetConnection();
		
		// Played on the OK button at each press.
		final Animation animAlpha = AnimationUtils.loadAnimation(context,
				R.animator.anim_alpha);
		
		branchCode = this.getArguments().getString("branchCode");
		sysId = this.getArguments().getString("sys_id");
		loginUserType = this.getArguments().getString("userType");
		
      View v = inflater.inflate(R.layout.fragment_attendence, container, false);
      
      sp_month = (Spinner)v.findViewById(R.id.spMonth);
      sp_year = (Spinner)v.findViewById(R.id.spYear);
      btnOk = (Button)v.findViewById(R.id.btnOk);
      lvAttendence = (ListView)v.findViewById(R.id.lvAttendence);
      
      monthAdapter = new ArrayAdapter<String>(context,R.layout.spinner_text,Months);
      sp_month.setAdapter(monthAdapter);
      
      // Must come after the month adapter is set, because setYear also preselects a month in
      // sp_month.
      setYear();
      
      sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Spinner positions start at zero while the request uses 1 to 12; for example,
				// March at position 2 becomes "3".
				selectedMonth = String.valueOf(position+1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
      
		sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			// The year spinner holds Integers, so toString gives the plain year digits.
			selectedYear = sp_year.getSelectedItem().toString();
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				if(obj.isInternetOn(context)){
					// The parameter order matches what doInBackground reads: branch code, sysId,
					// month, year.
					new AsynAttendenceList().execute(branchCode,sysId,selectedMonth,selectedYear);
				}
				else{
					obj.internetConnectMsgDialog(context);
				}
			}
		});
      
      return v;
	}
	
	/**
	 * If the current year is Y, the list becomes Y, Y-1, Y-2; clearing first keeps a repeat call
	 * from duplicating years.
	 */
	public void setYear(){
		_calendar = Calendar.getInstance(Locale.getDefault());
		month = _calendar.get(Calendar.MONTH);
		year = _calendar.get(Calendar.YEAR);
		
		years.clear();
		for(int i =0;i<3;i++){			
			years.add(year-i);			
		}
		yearAdapter = new ArrayAdapter<Integer>(context,R.layout.spinner_text,years);
		sp_year.setAdapter(yearAdapter); 
		
		// Calendar.MONTH is zero-based, like the month spinner positions, so this preselects the
		// current month.
		sp_month.setSelection(month);
	}
	
	//After Login Attendence List
	  protected class AsynAttendenceList extends AsyncTask<String, JSONObject, ArrayList<AttendenceTable>> {
	    	/**
	    	 * Stays null when the request or the parse throws.
	    	 */
	    	ArrayList<AttendenceTable> attendenceListTable=null;
	        protected ArrayList<AttendenceTable> doInBackground(String... params) {
	        	RestAPI api = new RestAPI();
	        	try{
	        		JSONObject jsonObj = api.AttendenceList(params[0],params[1],params[2],params[3]); /* 0-BranchCode 1-sysId 2-Month 3-Year*/
	        		JSONParser parser = new JSONParser();
	        		attendenceListTable = parser.parseGetAttendenceList(jsonObj);
	        	}
	        	catch(Exception e){
	        		Log.d("AsyncLoadAttendence", String.valueOf(e.getMessage()));
	        	}
	        	return attendenceListTable;
	        }
	        
	        protected void onPreExecute(){
	        	super.onPreExecute();
	        	obj.waitingProgress(context);
	        }
	        
	        protected void onPostExecute(ArrayList<AttendenceTable> result){
	        	// Returns before touching any views when the fragment is detached.
	        	if (getActivity() == null)
	        		return;
	        	// A null list means failure and an empty one means no records. Both hide the list
	        	// and show a message, and the text tells the two apart.
	        	if(result == null || result.size() == 0){
	        		lvAttendence.setVisibility(View.INVISIBLE);
	        		obj.msgDialog(result == null ? "Please Try Again !" : "Sorry ! No Record Found",context );
	        	}
	        	else{
	        		CustomListAttendence adapter = new CustomListAttendence(getActivity(),true,result);
	        		lvAttendence.setAdapter(adapter);
	        		lvAttendence.setVisibility(View.VISIBLE);
	        	}
	        	// Reached on both branches, so while the fragment is attached the indicator
	        	// started in onPreExecute is closed.
	        	obj.progress.dismiss();
	        }
	    }
}
