package fenvoro.in.amritpublicschool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver {

	Context context;
	InternetConnection obj;
	GlobalClass globalVariable;
	PendingResult pendingResult;
	
	@Override
	public void onReceive(Context context1, Intent intent) {
		context=context1;
		globalVariable=(GlobalClass)context.getApplicationContext();
		obj=new InternetConnection();
		
		if (obj.isInternetOn(context)) {
			pendingResult = goAsync();
			new AsyncNotifyDetails().execute(globalVariable.getMaxNoticeId());
		}
	}
	public void Notification(Context context,String message){
		
		String strtitle="Message";
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("title", strtitle);
		intent.putExtra("text",message);
	
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
	        .setSmallIcon(R.drawable.logo)
	        .setTicker(message)
	        .setContentTitle(strtitle)
	        .setContentText("You have "+message+" unread notice")
	        .setContentIntent(pIntent)
	        .setAutoCancel(true);
		
		NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.notify(0, builder.build());
	}
	
	protected class AsyncNotifyDetails extends AsyncTask<String,JSONObject,NotificationTable>
	{
		@Override
		protected NotificationTable doInBackground(String... params) {			
			NotificationTable contentDetail=null;
			RestAPI api = new RestAPI();
			try
			{
				JSONObject jsonObj=api.Notification(params[0]);
				JSONParser parser=new JSONParser();
				contentDetail=parser.NotificationCount(jsonObj);
			}
			catch (Exception e) {
				Log.d("AsyncNotifytDetails....", String.valueOf(e.getMessage()));
			}
			return contentDetail;
		}
		
		@Override
		protected void onPostExecute(NotificationTable result)
		{
			if(result !=null)
			{
				if(!result.getNoticeCount().equals("0"))
				{
					globalVariable.setMaxNoticeId(result.getMaxSysId());
					Notification(context,result.getNoticeCount());
				}
			}
			pendingResult.finish();
		}
	}
}
