/*
 * Manages a local SQLite database that holds page content keyed by id in TBL_CMSAPI and dashboard
 * grid entries in TBL_GRID. The content methods insert, update, delete, read and test for rows by
 * id; the grid methods append a list, replace the whole table and read it back. UpdateGridItem
 * drops TBL_GRID and relies on addGridItem to recreate it, so the grid table is absent between
 * those two steps.
 */
package fenvoro.in.amritpublicschool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	public static final int version1 = 49;
	public SQLiteDatabase DB1;
	public String DBPath1;
	public static String DBName = "sakshi";
	public static String tableName ;
	public static Context currentContext;


	/**
	 * Both constructors open the database named by DBName at version1; the name, factory and
	 * version arguments here are not used.
	 */
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, DBName, null, version1);

	}

	public DBHelper(Context context) {
		super(context, DBName, null, version1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id has no key or unique constraint, so addContent can store several rows with the same
		// id.
		db.execSQL("create table TBL_CMSAPI(id INTEGER, postTitle VARCHAR,postContent Text)");
		db.execSQL("create table TBL_GRID(title VARCHAR,value INTEGER)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**************************************************************************************
	 * INSERT DATA INTO CMSAPI TABLE ***
	 ****************************************************************************************/
	public void addContent(int id, String postTitle, String postContent) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("postTitle", postTitle);
		values.put("postContent", postContent);
		db.insert("TBL_CMSAPI", null, values);
	}

	/**************************************************************************************
	 * UPDATE DATA INTO CMSAPI TABLE ***
	 ****************************************************************************************/
	public void UpdateContent(int id, String postTitle, String postContent) {
		// Changes the title and content of every row whose id matches; with no match nothing is
		// inserted.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("postTitle", postTitle);
		values.put("postContent", postContent);

		db.update("TBL_CMSAPI", values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	/**************************************************************************************
	 * DELETE DATA FROM CMSAPI TABLE ***
	 ****************************************************************************************/
	public void DeleteContent(int id) {
		// Removes every row with this id, then closes the database handle.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TBL_CMSAPI", "id = ?", new String[] { String.valueOf(id) });
		db.close();
	}

	/**************************************************************************************
	 * RETRIVE DATA FROM CMSAPI TABLE ***
	 ****************************************************************************************/
	public ArrayList<String> showContent(int id) {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<String> al = new ArrayList<String>();

		// Results come back flattened in pairs, title then content, so two rows with id 5 give a
		// list of four strings; no match gives an empty list.
		Cursor _cursor = db.rawQuery("select * from TBL_CMSAPI where id=" + id,
				null);

		while (_cursor.moveToNext()) {

			// Columns 1 and 2 are read by position and follow the onCreate order id, postTitle,
			// postContent.
			String postTitle = _cursor.getString(1);
			String postContent = _cursor.getString(2);

			al.add(postTitle);
			al.add(postContent);
		}
		_cursor.close();
		return al;
	}
	
	/**************************************************************************************
	 * INSERT DATA INTO DASHBOARD GRIDITEM TABLE ***
	 ****************************************************************************************/

	public void addGridItem(ArrayList<GridViewTable> al) {

		try {

			SQLiteDatabase db = this.getWritableDatabase();

			// recreate TBL_GRID if it does not exist, e.g. after it was dropped
			db.execSQL("create table IF NOT EXISTS TBL_GRID(title VARCHAR,value INTEGER)");

			// One ContentValues is reused; each put overwrites both keys before the insert, so no
			// value carries over between rows.
			ContentValues values = new ContentValues();
			for (int i = 0; i < al.size(); i++) {
				values.put("title", al.get(i).getTitle());
				// value must parse as an int; a non-numeric one throws, the catch logs it, and
				// rows already inserted stay because no transaction is used.
				values.put("value", Integer.parseInt(al.get(i).getValue()));
				db.insert("TBL_GRID", null, values);
			}

		} catch (Exception e) {

			Log.d("InssertProblem => DBHelperGridItem", String.valueOf(e.getMessage()));
		}
	}

	/**************************************************************************************
	 * UPDATE DATA INTO DASHBOARD GRIDITEM TABLE ***
	 ****************************************************************************************/
	public void UpdateGridItem(ArrayList<GridViewTable> result) {

		SQLiteDatabase db = this.getWritableDatabase();

		// The drop removes all old rows; addGridItem then recreates the empty table through its IF
		// NOT EXISTS statement before inserting.
		db.execSQL("drop table TBL_GRID");

		addGridItem(result);
	}

	/**************************************************************************************
	 * RETRIVE DATA FROM DASHBOARD GRIDITEM TABLE ***
	 ****************************************************************************************/
	public ArrayList<GridViewTable> showGridItem() {
		ArrayList<GridViewTable> ar = new ArrayList<GridViewTable>();

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			Cursor c = db.rawQuery("SELECT * FROM TBL_GRID", null);

			if (c.getCount() == 0)
				Log.i("Error", "No records found");

			while (c.moveToNext()) {
				// value is read with getString, so a stored 7 comes back as "7", the same String
				// form that addGridItem parsed.
				ar.add(new GridViewTable(c.getString(0), c.getString(1)));
			}
			c.close();

		} catch (Exception e) {

			// On any error the rows read so far are returned, which may be an empty list.
			Log.d("DBHelperException => DBHelperGridItem", String.valueOf(e.getMessage()));

		}
		return ar;
	}

	/**************************************************************************************
	 * CHECK AVALIABILITY OF GRIDITEM TABLE ***
	 ****************************************************************************************/
	public boolean GridItemAvaliability() {
		return hasRows("select * from TBL_GRID");
	}

	/**************************************************************************************
	 * CHECK AVALIABILITY OF CMSAPI TABLE ***
	 ****************************************************************************************/
	public boolean contentAvaliability(int id) {
		return hasRows("select * from TBL_CMSAPI where id=" + id);
	}

	/**
	 * Reports whether the query yields at least one row; the finally block closes the cursor even
	 * if moveToNext throws.
	 */
	private boolean hasRows(String query) {
		Cursor _cursor = this.getReadableDatabase().rawQuery(query, null);
		try {
			return _cursor.moveToNext();
		} finally {
			_cursor.close();
		}
	}

	
}
