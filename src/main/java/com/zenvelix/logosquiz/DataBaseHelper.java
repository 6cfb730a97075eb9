package com.zenvelix.logosquiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The one helper for the logos database. Each row of logos is one logo: its category, its position
 * in Utility.resources, its accepted names (separated by ';'), its three hint texts, and the
 * player's progress (status and the hint1..hint3 unlock flags).
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
	static DataBaseHelper helper;
	private Context context;
	
	public static synchronized DataBaseHelper getDBHelper(Context context)
	{
		if (helper == null)
			helper = new DataBaseHelper(context.getApplicationContext());
		return helper;
	}
	
	private DataBaseHelper(Context context)
	{
		super(context, "logos.db", null, 1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE logos (id INTEGER PRIMARY KEY, category INTEGER, position INTEGER, "
				+ "names TEXT, hint1Text TEXT, hint2Text TEXT, hint3Text TEXT, status INTEGER DEFAULT 0, "
				+ "hint1 INTEGER DEFAULT 0, hint2 INTEGER DEFAULT 0, hint3 INTEGER DEFAULT 0)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	/**
	 * Fills logos from the asset logos.txt (category|position|names|hint1|hint2|hint3) when it
	 * is still empty; a database that holds its rows keeps them, so progress survives a restart.
	 */
	public void createDataBase() throws IOException
	{
		SQLiteDatabase db = getWritableDatabase();
		if (DatabaseUtils.queryNumEntries(db, "logos") > 0)
			return;
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("logos.txt"), "UTF-8"));
		db.beginTransaction();
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				String[] fields = line.split("\\|");
				ContentValues row = new ContentValues();
				row.put("category", Integer.parseInt(fields[0]));
				row.put("position", Integer.parseInt(fields[1]));
				row.put("names", fields[2]);
				row.put("hint1Text", fields[3]);
				row.put("hint2Text", fields[4]);
				row.put("hint3Text", fields[5]);
				db.insertOrThrow("logos", null, row);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			reader.close();
		}
	}
	
	public void openDataBase() throws SQLException
	{
		getWritableDatabase();
	}
}
