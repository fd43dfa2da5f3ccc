/*
 * Home screen that shows a grid of title/value items, fetched from the server when online and
 * cached locally through DBHelper. Online, AsyncGridItem downloads the items and shows them, then
 * updates or inserts the cache depending on whether items are already stored. Offline, the cached
 * items are shown if present; otherwise a dialog asks for a connection, and its OK button leaves
 * through onBackPressed.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends Activity {
	InternetConnection obj;
	DBHelper dbHelper;
	public static int a = 0;//global 
	CustomGrid4 adapter1, adapter2;
	Context context;
	GridView gd;

	public static int i;
	ArrayList<String> prgmName;
	ArrayList<String> imgList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		overridePendingTransition(R.animator.slide_in_up,
				R.animator.slide_out_up);
		dbHelper = new DBHelper(getApplicationContext());
		context = this;
		gd = (GridView) findViewById(R.id.gridview1);
		obj = new InternetConnection();
		// Each path that shows a grid or the notice dialog dismisses obj.progress.
		obj.waitingProgress(this);
		if (obj.isInternetOn(MainActivity.this)) {
			// Passes "1" as the request argument to GetGridItem.
			new AsyncGridItem().execute("1");
		} else {
			if (dbHelper.GridItemAvaliability()) {
				ArrayList<GridViewTable> gridList = dbHelper
						.showGridItem();
				adapter1 = new CustomGrid4(this, gridList);
				Log.i("show", "show");
				gd.setAdapter(adapter1);
				obj.progress.dismiss();
			} else {
				obj.progress.dismiss();
				NoticeDialog("Please Connect To Internet");
			}
		}
	}

	protected class AsyncGridItem extends
			AsyncTask<String, JSONObject, ArrayList<GridViewTable>> {
		/**
		 * Null only when the RestAPI call throws; onPostExecute then hands control to
		 * obj.endAppDialog instead of showing the grid.
		 */
		ArrayList<GridViewTable> gridTable = null;

		@Override
		protected ArrayList<GridViewTable> doInBackground(String... params) {
			RestAPI api = new RestAPI();
			try {
				JSONObject jsonObj = api.GetGridItem(params[0]);
				JSONParser parser = new JSONParser();
				gridTable = parser.parseGridItem(jsonObj);
			} catch (Exception e) {
				Log.d("AsyncLoadGridItem", String.valueOf(e.getMessage()));
				Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			}
			return gridTable;
		}

		@Override
		protected void onPostExecute(ArrayList<GridViewTable> result) {
			if (result == null) {
				obj.endAppDialog(context);
			} else {
				adapter2 = new CustomGrid4(MainActivity.this, result);
				gd.setAdapter(adapter2);
				// The fresh result replaces the cache when one exists and is inserted otherwise,
				// so the next offline launch shows this list.
				if (dbHelper.GridItemAvaliability()) {
					dbHelper.UpdateGridItem(result);
					Log.i("update", "update");
				} else {
					dbHelper.addGridItem(result);
					Log.i("insert", "insert");
				}
				obj.progress.dismiss();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Pops a fragment from the back stack if there is one; the activity itself goes back only
		// when the stack is empty.
		if (!getFragmentManager().popBackStackImmediate())
			super.onBackPressed();
	}

	public void NoticeDialog(String msg) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					onBackPressed();
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setTitle("Alert")
				.setPositiveButton("OK", dialogClickListener).show();
	}
}
