/*
 * Handles taps and long presses on topic list rows by opening LessonActivity with the tapped
 * category's title. Taps also advance a static counter shared through TopicsActivity that triggers
 * an interstitial ad.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Intent;
import android.view.View;

class TopicsItemClickListener implements RecyclerTouchListener.ItemClickListener{
    final TopicsActivity activity;

    TopicsItemClickListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Show an interstitial ad on every second click
        TopicsActivity.counter++;
        // Starting from 0, the first tap makes the counter 1 with no ad, and the second makes it
        // 2, which shows the ad and resets it to 0.
        if (TopicsActivity.counter >= 2) {
            TopicsActivity.counter = 0;
            this.activity.showInterstitialAd();
        }
        // The position must be a valid index into the activity's categories list.
        Category category = this.activity.categories.get(position);
        Intent intent = new Intent(view.getContext(), LessonActivity.class);
        // LessonActivity receives the title under the "Detail" extra key.
        intent.putExtra("Detail", category.getTitle());
        view.getContext().startActivity(intent);

    }

    /**
     * Long presses skip the ad counter and only open the lesson.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        Category category = this.activity.categories.get(position);
        Intent intent = new Intent(view.getContext(), LessonActivity.class);
        intent.putExtra("Detail", category.getTitle());
        view.getContext().startActivity(intent);
    }
}
