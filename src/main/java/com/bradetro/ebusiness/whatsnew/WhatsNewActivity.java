/*
 * Shows a "what's new" screen as a swipeable pager with one fragment per news entry, plus a strip
 * of page-indicator views. The menu comes either from the launch intent's parcelable extra, which
 * marks the screen as a first-time showing, or from the parsed "whatsnew" menu JSON. The
 * page-change listener repaints the indicators and closes the screen after the user keeps
 * scrolling past the last page. On close, a first-time showing forwards its "show-fragment" and
 * "show-message" extras to the home screen.
 */
package com.bradetro.ebusiness.whatsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.menu.WhatsNewMenu;
import com.bradetro.ebusiness.ui.BaseActivity;
import com.bradetro.ebusiness.ui.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WhatsNewActivity extends BaseActivity {

    public final ArrayList<WhatsNewFragment> mNewsFragments = new ArrayList<>();
    public boolean isFirstTime;
    public int mNewsCount;
    public int mFocusedNavigatorPage;

    public LinearLayout mPageIndicator;

    /**
     * showFragment must be non-null, because isEmpty() is called on it. The fragment and message
     * extras are added only when it is non-empty, but the menu extra is always added. Intents
     * built here therefore always carry extras, so onCreate takes its first-time branch.
     */
    public static Intent getLaunchIntentFromLogin(final Context context, final WhatsNewMenu whatsNewMenu, final String showFragment, String showMessage) {
        final Intent whatsNewIntent = new Intent(context, WhatsNewActivity.class);
        if (!showFragment.isEmpty()) {
            final String loadMessage = "Load module: " + showFragment;
            whatsNewIntent.putExtra("show-fragment", showFragment);
            whatsNewIntent.putExtra("show-message", showMessage);
        }
        whatsNewIntent.putExtra("extra.object", whatsNewMenu);
        return whatsNewIntent;
    }

    @OnClick(R.id.close_button)
    public void closeWhatsNew() {
        // Only a first-time showing opens the home screen; otherwise the screen just finishes and
        // returns to whatever launched it.
        if (isFirstTime) {
            Intent intent = new Intent(WhatsNewActivity.this, HomeActivity.class);
            final Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                String showFragment = bundle.getString("show-fragment");
                // The message defaults to "" and is always forwarded. The fragment name is
                // forwarded only when it is present and non-empty.
                String message = bundle.getString("show-message", "");
                intent.putExtra("show-message", message);
                if (showFragment != null && !showFragment.equals("")) {
                    intent.putExtra("show-fragment", showFragment);
                }
            }
            startActivity(intent);
        }
        finish();
    }

    @Override public int getLayoutResource() {
        return R.layout.activity_whats_new;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        WhatsNewMenu whatsNewMenu = null;
        final Bundle bundle = getIntent().getExtras();
        // Without extras, the menu is read through the inherited menu helper. A parse failure is
        // only logged, which leaves whatsNewMenu null and skips all setup below, so the screen
        // shows no title, pages or indicators.
        if (null == bundle) {
            try {
                // no extra bundle pass, parse menu whatsnew
                whatsNewMenu = menu.fromJson("whatsnew", WhatsNewMenu.class);
            } catch (final IOException e) {
                Log.e("Logger", "Error on parsing the mMenuJson file", e);
            }
        } else {
            whatsNewMenu = bundle.getParcelable("extra.object");
            isFirstTime = true;
        }

        if (null != whatsNewMenu) {
            String timeStamp = whatsNewMenu.track;
            TextView title = findViewById(R.id.news_section_title);
            title.setText(whatsNewMenu.title);
            final List<WhatsNewMenu.News> newsList = whatsNewMenu.news;
            mNewsCount = newsList.size();
            // Every fragment is created up front and kept in mNewsFragments. The adapter hands
            // them out by index instead of creating them lazily.
            for (int i = 0; i < mNewsCount; i++) {
                final WhatsNewMenu.News news = newsList.get(i);
                final WhatsNewFragment newsFragment = WhatsNewFragment.newInstance(news);
                mNewsFragments.add(newsFragment);
            }

            final ViewPager mPager = findViewById(R.id.pager_header);
            final PagerAdapter pagerAdapter = new HeaderSlidePagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(pagerAdapter);
            mPager.addOnPageChangeListener(new NewsPageChangeListener());
            mPager.setOffscreenPageLimit(1);

            mPageIndicator = findViewById(R.id.news_page_indicator);

            // Set button style
            if (mNewsCount <= 1) {
                mPageIndicator.setVisibility(View.INVISIBLE);
            } else {
                mPageIndicator.removeAllViews();
                for (int i = 0; i < mNewsCount; i++) {
                    final View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    view.setBackgroundColor(getIndicatorColor(i, mFocusedNavigatorPage));
                    // Each indicator view's id equals its page index. The page-change listener
                    // relies on this to find it again with findViewById(i).
                    view.setId(i);
                    mPageIndicator.addView(view);
                }
            }

        }

    }

    /**
     * positions counts onPageScrolled callbacks that report the last page fully settled, with zero
     * offset. Once it exceeds 5, the next callback closes the screen. For example, with 3 pages,
     * six settled callbacks on page 2 raise the count to 6, and the seventh calls closeWhatsNew().
     */
    public class NewsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public int positions = 0;

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (positions > 5) {
                closeWhatsNew();
            } else if (position == mNewsCount - 1 && positionOffset == 0 && positionOffsetPixels == 0) {
                positions++;
            }
        }

        @Override public void onPageSelected(final int position) {
            mFocusedNavigatorPage = position;
            if (mNewsCount > 1) {
                // Set button style
                for (int i = 0; i < mNewsCount; i++) {
                    final View indicatorView = mPageIndicator.findViewById(i);
                    indicatorView.setBackgroundColor(getIndicatorColor(i, mFocusedNavigatorPage));
                }
            }
            // Selecting any page resets the overscroll counter, so only consecutive settled
            // callbacks on the last page count towards closing.
            positions = 0;
        }

        @Override public void onPageScrollStateChanged(final int state) {
            // The indicator colours are repainted again when scrolling comes to rest, using the
            // last selected page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mNewsCount > 1) {
                    for (int i = 0; i < mNewsCount; i++) {
                        final View indicatorView = mPageIndicator.findViewById(i);
                        indicatorView.setBackgroundColor(getIndicatorColor(i, mFocusedNavigatorPage));
                    }
                }
            }
        }
    }

    public class HeaderSlidePagerAdapter extends FragmentStatePagerAdapter {
        public HeaderSlidePagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override public Fragment getItem(final int position) {
            // Returns the fragment built in onCreate for this index. Valid positions run from 0 to
            // mNewsCount - 1.
            return mNewsFragments.get(position);
        }

        @Override public int getCount() {
            return mNewsCount;
        }
    }
}
