/*
 * Binds a list of Category objects to a RecyclerView, inflating one card layout per row and
 * writing each category's title into its TextView. The list passed to the constructor is held by
 * reference, so a caller that adds to it and then calls notifyDataSetChanged sees the change.
 * setCategories instead swaps in a fresh copy and redraws.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>
{
private Context context;
private List<Category> categories;

public CategoryAdapter(Context context,List<Category> categories)
    {
        this.context=context;
        this.categories=categories;
    }

@Override
public int getItemCount()
{
    return categories.size();
    }

public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

    public CategoryViewHolder(View view)
        {
        super(view);

        titleView=view.findViewById(R.id.cardtitle);

        }
    }

@Override
public void onBindViewHolder(CategoryViewHolder holder, int position)
    {
        Category category=categories.get(position);
        holder.titleView.setText(category.getTitle());

    }

@Override
public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.categorycardview,parent,false);
    return new CategoryViewHolder(itemView);
    }
    public void setCategories(List<Category> newList)
    {
        // After this call the adapter no longer shares the caller's list, so later edits to that
        // list stay unseen until the next setCategories.
        categories = new ArrayList<>();

        categories.addAll(newList);

        this.notifyDataSetChanged();
    }
}
