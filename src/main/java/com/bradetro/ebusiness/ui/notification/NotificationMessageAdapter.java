/*
 * Backs a RecyclerView list of messages. The adapter owns an ArrayList of Message that callers
 * replace, extend or shrink, and each change redraws the whole list. Each row is inflated from
 * row_notification_message, filled by MessageViewHolder.bindView, and forwards taps to the
 * listener given at construction. The static helpers getImageName and getImageId turn a message
 * into a drawable name and then into a drawable, and NotificationDetailsActivity also uses them.
 */
package com.bradetro.ebusiness.ui.notification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessageType;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageAdapter extends RecyclerView.Adapter<NotificationMessageAdapter.MessageViewHolder> {

    public ArrayList<Message> mMessages;
    public NotificationMessageListener mItemListener;

    public NotificationMessageAdapter(NotificationMessageListener listener) {
        mMessages = new ArrayList<>();
        mItemListener = listener;
    }

    /**
     * Replaces the current list rather than appending: existing messages are cleared before the
     * new ones are added.
     */
    public void addMessages(List<Message> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addItem(Message message) {
        mMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Removes by position; an index outside 0..size-1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void dismiss(int adapterPosition) {
        mMessages.remove(adapterPosition);
        notifyDataSetChanged();
    }

    /**
     * Unlike dismiss, an out-of-range position gives null instead of an exception.
     */
    public Message getMessageBy(int position) {
        if (position < 0 || position >= mMessages.size())
            return null;

        return  mMessages.get(position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        holder.bindView(mMessages.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView description;
        public final ImageView image;

        public MessageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.message_title);
            description = view.findViewById(R.id.message_description);
            image = view.findViewById(R.id.message_image);
        }


        public void bindView(final Message message) {
            itemView.setOnClickListener(v -> mItemListener.onMessageItemClick(message));
            title.setText(message.getTitle());
            description.setText(message.getDescription());

            // Image and content description are reset first because holders are reused; a row that
            // showed a badge for an earlier message would otherwise keep it when the new message
            // has none.
            image.setImageResource(R.drawable.ic_award_placeholder);
            image.setContentDescription(null);

            String imageName = NotificationMessageAdapter.getImageName(message);
            if(TextUtils.isEmpty(imageName)){
                return;
            }

            Drawable d = NotificationMessageAdapter.getImageId(itemView.getContext(), imageName);

            if(d != null) {
                image.setImageDrawable(d);
                // Only Super Sharing Bonus rows with a resolved drawable get the "imageSSB"
                // content description.
                if(message.getType() == VgMessageType.SuperSharingBonus.getValue())
                    image.setContentDescription("imageSSB");
            }
        }
    }

    /**
     * Looks the name up as a drawable in the app's own package; getIdentifier gives 0 for an
     * unknown name, which becomes null here.
     */
    public static Drawable getImageId(Context context, String imageName) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(imageName, "drawable", context.getPackageName());
        if (resourceId == 0) {
            return null;
        } else {
            return resources.getDrawable(resourceId);
        }
    }

    /**
     * Checks run in order and the first match wins, with keywords in the image field tested before
     * the message type. For example, image "gold_trophy_award" with entity id "7" gives
     * "ic_trophy_7", and a null entity id gives "ic_trophy_". Leads and Super Sharing Bonus
     * messages fall back to the logo only when their image is non-empty but holds none of the
     * keywords; an empty image gives an empty name.
     */
    public static String getImageName(Message message) {
        String imageName = message.getImage();
        if (TextUtils.isEmpty(imageName)) {
            return "";
        }
        String entityId = message.getEntityId();
        if(entityId == null) {
            entityId = "";
        }

        if (imageName.contains("trophy")) {
            return "ic_trophy_" + entityId;
        } else if (imageName.contains("birthday")) {
            return "birthday_badge";
        } else if (imageName.contains("award")) {
            return "ic_award_" + entityId;
        } else if (message.getType() == VgMessageType.Leads.getValue()) {
            return "bradetro_logo_2";
        } else if (message.getType() == VgMessageType.SuperSharingBonus.getValue()) {
            return "bradetro_logo_2";
        }

        return "";
    }
}
