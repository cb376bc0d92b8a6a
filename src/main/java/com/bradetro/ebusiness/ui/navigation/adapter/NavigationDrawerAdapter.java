/*
 * Shows navigation drawer entries as RecyclerView rows, each with a title and an optional icon,
 * and reports a tapped row's position to the callbacks set on it. selectPosition records the
 * selected index and has the previous and new rows rebound; the drawer fragment calls it after
 * each selection.
 */
package com.bradetro.ebusiness.ui.navigation.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.NavigationItem;
import com.bradetro.ebusiness.ui.navigation.fragment.NavigationDrawerCallbacks;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

	public final List<NavigationItem> mData;
	/**
	 * Starts at 0; only selectPosition changes it.
	 */
	public int mSelectedPosition;
	public NavigationDrawerCallbacks mNavigationDrawerCallbacks;

	public NavigationDrawerAdapter(List<NavigationItem> data) {
		mData = data;
	}

	public void selectPosition(int position) {
		int lastPosition = mSelectedPosition;
		mSelectedPosition = position;
		// Both rows are notified so the old and new ones are rebound; when the positions match,
		// the same row is notified twice.
		notifyItemChanged(lastPosition);
		notifyItemChanged(mSelectedPosition);
	}

	public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
		mNavigationDrawerCallbacks = navigationDrawerCallbacks;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {

		final ViewHolder vh = (ViewHolder) holder;
		vh.textView.setText(mData.get(position).getTitle());
		// The image is shown only when the item has a resource. A null resource hides the image
		// view.
		if (mData.get(position).getResourceImage() != null) {
			Drawable drawable = vh.textView.getResources().getDrawable(mData.get(position).getResourceImage());
	    	vh.imageView.setImageDrawable(drawable);
			vh.imageView.setVisibility(View.VISIBLE);
		} else {
			vh.imageView.setVisibility(View.GONE);
		}
		// The listener keeps the position it was bound with and does nothing while no callbacks
		// are set.
		vh.itemView.setOnClickListener(v -> {
            if (mNavigationDrawerCallbacks != null) {
                mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(position);
            }
        });
		// A transparent color clears any background set earlier.
		vh.itemView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// viewType is ignored: every row uses the same layout.
		return onCreateViewHolder(viewGroup);
	}

	public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_navigation_drawer, viewGroup, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView textView;
		public ImageView imageView;

		public ViewHolder(View itemView) {
			super(itemView);
			// Views are looked up once per inflated row and reused on each bind.
			this.imageView = itemView.findViewById(R.id.item_image);
			this.textView = itemView.findViewById(R.id.item_name);
		}
	}
}
