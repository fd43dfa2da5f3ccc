/*
 * Shows one homework entry in a WebView. onCreate reads homeworkID, date and subject from the
 * launching intent and starts AsyncHomework with that id. The task fetches the record through
 * RestAPI.GetHomework and JSONParser in the background while the shared InternetConnection
 * progress dialog is up. On completion it wraps the description in an HTML page headed by the
 * submission date and subject, loads it, and dismisses the dialog.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class ShowHomeWork extends Activity {
	
	WebView wb_content;
	LinearLayout l1,l2;
	TextView t1;
	Context context;
	InternetConnection obj;
	
	String subject="";
	String homeworkId="";
	String date="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_message);
		
		context = this;
		obj = new InternetConnection();
		
		wb_content = (WebView)findViewById(R.id.wvMessage);
		
		t1=(TextView)findViewById(R.id.tvTitle);
		
		t1.setText("Homework");
		
		Intent i = getIntent();
		homeworkId = i.getStringExtra("homeworkID");
		date = i.getStringExtra("date");
		subject = i.getStringExtra("subject");
		
			 // Runs on every onCreate, so a recreated activity fetches the homework again.
			 new AsyncHomework().execute(homeworkId);
	}
	
	protected class AsyncHomework  extends AsyncTask<String, Void, HomeworkTable> {
		
		
		@Override
		protected HomeworkTable doInBackground(String... param) {

			HomeworkTable homeworkDetail = null;
			
			RestAPI api = new RestAPI();
			try{
			
				JSONObject jsonObj = api.GetHomework(param[0]);
				JSONParser parser = new JSONParser();
				homeworkDetail = parser.parseGetHomeworkDetails(jsonObj);
			}
			catch(Exception e)
			{
				Log.d("AsynHomework...", String.valueOf(e.getMessage()));
			}
			return homeworkDetail;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			obj.waitingProgress(context);
		}

		@Override
		protected void onPostExecute(HomeworkTable result) {
			
			// Date and subject go into the markup as given; a null extra appears as the text
			// "null".
			String html_head = "<html><head><style>img{display:inline;height:auto;width:350px;</style></head><body><p align=\"justify\"><font face=\"fantasy\" font-weight=\"bold\"  color=\"#006633\">Submission Date   "+date+"</font><br /><hr><b><font font-weight=\"bold\"  size=\"2\"  color=\"#00008B\">Subject:    "+subject+"</font></b> <br /><hr> ";
			String html_end = "</p> </body></html>";
			
			// A failed fetch leaves result null, so the page shows only the date and subject
			// header.
			String	stringInHTMLFormat = html_head + (result != null ? result.getDesc() : "") +html_end;		
			wb_content.loadDataWithBaseURL("", stringInHTMLFormat, "text/html", "utf-8", "");
			
			obj.progress.dismiss();
		}	
	}

}
