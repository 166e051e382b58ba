/*
 * Shows one lesson by reading the topic name from the "Detail" extra and fetching that topic's
 * rows. It fills up to three zoomable image views and a text view from them. An empty image name
 * hides the matching view, and a non-empty name is resolved to a drawable resource by name.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class LessonActivity extends AppCompatActivity {

    DatabaseHelper dbHelper;
    ArrayList<HashMap<String, String>> records;
    int  currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);

        // Clears translucent status and lets the window draw the system bar backgrounds. On
        // Lollipop and later it paints both bars in the primary color.
        Window window = LessonActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
        // Shows the up arrow; onOptionsItemSelected closes the screen when it is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        dbHelper = new DatabaseHelper (this);

        Intent intent = getIntent();
        String topic = intent.getStringExtra("Detail");
        // When no row has this topic, the list is empty, the loop below does nothing, and the
        // views keep their layout defaults.
        records = dbHelper.queryByTopic(topic);
        setTitle(topic);
        TextView lessontxtvw = findViewById(R.id.lessontxtvw);

        SubsamplingScaleImageView imageView1 = findViewById(R.id.imageView1);
        SubsamplingScaleImageView imageView2 = findViewById(R.id.imageView2);
        SubsamplingScaleImageView imageView3 = findViewById(R.id.imageView3);

        Resources resources = getResources();

        // Each record overwrites the same views, so when several rows share the topic, the last
        // row's images and text are what remain on screen.
        for(int i = 0; i < records.size();i++)
        {
            HashMap<String,String> ref = records.get(i);
            // An empty string means no image. MainActivity's loader stores an empty string
            // whenever the XML record lacks the attribute, so such rows land here.
            if(ref.get("image1").equals(""))
            {
                imageView1.setVisibility(View.GONE);
            }
            else {
                // getIdentifier looks the drawable up by its name, so a stored "step1" maps to
                // R.drawable.step1, and it returns 0 when no drawable has that name.
                int resId1 = resources.getIdentifier(ref.get("image1"), "drawable", getPackageName());
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImage(ImageSource.resource(resId1));
            }

            if(ref.get("image2").equals(""))
            {
                imageView2.setVisibility(View.GONE);
            }
            else {
                int resId2 = resources.getIdentifier(ref.get("image2"), "drawable", getPackageName());
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setImage(ImageSource.resource(resId2));
            }

            if(ref.get("image3").equals(""))
            {
                imageView3.setVisibility(View.GONE);
            }
            else {
                int resId3 = resources.getIdentifier(ref.get("image3"), "drawable", getPackageName());
                imageView3.setVisibility(View.VISIBLE);
                imageView3.setImage(ImageSource.resource(resId3));
            }

            // '@' marks a paragraph break and '#' a line break in the stored text
            lessontxtvw.setText(ref.get("descp").replaceAll("@","\n\n").replaceAll("#","\n"));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            finish();
        }
        // Every menu item is reported as handled, not only home.
        return true;
    }
}
