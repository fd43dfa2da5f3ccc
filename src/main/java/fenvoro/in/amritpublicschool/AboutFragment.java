/*
 * Shows one page of content, picked by the integer "selectValue" argument, as a title plus
 * justified HTML in a WebView. When the device is online, AsyncContentDetails fetches the page
 * through RestAPI and JSONParser, shows it and writes it into DBHelper so later offline visits can
 * show it. Offline, the cached copy is shown, or a fixed apology when nothing is cached.
 * waitingProgress runs in onCreateView before showContent, and each display path ends by
 * dismissing obj.progress.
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
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AboutFragment extends Fragment{
	
	Context context;
	InternetConnection obj;
	DBHelper dbHelper;
	/**
	 * Shown in place of content whenever neither the server nor the local cache yields a page.
	 */
	String msg = "Sorry ! no content available please connect to intenet"; 
	int selectedValue = 1;

	TextView txt_title;
	WebView txt_content;
		
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		
		context = getActivity();
		obj = new InternetConnection();
		obj.waitingProgress(context);
		
		// Defaults to 1 when the key is missing, but getArguments() itself must be non-null, so
		// the fragment has to be created with an argument Bundle.
		selectedValue = this.getArguments().getInt("selectValue", 1);
		        
        View v = inflater.inflate(R.layout.activity_about1, container, false);
        
        txt_title = (TextView)v.findViewById(R.id.txt_title);
        txt_content = (WebView)v.findViewById(R.id.txt_content);
        
        dbHelper = new DBHelper(getActivity().getApplicationContext());
        
        // Called only after the views and dbHelper exist, because both the offline branch and
        // onPostExecute write to them.
        showContent(selectedValue);
                
        return v;
    }
	
	public void showContent(int selectValue)
	{
		if(obj.isInternetOn(context)){
    		new AsyncContentDetails().execute(String.valueOf(selectValue));
       	}
       	else{
       		if(dbHelper.contentAvaliability(selectValue)){
       			// Cached rows come back as a list whose index 0 is used as the title and index 1
       			// as the body.
       			ArrayList<String> list = dbHelper.showContent(selectValue);
       			txt_title.setText(list.get(0));
       			
   				// Cached content is wrapped in blue text, while freshly fetched content in
   				// onPostExecute is not.
   				String text = "<html><body><p style=\"color:blue\" align=\"justify\">"
						+ list.get(1) +
						"</p> </body></html>";
				txt_content.loadData(text, "text/html", "utf-8");
				obj.progress.dismiss();    			
       		}else{
       			String text = "<html><body><p align=\"justify\">"
						+ msg +
						"</p> </body></html>";
				txt_content.loadData(text, "text/html", "utf-8");
				obj.progress.dismiss();
       		}       		
       	}		
	}
	
	protected class AsyncContentDetails extends AsyncTask<String, Void, ContentTable> {
		
        protected ContentTable doInBackground(String... params) {
        	
        	ContentTable contentDetail = null;
        	RestAPI api = new RestAPI();
            try {
            	
    			// Any network or parsing exception is logged and leaves contentDetail null, which
    			// onPostExecute treats as no content.
    			JSONObject jsonObj = api.GetContent(params[0]);
	            	
    			JSONParser parser = new JSONParser();
    			contentDetail = parser.parseContentDetails(jsonObj);
            
            	} catch (Exception e) {
            		Log.d("AsyncContentDetails....", String.valueOf(e.getMessage()));
            	}
            	return contentDetail;
        	}
        
        protected void onPostExecute(ContentTable result) {
        
        	if (result == null) {
        		txt_content.loadData("<html><body><p align=\"justify\">" + msg + "</p> </body></html>", "text/html", "utf-8");
        		obj.progress.dismiss();
        		return;
        	}
			txt_title.setText(result.getPostTitle());
			
			String text = "<html><body><p align=\"justify\">"
							+ result.getPostContent() +
							"</p> </body></html>";
					txt_content.loadData(text, "text/html", "utf-8");
			
					// Inserts or updates the cached page. The key is the selectedValue field
					// rather than the string passed to execute, so the two agree only when
					// showContent was called with selectedValue, as onCreateView does.
					if(dbHelper.contentAvaliability(selectedValue)){
	        			dbHelper.UpdateContent(selectedValue,result.getPostTitle(),result.getPostContent());
	        		}
	        		else
	        			dbHelper.addContent(selectedValue,result.getPostTitle(),result.getPostContent());
			
			
			obj.progress.dismiss();
			
		}
    }
}
