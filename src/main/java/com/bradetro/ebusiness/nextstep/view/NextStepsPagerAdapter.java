/*
 * Supplies the two pages of the next-steps pager, each a RecyclerView wired to one of the task
 * adapters handed in through setAdapters. Page titles are read from localized strings at
 * construction, and the title array length fixes the page count at two. Pages are plain views:
 * instantiateItem returns the RecyclerView it adds, which is why isViewFromObject compares the
 * view with that object.
 */
package com.bradetro.ebusiness.nextstep.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.decoration.DividerDecoration;
import com.bradetro.ebusiness.util.VgTextUtil;

public class NextStepsPagerAdapter extends PagerAdapter {

    /**
     * Index 0 is the to-do page title, index 1 the completed page title.
     */
    public String[] titles = new String[2];
    public TaskAdapter mTaskAdapter;
    public TaskAdapter mTaskCompletedAdapter;


    public NextStepsPagerAdapter() {
        titles[0] = VgTextUtil.getString("title_nextStepsToDo");
        titles[1] = VgTextUtil.getString("title_nextStepsCompleted");
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject (View view, Object object) {
        return object.equals(view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        // Position 0 uses the to-do layout and open-task adapter; any other position uses the
        // completed layout and adapter.
        int layoutId = position == 0 ? R.layout.todo_list : R.layout.complete_list;

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView layout = (RecyclerView)inflater.inflate(layoutId, container, false);
        // The page view is added to the container here because the returned key is the view
        // itself.
        container.addView(layout);

        layout.setLayoutManager(new LinearLayoutManager(context));
        layout.setHasFixedSize(true); //Speeds up recyclerview
        layout.setAdapter(position == 0 ? mTaskAdapter : mTaskCompletedAdapter);
        // A divider is added only when the drawable resolves; every newly instantiated page gets
        // its own decoration and animator.
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.line_divider_nextstep);
        if (divider != null) {
            layout.addItemDecoration(new DividerDecoration(context, divider));
        }
        layout.setItemAnimator(new DefaultItemAnimator());

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Must be called before pages are instantiated, otherwise the RecyclerViews get null adapters;
     * returns this for chaining.
     */
    public NextStepsPagerAdapter setAdapters(TaskAdapter mTaskAdapter, TaskAdapter mTaskCompletedAdapter) {
        this.mTaskAdapter = mTaskAdapter;
        this.mTaskCompletedAdapter = mTaskCompletedAdapter;

        return this;
    }

}
