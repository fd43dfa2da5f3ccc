/*
 * Adapts FeeTable rows into fee list rows in one of two modes chosen by the flag: month mode shows
 * month, total, paid and due and opens a detail dialog on tap, while description mode shows the
 * fee description with the same amounts and has no tap action. The dialog starts
 * AsynFeeDescription with FeeReport.branchCode and the row's VNO, and the task fills the dialog's
 * list with a nested description-mode adapter. The lv and ly fields link showDialog to the task's
 * onPostExecute.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

class CustomListFee extends ArrayAdapter<FeeTable> {
	InternetConnection obj = new InternetConnection();
	private final Activity context;
	private final ArrayList<FeeTable> web;
	ListView lv;
	LinearLayout ly;
	/**
	 * True for month rows with a tap-to-detail dialog, false for description rows inside that
	 * dialog.
	 */
	private boolean showMonthYear;

	public CustomListFee(Activity context, boolean flag,
			ArrayList<FeeTable> web) {
		super(context, R.layout.fee_list_item, web);
		this.context = context;
		this.showMonthYear = flag;
		this.web = web;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.fee_list_item, null, true);
		TextView tvDate = (TextView) rowView.findViewById(R.id.tvmonth);
		TextView tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
		TextView tvPaid = (TextView) rowView.findViewById(R.id.tvPaid);
		TextView tvDue = (TextView) rowView.findViewById(R.id.tvDue);

		if (showMonthYear) {
			tvDate.setText(web.get(position).getMonth_Year());
			tvAmount.setText(web.get(position).getTotal());
			tvPaid.setText(web.get(position).getPaid());
			tvDue.setText(web.get(position).getDue());

			rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(web.get(position).getVNO(), web.get(position)
							.getMonth_Year());
				}
			});
		} else {
			tvDate.setText(web.get(position).getDesc());
			tvAmount.setText(web.get(position).getTotal());
			tvPaid.setText(web.get(position).getPaid());
			tvDue.setText(web.get(position).getDue());
		}

		return rowView;
	}

	/*****************************************************************************************
	 * FEE DESCRIPTION DIALOG ***
	 ****************************************************************************************/

	private void showDialog(final String vno, final String mon_yr) {

		// The task starts before the dialog views exist, but onPostExecute is delivered on the UI
		// thread only after this method returns, so lv and ly are set by then.
		if (obj.isInternetOn(context)) {
			new AsynFeeDescription()
					.execute(FeeReport.branchCode, vno);
		} else {
			obj.internetConnectMsgDialog(context);
		}

		// Without a connection no task runs, yet the dialog still opens with no rows.
		final Dialog d = new Dialog(context);
		d.setCancelable(false);
		d.setCanceledOnTouchOutside(false);

		LayoutInflater inflater = context.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_list, null);

		lv = (ListView) dialogView.findViewById(R.id.dialoglvFee);
		ly = (LinearLayout) dialogView.findViewById(R.id.headerLayout);
		String html = "<font color='#336699'>Month  " + mon_yr + "</font>";
		d.setTitle(Html.fromHtml(html));
		d.setContentView(dialogView);

		Button cancel = (Button) dialogView.findViewById(R.id.bntCancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		d.show();

		// getIdentifier returns 0 when the platform has no titleDivider id, so the null check
		// skips the tint on such devices.
		int dividerId = context.getResources().getIdentifier("titleDivider",
				"id", "android");
		View divider = d.findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(context.getResources().getColor(
					android.R.color.holo_red_dark));
		}
		// Applied to the window after show() so the dialog spans the full width and wraps its
		// content height.
		d.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

	}

	/*****************************************************************************************
	 * NETWORK ACCESS FOR FEE DESCRIPTION***
	 ****************************************************************************************/

	protected class AsynFeeDescription extends
			AsyncTask<String, JSONObject, ArrayList<FeeTable>> {
		ArrayList<FeeTable> feeTable = null;

		@Override
		protected ArrayList<FeeTable> doInBackground(String... params) {

			RestAPI api = new RestAPI();
			try {
				// Parameters are branch code, then voucher number; any exception is logged and
				// leaves feeTable null.
				JSONObject jsonObj = api.FeeDescription(params[0], params[1]);
				JSONParser parser = new JSONParser();
				feeTable = parser.parseGetFeeDescription(jsonObj);
			} catch (Exception e) {
				Log.d("AsyncFeeReciptDescription", String.valueOf(e.getMessage()));
			}
			return feeTable;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(ArrayList<FeeTable> result) {
			// A null result means the request or parsing failed and asks for a retry; an empty
			// list means parsing produced no fee lines.
			if (result == null || result.size() == 0) {
				Toast.makeText(context, result == null ? "Please Try Again !" : "No Record Found ", Toast.LENGTH_LONG)
						.show();
			} else {
				// false selects description mode, so the nested rows show Desc and get no click
				// listener.
				CustomListFee adapter = new CustomListFee(context, false,
						result);
				ly.setVisibility(View.VISIBLE);
				lv.setAdapter(adapter);
			}

		}

	}

}
