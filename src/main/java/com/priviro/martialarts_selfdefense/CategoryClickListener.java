/*
 * Opens the topics screen for a tapped or long-pressed category and passes its title under the
 * "Master" extra. The position is looked up in the activity's categories list. MainActivity gives
 * that same list object to its adapter, so adapter positions and list indexes match.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements RecyclerTouchListener.ItemClickListener {

    final MainActivity activity;

    CategoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        Category category = activity.categories.get(position);
        Intent intent = new Intent(view.getContext(), TopicsActivity.class);
        intent.putExtra("Master", category.getTitle());
        view.getContext().startActivity(intent);

    }

    @Override
    public void onItemLongClick(View view, int position) {

        Category category = activity.categories.get(position);
        Intent intent = new Intent(view.getContext(), TopicsActivity.class);
        intent.putExtra("Master", category.getTitle());
        view.getContext().startActivity(intent);
    }
}
