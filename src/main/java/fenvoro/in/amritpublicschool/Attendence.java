/*
 * Lets a user pick a class and then a student of that class, from two spinners filled by the
 * server. onCreateView reads the branch code and user fields from the argument Bundle and starts
 * AsynClassDetails, which fills the class spinner with a placeholder followed by the branch's
 * classes. Picking a real class starts AsynParentDetails, which refills the student spinner.
 * Parallel id lists map spinner positions to codes: the chosen class code drives the student
 * request, and the chosen student's link id is stored in parentID.
 */
package fenvoro.in.amritpublicschool;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

public class Attendence extends Fragment{
	
	Context context;
	InternetConnection obj;
	
	ArrayAdapter<String> adapter;
	ArrayAdapter<String> parent_adapter;
	ArrayList<String> classSection; 
	ArrayList<String> class_id;
	ArrayList<String> parentName;
	ArrayList<String> parent_id;
	String parentID="";
	Button btnSubmit;
	Spinner sp_class,sp_student;
	int position1;
	int selectedId;
	String user_ID="";
	String class_ID="";
	String branchCode = "0";
	String sysId = "0";
	String loginUserType="0";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		
		context = getActivity();
		obj = new InternetConnection();
		
		branchCode = this.getArguments().getString("branchCode");
		sysId = this.getArguments().getString("sys_id");
		loginUserType = this.getArguments().getString("userType");
		// getInt returns 0 when "position" is absent from the Bundle.
		position1 = this.getArguments().getInt("position");
		Log.i("type",loginUserType);
		Log.i("position",String.valueOf(position1));
		
        View v = inflater.inflate(R.layout.attendence, container, false);
        
        sp_class = (Spinner)v.findViewById(R.id.spClass);
        sp_student = (Spinner)v.findViewById(R.id.spStudent);
        btnSubmit = (Button)v.findViewById(R.id.button1);
        
        // Turns the button green as soon as it is touched; returning false leaves the touch
        // unconsumed, so normal click handling still happens.
        btnSubmit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				btnSubmit.setBackgroundResource(R.color.green);
				return false;
			}
		});
              
        // The lists are created before the class request starts because onPostExecute appends to
        // them; recreating them here also drops entries from an earlier view.
        classSection = new ArrayList<String>();
		class_id = new ArrayList<String>();
		
		parentName = new ArrayList<String>();
        parent_id = new ArrayList<String>();
		
        new AsynClassDetails().execute(branchCode);
        
        return v;
    }
	
	protected class AsynClassDetails extends AsyncTask<String, JSONObject, ArrayList<ClassTable>> {
    	/**
    	 * Holds the parsed classes; stays null when dbClass or the parse throws.
    	 */
    	ArrayList<ClassTable> classTable=null;
        protected ArrayList<ClassTable> doInBackground(String... params) {
        	RestAPI api = new RestAPI();
            try {            
            
            	JSONObject jsonObj = api.dbClass(params[0]);
            	
            	JSONParser parser = new JSONParser();
            	classTable = parser.parseGetClass(jsonObj);
            
            } catch (Exception e) {
            	Log.d("AsyncLoadClassDetails", String.valueOf(e.getMessage()));
            }
            return classTable;
        }

        protected void onPostExecute(ArrayList<ClassTable> result) {
        	// The fragment may have been detached while the request ran; with no activity there is
        	// no context for the adapter, so nothing is shown.
        	if (getActivity() == null)
        		return;
        	if (result == null)
        		obj.msgDialog("Please Try Again !", context);
        	// The placeholder is added even on failure, so position 0 is always "Select Class"
        	// with id "0". A class at spinner position p has its code at class_id.get(p); for
        	// example, the first server class sits at position 1.
        	classSection.add("Select Class");
			class_id.add("0");
        	for(int i=0;result != null && i<result.size();i++){
        		
        		classSection.add(result.get(i).getclassSectionName());
        		class_id.add(result.get(i).getclassSectionCode());
        	}
        	adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text,classSection);
        	sp_class.setAdapter(adapter);
        	
        	sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					// Position 0 is the placeholder, so choosing it sends no request. Any other
					// position sends that class code plus the branch code, and the code is also
					// shown as a toast.
					if(sp_class.getSelectedItemPosition() != 0)
					{
						new AsynParentDetails().execute(class_id.get(sp_class.getSelectedItemPosition()),branchCode);
						Toast.makeText(getActivity(),class_id.get(sp_class.getSelectedItemPosition()), Toast.LENGTH_SHORT).show();
					}
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
			});
        	
        }
    }
	
	protected class AsynParentDetails extends AsyncTask<String, JSONObject, ArrayList<ParentTable>> {
    	ArrayList<ParentTable> parentNameTable = null;
    	
        protected ArrayList<ParentTable> doInBackground(String... params) {
        	RestAPI api = new RestAPI();
            try {            
            
            	JSONObject jsonObj = api.dbParent(params[0],params[1]);
            	JSONParser parser = new JSONParser();
            	parentNameTable = parser.parseGetParentName(jsonObj);
            
            } catch (Exception e) {
            	Log.d("AsyncLoadParentDetails", String.valueOf(e.getMessage()));
            }
            return parentNameTable;
        }
        
        protected void onPreExecute() {
   			super.onPreExecute();
   			obj.waitingProgress(context);
        }
        
        protected void onPostExecute(ArrayList<ParentTable> result) {
        	if (getActivity() == null)
        		return;
        	// Cleared first so that choosing another class replaces the student list instead of
        	// adding to it.
        	parentName.clear();
        	parent_id.clear();
        	
        	obj.progress.dismiss();        	
        	if (result == null)
        		obj.msgDialog("Please Try Again !", context);
        	// parentName and parent_id are filled together, so one spinner position indexes both;
        	// with a null result the spinner is left empty.
        	for(int i=0;result != null && i<result.size();i++){
        		
        		parentName.add(result.get(i).getSName());
        		parent_id.add(result.get(i).getLinkID());
        		
        	}
        	parent_adapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text,parentName);
        	sp_student.setAdapter(parent_adapter);
        	obj.progress.dismiss();
			
			sp_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					// Takes the link id at the selected position, which relies on parent_id
					// staying index-aligned with the spinner.
					parentID = parent_id.get(sp_student.getSelectedItemPosition());
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					// With no selection, both ids are reset to empty strings.
					user_ID = "";
        			parentID = "";
				}
				
			});
        	        	
        }
    }
}
