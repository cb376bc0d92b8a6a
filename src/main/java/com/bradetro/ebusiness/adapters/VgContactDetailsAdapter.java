/*
 * Shows a contact's details as a list whose rows take one of three forms, chosen per item. An item
 * with an empty type gets a plain label and value row. An item with a type but no sub-items gets a
 * tappable row with an email, phone or place icon. An item with sub-items gets a row of clickable
 * social icons. Taps are passed out through ContactListener, so the adapter performs no action
 * itself. The nested VgContactDetailsHeaderAdapter wraps a row adapter to insert titled section
 * headers: it binds header positions itself and forwards every other position, mapped back to the
 * wrapped adapter's index.
 */
package com.bradetro.ebusiness.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailItem;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailSocialItem;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class VgContactDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder. TYPE_SOCIAL
     * marks empty-type items and gets the plain layout, while TYPE_DETAIL marks items with
     * sub-items and gets the social icons layout.
     */
    private static final int TYPE_SOCIAL = 0;
    private static final int TYPE_ACTION = 1;
    private static final int TYPE_DETAIL = 2;

    /**
     * Rows in display order, replaced wholesale through addData and read by position in every
     * other method.
     */
    public ArrayList<VgContactDetailItem> items;

    /**
     * Must be non-null before any row is tapped, since the click handlers call it directly.
     */
    public ContactListener mListener;

    public VgContactDetailsAdapter(ContactListener listener) {
        mListener = listener;
        items = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list,
     * then redraws every row. Passing an empty list clears the display.
     */
    public void addData(ArrayList<VgContactDetailItem> dataItems){
        items.clear();
        items.addAll(dataItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: the empty-type test comes first, so an item with no type is never an
        // action row even when its sub-items are null. Example: type "email" with null subItems
        // gives TYPE_ACTION, while type "messaging" with sub-items gives TYPE_DETAIL.
        if(TextUtils.isEmpty(items.get(position).type)){
            return TYPE_SOCIAL;
        }else if(items.get(position).subItems == null){
            return TYPE_ACTION;
        }
        return TYPE_DETAIL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created by onCreateViewHolder extends ViewHolder, so this cast holds for
        // all three row forms. The instanceof checks below pick the form, and the subclass checks
        // must come before the plain fallback.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final VgContactDetailItem item = items.get(position);

        String actionType;
        int stubRes;
        if (holder instanceof ImageViewHolder) {
            viewHolder.label.setText(item.label);
            viewHolder.value.setText(item.value);

            // Reset on each bind, so a type outside the switch leaves actionType null and hides
            // the icon instead of reusing a value from an earlier row.
            actionType = null;
            stubRes = 0;
            ImageViewHolder imageViewHolder = ((ImageViewHolder) viewHolder);
            // item.type is non-empty here, because only such items get TYPE_ACTION and therefore
            // an ImageViewHolder.
            switch (item.type) {
                case "email":
                    actionType = item.type;
                    stubRes = R.drawable.ic_mail_pink_24dp;
                    break;
                case "homePhone":
                case "mobilePhone":
                case "workPhone":
                    // every phone type is reported as a mobile phone action
                    actionType = "mobilePhone";
                    stubRes = R.drawable.ic_phone_pink_24dp;
                    break;
                case "address":
                    actionType = item.type;
                    stubRes = R.drawable.ic_place_pink_24dp;
                    break;
            }

            if (actionType != null) {
                // Copied into final locals so the click listener captures this row's values at
                // bind time.
                final String value = item.value;
                final String type = actionType;

                imageViewHolder.mImageView.setImageResource(stubRes);
                imageViewHolder.mImageView.setVisibility(View.VISIBLE);
                imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onActionClick(type, value);
                    }
                });
            } else {
                // Recycled holders keep their old listener and icon, so both are cleared when the
                // type has no action. Otherwise a reused row would still fire the previous row's
                // action.
                imageViewHolder.itemView.setOnClickListener(null);
                if (imageViewHolder.mImageView != null) {
                    imageViewHolder.mImageView.setVisibility(View.GONE);
                }
            }

        }else if (holder instanceof SocialViewHolder) {
            SocialViewHolder socialViewHolder = (SocialViewHolder) viewHolder;
            // A recycled holder still holds the icons from its earlier bind, so they are removed
            // before one icon per sub-item is added again.
            socialViewHolder.iconsLinear.removeAllViews();
            // Only the exact type "messaging" gets the messaging title; any other item with
            // sub-items is titled as social media.
            if("messaging".equals(item.type)){
                viewHolder.label.setText(LocalizeStringUtils.getString("title_contactDetailsMessaging"));
            }else{
                viewHolder.label.setText(LocalizeStringUtils.getString("title_contactDetailsSocialMedia"));
            }
            for (final VgContactDetailSocialItem socialItem : item.subItems) {
                Context context = socialViewHolder.itemView.getContext();
                ImageView imageView = new ImageView(context);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onSocialIconClick(socialItem);
                    }
                };
                String iconName = socialItem.type;

                // icon resource is looked up by name from the social item type
                int icon;
                try {
                    Field field = R.drawable.class
                            .getDeclaredField("ic_social_" + iconName);
                    // The field is static, so Java reflection ignores the object argument and
                    // getInt returns the drawable's resource id. If no drawable named ic_social_
                    // plus the type exists, the lookup throws and the id becomes -1. Example: type
                    // "x" looks up the field ic_social_x.
                    icon = field.getInt(field);
                } catch (Exception e) {
                    e.printStackTrace();
                    icon = -1;
                }

                imageView.setImageResource(icon);
                imageView.setOnClickListener(listener);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Each icon is a 30dp square with 5dp padding on every side. Each size is
                // converted to pixels for this screen and rounded to a whole pixel, so a converted
                // 59.5 becomes 60.
                int px = Math.round(FileManager.convertDipToPixels(30, displayMetrics));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(px, px));
                px = Math.round(FileManager.convertDipToPixels(5, displayMetrics));
                imageView.setPadding(px, px, px, px);
                // Reads the theme's borderless selectable background so a tap gives visual
                // feedback. The TypedArray is recycled right after the drawable is taken from it.
                TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{
                        android.R.attr.selectableItemBackgroundBorderless
                });
                Drawable selectedItemDrawable = styledAttributes.getDrawable(0);
                styledAttributes.recycle();
                // View.setForeground is available on every View only from API 23, so older devices
                // get the drawable as the background instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    imageView.setForeground(selectedItemDrawable);
                } else {
                    imageView.setBackground(selectedItemDrawable);
                }

                socialViewHolder.iconsLinear.addView(imageView);
            }
        } else {
            // Reached for TYPE_SOCIAL rows, meaning items with an empty type, which show only
            // their label and value.
            viewHolder.label.setText(item.label);
            viewHolder.value.setText(item.value);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are picked by the codes from getItemViewType, so the two methods must stay in
        // step. Any code other than TYPE_ACTION and TYPE_SOCIAL falls through to the social icons
        // layout.
        if (viewType == TYPE_ACTION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_contact_detail, parent, false);
            return new ImageViewHolder(view);
        }else if(viewType == TYPE_SOCIAL){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_contact_detail_volumes, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_contact_detail_social_media, parent, false);
        return new SocialViewHolder(view);
    }

    /**
     * Base holder for every row form, so onBindViewHolder can set the label on any holder through
     * one cast.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.contact_detail_label);
            value = itemView.findViewById(R.id.contact_detail_value);
        }
    }

    public static class ImageViewHolder extends ViewHolder {
        public final ImageView mImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.icon_type);
        }
    }

    public static class SocialViewHolder extends ViewHolder {
        public final LinearLayout iconsLinear;

        public SocialViewHolder(View itemView) {
            super(itemView);
            iconsLinear = itemView.findViewById(R.id.icons_linear);

        }
    }

    /**
     * Tap callbacks. onActionClick receives the normalised action type (email, mobilePhone or
     * address) with the row's value, and onSocialIconClick receives the tapped sub-item.
     */
    public interface ContactListener {
        void onActionClick(String type, String value);
        void onSocialIconClick(VgContactDetailSocialItem item);
    }

    /**
     * Inserts section headers around a wrapped adapter. The header layout is supplied by resource
     * id and is expected to contain a view with the id section_text.
     */
    public static class VgContactDetailsHeaderAdapter extends BaseSectionedRecyclerViewAdapter {
        public final Context mContext;
        public final int mSectionResourceId;

        public VgContactDetailsHeaderAdapter(Context context, int sectionResourceId, RecyclerView.Adapter baseAdapter) {
            super(baseAdapter);
            this.mSectionResourceId = sectionResourceId;
            this.mContext = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header positions are bound from the stored Header. Other positions are converted to
            // the wrapped adapter's index before delegating, so the wrapped adapter never sees
            // header slots.
            if (isSectionHeaderPosition(position)) {
                ((SectionViewHolder) holder).text.setText(((Header) mSections.get(position)).text);
            } else {
                mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // view type 0 is the section header
            if (viewType == SECTION_TYPE) {
                View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
                return new SectionViewHolder(view);
            } else {
                // Any other type reaches the wrapped adapter reduced by one, so the wrapped
                // adapter's type numbering must match that shift.
                return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
            }
        }

        public static class SectionViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public SectionViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.section_text);
            }
        }

        /**
         * Section that carries its title text. firstPosition is handed to Section as the position
         * the header belongs at.
         */
        public static class Header extends Section {
            public final CharSequence text;

            public Header(int firstPosition, CharSequence text) {
                super(firstPosition);
                this.text = text;
            }
        }
    }
}
