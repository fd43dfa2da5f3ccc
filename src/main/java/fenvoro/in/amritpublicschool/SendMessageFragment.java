/*
 * Builds a compose screen where the signed-in user picks a recipient type, optionally a class and
 * a student or parent, writes a subject and body, and posts it through RestAPI.InsertMsg.
 * onCreateView reads branchCode, sys_id, userType and selectItem from the arguments, starts
 * AsynClassDetails to fill the class spinner, and wires the recipient-type spinner, which either
 * shows the class and radio rows or starts AsynUserDetails. Picking a class starts
 * AsynParentDetails. The spinner listeners write the chosen ids into the shared fields the send
 * button reads, and a successful send swaps in MessageFragment.
 */
package fenvoro.in.amritpublicschool;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendMessageFragment extends Fragment{
	
	Spinner sp_UserType, sp_user, sp_class;
	Button btnSend;
	EditText etSubject,etMsg; 
	ArrayAdapter<String> adapter, adapter1, parent_adapter;
	LinearLayout lyClass;
	RadioButton rb_student, rb_parent;
	
	
	Context context;
	InternetConnection obj;
	int selectedId;
	
	
	String type ="";
	/**
	 * Server user-type codes indexed by position in the R.array.Messageuser_array spinner, used
	 * when loginUserType is below 3; position 0 maps to "0", which every send check rejects.
	 */
	public static String[] ar_userValue = {"0","4/3","2","1"};
	/**
	 * Code list for login types 3 and above, paired by position with R.array.Messageuser_array1;
	 * it holds no "4/3" entry.
	 */
	public static String[] ar_userValue1 = {"0","2","1"};
	/**
	 * Recipient group code set by the radio group; it stays empty until a radio button is checked,
	 * and the student/parent send path requires it to be non-empty.
	 */
	String rdbname = "";
	/**
	 * Link id of the entry chosen in sp_user after AsynParentDetails fills it; "%" when --ALL-- is
	 * chosen.
	 */
	String parentID = "";
	/**
	 * System id chosen from the list filled by AsynUserDetails; "%" when --ALL-- is chosen.
	 */
	String user_ID = "";
	String class_ID = "";
	
	private RadioGroup radioSPGroup;
	
	/**
	 * Parallel lists: the name at index i in userName1, classSection or parentName has its id at
	 * the same index in id, class_id or parent_id, so one spinner position indexes both.
	 */
	ArrayList<String> id;
	ArrayList<String> userName1;
	ArrayList<String> class_id;
	ArrayList<String> classSection;
	ArrayList<String> parent_id;
	ArrayList<String> parentName;
	ArrayAdapter<CharSequence> userTypeAdapter;
	
	String branchCode = "0";
	String sysId = "0";
	String loginUserType = "0";
	
	String fragmentHeading = "";
	
	@Override
	public View onCreateView(final LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) 
	{
		context = getActivity();
		obj = new InternetConnection();
		final Animation animAlpha = AnimationUtils.loadAnimation(getActivity(), R.animator.anim_alpha);
		
		// The arguments bundle is required; a missing or non-numeric userType makes the
		// Integer.parseInt calls below throw.
		branchCode = getArguments().getString("branchCode");
		sysId = getArguments().getString("sys_id");
		loginUserType = getArguments().getString("userType");
		
		final View v = inflater.inflate(R.layout.send_msg, container, false);
		
		radioSPGroup = (RadioGroup)v.findViewById(R.id.radioSP);
		radioSPGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup grp, int checkedID) {

				// "4" = student, "3" = parent
				RadioButton rb1 = (RadioButton) v.findViewById(R.id.rb_std);
				if(rb1.isChecked())
				{
					 rdbname = "4";
				}
				else
				{
					rdbname = "3";
				}	
			}
		});
	
		
		lyClass = (LinearLayout)v.findViewById(R.id.lvclass);
		
		etSubject = (EditText)v.findViewById(R.id.e_subject);
		etMsg= (EditText)v.findViewById(R.id.e_message);
		
		sp_UserType = (Spinner)v.findViewById(R.id.sp_type);
		sp_user = (Spinner)v.findViewById(R.id.sp_user);
		sp_class = (Spinner)v.findViewById(R.id.sp_class);
		
		rb_student = (RadioButton)v.findViewById(R.id.rb_std);
		
		rb_parent = (RadioButton)v.findViewById(R.id.rb_par);

		classSection = new ArrayList<String>();
		class_id = new ArrayList<String>();
		
		parentName = new ArrayList<String>();
		parent_id = new ArrayList<String>();
		
		// The class list loads once per view creation; without a connection only the dialog is
		// shown and sp_class gets no adapter.
		if(obj.isInternetOn(context))
		{
		   new AsynClassDetails().execute(branchCode);		  
		}
		else
		{
			obj.internetConnectMsgDialog(context);
		}
		
	
		// Login types below 3 get the longer recipient list; the same test picks ar_userValue or
		// ar_userValue1 in the listeners, so each resource array and its code array must keep the
		// same order and length.
		if(Integer.parseInt(loginUserType)<3)
		{
			userTypeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.Messageuser_array, R.layout.spinner_text);
		}
		else
		{
			userTypeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.Messageuser_array1, R.layout.spinner_text);
		}
		sp_UserType.setAdapter(userTypeAdapter);
		sp_UserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
            	// Also fires at first layout with position 0, which only records type "0" and
            	// loads nothing.
            	if(obj.isInternetOn(context))        	
            	{      	           		
           		if (Integer.parseInt(loginUserType)<3)
           		{
           			type = ar_userValue[sp_UserType.getSelectedItemPosition()];
           		}
           		else
           		{
           			type = ar_userValue1[sp_UserType.getSelectedItemPosition()];
           		}
           		
           		if(sp_UserType.getSelectedItemPosition() != 0)
           		{
        		 // Chosen by display text, not code: the student/parent entry shows the class row
        		 // and radio group, and resets sp_user to a lone "select user" entry until a class
        		 // is picked.
        		 if(sp_UserType.getSelectedItem().toString().equalsIgnoreCase("student/parent"))
        		 {
        				ArrayList<String> mList = new ArrayList<String>(); 
    	                mList.add("select user");    	                
    	        		ArrayAdapter<String> clear_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,mList);
    	        		sp_user.setAdapter(clear_adapter);
    	        		
        			lyClass.setVisibility(View.VISIBLE);
        			radioSPGroup.setVisibility(View.VISIBLE);
        		 }
        		 else
        		 {
        			 lyClass.setVisibility(View.GONE);
        			 radioSPGroup.setVisibility(View.GONE);
        			 
        			 // New lists are made before each load; AsynUserDetails.onPostExecute clears
        			 // and refills these same lists and its listener reads them.
        			 userName1 = new ArrayList<String>();
     				 id = new ArrayList<String>();
        			 if (Integer.parseInt(loginUserType)<3)
    				  {    					 
    					  new AsynUserDetails().execute(ar_userValue[sp_UserType.getSelectedItemPosition()],branchCode);
    				  }
    				  else
    				  {
    					  new AsynUserDetails().execute(ar_userValue1[sp_UserType.getSelectedItemPosition()],branchCode);
    				  }
        		 }
           		}
            	}
            	else
            	{
            		obj.internetConnectMsgDialog(context);
            	}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}			
		});
		
		btnSend = (Button)v.findViewById(R.id.btbsend);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				v.startAnimation(animAlpha);
				
				if(obj.isInternetOn(context))
				{
					
				// For "4/3" the message carries the chosen class code, the radio code as group and
				// parentID; for example with --ALL-- at class position 1 it sends "%,%" and
				// parentID "%". Other types send "0,0" as class, the type as group and user_ID.
				if(Integer.parseInt(loginUserType)<3)
				{
					
					if(type=="4/3")
					{
						if(type!="0" && type!="" && rdbname!="" && !sp_class.getSelectedItem().toString().equalsIgnoreCase("Select Class")
							&& sysId!="" && parentID!="" && etSubject.getText().toString().trim().length()!=0 && etMsg.getText().toString().trim().length()!=0 && branchCode!="")
						{
							Log.i("msg", class_id.get(sp_class.getSelectedItemPosition())+"  "+rdbname+"  "+"  "+sysId+"  "+parentID+"  "+etSubject.getText().toString()+"  "+etMsg.getText().toString()+"  "+branchCode);

							new AsyncInsertMsg().execute(class_id.get(sp_class.getSelectedItemPosition()),rdbname,sysId,parentID,etSubject.getText().toString(),etMsg.getText().toString(),branchCode,"","");
						}
						else
						{
							Toast.makeText(getActivity(), "please fill all requirement..", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						// Only type, sender, text and branch are checked here; user_ID is sent as
						// it stands, "%" when --ALL-- was chosen.
						if(type!="0" && type!="" && sysId!="" && etSubject.getText().toString().trim().length()!=0 && etMsg.getText().toString().trim().length()!=0 && branchCode!="")
						{
							new AsyncInsertMsg().execute("0,0",type,sysId,user_ID,etSubject.getText().toString(),etMsg.getText().toString(),branchCode,"","");
						}
						else
						{
							Toast.makeText(getActivity(), "please fill all requirement..", Toast.LENGTH_SHORT).show();
						}
					}
					
				}
				else
			    {
					// Logins of type 3 and above must also pick a real entry in sp_user, not the
					// "select user" placeholder.
					if(!sp_user.getSelectedItem().toString().equalsIgnoreCase("select user") && user_ID!= "" && type!="0" && type!="" && sysId!="" && etSubject.getText().toString().trim().length()!=0 && etMsg.getText().toString().trim().length()!=0 && branchCode!="")
					{
						new AsyncInsertMsg().execute("0,0",type,sysId,user_ID,etSubject.getText().toString(),etMsg.getText().toString(),branchCode,"","");
					}
					else
					{
						Toast.makeText(getActivity(), "please fill all requirement..", Toast.LENGTH_SHORT).show();
					}
			    }
				
			}
				
				else {
					obj.internetConnectMsgDialog(context);
				}
			}
		});
		
		fragmentHeading = getArguments().getString("selectItem");
		getActivity().getActionBar().setTitle(fragmentHeading);
		return v;
		
	}
	
	/**
	 * Fetches class sections for a branch through RestAPI.dbClass and JSONParser; any exception is
	 * logged and leaves the result null.
	 */
	protected class AsynClassDetails extends AsyncTask<String, JSONObject, ArrayList<ClassTable>> {
		
		ArrayList<ClassTable> classTable = null;		

		@Override
		protected ArrayList<ClassTable> doInBackground(String... param) {
			
			RestAPI api = new RestAPI();
			try{								
			JSONObject jsonObj = api.dbClass(param[0]);
			JSONParser parser=new JSONParser();		
			classTable = parser.parseGetClass(jsonObj);
				
			}
			catch (Exception e) {
				Log.d("AsyncLoadClassDetails",String.valueOf(e.getMessage()));
			}
			return classTable;
		}
		
		@Override
		 protected void onPreExecute() {
		     super.onPreExecute();
		     obj.waitingProgress(context);
		}
		
			@Override
		protected void onPostExecute(ArrayList<ClassTable> result) {
				// Skips all UI work if the fragment is no longer attached to an activity.
				if (getActivity() == null)
					return;
				obj.progress.dismiss();
				if (result == null)
					obj.msgDialog("Please Try Again !", context);
				
				// Two fixed head rows come first, so server row i lands at spinner position i+2;
				// the lists are appended to, having been created empty in onCreateView just before
				// this task starts.
				classSection.add("Select Class");
				class_id.add("0");
				classSection.add("--ALL--");
				class_id.add("%,%");
			for(int i=0; result != null && i < result.size(); i++)
			{
			 classSection.add(result.get(i).getclassSectionName());
			 class_id.add(result.get(i).getclassSectionCode());
			}
			adapter1= new ArrayAdapter<String>(getActivity(), R.layout.spinner_text,classSection);
	        sp_class.setAdapter(adapter1);
	        
    	 sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {				  
				 
				 // Position 0 only records "0" and loads nothing; --ALL-- asks the server for
				 // parents with "0,0" rather than its stored "%,%", and any other class sends its
				 // own section code.
				 if(sp_class.getSelectedItemPosition()==0)
				 {
					class_ID = class_id.get(sp_class.getSelectedItemPosition());
				 }
				 else
				 {
					 String s = "";
					 if(sp_class.getSelectedItem().equals("--ALL--"))
					 {
						s="0,0";
					 }
					 else
					 {
						 s = class_id.get(sp_class.getSelectedItemPosition());
					 }
					 
					 Log.i("select",s);
					 new AsynParentDetails().execute(s,branchCode);
				 }
				 
			
				}
							
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
		});
			
			}
	}
	
	/**
	 * Loads students or parents for a class code and branch through RestAPI.dbParent and shows
	 * them in sp_user, replacing whatever list it held.
	 */
	protected class AsynParentDetails extends AsyncTask<String, JSONObject, ArrayList<ParentTable>> {
		
		ArrayList<ParentTable> parentNameTable = null;		

		@Override
		protected ArrayList<ParentTable> doInBackground(String... param) {
			
			RestAPI api = new RestAPI();
			try{								
				JSONObject jsonObj = api.dbParent(param[0],param[1]);
				JSONParser parser=new JSONParser();		
				parentNameTable = parser.parseGetParentName(jsonObj);
				
			}
			catch (Exception e) {
				Log.d("AsyncLoadParentDetails",String.valueOf(e.getMessage()));
			}
			return parentNameTable;
		}
		
		@Override
		 protected void onPreExecute() {
			super.onPreExecute();
			obj.waitingProgress(context);			 
		}
		
			@Override
		protected void onPostExecute(ArrayList<ParentTable> result) {
				if (getActivity() == null)
					return;
				// Cleared on each run so repeated class choices do not stack; index 0 is --ALL--
				// with id "%", so server row i sits at position i+1.
				parentName.clear();
				parent_id.clear();				
				
				parentName.add("--ALL--");
				parent_id.add("%");
				
				obj.progress.dismiss();
				if (result == null)
					obj.msgDialog("Please Try Again !", context);
			for(int i=0; result != null && i < result.size(); i++)
			{
			 parentName.add(result.get(i).getSName());
			 parent_id.add(result.get(i).getLinkID());
			}
			parent_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text,parentName);
	        sp_user.setAdapter(parent_adapter);
	        
		    // Replaces any listener set by AsynUserDetails, so from here sp_user selections update
		    // parentID, not user_ID.
		    sp_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				parentID = parent_id.get(sp_user.getSelectedItemPosition());
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				user_ID = "";
				parentID = "";
			}
		});
			
			}
	}
	
	/**
	 * Loads users of one type code for a branch through RestAPI.dbUser into sp_user, headed by an
	 * --ALL-- entry with id "%".
	 */
	protected class AsynUserDetails extends AsyncTask<String, JSONObject, ArrayList<SendMessageTable>> 
	{		
			ArrayList<SendMessageTable> sendMsgTable = null;			

			@Override
			protected ArrayList<SendMessageTable> doInBackground(String... param) {				
							
				RestAPI api = new RestAPI();
				try{					
					
				JSONObject jsonObj = api.dbUser(param[0],param[1]);
				JSONParser parser=new JSONParser();		
				sendMsgTable = parser.parseGetdbUser(jsonObj);					 
				}
				catch (Exception e) {
					Log.d("AsyncLoadUserDetails",String.valueOf(e.getMessage()));
				}
				return sendMsgTable;
				
			}
			
			@Override
			 protected void onPreExecute() {
			     super.onPreExecute();
					obj.waitingProgress(context);			 
			}
			
				@Override
			protected void onPostExecute(ArrayList<SendMessageTable> result)
				{				
				if (getActivity() == null)
					return;
				// userName1 and id are created by the type listener just before execute, not in
				// onCreateView, so this task relies on that order.
				userName1.clear();
				id.clear();
				
				userName1.add("--ALL--");
				id.add("%");
				
				obj.progress.dismiss();
				if (result == null)
					obj.msgDialog("Please Try Again !", context);
				
			for(int i=0; result != null && i < result.size(); i++)
			{
			 userName1.add(result.get(i).getUName());
			 id.add(result.get(i).getSysID());
			}
					adapter= new ArrayAdapter<String>(getActivity(), R.layout.spinner_text,userName1);
			        sp_user.setAdapter(adapter);
			        
		
		    sp_user.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				user_ID = id.get(sp_user.getSelectedItemPosition());
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				
			}
		});	
				}
	}
	
	
	/**
	 * Posts nine string parameters in order to RestAPI.InsertMsg; sent records whether the call
	 * returned without throwing, since doInBackground yields no result.
	 */
	protected class AsyncInsertMsg extends AsyncTask<String,Void , Void> {
		
		private ProgressDialog progress;
		boolean sent = false;
		
		@Override
		 protected void onPreExecute() {
		     super.onPreExecute();
		     obj.waitingProgress(context);
		}
		@Override
		 protected Void doInBackground(String... param) 
		{
					
		RestAPI api = new RestAPI();
				
				try{	
					api.InsertMsg(param[0],param[1],param[2],param[3],param[4],param[5],param[6],param[7],param[8]);
					sent = true;
				}
				catch (Exception e) {
					Log.d("AsyncInsertMsgUser",String.valueOf(e.getMessage()));
				}
			
				return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (getActivity() == null)
				return;
			// On failure the screen stays as it is, with inputs kept, and a retry message is
			// shown.
			if (!sent) {
				obj.progress.dismiss();
				obj.msgDialog("Please Try Again !", context);
				return;
			}
			Toast.makeText(getActivity(), "Message Send", 30000).show();
			obj.progress.dismiss();
			
			
			// On success this screen is replaced by MessageFragment with the same four arguments
			// it was opened with.
			Fragment fragment =new MessageFragment();
			Bundle data = new Bundle();
			data.putString("selectItem", fragmentHeading);
			data.putString("branchCode",branchCode);
			data.putString("sys_id",sysId);
			data.putString("userType",loginUserType);
			fragment.setArguments(data);
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();			
			
		}	
	}
}
