/*
 * Holds the views of one activity stream row, bound by id through ButterKnife in the constructor:
 * feed text and time, icons with loading and play overlays, an album ViewPager with arrow buttons,
 * and the link, phone, email and task action icons.
 */
package com.bradetro.ebusiness.activitystream;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;

public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.feedTimeAgo)
    public TextView tvTimeAgo;

    @BindView(R.id.feedMessage)
    public TextView tvFeedMessage;

    @BindView(R.id.feedIcon)
    public ImageView feedImage;

    @BindView(R.id.feedIconFB)
    public ImageView feedIconFB;

    @BindView(R.id.feedIconLoadingIndicator)
    public ProgressBar loadingIndicator;

    @BindView(R.id.feedIconPlay)
    public ImageView feedIconPlay;

    @BindView(R.id.feedMessageFB)
    public TextView feedMessageFB;

    @BindView(R.id.facebookPager)
    public ViewPager facebookPager;

    @BindView(R.id.rowChild)
    public RelativeLayout rowChild;

    @BindView(R.id.feedActionLink)
    public ImageView tvActionLink;

    @BindView(R.id.feedActionPhoneCall)
    public ImageView tvPhone;

    @BindView(R.id.feedActionEmail)
    public ImageView tvEmail;

    @BindView(R.id.feedActionTask)
    public ImageView tvActionTask;

    @BindView(R.id.albumPagerLeftArrow)
    public ImageView albumLeftArrow;

    @BindView(R.id.albumPagerRightArrow)
    public ImageView albumRightArrow;

    public ViewHolder(View view) {
        super(view);
        // Binding here fills every annotated field, so they can be used as soon as the holder is
        // constructed.
        ButterKnife.bind(this, view);
    }

    /**
     * Always shows the child section and hides the task action; nothing here reverses either
     * change.
     */
    public static void toggleMoreLessInfo(ViewHolder holder) {
        holder.rowChild.setVisibility(View.VISIBLE);
        holder.tvActionTask.setVisibility(View.GONE);
    }
}
