/*
 * Shows a student's fee receipts by month in a fragment. The fragment arguments give branch,
 * student id and user type; a user type of 3 or more fetches the logged-in student's receipts at
 * once with the input hidden, while lower types enter a roll number and press submit.
 * AsynFeeReciptDetails fetches and parses the receipts in the background, then fills the header
 * and the list with a month-mode CustomListFee, whose detail dialog reads branchCode from this
 * class's static field.
 */
package fenvoro.in.amritpublicschool;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeeReport extends Fragment {

	/**
	 * Static so CustomListFee can read branchCode; each onCreateView overwrites all three from the
	 * fragment arguments.
	 */
	public static String branchCode = "0", sysId = "0", loginUserType = "0";

	ArrayAdapter<String> adapter;
	ArrayList<String> classSection, class_id;
	int selectedId;
	Context context;
	EditText tvRoll;
	TextView tvName;
	Button btnSubmit;
	Spinner sp_class;
	InternetConnection obj;
	LinearLayout ly;
	ArrayAdapter<HomeworkListTable> homeworkAdapter;
	ListView lvFeeRecipt;
	private boolean isToastVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		obj = new InternetConnection();

		final Animation animAlpha = AnimationUtils.loadAnimation(context,
				R.animator.anim_alpha);

		branchCode = getArguments().getString("branchCode");
		sysId = getArguments().getString("sys_id");
		loginUserType = getArguments().getString("userType");

		View v = inflater.inflate(R.layout.fee_report, container, false);

		tvRoll = (EditText) v.findViewById(R.id.etRoll);
		btnSubmit = (Button) v.findViewById(R.id.btnfee);
		ly = (LinearLayout) v.findViewById(R.id.headerLayout);
		tvName = (TextView) v.findViewById(R.id.tvName);
		lvFeeRecipt = (ListView) v.findViewById(R.id.dialoglvFee);

		// loginUserType must be a numeric string or parseInt throws. For type 3 or more, the
		// student's own sysId takes the place of a roll number.
		if (Integer.parseInt(loginUserType) >= 3) {
			tvRoll.setVisibility(View.INVISIBLE);
			btnSubmit.setVisibility(View.INVISIBLE);

			if (obj.isInternetOn(context)) {
				new AsynFeeReciptDetails().execute(branchCode,
						sysId, loginUserType);
			} else {
				obj.internetConnectMsgDialog(context);
			}

		} else {
			btnSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(animAlpha);

					// An empty roll field shows an inline error and starts no request.
					if (tvRoll.getText().length() == 0) {
						obj.setErrorMsg(tvRoll, "Field cannot be left blank");

					} else {
						if (obj.isInternetOn(context)) {
							new AsynFeeReciptDetails().execute(
									branchCode, tvRoll.getText().toString(),
									loginUserType);
						} else {
							obj.internetConnectMsgDialog(context);
						}
					}
				}
			});
		}

		return v;

	}

	/*****************************************************************************************
	 * Network Access to get List of receipt's month for a student***
	 ****************************************************************************************/

	protected class AsynFeeReciptDetails extends
			AsyncTask<String, JSONObject, ArrayList<FeeTable>> {
		ArrayList<FeeTable> feeTable = null;

		@Override
		protected ArrayList<FeeTable> doInBackground(String... params) {

			RestAPI api = new RestAPI();
			try {
				// Parameters are branch code, the sysId or entered roll number, and user type, in
				// that order.
				JSONObject jsonObj = api.FeeRecipt(params[0], params[1],
						params[2]);
				JSONParser parser = new JSONParser();
				feeTable = parser.parseGetFeeRecipt(jsonObj);

			} catch (Exception e) {
				Log.d("AsyncFeeRecipt", String.valueOf(e.getMessage()));
			}
			return feeTable;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait indicator opened here is closed at the end of onPostExecute through
			// obj.progress.
			obj.waitingProgress(context);
		}

		@Override
		protected void onPostExecute(ArrayList<FeeTable> result) {
			// If the fragment has been detached there is no activity to build views with, so the
			// result is dropped.
			if (getActivity() == null)
				return;
			// A null or empty result throws inside this block, at the latest at result.get(0),
			// which sends control to the no-record branch. Name and class come from the first row
			// only.
			try {
				CustomListFee adapter = new CustomListFee(getActivity(), true,
						result);
				tvName.setText("Student Name:  " + result.get(0).getSname()
						+ "\nClass:  " + result.get(0).getClass1());
				lvFeeRecipt.setAdapter(adapter);
				tvName.setVisibility(View.VISIBLE);
				ly.setVisibility(View.VISIBLE);
				lvFeeRecipt.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				// Types 3 and above have no visible roll field to mark, so they get a dialog;
				// other types get the error on the roll field, and the result views are hidden.
				if (Integer.parseInt(loginUserType) >= 3) {
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setMessage("No Record Found");
					alert.setPositiveButton("OK", null);
					alert.show();
				} else {
					obj.setErrorMsg(tvRoll, "no record found");
					tvName.setVisibility(View.INVISIBLE);
					ly.setVisibility(View.INVISIBLE);
					lvFeeRecipt.setVisibility(View.INVISIBLE);
				}
			}
			obj.progress.dismiss();
		}

	}
}
