/*
 * Hosts the post-login screen: a navigation drawer whose entries come from the server, and a
 * content frame that shows the screen for the chosen entry. onCreate reads the user type, name,
 * branch code and sys_id from the launching Intent. AsyncGridItem then loads the menu, filters it
 * by user type, fills the drawer and opens the first entry. Each selection goes through
 * selectItem, which maps the entry's numeric value to a fragment, or for value 6 to
 * ResultActivity, and hands the user fields over in an argument Bundle. Back presses and the
 * settings action both lead to a logout confirmation that returns to MainActivity.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class AfterLogin1 extends Activity {
	       
			DrawerLayout mDrawerLayout;
	        ListView mDrawerList;
	        ActionBarDrawerToggle mDrawerToggle;
	        String selectedItem = "";
	        String Name = "";
	        /**
	         * Title shown in the action bar while the drawer is closed; updated on each drawer
	         * selection.
	         */
	        String cureentTitle = "Notice";
	        String mTitle = "";
	        String mDrawerTitle = "";
	        
	        /**
	         * Kept as a string from the Intent and parsed as an integer when filtering the menu;
	         * values of 2 and below hide the entry whose value is 4.
	         */
	        String userType;   
	        
	        TextView tv_name, tv_type;
	        
	        CustomGrid4 listAdapter;
	                
	        /**
	         * listItem and listItemPosition are parallel: index i holds the title and the numeric
	         * value (as a string) of the same drawer entry, so both must be filled together and
	         * stay the same length.
	         */
	        ArrayList<String> listItem;
	        ArrayList<String> listItemPosition;
	        
	        /**
	         * Passed through unchanged to every created fragment and to ResultActivity.
	         */
	        String BranchCode,sys_id;
	        
	        private Context context;
	        	        
	        InternetConnection obj;
	            
	               
	        @Override
	            protected void onCreate(Bundle savedInstanceState) {
	                super.onCreate(savedInstanceState);
	                setContentView(R.layout.after_login1);
	                
	                context = this;

	   		 		obj = new InternetConnection();
	                Intent i = getIntent();
         			userType = i.getStringExtra("userType");
         			Name = i.getStringExtra("name");
         			BranchCode = i.getStringExtra("BranchCode");
         			
         			sys_id = i.getStringExtra("sys_id");
	            
         			if(obj.isInternetOn(context)){	                			
	            	
         				// Starts the menu load before the drawer views are looked up below. This
         				// works because onPostExecute runs on the main thread, which is still busy
         				// in onCreate, so it cannot run until mDrawerList has been assigned.
         				new AsyncGridItem().execute("2");
         			}
         			else
         				obj.internetConnectMsgDialog(context);
	         			
	                mDrawerLayout =(DrawerLayout) findViewById(R.id.drawer_layout);
	                
	                mDrawerList = (ListView)findViewById(R.id.drawer_list);
	                // The drawer callbacks swap the action-bar title between the current section
	                // and the user's name, and refresh the options menu.
	                mDrawerToggle = new ActionBarDrawerToggle(
	                           this,                      
	                           mDrawerLayout,            
	                           R.drawable.ic_drawer,        
	                           R.string.drawer_open,     
	                           R.string.drawer_close) {  
	                    /**
	                     * Called when a drawer has settled in a completely closed state.
	                     */
	                    public void onDrawerClosed(View view) {
	                    	getActionBar().setTitle(cureentTitle);
	                        invalidateOptionsMenu();
	                    }

	                    /**
	                     * Called when a drawer has settled in a completely open state.
	                     */
	                    public void onDrawerOpened(View drawerView) {
	                       getActionBar().setTitle(Name);
	                        invalidateOptionsMenu();
	                    }
	               };
	                
	                mDrawerLayout.setDrawerListener(mDrawerToggle);
	                
	                getActionBar().setHomeButtonEnabled(true);
	                getActionBar().setDisplayHomeAsUpEnabled(true);
	                
	                mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							mTitle  = listItem.get(position);
       					  	cureentTitle = listItem.get(position);
       					  	                        
       					  // The drawer position is mapped to the entry's server value, which
       					  // decides the screen; the position itself is only used to mark the row
       					  // as checked.
       					  selectItem(Integer.parseInt(listItemPosition.get(position)),listItem.get(position),position);
							
						}
					});
		}

	        /**
	         * Confirmation dialog used both by Back and by the settings item. It cannot be
	         * cancelled, so the user must answer Yes or No.
	         */
	        public void alertMessage(){
	        	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {


	                switch (which){
	                    case DialogInterface.BUTTON_POSITIVE:
	                    	
	                    	// Yes returns to MainActivity and finishes this activity so it does
	                    	// not stay on the back stack.
	                    	Intent i = new Intent(AfterLogin1.this,MainActivity.class);
							startActivity(i);
							finish();
	                    	
	                        break;

	                    case DialogInterface.BUTTON_NEGATIVE:
	                        //No button clicked
	                        break;
	                }
	            }
	        };
	        
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setCancelable(false);
	        builder.setMessage("Are you sure you want to logout?").setPositiveButton("Yes", dialogClickListener)
	                .setNegativeButton("No", dialogClickListener).show();
	        }
	               
	        /**
	         * Maps a server value to a screen: 1 to 5 and 7 create fragments, 6 launches
	         * ResultActivity, and any other value does nothing. For 6 and for unknown values
	         * fragment stays null, so the else branch logs an error and the drawer is neither
	         * checked nor closed.
	         */
	        private void selectItem(int Selectedvalue, String SelectedItem, int position) {
	                         
	                Fragment fragment = null;
	                switch (Selectedvalue) {
	                case 1:
	                    fragment = new NoticeFragment();
	                    break;
	                case 2:
                		fragment = new MessageFragment();
	                	break;
	                case 3:
                		fragment = new Homework();
	                	break;
	                case 4:
	                	fragment = new AttendenceFragment();
	                	break;	            
	                case 5:
	                	fragment = new CalenderFragment();
	                	break;	               
	                case 6:
	                	Intent _intent = new Intent(context, ResultActivity.class);
	                	_intent.putExtra("branch", BranchCode);
	                	_intent.putExtra("userType", userType);
	                	_intent.putExtra("sys_id", sys_id);
	                	Log.i("branch", BranchCode);
	    				context.startActivity(_intent);
	    				break;
	                case 7:
	                	fragment = new FeeReport();
	    				break;
	               default:
	                    break;
	                }
	               
	                if (fragment != null) {
	                	
	                	// Argument keys read by the created fragments; AttendenceFragment, for
	                	// example, reads branchCode, sys_id and userType.
	                	Bundle data = new Bundle();
	                	data.putString("selectItem",SelectedItem);
	                	data.putString("branchCode",BranchCode);
	                	data.putString("sys_id",sys_id);
	                	data.putString("userType",userType);
	                	fragment.setArguments(data);
	                	
	                    FragmentManager fragmentManager = getFragmentManager();
	                    // replace swaps out the previous section's fragment, and no back-stack
	                    // entry is added, so Back does not return to the prior section.
	                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	                    
	                    mDrawerList.setItemChecked(position, true);
	                    mDrawerLayout.closeDrawer(mDrawerList);
	               
	                } else {
	                    Log.e("MainActivity", "Error in creating fragment");
	                }
	        }
	               
	        @Override
	        protected void onPostCreate(Bundle savedInstanceState) {
	                super.onPostCreate(savedInstanceState);
	                mDrawerToggle.syncState();
	        }

	        @Override
	        public boolean onOptionsItemSelected(MenuItem item) {
	                // The settings item acts as logout; the item is still offered to the drawer
	                // toggle afterwards.
	                if(item.getItemId()==R.id.action_settings) {
	                     
	               	 alertMessage();
	                }
	               
	               // Lets the home/up button open and close the drawer.
	               if (mDrawerToggle.onOptionsItemSelected(item)) {
	                  return true;
	                }
	                return super.onOptionsItemSelected(item);
	        }

	        @Override
	        public boolean onPrepareOptionsMenu(Menu menu) {
	                boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
	                return super.onPrepareOptionsMenu(menu);
	        }

	        @Override
	        public boolean onCreateOptionsMenu(Menu menu) {
	                // Inflate the menu; this adds items to the action bar if it is present.
	                getMenuInflater().inflate(R.menu.main, menu);
	                return true;
	        }
	               
	        @Override
	        public void onBackPressed() {
	                // Back first closes an open drawer and restores the section title. Only with
	                // the drawer closed does it ask about logout, so Back never leaves the
	                // activity directly.
	                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
	                        mDrawerLayout.closeDrawer(Gravity.LEFT);
	                        getActionBar().setTitle(cureentTitle);
	                        invalidateOptionsMenu();
	                }
	                else{
	               alertMessage(); 
	                }
	        }
	        
	      //AsyntTask to getGrideViewItem
	        protected class AsyncGridItem extends AsyncTask<String, JSONObject, ArrayList<GridViewTable>> {
	        	/**
	        	 * A field of the task instance; an AsyncTask executes only once, so each load uses
	        	 * a fresh AsyncGridItem and a fresh null value.
	        	 */
	        	ArrayList<GridViewTable> gridTable=null;
	            protected ArrayList<GridViewTable> doInBackground(String... params) {
	            	RestAPI api = new RestAPI();
	            	try {
	            		// The "2" passed in onCreate goes straight to GetGridItem; exceptions are
	            		// logged and leave gridTable null.
	            		JSONObject jsonObj = api.GetGridItem(params[0]);
	            		JSONParser parser = new JSONParser();
	            		gridTable = parser.parseGridItem(jsonObj);
	            	} catch (Exception e) {
	            		Log.d("AsyncLoadGridItem", String.valueOf(e.getMessage()));
	            	}
	            	return gridTable;
	            }

	            protected void onPreExecute() {
		       			super.onPreExecute();
		       			obj.waitingProgress(context);
	            }
	          
	            protected void onPostExecute(ArrayList<GridViewTable> result) {

	            	
	            	// A null result means the request or the parse failed: the waiting indicator
	            	// is closed and the connection message shown, and the drawer stays empty.
	            	if (result == null) {
	            		obj.progress.dismiss();
	            		obj.internetConnectMsgDialog(context);
	            		return;
	            	}
	            	listItem = new ArrayList<String>();       	
	            	listItemPosition = new ArrayList<String>();
	            
	            	// Example: with server values 1, 2, 4 and 5, userType "1" yields drawer
	            	// entries for 1, 2 and 5, so AttendenceFragment (value 4) cannot be opened;
	            	// userType "3" keeps all four.
	            	if(Integer.parseInt(userType) <=2){
		            	for(int i=0;i<result.size();i++){
		            		
		            			if(Integer.parseInt(result.get(i).getValue()) !=4){
		            				listItem.add(result.get(i).getTitle());
		            				listItemPosition.add(result.get(i).getValue());
		            			}
		            	}
	            	}
	            	else{
	            		for(int i=0;i<result.size();i++){
	            			listItem.add(result.get(i).getTitle());
		            		listItemPosition.add(result.get(i).getValue());
	            		}
	            	}
	            	            		            		            		           	            	
	            	
	            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(),R.layout.drawer_list_item, listItem);
	                mDrawerList.setAdapter(adapter);
	                
	                // Opens the first visible entry right away, so the content frame has a section
	                // once loading ends; this needs at least one entry in the list.
	                selectItem(Integer.parseInt(listItemPosition.get(0)),listItem.get(0),0);
	            	obj.progress.dismiss();
	            }
	        }
	        
	        
	       	         
		 }
