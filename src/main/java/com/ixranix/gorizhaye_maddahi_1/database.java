/*
 * Wraps a SQLite file shipped as the asset database.db, which is copied into the app's database
 * folder when it is absent. Callers construct the helper, call useable() or writable() to make
 * sure the file exists, then call open() to set mydb. The query and favourite methods all run on
 * mydb, and close() closes it. activate_contents and write_token use their own connection and also
 * close mydb, so open() must run again before any further query.
 */
package com.ixranix.gorizhaye_maddahi_1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class database extends SQLiteOpenHelper {

	private final Context mycontext;
	/**
	 * Set by open(); until then it is null and every query method fails.
	 */
	public SQLiteDatabase mydb;
	public SQLiteDatabase mDatabase;
	private  static final int DATABASE_VERSION=1;
	public final String path;
	public final String Name="database.db";


	public database( Context context) {
		// The helper's own file is named db, not database.db; getReadableDatabase and
		// getWritableDatabase below open that file, which creates the folder copydatabase writes
		// into.
		super(context, "db", null, DATABASE_VERSION);
		this.mycontext=context;
		// The folder of the file that checkDatBase() tests, wherever the system keeps it.
		path=context.getDatabasePath(Name).getParent()+"/";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
	@Override
	public void onOpen(SQLiteDatabase db){
		super.onOpen(db);
		db.disableWriteAheadLogging();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int i1) {

	}

	/**
	 * Copies only when database.db is missing, so an existing file and its favourites are not
	 * overwritten.
	 */
	public void useable(){
		boolean dbexist=checkDatBase();
		if (!dbexist){
			this.getReadableDatabase();
			try {
				copydatabase();
			} catch (IOException e) {}

		}
	}
	public void writable(){
		boolean dbexist=checkDatBase();
		if (!dbexist){
			this.getWritableDatabase();
			try {
				copydatabase();
			} catch (IOException e) {

			}

		}
	}

	public void open() {
		// Opens the copied file directly, so the helper's onCreate, onUpgrade and onOpen are not
		// run for it.
		mydb = SQLiteDatabase.openDatabase(path+Name, null,SQLiteDatabase.OPEN_READWRITE);
	}
	@Override
	public void close(){
		mydb.close();
	}

	/**
	 * Tests existence only, so an empty or partly copied file counts as present.
	 */
	public boolean checkDatBase()  {
		try{
			File dbFile = mycontext.getDatabasePath(Name);
			return dbFile.exists();

		}catch(SQLException e){
			return false;

		}

	}

	public void copydatabase() throws IOException {
		OutputStream myOutput = new FileOutputStream(path+ Name);
		byte[] buffer = new byte[1024];
		int length;
		InputStream myInput = mycontext.getAssets().open(Name);
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}
	/**
	 * Returns column col of row i (0-based) of the whole table, so i=2 reads the third row; any
	 * failure, such as i past the end, is logged and gives "err".
	 */
	public String namayesh(int i , int col, String table) {
		Cursor cursor=null;
		try {
			cursor = mydb.rawQuery("SELECT * FROM "+table,null );
			cursor.moveToPosition(i);
			return cursor.getString(col);
		}catch(Exception e){
			Log.e("payment_err", e.getMessage());
			return "err";
		}
	}
	/**
	 * Only the id is bound as a parameter. The first matching row is used; with no match getString
	 * throws, and the cursor is still closed.
	 */
	public String namayesh_by_id(String id , int col, String table) {
		Cursor cursor = mydb.rawQuery("SELECT * FROM "+table +" WHERE "+"id=?",new String[] { id });
		try {
			cursor.moveToPosition(0);
			return cursor.getString(col);
		} finally {
			cursor.close();
		}
	}
	public Boolean check_fav_content(String content_id){
		Cursor cursor = mydb.rawQuery("SELECT * FROM content_fav WHERE content_id=? ",new String[] { content_id });
		if (cursor.getCount() > 0) // record found
		{
			cursor.close();
			return true;
		}else {
			cursor.close();
			return false;
		}
	}
	public Cursor get_poem(){
		return mydb.rawQuery("SELECT * FROM app_contents ",null);
	}
	public Cursor get_poem_fav(){
		// The aliases are the column names callers read; favourites with no matching app_contents
		// row are dropped by the inner join.
		return mydb.rawQuery("SELECT content_fav.content_id AS content_id,app_contents.title AS content_title,app_contents.sabk AS content_sabk,app_contents.state AS content_state FROM content_fav INNER JOIN app_contents ON content_fav.content_id=app_contents.id ",null);
	}
	public void Fav_update(String tableName, String field,String fav){
		ContentValues cv = new ContentValues();
		cv.put("fav", fav);
		mydb.update(tableName, cv, "id=?", new String[] { field });
	}

	/**
	 * Sets state 1 on every app_contents row, and ref_code with status 1 on every version row.
	 */
	public void activate_contents(String ref_code, String app_id){
		mDatabase = SQLiteDatabase.openDatabase(path+ Name, null,SQLiteDatabase.OPEN_READWRITE);
		mDatabase.execSQL("UPDATE app_contents SET state=?",new String[] { "1" });
		mDatabase.execSQL("UPDATE version SET ref_code=?,status=?",new String[] { ref_code,"1"});
		mDatabase.close();
		mDatabase.close();
		mydb.close();
		Log.i("info", "Update all rows");
	}

	public void write_token(String activation_code, String mobil){
		mDatabase = SQLiteDatabase.openDatabase(path+ Name, null,SQLiteDatabase.OPEN_READWRITE);
		mDatabase.execSQL("UPDATE version SET activation_code=?,mobile=? WHERE 1",new String[] { activation_code,mobil });
		mDatabase.close();
		mDatabase.close();
		mydb.close();
	}


	public long add_fav(String content_id){
		long rowCount;
		database helper=new database(mycontext);
		helper.open();
		helper.writable();
		ContentValues values = new ContentValues();
		values.put("content_id",content_id );
		// Runs on this helper's mydb, which must already be open; returns the new row id, or -1 on
		// failure.
		rowCount = this.mydb.insert("content_fav", null, values);
		Log.i("info", " Added fav=" + rowCount);
		helper.close();
		return  rowCount;
	}

	public int del_fav(String content_id){
		// Removes every row for this id and returns the count; zero means it was not a favourite.
		int rowCount = this.mydb.delete("content_fav", "content_id =?", new String[] { content_id });
		Log.i("info", " Deleted fav=" + rowCount);
		return  rowCount;
	}
}
