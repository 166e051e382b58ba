/*
 * Runs the start screen, which shows a fixed list of category titles in a RecyclerView and a menu
 * with store and share actions. On first launch it also imports lesson records once from the
 * bundled Martial.xml asset into SQLite. The database file is absent then, so onCreate blocks
 * touches, shows the progress bar and starts XmlLoadTask. The task's background step parses the
 * XML into the records field, and its main-thread step inserts the records, hides the bar and
 * restores touches. A tap on a category goes through RecyclerTouchListener to
 * CategoryClickListener, which reads the categories list shared with the adapter.
 */
package com.priviro.martialarts_selfdefense;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    /**
     * This field is package-visible because CategoryClickListener reads it by position. The
     * adapter holds the same list object, so both see the titles that populateCategories adds.
     */
    List<Category> categories;

    DatabaseHelper dbHelper;
    ProgressBar progressBar;
    /**
     * These are the attribute names read from each record element of Martial.xml. They are
     * capitalized, unlike the lowercase column names DatabaseHelper uses as map keys.
     */
    static String idKey = "ID";
    static String catKey = "Cat";
    static String topicsKey = "Topics";
    static String image1Key = "Image1";
    static String image2Key = "Image2";
    static String image3Key = "Image3";
    static String image4Key = "Image4";
    static String image5Key = "Image5";
    static String descpKey = "Descp";
    static String gainKey = "Gain";
    static String noteKey = "Note";
    /**
     * XmlLoadTask.doInBackground fills this list and onPostExecute consumes it. Each map is keyed
     * by the attribute names above.
     */
    ArrayList<HashMap<String, String>> records;

    /**
     * These titles must equal the cat values in Martial.xml, because TopicsActivity looks rows up
     * by exact category match. A title with no matching rows opens an empty topics list. The
     * adapter must already exist, since this method notifies it.
     */
    private void populateCategories() {
        categories.add(new Category("Defense Against Surprise Attack"));
        categories.add(new Category("Defense Against An Unarmed Assailant"));
        categories.add(new Category("Defense Against Grabbing"));
        categories.add(new Category("Defense Against Choke Holds and Hugs"));
        categories.add(new Category("Defense Against An Armed Assailant"));
        categories.add(new Category("Defense Against Multiple Assailants"));
        categories.add(new Category("Defense From A Vulnerable Position"));

        // notify adapter about data changes
        // so that it will render the list with new data
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        finish();
    }

@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = MainActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //Let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            // This color will be set in NavBar
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
            //This color will be set in StatusBar
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }

        progressBar = findViewById(R.id.viewProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        File database = getApplicationContext().getDatabasePath("MartialArts1.db");
        dbHelper = new DatabaseHelper(this);
        // SQLiteOpenHelper creates the file only when the database is first opened, so
        // constructing dbHelper does not create it. An existing file is taken as already loaded,
        // and the XML is parsed only when the file is missing.
        if (database.exists() == false) {
            // block touches until the database has been filled from the XML asset
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new XmlLoadTask().execute();
        } else {
            Log.i("Database", "Found");
            progressBar.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.cardrecycler_view);

        categories = new ArrayList<>();
        adapter = new CategoryAdapter(this, categories);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,recyclerView, new CategoryClickListener(this)));

        // This must run after setAdapter, because populateCategories calls notifyDataSetChanged on
        // the adapter created above.
        populateCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Built up front but used only by the share branch.
        Intent intent=new  Intent(android.content.Intent.ACTION_SEND);
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.more_apps:
                // If no installed app handles the store URI, startActivity throws
                // ActivityNotFoundException and the catch opens the same search as a web URI.
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Sample Studio&c=apps")
                    ));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps")
                    ));
                }
                return true;
            case R.id.rate:
                // Uses the same fallback for this app's own store page, identified by
                // getPackageName.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                return true;
            case R.id.share:
                // Shares this app's store page as plain text through a chooser, so the user picks
                // the target app.
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Martial Arts - Self Defense");
                intent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(intent,"Share via"));

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the XML asset once on first launch. doInBackground runs off the main thread and only
     * builds records. onPostExecute runs on the main thread, writes the records to the table and
     * lifts the touch block set in onCreate.
     */
    private class XmlLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            // A fresh list per run, so a second execution does not append to an earlier run's
            // records.
            records = new ArrayList<HashMap<String, String>>();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            Document xmlDoc = null;
            try {
                // The asset must contain record elements carrying the attributes named by the
                // static keys above.
                xmlDoc = db.parse(getAssets().open("Martial.xml"));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            xmlDoc.getDocumentElement().normalize();
            // getElementsByTagName finds record elements at any depth in document order, so rows
            // are inserted in the order they appear in the file.
            NodeList itemsList = xmlDoc.getElementsByTagName("record");
            for (int i = 0; i < itemsList.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) itemsList.item(i);
                // getAttribute returns an empty string for an absent attribute, so every map holds
                // all eleven keys and no null values.
                map.put(idKey, e.getAttribute(idKey));
                map.put(catKey, e.getAttribute(catKey));
                map.put(topicsKey, e.getAttribute(topicsKey));
                map.put(image1Key, e.getAttribute(image1Key));
                map.put(image2Key, e.getAttribute(image2Key));
                map.put(image3Key, e.getAttribute(image3Key));
                map.put(image4Key, e.getAttribute(image4Key));
                map.put(image5Key, e.getAttribute(image5Key));
                map.put(descpKey, e.getAttribute(descpKey));
                map.put(gainKey, e.getAttribute(gainKey));
                map.put(noteKey, e.getAttribute(noteKey));
                records.add(map);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs after doInBackground has finished, so it can read records without extra
            // locking. The ID attribute is read from the XML but not inserted. A task started before
            // the screen was rotated may have filled the table already; then nothing is inserted.
            boolean empty = DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "martial") == 0;
            for (int i = 0; empty && i < records.size(); i++) {
                HashMap<String, String> tmp = records.get(i);

                // Maps the capitalized XML keys onto insertRecord's parameters in column order.
                // Image4 and Image5 are stored as well, although LessonActivity displays only
                // image1 to image3.
                dbHelper.insertRecord(tmp.get("Cat"), tmp.get("Topics"),
                        tmp.get("Image1"), tmp.get("Image2"), tmp.get("Image3")
                        , tmp.get("Image4"), tmp.get("Image5"),
                        tmp.get("Descp"), tmp.get("Gain"), tmp.get("Note"));
            }
            // This runs after the insert loop, so touches are restored only once the table is
            // filled.
            progressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
