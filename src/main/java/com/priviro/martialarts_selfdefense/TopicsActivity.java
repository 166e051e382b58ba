/*
 * Lists the topics of one category, whose title arrives in the "Master" extra, and filters them
 * live from a SearchView in the action bar. Rows come from DatabaseHelper.queryByCategory.
 * populateTopics copies each row's topic into two lists: categories for display and allCategories
 * as the unfiltered source that onQueryTextChange searches. The screen also initializes the ads
 * SDK with a listener, and showInterstitialAd shows at most one interstitial from ten placements.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    /**
     * The full topic list, filled once by populateTopics and never filtered. Search results are
     * always rebuilt from it.
     */
    private List<Category> allCategories;
    private CategoryAdapter adapter;
    static int counter;
    /**
     * Starts as the same list object the adapter holds. After the first search the adapter keeps
     * its own copy, and this list holds the same items in the same order.
     */
    List<Category> categories;
    DatabaseHelper dbHelper;
    ArrayList<HashMap<String, String>> records;

    private String gameId = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private TopicsAdsListener adsListener;

    /**
     * Placement ids that showInterstitialAd tries in numeric order.
     */
    private String interstitialPlacement1 = "MartialInter1";
    private String interstitialPlacement2 = "MartialInter2";
    private String interstitialPlacement3 = "MartialInter3";
    private String interstitialPlacement4 = "MartialInter4";
    private String interstitialPlacement5 = "MartialInter5";
    private String interstitialPlacement6 = "MartialInter6";
    private String interstitialPlacement7 = "MartialInter7";
    private String interstitialPlacement8 = "MartialInter8";
    private String interstitialPlacement9 = "MartialInter9";
    private String interstitialPlacement10 = "MartialInter10";

    final void showInterstitialAd(){
        // Checks placements 1 through 10 in turn and shows only the first ready one, so each call
        // shows at most one ad and nothing when none is ready. For example, if placements 1 and 2
        // are not ready and 3 is, placement 3 is shown and 4 to 10 are never checked.
        if (UnityAds.isReady(interstitialPlacement1)) {
// Ready to show ads
            UnityAds.show(this, interstitialPlacement1);
        }
        else {
            if (UnityAds.isReady(interstitialPlacement2)) {

                UnityAds.show(this, interstitialPlacement2);
            }
            else {
                if (UnityAds.isReady(interstitialPlacement3)) {

                    UnityAds.show(this, interstitialPlacement3);
                }
                else {
                    if (UnityAds.isReady(interstitialPlacement4)) {

                        UnityAds.show(this, interstitialPlacement4);
                    }
                    else {
                        if (UnityAds.isReady(interstitialPlacement5)) {

                            UnityAds.show(this, interstitialPlacement5);
                        }
                        else {
                            if (UnityAds.isReady(interstitialPlacement6)) {

                                UnityAds.show(this, interstitialPlacement6);
                            }
                            else
                            {
                                if (UnityAds.isReady(interstitialPlacement7)) {

                                    UnityAds.show(this, interstitialPlacement7);
                                }
                                else
                                {
                                    if (UnityAds.isReady(interstitialPlacement8)) {

                                        UnityAds.show(this, interstitialPlacement8);
                                    }
                                    else
                                    {
                                        if (UnityAds.isReady(interstitialPlacement9)) {

                                            UnityAds.show(this, interstitialPlacement9);
                                        }
                                        else
                                        {
                                            if (UnityAds.isReady(interstitialPlacement10)) {

                                                UnityAds.show(this, interstitialPlacement10);
                                            }

                                        }

                                    }

                                }

                            }
                        }

                    }

                }

            }
        }

    }

    private void populateTopics()
    {
        // Adds one entry per row in query order, so a topic repeated across rows appears more than
        // once. Each list gets its own Category object for the row.
        for(int i = 0; i< records.size();i++)
        {
            HashMap<String,String> tmp = records.get(i);
            categories.add(new Category(tmp.get("topics")));
            allCategories.add(new Category(tmp.get("topics")));
        }
        // The adapter still shares categories at this point, so this redraw shows the new entries.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        UnityAds.initialize(this, gameId, testMode);
        adsListener = new TopicsAdsListener(this);
        UnityAds.addListener(adsListener);
        Window window = TopicsActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        dbHelper = new DatabaseHelper (this);

        Intent intent = getIntent();
        String categoryTitle = intent.getStringExtra("Master");
        // A missing extra gives null, which queryByCategory binds as the text "null".
        records = dbHelper.queryByCategory(categoryTitle);
        setTitle(categoryTitle);
        recyclerView = findViewById(R.id.topicsrecycler_view);

        categories = new ArrayList<>();
        allCategories = new ArrayList<>();
        // The adapter must exist before populateTopics, which notifies it.
        adapter = new CategoryAdapter(this, categories);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new TopicsItemClickListener(this)));
        populateTopics();
    }

    @Override
    protected void onDestroy() {
        // The listener holds this activity, so it goes with it.
        UnityAds.removeListener(adsListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // Every edit in the search field calls onQueryTextChange on this activity.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            finish();


        }
        // Returns true for every item, home or not.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default action. Filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring search. For example, the query "GRAB" matches
        // "Wrist Grab" and "Hair Grab" but not "Choke".
        String query = newText.toLowerCase();
        List<Category> newList = new ArrayList<>();
        // On the first call this list is still the adapter's own list, so the adapter sees it
        // empty until setCategories replaces it below.
        categories.clear();

        // An empty query restores the full list in its original order.
        if (newText.length() == 0)
        {
            categories.addAll(allCategories);
        }
        else
        {
            for (Category category: allCategories)
            {
                final String text = category.getTitle().toLowerCase();
                if (text.contains(query))
                {
                    newList.add(category);
                }
            }

            categories.addAll(newList);
        }
        // Hands a copy to the adapter and redraws. categories keeps the same items, so the two
        // stay in step.
        adapter.setCategories(categories);

        return true;
    }
}
