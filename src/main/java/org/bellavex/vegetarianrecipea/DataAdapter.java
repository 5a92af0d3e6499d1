/*
 * Wraps a SQLiteDatabase obtained through DataBaseHelper and runs the app's queries and updates on
 * it. Callers create an adapter, call createDatabase, then open with "write" or any other mode,
 * and only then use the query methods, which all use mDb set by open. SQLExceptions are logged
 * with the method name and rethrown to the caller. getsetting writes its result into the shared
 * Globalvar.ad_time rather than returning it.
 */
package org.bellavex.vegetarianrecipea;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;

public class DataAdapter {
    protected static final String TAG = "DataAdapter";
       
    private final Context mContext;
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;
    
    public DataAdapter(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }
     
    /**
     * An IOException from the helper becomes an Error, which callers catching Exception will not
     * catch.
     */
    public DataAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }
 
    /**
     * Only the exact string "write" gives a writable database; any other value gives a readable
     * one, and null throws NullPointerException. The helper is opened and closed before getting
     * the database again through it.
     */
    public DataAdapter open(String md_type) throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            if(md_type.equals("write")){
            	mDb = mDbHelper.getWritableDatabase();	//讀寫
            }else{
            	mDb = mDbHelper.getReadableDatabase();	//唯讀
            }
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }
 
    public void close() {
        mDbHelper.close();
    }
    
    public void update_version(int version) 
    {              
    	Log.d(TAG,"update_version");
    	try{
           ContentValues args = new ContentValues();
           args.put("version", version);
           // The where clause "1=1" updates every row in tbl_setting. Errors are logged and
           // thrown on to the caller.
           mDb.update("tbl_setting", args, "1=1", null);
    	}catch(Exception e){
           Log.d(TAG,"update_version error="+e.toString());
           throw e;
    	}

    }       

    /**
     * The search key is wrapped in % signs and bound as a parameter, so "tofu" becomes "%tofu%"
     * and matches it anywhere in name or stuff; an empty key gives "%%", matching every row of
     * that type with a non-null name or stuff. The caller must close the returned cursor.
     */
    public Cursor getRecipe(String recipe_type, String search_key) {
        try {
            String sql ="SELECT * FROM tbl_recipe where type=? and (name like ? or stuff like ?)";
            String pattern = "%" + search_key + "%";
 
            Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(recipe_type), pattern, pattern});
            
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getRecipe >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }
  
    /**
     * Only the first settings row is read; with no rows, Globalvar.ad_time keeps its earlier
     * value.
     */
    public void getsetting() {
        try {
            String sql ="SELECT * FROM tbl_setting";
 
            Cursor mCur = mDb.rawQuery(sql, null);
            
            if (mCur.moveToFirst()) {
            	Globalvar.ad_time = mCur.getInt(mCur.getColumnIndex("numoftimes"));
    	    }
            mCur.close();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getsetting >>"+ mSQLException.toString());
            throw mSQLException;
        }
    }	    
    

    /**
     * The where text is passed as is with no bind arguments; true means at least one row was
     * removed, false means none matched.
     */
    public boolean deleterecord(String mTableName,String where_) 
    {    	
    	try {
	        return mDb.delete(mTableName, where_, null) > 0;
    	} catch (SQLException mSQLException) {
     		Log.e(TAG, "deleterecord >>"+ mSQLException.toString());
    		throw mSQLException;
    	}
    }        
    
    /**
     * Returns the number of rows changed, widened to long.
     */
    public long updaterow(String mTableName,String where_,ContentValues args){
    	 try {	 
    		 return mDb.update(mTableName, args, where_, null);
    	 }catch (SQLException mSQLException){
    		 Log.e(TAG, "updaterow >>"+ mSQLException.toString());
    		 throw mSQLException;     		 
    	 }
    }
	   
}
