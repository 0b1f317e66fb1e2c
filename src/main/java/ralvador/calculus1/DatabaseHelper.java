package ralvador.calculus1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the two display settings in the Settings table. The getters read only the row with id 1,
 * and a missing row gives the defaults.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	
	/**
	 * Raising this runs onUpgrade, which drops and recreates the Settings table, so stored
	 * settings are lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "Dr.Math";
	
	// Table Names
	private static final String TABLE_SETTINGS = "Settings";
	
	// Common column names
	private static final String KEY_ID = "id";
	
	// SETTINGS Table - column names
	private static final String KEY_HORVERT = "horizontalorvertical";
	private static final String KEY_SEARCH = "search";
	
	
	
	// Table Create Statements
	private static final String CREATE_TABLE_SETTINGS = "CREATE TABLE "
			+ TABLE_SETTINGS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HORVERT
			+ " INTEGER," + KEY_SEARCH + " INTEGER" + ")";
	
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
	
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		  db.execSQL(CREATE_TABLE_SETTINGS);
		
	}
	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS);
		
		// create new tables
		onCreate(db);
		
	}
	
	
	
	/*
	 * Creating horizontalorvertical
	 */
	public void createHorOrVert(boolean horOrVert) {
		SQLiteDatabase db = this.getWritableDatabase();
			
		ContentValues values = new ContentValues();
		values.put(KEY_HORVERT, horOrVert);

		// insert row
		db.insert(TABLE_SETTINGS, null, values);
		
	}
	
	public void updateHorOrVert(boolean horOrVert) {
		SQLiteDatabase db = this.getWritableDatabase();
			
		ContentValues values = new ContentValues();
		values.put(KEY_HORVERT, horOrVert);
		
		// updating row
		int res =  db.update(TABLE_SETTINGS, values, null, null);
		
		// The update above has no where clause, so it writes every row. A row is inserted only
		// when none exists, which keeps a single settings row in normal use.
		if (res == 0)
			createHorOrVert(horOrVert);
		
	}
	
	public boolean getHorOrVert() {
		// Starts at 0, so an empty table makes the method return true. True is returned only when
		// the stored value is 0.
		int horOrVert = 0;
		
		String selectQuery = "SELECT  * FROM " + TABLE_SETTINGS + " WHERE "
	            + KEY_ID + " = " + 1;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		
		// looping through all rows
		if (c.moveToFirst()) {
	        // id is the primary key, so at most one row matches and the loop reads at most once.
	        do {
	        	horOrVert = c.getInt(c.getColumnIndex(KEY_HORVERT));
	        	
	        } while (c.moveToNext());
	    }
		c.close();
		
		if (horOrVert == 0)
			return true;
		else
			return false;
		
	}
	
	/*
	 * Creating search
	 */
	public void createSearch(boolean search) {
		SQLiteDatabase db = this.getWritableDatabase();
			
		ContentValues values = new ContentValues();
		values.put(KEY_SEARCH, search);

		// insert row
		db.insert(TABLE_SETTINGS, null, values);
		
	}
	
	public void updateSearch(boolean search) {
		SQLiteDatabase db = this.getWritableDatabase();
			
		ContentValues values = new ContentValues();
		values.put(KEY_SEARCH, search);
		
		// updating row
		int res =  db.update(TABLE_SETTINGS, values, null, null);
		
		if (res == 0)
			createSearch(search);
		
	}
	
	public boolean getSearch() {
		// Starts at 1, so an empty table or an unset column makes the method return true. Otherwise
		// true is returned only when the stored value is exactly 1.
		int search = 1;
		
		String selectQuery = "SELECT  * FROM " + TABLE_SETTINGS + " WHERE "
	            + KEY_ID + " = " + 1;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		
		// looping through all rows
		if (c.moveToFirst()) {
	        do {
	        	// A row made by createHorOrVert leaves the search column null.
	        	if (!c.isNull(c.getColumnIndex(KEY_SEARCH)))
	        		search = c.getInt(c.getColumnIndex(KEY_SEARCH));
	        	
	        } while (c.moveToNext());
	    }
		c.close();
		
		if (search == 1)
			return true;
		else
			return false;
		
	}
	
    /*
	 * Deleting all settings records
	 */
	public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no where clause, so every row is removed and both getters fall back to their
        // defaults.
        db.delete(TABLE_SETTINGS, null, null);
    }
  
	
	

}
