/*
 * Owns the single SQLite table that stores the lesson records and offers an insert and two
 * equality lookups over it. MainActivity's loader writes the rows from the XML asset, and the
 * topics and lesson screens read them back. Each row comes back as a map from lowercase column
 * name to its text value. Every column except the integer id is text.
 */
package com.priviro.martialarts_selfdefense;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * These table and column names appear in the schema and serve as keys of the maps the queries
     * return. insertRecord spells the same names as literals, so a rename has to change both
     * places.
     */
    private static final String tableName = "martial";

    private static final String primaryKey = "id";
    private static final String catKey = "cat";
    private static final String topicsKey = "topics";
    private static final String image1Key = "image1";
    private static final String image2Key = "image2";
    private static final String image3Key = "image3";
    private static final String image4Key = "image4";
    private static final String image5Key = "image5";
    private static final String descpKey = "descp";
    private static final String gainKey = "gain";
    private static final String noteKey = "note";

    public DatabaseHelper(Context context){
        // The file name must stay equal to the one MainActivity checks with getDatabasePath to
        // decide whether to load the XML. Raising the version makes the framework call onUpgrade
        // on devices that already have the file.
        super(context,"MartialArts1.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is declared integer primary key, so SQLite assigns it when insertRecord
        // leaves it out.
        db.execSQL("create table " + tableName + " (" +
                primaryKey +" integer primary key," +
                catKey + " text ," +
                topicsKey + " text ," +
                image1Key + " text, " +
                image2Key + " text ," +
                image3Key + " text ," +
                image4Key + " text ," +
                image5Key + " text ," +
                descpKey + " text ," +
                gainKey + " text," +
                noteKey + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops all stored rows and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    public boolean insertRecord(String cat,String topics, String image1,String image2,
                                String image3,String image4,String image5,String descp,String gain,String note)
    {
        // Each call inserts one row. The row id returned by db.insert is discarded, and true is
        // returned in every case.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cat",cat);
        contentValues.put("topics",topics);
        contentValues.put("image1",image1);
        contentValues.put("image2",image2);
        contentValues.put("image3",image3);
        contentValues.put("image4",image4);
        contentValues.put("image5",image5);
        contentValues.put("descp",descp);
        contentValues.put("gain",gain);
        contentValues.put("note",note);
        db.insert("martial",null, contentValues);
        return true;
    }

    public ArrayList<HashMap<String,String>> queryByCategory(String value)
    {
        ArrayList<HashMap<String,String>> records = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The value is bound as a parameter, not spliced into the SQL. String.valueOf turns a null
        // argument into the text "null", so a null category matches only rows whose cat is that
        // text.
        Cursor cursor = db.rawQuery( "select * from martial where cat = ?", new String[]{String.valueOf(value)});
        // On an empty result moveToFirst fails and the cursor already reports isAfterLast, so the
        // loop is skipped and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            HashMap<String,String> row = new HashMap<>();
            // getString returns the integer id as text, so 7 becomes "7", and returns a NULL
            // column as null.
            row.put(primaryKey,cursor.getString(cursor.getColumnIndex(primaryKey)));
            row.put(catKey,cursor.getString(cursor.getColumnIndex(catKey)));
            row.put(topicsKey,cursor.getString(cursor.getColumnIndex(topicsKey)));
            row.put(image1Key,cursor.getString(cursor.getColumnIndex(image1Key)));
            row.put(image2Key,cursor.getString(cursor.getColumnIndex(image2Key)));
            row.put(image3Key,cursor.getString(cursor.getColumnIndex(image3Key)));
            row.put(image4Key,cursor.getString(cursor.getColumnIndex(image4Key)));
            row.put(image5Key,cursor.getString(cursor.getColumnIndex(image5Key)));
            row.put(descpKey,cursor.getString(cursor.getColumnIndex(descpKey)));
            row.put(gainKey,cursor.getString(cursor.getColumnIndex(gainKey)));
            row.put(noteKey,cursor.getString(cursor.getColumnIndex(noteKey)));
            records.add(row);
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }
    public ArrayList<HashMap<String,String>> queryByTopic(String value)
    {
        ArrayList<HashMap<String,String>> records = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are copied to maps the same way as in queryByCategory, but matched on the topics
        // column. Several rows may share a topic, and all of them are returned in cursor order.
        Cursor cursor = db.rawQuery( "select * from martial where topics = ?", new String[]{String.valueOf(value)});
        cursor.moveToFirst();
        while(!cursor.isAfterLast())
        {
            HashMap<String,String> row = new HashMap<>();
            row.put(primaryKey,cursor.getString(cursor.getColumnIndex(primaryKey)));
            row.put(catKey,cursor.getString(cursor.getColumnIndex(catKey)));
            row.put(topicsKey,cursor.getString(cursor.getColumnIndex(topicsKey)));
            row.put(image1Key,cursor.getString(cursor.getColumnIndex(image1Key)));
            row.put(image2Key,cursor.getString(cursor.getColumnIndex(image2Key)));
            row.put(image3Key,cursor.getString(cursor.getColumnIndex(image3Key)));
            row.put(image4Key,cursor.getString(cursor.getColumnIndex(image4Key)));
            row.put(image5Key,cursor.getString(cursor.getColumnIndex(image5Key)));
            row.put(descpKey,cursor.getString(cursor.getColumnIndex(descpKey)));
            row.put(gainKey,cursor.getString(cursor.getColumnIndex(gainKey)));
            row.put(noteKey,cursor.getString(cursor.getColumnIndex(noteKey)));
            records.add(row);
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }
}
