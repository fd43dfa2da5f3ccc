/*
 * Shows the activity_result layout; onCreate only sets it as the content view.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.os.Bundle;

public class ResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
	}
}
