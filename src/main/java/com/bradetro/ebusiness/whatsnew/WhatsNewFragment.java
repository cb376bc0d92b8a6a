/*
 * Shows one news entry, passed in as a parcelable argument, as a title, a description and an image
 * loaded from news.value. A loading indicator stays visible until the image either loads or fails.
 * Each created view builds its own image loader with a fresh memory cache, and onDestroyView shuts
 * that loader down and releases the view bindings.
 */
package com.bradetro.ebusiness.whatsnew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.menu.WhatsNewMenu;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class WhatsNewFragment extends Fragment {

    public Unbinder unbinder;

    private Picasso picasso;

    /**
     * The entry travels in the arguments bundle rather than a field, so it is still available when
     * the system recreates the fragment.
     */
    public static WhatsNewFragment newInstance(WhatsNewMenu.News news) {
        final Bundle args = new Bundle();
        args.putParcelable("extra.object", news);

        final WhatsNewFragment fragment = new WhatsNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_whats_new, container, false);
        unbinder = ButterKnife.bind(this, view);

        final WhatsNewMenu.News news = getArguments().getParcelable("extra.object");
        if (null != news) {
            {
                final TextView tvTitle = view.findViewById(R.id.news_title);
                // Only an exactly empty title hides the title view; any other value is shown
                // as-is.
                if ("".equals(news.title)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setText(news.title);
                }
            }
            {
                final TextView tvDesc = view.findViewById(R.id.news_description);
                tvDesc.setText(news.label);
            }
            {
                final RelativeLayout mImageLoadingIndicator = view.findViewById(R.id.news_loading_indicator);
                final ImageView mImageView = view.findViewById(R.id.news_image);
                // The fragment must be attached to an activity here. The application context is
                // used so the loader does not hold on to the activity.
                Context context = getActivity();
                if (context == null) {
                    throw new IllegalArgumentException("Context must not be null.");
                }
                context = context.getApplicationContext();
                // Image-loading failures are only printed as stack traces; the error drawable set
                // below is what the user sees.
                final Picasso.Listener listener = (picasso, uri, exception) -> exception.printStackTrace();
                if (listener == null) {
                    throw new IllegalArgumentException("Listener must not be null.");
                }
                final LruCache cache = new LruCache(context);
                final Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;

                // A new loader and cache are built for every view creation, so cached images are
                // not shared between pages or kept after onDestroyView shuts the loader down.
                picasso = new Picasso.Builder(context)
                        .memoryCache(cache)
                        .listener(listener)
                        .requestTransformer(transformer)
                        .build();
                final RequestCreator creator = picasso.load(news.value);
                creator.error(R.drawable.default_image_error);
                // The loading indicator is hidden on both success and error, so it never stays up
                // once the request finishes.
                creator.into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mImageLoadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        mImageLoadingIndicator.setVisibility(View.GONE);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // picasso stays null when the arguments held no entry, because the loader is built only
        // inside the null check above.
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }
}
