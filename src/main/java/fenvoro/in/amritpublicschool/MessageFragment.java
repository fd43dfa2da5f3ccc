package fenvoro.in.amritpublicschool;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageFragment extends Fragment {

	ListView lvMessage;
	TextView msg;
	Context context;
	InternetConnection obj;
	Button msgSend,btnLoad;
	ArrayList<MessageInboxTable> MessageInfo;
	ArrayAdapter<MessageInboxTable> adapter;
	String branchCode="",sysId="",userType="",selectItem="";
	int position,pageno=1,rowno=5;
	ArrayList<MessageInboxTable> loadedData = null;
	
	public MessageFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		
		context = getActivity();
		obj = new InternetConnection();
		final Animation animAlpha=AnimationUtils.loadAnimation(getActivity(), R.animator.anim_alpha);
		
		selectItem=getArguments().getString("selectItem");
		branchCode=getArguments().getString("branchCode");
		sysId=getArguments().getString("sys_id");
		userType=getArguments().getString("userType");
		loadedData = new ArrayList<MessageInboxTable>();
		
		View v=inflater.inflate(R.layout.msg_list, container, false);
		
		msgSend=(Button)v.findViewById(R.id.btnrply);
		msgSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(animAlpha);
				Fragment fragment=new SendMessageFragment();
				Bundle data=new Bundle();
				data.putString("selectItem", selectItem);
				data.putString("branchCode", branchCode);
				data.putString("sys_id", sysId);
				data.putString("userType", userType);
				fragment.setArguments(data);
				FragmentManager fragmentManager=getFragmentManager();
				fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
			}
		});
		
		btnLoad = new Button(context);
		btnLoad.setText("Load More");
		btnLoad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(obj.isInternetOn(context))
					new AsyncMessageInboxDetails().execute(branchCode,sysId,String.valueOf(pageno+1),String.valueOf(rowno));
				else
					obj.internetConnectMsgDialog(context);
			}
		});
		
		lvMessage = (ListView) v.findViewById(R.id.msg_list);
		lvMessage.addFooterView(btnLoad);
		lvMessage.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		MessageInfo = new ArrayList<MessageInboxTable>();
		
		if(obj.isInternetOn(context))
			new AsyncMessageInboxDetails().execute(branchCode,sysId,String.valueOf(pageno),String.valueOf(rowno));
		else
			obj.internetConnectMsgDialog(context);
		
		String fragmentHeading=getArguments().getString("selectItem");
		getActivity().getActionBar().setTitle(fragmentHeading);
			
		return v;
	}
	
	protected class AsyncMessageInboxDetails extends AsyncTask<String,JSONObject,ArrayList<MessageInboxTable>>
	{
		ArrayList<MessageInboxTable> messageTable = null;
		int page;
        
		@Override
		protected ArrayList<MessageInboxTable> doInBackground(String... params) {
			page = Integer.parseInt(params[2]);

			RestAPI api = new RestAPI();
			try
			{
				JSONObject jsonObj=api.GetMessageInbox(params[0],params[1],params[2],params[3]);
				JSONParser parser=new JSONParser();
				messageTable=parser.parseMessageInboxDetail(jsonObj);
			}
			catch (Exception e){
				Log.d("AsyncLoadMessageDetails", String.valueOf(e.getMessage()));
			}
			
			return messageTable;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			obj.waitingProgress(context);
		}
		
		@Override
		protected void onPostExecute(ArrayList<MessageInboxTable> result) {
			if (getActivity() == null)
				return;
			if(result==null)
				obj.msgDialog("Please Try Again !",context);
			else if(result.size()==0){
				obj.msgDialog("Sorry ! No Record Found",context);
				btnLoad.setVisibility(View.INVISIBLE);
			}
			else
			{
				pageno = page;
				loadedData.addAll(result);
				CustomList1 adapter1=new CustomList1(getActivity(),loadedData);
				lvMessage.setAdapter(adapter1);	
			}
			obj.progress.dismiss();
		}
	}
}
