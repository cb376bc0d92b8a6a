/*
 * Binds activity-stream entries to RecyclerView rows, with a null entry in the list marking a
 * loading footer row. Binding a non-null entry marks it read in OfficeDBHelper, loads its icon
 * with Picasso, renders its HTML message and walks its actions to reveal phone, email, link and
 * task buttons or Facebook content. Facebook albums get a ViewPager with arrow buttons, and the
 * page last selected is kept per entry in mPagerPositions so that a recycled row returns to it.
 * Click handlers launch intents through the stored context, or create a task in the database and
 * pass its id to that context. setLoading, addItems and clearItems edit the shared list and notify
 * the view.
 */
package com.bradetro.ebusiness.activitystream;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.nextstep.NextStepsEditContract;
import com.bradetro.ebusiness.provider.OfficeDBHelper;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivityStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for non-null entries. getItemViewType returns 0 for a null entry, and
     * onCreateViewHolder turns that into a footer.
     */
    private static final int ITEM     = 1;

    /**
     * Starts the intents, and is cast to Activity for the phone call and snackbars and to
     * NextStepsEditContract.Listener for tasks. Those actions need it to be an Activity that
     * implements that interface.
     */
    public final Context mContext;
    public final OfficeDBHelper mOfficeDBHelper;
    /**
     * Holds the reference passed in, so addItems, clearItems and setLoading change the caller's
     * list as well. Null elements are footer rows.
     */
    public ArrayList<ActivityStream> items;

    /**
     * Last selected album page for each entry, keyed by the entry's date-time string.
     * FacebookPageChangeListener writes it and onBindViewHolder reads it. Entries with the same
     * date-time share one slot.
     */
    public final Map<String, Integer> mPagerPositions = new HashMap<>();

    public ActivityStreamAdapter(Context context, ArrayList<ActivityStream> items, OfficeDBHelper officeDBHelper) {
        this.items = items;
        this.mContext = context;
        this.mOfficeDBHelper = officeDBHelper;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Every type other than ITEM inflates the footer layout; getItemViewType gives such a type
        // only for null entries.
        if (viewType == ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_activity_stream, parent, false);
            return new ViewHolder(view);
        } else { // LOAD FOOTER
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_activity_stream, parent, false);
            return new ViewFooter(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ActivityStream activityStream = items.get(position);
        // Example: items [a, b, null] give types 1, 1, 0, so the last row becomes the loading
        // footer.
        return activityStream != null ? ITEM : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class was chosen from the same view type, so a ViewHolder here came from a
        // non-null entry and any other holder is the footer.
        if (holder instanceof ViewHolder) {

          // Only bind positions inside the list
          if (position < items.size()) {

              // Positions at or past the end of the list are skipped, and the holder keeps
              // whatever it showed before.
              final ActivityStream activityStream = items.get(position);
              final ViewHolder cellHolder = (ViewHolder) holder;

            if (activityStream != null) {
                // This runs on every bind, so an entry counts as read as soon as its row is bound,
                // and each rebind repeats the call.
                mOfficeDBHelper.setAsFeedAsRead(activityStream.id);

                // Default visibility
                cellHolder.tvActionLink.setVisibility(View.GONE);
                // Holders are recycled, so the generic action views are hidden first and the
                // action loop shows only what this entry needs. The Facebook views are reset only
                // when a Facebook action is reached.
                cellHolder.tvActionTask.setVisibility(View.GONE);
                cellHolder.tvEmail.setVisibility(View.GONE);
                cellHolder.tvPhone.setVisibility(View.GONE);
                cellHolder.rowChild.setVisibility(View.GONE);

                // Feed Image
                String feedImage = activityStream.icon;
                // The loading indicator is hidden whether the image loads or fails. On failure
                // Picasso shows the default error drawable.
                RequestCreator creator = Picasso.with(mContext).load(feedImage);
                creator.error(R.drawable.default_image_error);
                creator.into(cellHolder.feedImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        cellHolder.loadingIndicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        cellHolder.loadingIndicator.setVisibility(View.GONE);
                    }
                });

                // Feed TimeAgo
                cellHolder.tvTimeAgo.setText(activityStream.getEntryTimeAgo());

                // Feed Message
                Spanned message = Html.fromHtml(activityStream.message);
                // SPANNABLE stores the text as a spannable buffer, so Linkify below can add
                // web-link spans to the rendered HTML.
                cellHolder.tvFeedMessage.setText(message, TextView.BufferType.SPANNABLE);

                Linkify.addLinks(cellHolder.tvFeedMessage, Linkify.WEB_URLS);

                // Actions (Email, Phone, Link, Task, Facebook)
                Collection<ActivityStream.Action> actions = activityStream.getActions();
                // Each action reveals its own view. If two actions share a type, the later one's
                // listener replaces the earlier one on the same view.
                for (ActivityStream.Action action : actions) {

                    String type = action.type;

                    if ("phone".equals(type)) {
                        cellHolder.tvPhone.setVisibility(View.VISIBLE);
                        cellHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The anonymous listener can read the loop variable because an
                                // enhanced-for variable is effectively final within each pass.
                                onClickPhone(action);
                            }
                        });

                    } else if ("email".equals(type)) {
                        cellHolder.tvEmail.setVisibility(View.VISIBLE);
                        cellHolder.tvEmail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickEmail(action);
                            }
                        });

                    } else if ("link".equals(type)){
                        cellHolder.tvActionLink.setVisibility(View.VISIBLE);
                        cellHolder.tvActionLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openLink(action);
                            }
                        });

                    } else if ("task".equals(type)){
                        cellHolder.tvActionTask.setVisibility(View.VISIBLE);
                        Collection<ActivityStream.Value> collection = action.getValue();
                        String taskName ="";
                        String taskDescription = "";
                        // Only the last value's name and description survive. With no values both
                        // stay empty strings.
                        for (ActivityStream.Value value : collection) {
                            taskName = value.taskName;
                            taskDescription = value.taskDescription;
                        }
                        // These are copied into final locals because the loop reassigns the
                        // originals and the anonymous listener can capture only effectively final
                        // variables.
                        final String finalTaskName = taskName;
                        final String finalTaskDescription = taskDescription;
                        cellHolder.tvActionTask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each click creates another task through openEditTask, even for
                                // the same entry.
                                openEditTask(finalTaskName, finalTaskDescription, mOfficeDBHelper);
                            }
                        });

                        // Facebook
                    } else if (type.contains("facebook-")){
                        cellHolder.albumLeftArrow.setVisibility(View.GONE);
                        cellHolder.albumRightArrow.setVisibility(View.GONE);
                        cellHolder.feedMessageFB.setVisibility(View.GONE);
                        cellHolder.feedIconFB.setVisibility(View.GONE);
                        cellHolder.feedIconPlay.setVisibility(View.GONE);
                        cellHolder.facebookPager.setVisibility(View.GONE);

                        final Collection<ActivityStream.Value> values = action.getValue();
                        final int totalCount = values.size();

                        // With more than one value, only "facebook-photo-album" is rendered, as a
                        // paged album. Other Facebook types with several values leave every
                        // Facebook view hidden.
                        if (totalCount > 1) {
                            if ("facebook-photo-album".equals(type)){
                                ViewHolder.toggleMoreLessInfo(cellHolder);

                                AlbumPageAdapter pageAdapter = new AlbumPageAdapter(values, mContext);
                                cellHolder.facebookPager.setAdapter(pageAdapter);

                                // The entry's date-time string keys the saved pager position for
                                // this album.
                                String datetime = activityStream.getEntryDateTime();
                                Integer lastPos = mPagerPositions.get(datetime);

                                cellHolder.facebookPager.setVisibility(View.VISIBLE);

                                // A page stored in the pager's tag is applied before the listener
                                // is attached, so this jump does not write into mPagerPositions.
                                if (cellHolder.facebookPager.getTag() != null) {
                                    int tagPosition = (int) cellHolder.facebookPager.getTag();
                                    cellHolder.facebookPager.setCurrentItem(tagPosition);
                                }

                                if (totalCount > 1) {
                                    // Albums open with the right arrow visible. The left arrow
                                    // stays hidden until the page change listener or a click
                                    // updates it.
                                    cellHolder.albumRightArrow.setVisibility(View.VISIBLE);
                                }

                                // The pager belongs to a recycled holder, so listeners added for
                                // earlier entries are removed first; otherwise they would keep
                                // saving pages under those entries' keys.
                                cellHolder.facebookPager.clearOnPageChangeListeners();
                                cellHolder.facebookPager.addOnPageChangeListener(new FacebookPageChangeListener(datetime, cellHolder, totalCount));
                                // Restores this entry's saved page after the listener is attached,
                                // so the listener can update the arrows for it. Example: a user
                                // leaves a four-photo album on page 2 and scrolls away; on rebind
                                // lastPos is 2, the pager jumps there and both arrows show.
                                if (lastPos != null) {
                                    cellHolder.facebookPager.setCurrentItem(lastPos);
                                }

                                cellHolder.albumLeftArrow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Moves one page back. Example: from page 1 the pager
                                        // moves to 0, so the left arrow is hidden and the right
                                        // one is shown.
                                        cellHolder.facebookPager.setCurrentItem(cellHolder.facebookPager.getCurrentItem() - 1);
                                        if (cellHolder.facebookPager.getCurrentItem() == 0) {
                                            cellHolder.albumLeftArrow.setVisibility(View.INVISIBLE);
                                            cellHolder.albumRightArrow.setVisibility(View.VISIBLE);
                                        } else {
                                            cellHolder.albumLeftArrow.setVisibility(View.VISIBLE);
                                            cellHolder.albumRightArrow.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                cellHolder.albumRightArrow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cellHolder.facebookPager.setCurrentItem(cellHolder.facebookPager.getCurrentItem() + 1);
                                        // Example with 3 photos: from page 1 the pager moves to 2,
                                        // which equals totalCount - 1, so the right arrow is
                                        // hidden.
                                        if (cellHolder.facebookPager.getCurrentItem() == totalCount - 1) {
                                            cellHolder.albumRightArrow.setVisibility(View.INVISIBLE);
                                            cellHolder.albumLeftArrow.setVisibility(View.VISIBLE);
                                        } else {
                                            cellHolder.albumRightArrow.setVisibility(View.VISIBLE);
                                            cellHolder.albumLeftArrow.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } else {
                            // With zero or one value, the fields of the last value win. With no
                            // values, the image URL, link and title stay empty.
                            String imageUrl = "";
                            String link = "";
                            String title = "";
                            for (ActivityStream.Value value : values) {
                                // Picks an image near the layout's wanted width, falling back to
                                // the value's picture; see pickImageFromArray.
                                imageUrl = pickImageFromArray(value, mContext);
                                link = value.link;
                                title = value.fromName;
                            }

                            if ("facebook-link".equals(type)) {
                                // Without a link the link button stays hidden, so a facebook-link
                                // action with an empty link shows nothing.
                                if (!link.isEmpty()) {
                                    final String finalLink = link;
                                    cellHolder.tvActionLink.setVisibility(View.VISIBLE);
                                    cellHolder.tvActionLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openUrlLink(finalLink);
                                        }
                                    });
                                }
                            } else {
                                // Every other single-value Facebook type shows the value's
                                // fromName as text. Photo, video and a one-photo album also show
                                // the image.
                                ViewHolder.toggleMoreLessInfo(cellHolder);

                                cellHolder.feedMessageFB.setText(title);
                                cellHolder.feedMessageFB.setVisibility(View.VISIBLE);

                                if ("facebook-photo".equals(type) ||
                                        "facebook-video".equals(type) ||
                                        "facebook-photo-album".equals(type)) {
                                    cellHolder.feedIconFB.setVisibility(View.VISIBLE);
                                    RequestCreator fbCreator = Picasso.with(mContext).load(imageUrl);
                                    fbCreator.error(R.drawable.default_image_error);
                                    fbCreator.into(cellHolder.feedIconFB);
                                    // The image is made clickable only when a link is present.
                                    if (!link.isEmpty()) {
                                        final String finalLink = link;
                                        cellHolder.feedIconFB.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openUrlLink(finalLink);
                                            }
                                        });
                                    }
                                }
                                if ("facebook-video".equals(type)) {
                                    // Videos also show the play icon.
                                    cellHolder.feedIconPlay.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } // End of ActionLoop
            }
         } else {
           String msg = "onBindViewHolder item No footer position" + position;
         }
        } else { // Footer
            // Position 0 means the footer is the only row, as when setLoading(true) is called on
            // an empty list, so the progress bar is made invisible but keeps its space. At any
            // later position it is shown.
            ViewFooter footer = (ViewFooter) holder;
            if(position==0)
              footer.asProgress.setVisibility(View.INVISIBLE);
            else
              footer.asProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Footer nulls count as rows, matching getItemViewType.
        return items.size();
    }

     // ########### PHONE, EMAIL, LINK, TASK ###########
    public final void onClickEmail(ActivityStream.Action action) {
        // The address comes from the last value in the action, so an action with no values sends
        // an empty address. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an
        // activity, and a missing email app shows a snackbar; any other exception is logged.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            String email = "";
            Collection<ActivityStream.Value> values = action.getValue();
            for (ActivityStream.Value value : values) {
                email = value.email;
            }

            emailIntent.setType("message/rfc822");
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            mContext.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_NoEmailClients"), (Activity)mContext);
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }

    /**
     * The number comes from the last value in the action, and with no values an empty string is
     * passed on. The cast requires mContext to be an Activity.
     */
    public final void onClickPhone(ActivityStream.Action action) {
        String phone = "";
        Collection<ActivityStream.Value> values = action.getValue();
        for (ActivityStream.Value value : values) {
            phone = value.phone;
        }
        ActivityUtils.phoneCall((Activity) mContext, phone);
    }

    /**
     * Only the last value's link is used, with escaped slashes turned back into plain ones, so
     * "a\/b" becomes "a/b". Any failure, including a null link or no app to open it, is logged and
     * not thrown.
     */
    public final void openLink(ActivityStream.Action action) {
        try {
            Collection<ActivityStream.Value> values = action.getValue();
            String link = "";
            for (ActivityStream.Value value : values) {
                link = value.link.replace("\\/", "/");
            }
            openUrlLink(link);
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }

    /**
     * Creates a task with the given name and description, a fixed type code and status, not
     * complete and dated today. It stores the task through createTask and passes the new id to
     * mContext, which must implement NextStepsEditContract.Listener. Any exception, including a
     * failed cast or a null result, shows the create-error snackbar.
     */
    public final void openEditTask(String taskName, String taskDescription, OfficeDBHelper officeDBHelper) {
        try {
            Task task = new Task();
            task.taskName = taskName;
            task.taskDescription = taskDescription;
            task.taskTypeCode = "distributor";
            task.completeFlag = false;
            String createDate = SafeParcelWriter.getTodayDBFormat();
            task.createDate = createDate;
            task.status = "posting";

            Task result = officeDBHelper.createTask(task);

            String taskId = String.valueOf(result.id);
            ((NextStepsEditContract.Listener)mContext).openNextStep(Integer.valueOf(taskId));
        } catch (Exception e) {
            ActivityUtils.showDefaultSnackBar(VgTextUtil.getString("description_nextStepsCreateError"), (Activity) mContext);
        }
    }

    // Link
    public final void openUrlLink(String link) {
        // Opens the link in whatever app handles ACTION_VIEW. Exceptions from startActivity, such
        // as when no app handles the link, reach the caller; openLink catches and logs them.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    // ########### INFINITE Handling ###########

    /*Footer ViewHolder*/
   public class ViewFooter extends RecyclerView.ViewHolder {
        /**
         * Filled by the generated ActivityStreamAdapter$ViewFooter_ViewBinding when the
         * constructor calls bind.
         */
        @BindView(R.id.as_progress_bar)   public ProgressBar asProgress;

        public ViewFooter(View view) {
            super(view);
            // ButterKnife.bind looks up the generated binding class for this holder and assigns
            // the annotated fields.
            ButterKnife.bind(this, view);
        }
   }

    /**
     * Keeps at most one null footer entry, appended at the end of the list. new Handler() needs a
     * Looper on the calling thread, and the posted notifications run in order after this call
     * returns; the final notifyDataSetChanged rebinds every row. Example: [a, b] becomes [a, b,
     * null], and position 2 is announced as inserted. Removing when no footer is present changes
     * nothing, but both notifications are still posted.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            if (!items.contains(null)) {
                items.add(null);
                new Handler().post(  () ->  notifyItemInserted(items.size() - 1) );
            }
        } else {
            items.remove(null);
            new Handler().post(  () -> notifyItemRemoved(items.size() - 1) );
        }
        new Handler().post(  () ->   notifyDataSetChanged()  );
    }


    /**
     * Appends items to the list and refreshes it.
     * @param extra items to add
     */
    public void addItems(ArrayList<ActivityStream> extra) {
        // Appends after whatever the list already holds, and rebinds all rows instead of
        // announcing only the new range.
        items.addAll(extra);
        notifyDataSetChanged();
    }

    /**
     * Clear all items
     */
    public void clearItems(){
        // This also removes any footer entry, so no loading row remains.
        items.clear();
        notifyDataSetChanged();
    }

    // Tracks the album page and arrow visibility
    public class FacebookPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Date-time key of the entry whose album this listener tracks; the selected page is stored
         * under it in mPagerPositions.
         */
        private final String mPageId;
        private final ViewHolder mHolderView;
        private final int mTotalCount;

        public FacebookPageChangeListener(String groupId, ViewHolder holderView, int totalCount) {
            mPageId = groupId;
            mHolderView = holderView;
            mTotalCount = totalCount;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            // Arrow state follows the pager's current item. Example with 3 photos: page 0 hides
            // the left arrow, page 2 hides the right one, and page 1 shows both.
            if (mHolderView.facebookPager.getCurrentItem() == 0 && mTotalCount > 1) {
                mHolderView.albumLeftArrow.setVisibility(View.INVISIBLE);
                mHolderView.albumRightArrow.setVisibility(View.VISIBLE);
            } else if (mHolderView.facebookPager.getCurrentItem() == mTotalCount - 1 && mTotalCount > 1) {
                mHolderView.albumRightArrow.setVisibility(View.INVISIBLE);
                mHolderView.albumLeftArrow.setVisibility(View.VISIBLE);
            } else {
                mHolderView.albumRightArrow.setVisibility(View.VISIBLE);
                mHolderView.albumLeftArrow.setVisibility(View.VISIBLE);
            }

            // Saving the page lets onBindViewHolder restore it after the row is recycled.
            mPagerPositions.put(mPageId, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    // Sorts images by width, widest first
    public static class WidthComparator implements Comparator<ActivityStream.Image>, Serializable {
        @Override
        public int compare(ActivityStream.Image o1, ActivityStream.Image o2) {
            // Widths arrive as strings, and one that is not an integer throws
            // NumberFormatException. w2 - w1 sorts widest first: for widths 320 and 720 it gives
            // 400, placing 720 before 320.
            int w1 = Integer.parseInt(o1.width);
            int w2 = Integer.parseInt(o2.width);
            return w2 - w1;
        }
    }

    /**
     * Returns the widest image whose width is within 100 of R.integer.image_width, or
     * value.picture when no image qualifies or there are none. Example: if the wanted width were
     * 600 and the widths were 1200, 720, 650 and 320, the deltas 600, 120 and 50 lead to the 650
     * image, and the loop stops before 320.
     */
    public static String pickImageFromArray(ActivityStream.Value value, Context context) {

        int wantedImageWidth = context.getResources().getInteger(R.integer.image_width);
        String selectedImage = value.picture;
        Collection<ActivityStream.Image> collection = value.images;
        if (collection != null) {
            // Sorting a copy leaves value.images in its original order.
            List<ActivityStream.Image> imageList = new ArrayList<>(collection);

            Collections.sort(imageList, new WidthComparator());

            if (!imageList.isEmpty()) {
                for (ActivityStream.Image image : imageList) {
                    int imageWidth = Integer.parseInt(image.width);
                    int currentDelta = Math.abs(imageWidth - wantedImageWidth);

                    // Because the list runs widest first, the first match is the widest acceptable
                    // image, which is not necessarily the closest one.
                    if (currentDelta <= 100) {
                        selectedImage = image.source;
                        break; // delta good enough to be picked
                    }
                }
            }
        }
        return selectedImage;
    }

}
