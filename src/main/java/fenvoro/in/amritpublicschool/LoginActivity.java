/*
 * Login screen that loads the branch list from the server, then sends the chosen branch, the typed
 * credentials and the user type for authentication. onCreate checks connectivity first; offline,
 * it only shows a blocking dialog. Online, it shows a spinner dialog and starts
 * AsyncLoadBranchDetails, which fills the lists the branch spinner reads, and it wires the login
 * button to AsyncLogin. When the auth value is "true", the user details go as extras to
 * AfterLogin1 and this activity finishes; otherwise the button is re-enabled for another try.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends Activity {
	Context context;
	EditText etUserName, etPassword;
	Button btnLogin;
	Spinner sp_UserType, sp_branch;
	/**
	 * branch_name and code are parallel lists: spinner position n names the branch whose code is
	 * code.get(n). AsyncLoadBranchDetails.onPostExecute appends to both together.
	 */
	ArrayList<String> branch_name;
	ArrayList<Integer> code;
	ArrayAdapter<String> adapter;
	private ProgressDialog progress;
	Intent i;
	/**
	 * Set from the launching Intent's ActivityName extra; it decides where intentActivity sends
	 * the user.
	 */
	String activityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		i = getIntent();
		activityName = i.getStringExtra("ActivityName");
		final Animation myAnim = AnimationUtils.loadAnimation(this,
				R.animator.anim_alpha);
		context = this;
		etUserName = (EditText) findViewById(R.id.ed_user);
		etPassword = (EditText) findViewById(R.id.ed_pass);
		sp_UserType = (Spinner) findViewById(R.id.sp_userType);
		sp_branch = (Spinner) findViewById(R.id.sp_Branch);

		InternetConnection obj = new InternetConnection();
		if (obj.isInternetOn(LoginActivity.this)) {
			progress = new ProgressDialog(this);
			progress.setMessage("Please Wait... ");
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			progress.show();
			progress.setCanceledOnTouchOutside(false);

			// user spinner
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
					.createFromResource(this, R.array.user_array,
							R.layout.spinner_text);
			sp_UserType.setAdapter(adapter1);

			// branch spinner
			branch_name = new ArrayList<String>();
			code = new ArrayList<Integer>();
			adapter = new ArrayAdapter<String>(LoginActivity.this,
					R.layout.spinner_text, branch_name);
			sp_branch.setAdapter(adapter);
			// The adapter already wraps branch_name, so the task fills that list in place and
			// calls notifyDataSetChanged rather than building a new adapter.
			new AsyncLoadBranchDetails().execute();

			btnLogin = (Button) findViewById(R.id.btn_login);
			btnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InternetConnection obj = new InternetConnection();
					// An empty branch spinner reports position -1, so this check keeps code.get
					// from running when no branch is loaded.
					if (obj.isInternetOn(context) && sp_branch.getSelectedItemPosition() >= 0) {
						v.startAnimation(myAnim);
						// Stays disabled until AsyncLogin's result arrives, so repeated taps
						// cannot send parallel logins. Both failure paths in onPostExecute
						// re-enable it.
						btnLogin.setEnabled(false);
						String username = etUserName.getText().toString();
						String password = etPassword.getText().toString();
						// Spinner positions start at zero while the sent user type starts at 1, so
						// the first entry of user_array is sent as "1".
						int user_type = sp_UserType.getSelectedItemPosition() + 1;
						int branch_code = code.get(sp_branch
								.getSelectedItemPosition());
						String st_userType = String.valueOf(user_type);
						String st_branch = String.valueOf(branch_code);
						// Argument order matters: AsyncLogin reads params[0] as the branch, [1] as
						// the username, [2] as the password and [3] as the user type.
						new AsyncLogin().execute(st_branch, username, password,
								st_userType);
					} else {
						showDialog();
					}

				}
			});
		} else {
			showDialog();
		}
	}

	@Override
	public void onBackPressed() {
		intentActivity();
	}

	/**
	 * The dialog cannot be cancelled, so its OK button, which calls intentActivity, is the only
	 * way to close it.
	 */
	public void showDialog() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					intentActivity();
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please connect to internet");
		builder.setCancelable(false);
		builder.setTitle("Alert").setPositiveButton("OK", dialogClickListener)
				.show();
	}

	/**
	 * If the screen was opened with ActivityName MainActivity, a new MainActivity is started and
	 * this one finishes; otherwise the default back behaviour runs. The slide-right transition
	 * applies in both cases.
	 */
	public void intentActivity() {
		if (activityName.equalsIgnoreCase("MainActivity")) {
			Intent _intent = new Intent(this, MainActivity.class);
			startActivity(_intent);
			finish();
		} else
			super.onBackPressed();
		overridePendingTransition(R.animator.trans_right_in,
				R.animator.trans_right_out);
	}

	protected class AsyncLoadBranchDetails extends
			AsyncTask<Void, JSONObject, ArrayList<branchTable>> {
		/**
		 * Stays null if the RestAPI call throws, which onPostExecute treats as a failed load. A
		 * parse error instead yields an empty or partial list.
		 */
		ArrayList<branchTable> branchTable = null;

		@Override
		protected ArrayList<branchTable> doInBackground(Void... params) {

			RestAPI api = new RestAPI();
			try {
				JSONObject jsonObj = api.GetBranch();
				JSONParser parser = new JSONParser();
				branchTable = parser.parseBranch(jsonObj);
			} catch (Exception e) {
				Log.d("AsyncLoadDeptDetails", String.valueOf(e.getMessage()));
			}
			return branchTable;
		}

		@Override
		protected void onPostExecute(ArrayList<branchTable> result) {
			// the request failed, leave the branch list empty
			if (result == null) {
				// Dismissing here stops the spinner dialog from blocking the screen after a failed
				// load.
				progress.dismiss();
				return;
			}
			for (int i = 0; i < result.size(); i++) {
				branch_name.add(result.get(i).getCOMP_NAME());
				code.add(result.get(i).getCODE());
			}
			adapter.notifyDataSetChanged();
			progress.dismiss();
		}
	}

	protected class AsyncLogin extends
			AsyncTask<String, Void, UserDetailsTable> {
		/**
		 * Copied from params only after the call and parse return, so they stay null when the
		 * request throws. onPostExecute reads them only on the success path.
		 */
		String userType = null;
		String userName = null;
		String BranchCode = null;

		@Override
		protected UserDetailsTable doInBackground(String... params) {
			UserDetailsTable userDetail = null;
			RestAPI api = new RestAPI();
			try {
				JSONObject jsonObj = api.UserAuthenticate(params[0], params[1],
						params[2], params[3]);
				JSONParser parser = new JSONParser();
				userDetail = parser.parseUserDetails(jsonObj);
				userType = params[3];
				userName = params[1];
				BranchCode = params[0];
			} catch (Exception e) {
				Log.d("AsyncLogin", String.valueOf(e.getMessage()));
			}
			return userDetail;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			Toast.makeText(context, "Please Wait...", Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		protected void onPostExecute(UserDetailsTable result) {
			// the request or the response failed, let the user try again
			if (result == null || result.getAuth() == null) {
				btnLogin.setEnabled(true);
				Toast.makeText(context, "Not valid username/password ",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String auth = result.getAuth();
			String sys_id = result.getSys_id();
			String name = result.getUserName();
			// The comparison ignores case, so "True" also logs in; any other string counts as a
			// rejection.
			if (auth.equalsIgnoreCase("true")) {
				Intent i = new Intent(LoginActivity.this, AfterLogin1.class);
				i.putExtra("userType", userType);
				i.putExtra("userName", userName);
				i.putExtra("BranchCode", BranchCode);
				i.putExtra("sys_id", sys_id);
				i.putExtra("name", name);
				startActivity(i);
				finish();
			} else {
				Log.i("auth", auth);
				btnLogin.setEnabled(true);
				Toast.makeText(context, "Not valid username/password ",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
