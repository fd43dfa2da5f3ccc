/*
 * Shows one message's details. It reads the message id, sender and subject from the launching
 * intent and fetches the message body on a background thread through RestAPI and JSONParser. It
 * then writes sender, subject and body as HTML into the web view. The progress dialog from
 * InternetConnection is started before the fetch and dismissed once the page is loaded, so obj and
 * context must be set before the task runs.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;

import org.json.JSONObject;

public class ShowMessage extends Activity {
	
	InternetConnection obj;
	private EditText e_msg,e_subject;
	Context context;
	WebView wb_content;
	String sender="";
	String subject="";
	
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
     	super.onCreate(savedInstanceState);  
          setContentView(R.layout.show_message);  
         
        context = ShowMessage.this;
         obj = new InternetConnection();
         wb_content = (WebView)findViewById(R.id.wvMessage);
          
           
         Intent i = getIntent();	
         // A missing "messageID" extra gives 0, which is still sent to the server as the string
         // "0".
         int message_id= i.getIntExtra("messageID", 0);
         sender= i.getStringExtra("from");
         subject = i.getStringExtra("subject");
         // The id is passed as text because the task's parameters are strings and
         // RestAPI.GetMessage takes params[0] directly.
         new AsyncMsgDetails().execute(String.valueOf(message_id));
     	    
	} 
    
	protected class AsyncMsgDetails extends AsyncTask<String, Void, GetMessageTable>{
		  
        @Override
	    protected GetMessageTable doInBackground(String... params) {
	        // Stays null if the request or parsing throws, and onPostExecute then shows an empty
	        // body.
	        GetMessageTable msgDetail = null;
	        RestAPI api = new RestAPI();
             try
             {
            	 JSONObject jsonObj = api.GetMessage(params[0]);
            	  JSONParser parser = new JSONParser();
            	  msgDetail = parser.parseGetMessageDetails(jsonObj);

             }
             catch(Exception e)
             {
            	 // String.valueOf turns a null exception message into the text "null" for the log.
            	 Log.d("AsynMessageDetails....",String.valueOf(e.getMessage()));
             }
             
             	return msgDetail;  
	    }
					  
          @Override
        protected void onPreExecute(){
        	super.onPreExecute();

        	// Runs on the UI thread before doInBackground, using the context saved in onCreate.
        	obj.waitingProgress(context);
          }
	        
	     @Override
	    protected void onPostExecute(GetMessageTable result){
	    	// Builds the page with sender, subject and message body for the web view
	    	String body = result != null ? result.getMessage() : "";
	    	String mymessage="<html><body><p align=\"justify\"><font face=\"fantasy\" font-weight=\"bold\"  color=\"#006633\">From    "+sender+"</font><br /><hr><b><font font-weight=\"bold\"  size=\"2\"  color=\"#00008B\">Subject:    "+subject+"</font></b> <br /><hr> "+ body+"</p> </body></html>";
	    	// An empty base URL and history URL are given, so the page is loaded as inline HTML
	    	// with UTF-8 encoding.
	    	wb_content.loadDataWithBaseURL("", mymessage, "text/html", "utf-8", "");
        	// Closes the dialog started in onPreExecute, on both the success and the failure path.
        	obj.progress.dismiss();
	     }
	}
	
}
