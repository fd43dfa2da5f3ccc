/*
 * Shows a screen where the user picks a class, month and year and then lists the homework returned
 * for that choice. onCreateView reads the branch code from the arguments, starts AsynClassDetails
 * to fill the class spinner, fills the month and year spinners and wires the OK button. On OK,
 * AsynHomeworkDetails sends the selected class code, branch, month and year to the server and
 * binds the parsed entries to the list view. Both tasks share obj, whose progress dialog opens in
 * onPreExecute and closes in onPostExecute. Each network step first checks connectivity through
 * obj.
 */
package fenvoro.in.amritpublicschool;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class Homework extends Fragment {
    /**
     * The class, month and year pickers. Listeners copy the month and year values into
     * selectedMonth and selectedYear, while the class is read from sp_class when OK is clicked.
     */
    Spinner sp_class, sp_month, sp_year;
    Button btnOk;
    ListView lvHomework;
    InternetConnection obj;
    Context context;
    /**
     * Parallel lists indexed by class spinner position: classSection holds the shown labels and
     * class_id the codes sent to the server. Both start with a placeholder at index 0.
     */
    ArrayList<String> classSection, class_id;
    String branchCode = "0", sysId = "0", loginUserType = "0";
    int selectedId;
    ArrayList<Integer> years = new ArrayList<Integer>();
    ArrayAdapter<String> adapter, monthAdapter;
    ArrayAdapter<Integer> yearAdapter;
    ArrayAdapter<HomeworkListTable> homeworkAdapter;
    /**
     * Month as a 1-based number string and year as text, both sent with the homework request. They
     * stay "0" until a spinner listener fires.
     */
    String selectedMonth = "0", selectedYear = "0";
    private Calendar _calendar;
    private int month, year;
    final static String[] Months = new String[]{"January", "February",
            "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        obj = new InternetConnection();
        // Requires the fragment to be created with an arguments bundle carrying these three keys.
        branchCode = getArguments().getString("branchCode");
        sysId = getArguments().getString("sys_id");
        loginUserType = getArguments().getString("userType");
        final Animation animAlpha = AnimationUtils.loadAnimation(context,R.animator.anim_alpha);
        View v = inflater.inflate(R.layout.homework,container,false);
        sp_class = (Spinner) v.findViewById(R.id.sp_class);
        sp_month = (Spinner) v.findViewById(R.id.spMonth);
        sp_year = (Spinner) v.findViewById(R.id.spYear);
        btnOk = (Button) v.findViewById(R.id.btnOk);
        lvHomework = (ListView) v.findViewById(R.id.lv_homework);

        classSection = new ArrayList<String>();
        class_id = new ArrayList<String>();
        // When offline, no spinners are filled and only the dialog is shown. The OK button is
        // still wired and rechecks connectivity on each click.
        if (obj.isInternetOn(context)) {
            new AsynClassDetails().execute(branchCode);
            monthAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_text, Months);
            sp_month.setAdapter(monthAdapter);

            setYear();

            sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner positions are 0-based, so March at position 2 becomes "3".
                    selectedMonth = String.valueOf(position + 1);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedYear = sp_year.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else
            obj.internetConnectMsgDialog(context);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animAlpha);
                if (obj.isInternetOn(context)) {
                    // Position 0 is the "Select Class" placeholder and -1 means nothing is
                    // selected, so both are rejected before any request is made.
                    if (sp_class.getSelectedItemPosition() <= 0)
                        obj.msgDialog("Select Class", context);
                    else
                        new AsynHomeworkDetails().execute(class_id.get(sp_class.getSelectedItemPosition()), branchCode, selectedMonth, selectedYear);
                } else
                    obj.internetConnectMsgDialog(context);
            }
        });
        return v;
    }

    /**
     * Set Current Month and Year in Spinner
     */
    public void setYear() {

        // Fills the year spinner with the current year and the two before it, newest first. For
        // year Y the list is Y, Y-1, Y-2.
        _calendar = Calendar.getInstance(Locale.getDefault());
        month = _calendar.get(Calendar.MONTH);
        year = _calendar.get(Calendar.YEAR);

        years.clear();
        for (int i = 0; i < 3; i++) {
            years.add(year - i);
        }
        yearAdapter = new ArrayAdapter<Integer>(context,
                R.layout.spinner_text, years);
        sp_year.setAdapter(yearAdapter);
        // Calendar.MONTH is 0-based like the Months array, so its value is the index of the
        // current month in the spinner.
        sp_month.setSelection(month);
    }

    /**
     * Loads the class list for the branch in the background and fills sp_class. It shows the
     * shared progress dialog before the request and dismisses it afterwards.
     */
    protected class AsynClassDetails extends
            AsyncTask<String, JSONObject, ArrayList<ClassTable>> {
        ArrayList<ClassTable> classTable = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            obj.waitingProgress(context);
        }

        @Override
        protected ArrayList<ClassTable> doInBackground(String... params) {
            RestAPI api = new RestAPI();
            try {
                JSONObject jsonObj = api.dbClass(params[0]);
                JSONParser parser = new JSONParser();
                classTable = parser.parseGetClass(jsonObj);
            } catch (Exception e) {
                // Any failure is only logged and leaves classTable null, which onPostExecute
                // reports as a retry message. String.valueOf turns a null message into the text
                // "null".
                Log.d("AsyncLoadClassDetails", String.valueOf(e.getMessage()));
            }
            return classTable;
        }

        protected void onPostExecute(final ArrayList<ClassTable> result) {
            // Stops before touching any views when the fragment is no longer attached to an
            // activity.
            if (getActivity() == null)
                return;
            // The placeholder pair is added even when loading failed, which keeps index 0 aligned
            // in both lists.
            classSection.add("Select Class");
            class_id.add("0,0");
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    classSection.add(result.get(i).getclassSectionName());
                    class_id.add(result.get(i).getclassSectionCode());
                }
            } else
                obj.msgDialog("Please Try Again !", context);

            // The closed spinner shows 18sp white text. Dropdown rows use a white background with
            // left-aligned purple text.
            adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_text, classSection) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTextSize(18);
                    ((TextView) v).setTextColor(getResources()
                            .getColorStateList(R.color.white));
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView,
                            parent);
                    v.setBackgroundResource(R.color.white);
                    ((TextView) v).setTextColor(getResources()
                            .getColorStateList(R.color.purple));
                    ((TextView) v).setGravity(Gravity.LEFT);
                    return v;
                }
            };
            sp_class.setAdapter(adapter);

            obj.progress.dismiss();
        }
    }

    /**
     * Fetches homework for the chosen class, branch, month and year, passed in that order, and
     * shows it in lvHomework.
     */
    protected class AsynHomeworkDetails extends
            AsyncTask<String, JSONObject, ArrayList<HomeworkListTable>> {
        ArrayList<HomeworkListTable> homeworkListTable = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            obj.waitingProgress(context);
        }

        @Override
        protected ArrayList<HomeworkListTable> doInBackground(String... params) {
            RestAPI api = new RestAPI();
            try {
                JSONObject jsonObj = api.HomeworkList(params[0], params[1],
                        params[2], params[3]);
                JSONParser parser = new JSONParser();
                homeworkListTable = parser.parseGetHomeworkList(jsonObj);
            } catch (Exception e) {
                Log.d("AsyncLoadhomeworkDetails", String.valueOf(e.getMessage()));
            }
            return homeworkListTable;
        }

        protected void onPostExecute(final ArrayList<HomeworkListTable> result) {
            if (getActivity() == null)
                return;
            // A null result means the request or parsing failed, and an empty one means the server
            // returned no entries. Both cases hide the list but show different messages.
            if (result == null || result.size() == 0) {
                lvHomework.setVisibility(View.INVISIBLE);
                obj.msgDialog(result == null ? "Please Try Again !" : "Sorry ! No Record Found", context);
            } else {
                // CustomList4 builds the visible rows from the result list.
                CustomList4 adapter1 = new CustomList4(getActivity(), result);
                homeworkAdapter = new ArrayAdapter<HomeworkListTable>(
                        getActivity(), R.layout.message_list_item, result);
                lvHomework.setAdapter(adapter1);
                lvHomework.setVisibility(View.VISIBLE);
            }
            // Closes the dialog opened in onPreExecute through the shared obj.
            obj.progress.dismiss();
        }
    }
}
