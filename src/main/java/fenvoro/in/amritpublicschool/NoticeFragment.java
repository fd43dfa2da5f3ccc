package fenvoro.in.amritpublicschool;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeFragment extends Fragment {
	
	ListView lvNotice;
	TextView msg;
	InternetConnection obj;
	Context context;
	ArrayAdapter<String> adapter;
	ArrayList<String> notice,Content,noticeFor;
	float fontSize=5;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		obj=new InternetConnection();
		context=getActivity();
		String branchCode=getArguments().getString("branchCode");
		String fragmentHeading=getArguments().getString("selectItem");
		
		View v=inflater.inflate(R.layout.fragment_holiday, container, false);
		msg = new TextView(context)
		{{ 
			setVerticalScrollBarEnabled(true);
		    setMovementMethod(ScrollingMovementMethod.getInstance());  
		    setScrollBarStyle(TextView.SCROLLBARS_INSIDE_INSET);
		    setPadding(4, 4, 4, 4);
		    TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[0]);
		    initializeScrollbars(a);
		    a.recycle();
		}};
		
		lvNotice=(ListView)v.findViewById(R.id.holiday_list);
		lvNotice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		
		notice =new ArrayList<String>();
		Content=new ArrayList<String>();
		noticeFor = new ArrayList<String>();
		
		if (obj.isInternetOn(context)) {
			new AsyncNoticeDetails().execute(branchCode);
		}else
			obj.internetConnectMsgDialog(context);
		
		getActivity().getActionBar().setTitle(fragmentHeading);
		return v;
	}
	
	public void setDialogText(){
		msg = new TextView(context)
		{{ 
			setVerticalScrollBarEnabled(true);
			setMovementMethod(ScrollingMovementMethod.getInstance());  
		    setScrollBarStyle(TextView.SCROLLBARS_INSIDE_INSET);
		    setPadding(4, 4, 4, 4);
		    setTextColor(getResources().getColor(R.color.black));
		    TypedArray a = getContext().getTheme().obtainStyledAttributes(new int[0]);
		    initializeScrollbars(a);
		    a.recycle();
		}};
	}
	
	private void selectItem(int position) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		};
		String notice_for = noticeFor.get(position);
		String message = Content.get(position);
		setDialogText();
		msg.setText(Html.fromHtml(message));
	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setView(msg);
	    builder.setCancelable(false);
	    builder.setTitle("Notice For: "+notice_for)
	    .setPositiveButton("OK",dialogClickListener).show();
	}
	
	protected class AsyncNoticeDetails extends AsyncTask<String,JSONObject,ArrayList<NoticeTable>>
	{
		ArrayList<NoticeTable> noticeTable = null;
		@Override
		protected ArrayList<NoticeTable> doInBackground(String... params) {
			RestAPI api = new RestAPI();
			try
			{
				JSONObject jsonObj=api.GetNotice(params[0]);
				JSONParser parser=new JSONParser();
				noticeTable=parser.parseNoticeDetail(jsonObj);
			}
			catch (Exception e) {
				Log.d("AsyncLoadDeptDetails", String.valueOf(e.getMessage()));
			}
			return noticeTable;
		}
		
		@Override
		protected void onPostExecute(ArrayList<NoticeTable> result)
		{
			if (getActivity() == null)
				return;
			if (result == null)
				obj.msgDialog("Please Try Again !", context);
			for(int i=0;result!=null && i<result.size();i++)
			{
				notice.add("("+result.get(i).getSubmitDate()+") "+result.get(i).getTitle());
				Content.add(result.get(i).getDescription());
				noticeFor.add(result.get(i).getNoticeFor());
			}
			
			CustomList adapter1=new CustomList(getActivity(),notice);
			adapter = new ArrayAdapter<String>(getActivity(), R.layout.notice_list_row, notice);
			lvNotice.setAdapter(adapter1);
		}		
	}
}
