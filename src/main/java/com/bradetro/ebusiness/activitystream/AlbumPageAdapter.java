/*
 * Pages through ActivityStream.Value items in a ViewPager, inflating one album page per item. Each
 * page shows the item's fromName, loads the image URL picked by
 * ActivityStreamAdapter.pickImageFromArray through Picasso, and opens the item's link in an
 * external viewer when the image is tapped. The items are copied into the adapter's own list at
 * construction, so later changes to the passed collection do not change the page count.
 */
package com.bradetro.ebusiness.activitystream;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.ActivityStream;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlbumPageAdapter extends PagerAdapter {
    public final List<ActivityStream.Value> mActions = new ArrayList<>();
    public final Context mContext;

    public AlbumPageAdapter(Collection<ActivityStream.Value> actions, Context context) {
        // Copies each element so later changes to the caller's collection do not affect getCount.
        for (ActivityStream.Value a : actions) {
            mActions.add(a);
        }
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, which is taken off the pager
        // here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return mActions.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.fragment_facebook_album, container,
                false);

        TextView messageFeed = (TextView) viewLayout
                .findViewById(R.id.feedMessageAdapter);
        final ImageView imgDisplay = (ImageView) viewLayout
                .findViewById(R.id.albumImageFB);
        final ProgressBar progressBar = (ProgressBar) viewLayout
                .findViewById(R.id.adapterLoadingIndicator);

        // Get a Value
        final ActivityStream.Value value = mActions.get(position);

        messageFeed.setText(value.fromName);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the link's URI lets the system choose a handler;
                // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(value.link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        Picasso picasso = Picasso.with(mContext);
        String url = ActivityStreamAdapter.pickImageFromArray(value, mContext);
        RequestCreator requestCreator = picasso.load(url);
        // On a failed load Picasso shows this drawable in place of the picture.
        requestCreator.error(R.drawable.default_image_error);
        requestCreator.into(imgDisplay, new Callback() {
            // Success and error both reveal the image view and hide the spinner, since on error
            // the placeholder set above is displayed.
            @Override
            public void onSuccess() {
                imgDisplay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                imgDisplay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        // The pager needs the page added to the container, and returning the view itself lets
        // isViewFromObject match it by equality.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
