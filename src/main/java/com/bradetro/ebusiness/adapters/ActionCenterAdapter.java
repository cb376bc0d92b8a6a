/*
 * Shows a list of action-center sections in a RecyclerView, picking a row layout and view holder
 * for each section from its typeId, widget and contact flag. onCreateViewHolder attaches the
 * listeners once per holder, and these forward user actions to the AdapterListener callbacks using
 * the holder's current typeId and the ids or sections stored as view tags during binding. The
 * owner sends results back through setItemAsComplete, setDownlineAsComplete, updateAccountSelected
 * and updateDropDownSelected. These change the shared sections list in place and post a full
 * refresh, after which each holder's bindView redraws from the changed data.
 */
package com.bradetro.ebusiness.adapters;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.action_center.ActionCenterContract;
import com.bradetro.android.module.volumesgroup.model.ActionCenterAccount;
import com.bradetro.android.module.volumesgroup.model.ActionCenterItem;
import com.bradetro.android.module.volumesgroup.model.ActionCenterSection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ActionCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    // Backing list for the rows, one row per section, indexed by adapter position. It is public
    // and changed in place by the update methods, so any outside change needs a refresh call to
    // show.
    public ArrayList<ActionCenterSection> sections = new ArrayList<>();
    // Receives every user action from the rows; each listener calls it without a null check, so it
    // must be set before the first event.
    public ActionCenterContract.AdapterListener callbacks;

    public ActionCenterAdapter(ActionCenterContract.AdapterListener callbacks) {
        this.callbacks = callbacks;
    }

    // Clears before adding so the new list replaces the old rows instead of being appended; the
    // list instance itself stays the same.
    public void addData(List<ActionCenterSection> sectionsNew) {
        sections.clear();
        sections.addAll(sectionsNew);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Branch order matters: typeId 0 wins over any widget, and "Checkbox" splits on contact.
        // Every section with a nonzero typeId must have a non-null widget. Example: typeId 5,
        // widget "Checkbox", contact true gives 2, which builds a DownlineInfoViewHolder.
        ActionCenterSection item = sections.get(position);

        if(item.typeId == 0) {
            return 0; // Empty item
        }
        else if(item.widget.equals("Checkbox") && item.contact == false) {
            return 4; // Checkbox item
        }
        else if(item.widget.equals("Text")){
            return 3; // Edit item
        }
        else if(item.widget.equals("Checkbox") && item.contact) {
            return 2; // Downline item
        }
        else if(item.widget.equals("SingleDropDown")) {
            return 5; // Picker item
        }
        else if(item.widget.equals("DoubleDropDown")) {
            return 6; // Drop downs item
        }
        else {
            // Unknown widgets use the layout resource id as the view type, and onCreateViewHolder
            // inflates it directly. This relies on resource ids never equalling the small codes 0
            // to 6.
            return R.layout.partial_ac_section_title;
        }
    }

    // Defers the refresh to a later pass of the current thread's looper. A call made from inside a
    // listener or during binding then does not notify RecyclerView while it is still laying out or
    // binding.
    public final void notifyAdapterDataSetChanged() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The section is looked up for every position, including the empty row, which ignores it
        // and shows a fixed localized message.
        ActionCenterSection item = sections.get(position);

        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bindView(LocalizeStringUtils.getString("description_actionCenterNoPendingActions"));
        } else if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bindView(item);
        } else if (holder instanceof CheckViewHolder) {
            ((CheckViewHolder) holder).bindView(item);
        } else if (holder instanceof EditViewHolder) {
            // Only typeId 13 and 14 get placeholders; every other text section binds with an empty
            // hint, which also clears a hint left by a recycled holder.
            String hint = "";
            if(item.typeId == 13) hint = LocalizeStringUtils.getString("description_actionCenterMyWhyPlaceholder");
            else if(item.typeId == 14) hint = LocalizeStringUtils.getString("description_actionCenterDreamPlaceholder");
            ((EditViewHolder) holder).bindView(item, hint);
        }
        else if (holder instanceof DownlineInfoViewHolder) {
            ((DownlineInfoViewHolder) holder).bindView(item);
        }
        else if (holder instanceof PickerViewHolder) {
            ((PickerViewHolder) holder).bindView(item);
        }
        else if (holder instanceof DropDownViewHolder) {
            ((DropDownViewHolder) holder).bindView(item);
        }
    }

    // Containers register this adapter as their click listener, so tapping a row moves focus to it
    // if it can take focus. That pulls focus out of an EditText and triggers its focus-loss save.
    @Override
    public void onClick(View v) {
        v.requestFocus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the row layout and builds its holder once. The listeners read
        // holder.typeId when the event fires, not at creation, so they follow whatever section the
        // recycled holder is bound to.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_empty, parent, false);
            view.setOnClickListener(ActionCenterAdapter.this);
            return new EmptyViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_check, parent, false);
            final CheckViewHolder holder = new CheckViewHolder(view);
            // The listener is only stored here; CheckViewHolder.bindView attaches it after setting
            // the checked state. The tag holds the first sub-item id, and a missing tag means
            // nothing has been bound yet, so no callback is made.
            holder.addCompleteListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(buttonView.getTag() != null) {
                        String itemId =  (String) buttonView.getTag();
                        callbacks.markAsCompleted(holder.typeId, itemId, isChecked);
                    }
                }
            });
            holder.container.setOnClickListener(ActionCenterAdapter.this);
            return holder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_edit, parent, false);
            final EditViewHolder holder = new EditViewHolder(view);
            // Caps typeId 13 text by restoring the text from before the edit whenever an edit
            // makes it too long. Other text types pass through untouched.
            holder.editText.addTextChangedListener(new TextWatcher() {

                // Snapshot of the text taken just before each change; it is only filled and read
                // for typeId 13.
                private CharSequence currentText;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (holder.typeId == 13) {
                        currentText = holder.editText.getText().toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){ }

                @Override
                public void afterTextChanged(Editable s) {
                    // Restore the previous text when it grows beyond 500 bytes
                    if (holder.typeId == 13 && s.toString().trim().getBytes().length > 500) {
                        // The watcher is detached while restoring, so the setText below does not
                        // re-enter it, and reattached afterwards for later edits.
                        holder.editText.removeTextChangedListener(this);
                        holder.editText.setText(currentText);
                        // Places the cursor at the end of the restored text, since setText would
                        // otherwise leave it at the start.
                        holder.editText.setSelection(currentText.length());
                        holder.editText.addTextChangedListener(this);
                    }
                }
            });
            holder.container.setOnClickListener(ActionCenterAdapter.this);
            // Reports the field's text to callbacks each time it loses focus, whether or not the
            // text changed. Type 16 first has a leading http or https scheme stripped.
            holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String itemId =  (String) v.getTag();
                        String text = ((EditText)v).getText().toString();
                        if(holder.typeId == 16) {
                            if (text != null) {
                                Pattern URL_SCHEME_PATTERN = Pattern.compile("^https?:\\/\\/");
                                Matcher matcher = URL_SCHEME_PATTERN.matcher(((EditText)v).getText().toString());
                                if (matcher.find()) text = matcher.replaceAll("");
                            }
                        }
                        // Sends the holder's current typeId, so the value goes to whichever
                        // section this recycled field is bound to at the time focus is lost.
                        callbacks.editCompleted(holder.typeId, text);
                    }
                }
            });
            return holder;
        }  else if (viewType == 2) {
            // Both listeners are stored on the holder and attached to every contact row that
            // bindView builds. Each row and its check box carry the sub-item id as a tag.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_simple_downline, parent, false);
            final DownlineInfoViewHolder holder = new DownlineInfoViewHolder(view);
            holder.addContactClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view.getTag() != null) {
                        String contactId =  (String) view.getTag();
                        callbacks.showContactDetail(contactId);
                    }
                }
            });
            holder.addCompleteListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(buttonView.getTag() != null) {
                        String contactId =  (String) buttonView.getTag();
                        callbacks.markAsCompleted(holder.typeId, contactId, isChecked);
                    }
                }
            });
            holder.container.setOnClickListener(ActionCenterAdapter.this);
            return holder;
        }  else if (viewType == 5) {
            // Reuses the downline container layout, but bindView fills it with picker rows. A tap
            // passes the typeId, the tapped sub-item id and the section title, so callbacks can
            // open an account picker; the choice returns through updateAccountSelected.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_simple_downline, parent, false);
            final PickerViewHolder holder = new PickerViewHolder(view);
            holder.addContactClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view.getTag() != null) {
                        String contactId =  (String) view.getTag();
                        callbacks.displayAccountPicker(holder.typeId, contactId, holder.title.getText().toString());
                    }
                }
            });
            holder.container.setOnClickListener(ActionCenterAdapter.this);
            return holder;
        } else if (viewType == 6) { // Pickers with drop downs
            // The two pickers only ask callbacks to show a chooser; the chosen values come back
            // through updateDropDownSelected, which refreshes this row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_section_drop_downs, parent, false);
            final DropDownViewHolder holder = new DropDownViewHolder(view);
            holder.periodPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbacks.displayPeriodPicker(holder.typeId);
                }
            });
            holder.titlePicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbacks.displayTitlePicker(holder.typeId);
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check, never an uncheck, is reported. The tag is the whole section
                    // and is set by bindView only when both pickers have values, so the codes sent
                    // are the ones stored on that section.
                    if(isChecked && buttonView.getTag() != null) {
                        ActionCenterSection section =  (ActionCenterSection) buttonView.getTag();
                        callbacks.dropDownsCompleted(section.typeId, section.titlePickerCode, section.periodDatePicker);
                    }
                }
            });
            holder.container.setOnClickListener(ActionCenterAdapter.this);
            return holder;
        }
        else {
            // Reached when getItemViewType returned a layout resource id; that layout is inflated
            // as a plain title row.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new SectionViewHolder(view);
        }
    }

     // Mark as complete local
    public void setItemAsComplete(int typeId, String tempValue) {
        // Updates only the first section with this typeId. The tempComplete and tempValue fields
        // make the edit and drop-down holders draw a locked, completed state. If nothing matches,
        // there is no refresh.
        for(ActionCenterSection item : this.sections) {
            if(item.typeId == typeId) {
                item.tempComplete = true;
                item.tempValue = tempValue;
                notifyAdapterDataSetChanged();
                break;
            }
        }
    }

    // Mark as downline completed local
    public void setDownlineAsComplete(int typeId, String downlineId, boolean check) {
        // The break leaves only the inner loop, so every section sharing this typeId is searched
        // and the refresh is posted once per matching sub-item. If the id is not found, nothing
        // changes and no refresh is posted.
        for(ActionCenterSection item : sections) {
            if(item.typeId == typeId) {
                for(ActionCenterItem subItem:item.items) {
                    if(subItem.id.equals(downlineId)) {
                        subItem.checked = check;
                        notifyAdapterDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    // Replace the picked account in the section
    public void updateAccountSelected(ActionCenterAccount account, String accountId, int typeId) {
        // Overwrites the picked sub-item's id and name in place, so accountId no longer matches
        // afterwards. Callbacks get the whole updated list. Example: items [a, b] with b replaced
        // by account c sends [a, c].
        for(ActionCenterSection item : sections) {
            if(item.typeId == typeId) {
                for(ActionCenterItem subItem:item.items) {
                    if(subItem.id.equals(accountId)) {
                        subItem.id = account.id;
                        subItem.name = account.name;
                        callbacks.accountPickerCompleted(typeId, item.items);
                        notifyAdapterDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    // Store the drop down selections of the section
    public void updateDropDownSelected(int typeId, String periodPicker, String periodDatePicker, String titlePicker, String titleCode) {
        // Updates only the first section with this typeId. Each pair of values is stored only when
        // both of that pair are non-null, so a call can set just the period or just the title.
        for(ActionCenterSection item : sections) {
            if(item.typeId == typeId) {
                // Set date and period
                if(periodPicker != null & periodDatePicker != null) {
                    item.periodPicker = periodPicker;
                    item.periodDatePicker = periodDatePicker;
                }
                // Set Title selected
                if(titlePicker != null && titleCode != null) {
                    item.titlePicker = titlePicker;
                    item.titlePickerCode = titleCode;
                }
                // Complete selected
                if(!TextUtils.isEmpty(item.titlePickerCode) && !TextUtils.isEmpty(item.periodDatePicker)) {
                    callbacks.dropDownsCompleted(item.typeId, item.titlePickerCode, item.periodDatePicker);
                }
                // The refresh is posted for the matched section even when nothing was complete, so
                // the picker labels show the new choices.
                notifyAdapterDataSetChanged();
                break;
            }
        }
    }

    // Plain title row used for every widget that getItemViewType does not recognise.
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public SectionViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.text_section_title);
        }

        public void bindView(ActionCenterSection item) {
            title.setText(item.title);
        }
    }

    // Placeholder row for a section with typeId 0; it shows a message passed in by the adapter
    // instead of section data.
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public EmptyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.text_section_title);
        }

        public void bindView(String msg) {
            title.setText(msg);
        }
    }

    // Row with a free-text field and a check box that the user cannot tick; the adapter's focus
    // listener saves the text.
    public static class EditViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TextView title;
        public final EditText editText;
        public final CheckBox checkBox;
        public final View color;
        public int typeId;
        public CompoundButton.OnCheckedChangeListener completeListener;

        public EditViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ll_ac_container);
            title = v.findViewById(R.id.text_section_title);
            editText = v.findViewById(R.id.edit_section);
            // Multi-line text input, so long entries wrap instead of being cut to one line.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            checkBox = v.findViewById(R.id.checkbox_complete);
            color = v.findViewById(R.id.view_section_color);
        }

        public void bindView(ActionCenterSection item, String hint) {
            editText.setHint(hint);
            typeId = item.typeId;
            title.setText(item.title);
            color.setBackgroundColor(item.hexColor);
            // The check box only shows completion state; it is disabled in every binding.
            checkBox.setEnabled(false);

            // Only typeId 14 is limited to 199 characters. The else branch clears filters, so a
            // holder recycled from a type 14 row does not keep the limit.
            if(typeId == 14) {
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(199)});
            }
            else {
                editText.setFilters(new InputFilter[0]);
            }

            // Check if this action center has local changes
            if(item.tempComplete) {
                checkBox.setChecked(true);
                editText.setEnabled(false);
                editText.setText(item.tempValue);
            }
            else if(item.items != null && item.items.size() > 0){
                ActionCenterItem[] subItems = item.items.toArray(new ActionCenterItem[item.items.size()]);

                boolean isComplete = subItems[0].checked;
                checkBox.setChecked(isComplete);
                editText.setText("");
                editText.setEnabled(!isComplete);

                if (!isComplete) {
                    checkBox.setOnCheckedChangeListener(completeListener);
                } else {
                    checkBox.setOnCheckedChangeListener(null);
                }
            }
        }
    }

    // Row with a single check box that completes the section's first sub-item.
    public static class CheckViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TextView title;
        public final CheckBox checkBox;
        public final View color;
        public int typeId;
        public CompoundButton.OnCheckedChangeListener completeListener;

        public CheckViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ll_ac_container);
            title = v.findViewById(R.id.text_section_title);
            checkBox = v.findViewById(R.id.checkbox_complete);
            color = v.findViewById(R.id.view_section_color);
        }

        public void addCompleteListener(CompoundButton.OnCheckedChangeListener completeListener) {
            this.completeListener = completeListener;
        }

        public void bindView(ActionCenterSection item) {
            typeId = item.typeId;
            title.setText(item.title);
            color.setBackgroundColor(item.hexColor);

            // With null or empty items, the check box keeps the state and tag from the holder's
            // previous binding.
            if(item.items != null && item.items.size() > 0){
                ActionCenterItem[] subItems = item.items.toArray(new ActionCenterItem[item.items.size()]);

                // The listener is detached before setChecked so binding does not count as a user
                // action. Example: a recycled holder that was checked is bound to an unchecked
                // item; without this, setChecked(false) would call markAsCompleted with the old
                // tag.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(subItems[0].checked);
                checkBox.setTag(subItems[0].id);
                checkBox.setOnCheckedChangeListener(completeListener);
            }
        }
    }

    // Row listing each sub-item as a contact with photo, info text and its own check box.
    public static class DownlineInfoViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TextView title;
        public final LinearLayout llDownline;
        public final View color;
        public int typeId;
        public View.OnClickListener contactListener;
        public CompoundButton.OnCheckedChangeListener completeListener;

        public DownlineInfoViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.ll_ac_container);
            title = v.findViewById(R.id.text_section_title);
            llDownline = v.findViewById(R.id.ll_down_line);
            color = v.findViewById(R.id.view_section_color);
        }

        public void addContactClickListener(View.OnClickListener contactListener) {
            this.contactListener = contactListener;
        }

        public void addCompleteListener(CompoundButton.OnCheckedChangeListener completeListener) {
            this.completeListener = completeListener;
        }

        public void bindView(ActionCenterSection item) {
            typeId = item.typeId;
            title.setText(item.title);
            color.setBackgroundColor(item.hexColor);

            // Rows are rebuilt on each bind because the holder may be recycled from another
            // section; here items must be non-null.
            llDownline.removeAllViews();
            for(ActionCenterItem subItem:item.items) {
                View view = LayoutInflater.from(llDownline.getContext()).inflate(R.layout.partial_ac_contact_detail_info, llDownline, false);
                ((TextView)view.findViewById(R.id.text_contact_name)).setText(subItem.name);
                ((TextView)view.findViewById(R.id.text_additional_info)).setText(subItem.text != null ? subItem.text: "");
                // Both the row and its check box carry the sub-item id, which the contact and
                // completion listeners read back.
                view.setTag(subItem.id);
                view.setOnClickListener(contactListener);
                ((CheckBox)view.findViewById(R.id.checkbox_complete)).setOnCheckedChangeListener(null);
                ((CheckBox)view.findViewById(R.id.checkbox_complete)).setChecked(subItem.checked);
                view.findViewById(R.id.checkbox_complete).setTag(subItem.id);
                ((CheckBox)view.findViewById(R.id.checkbox_complete)).setOnCheckedChangeListener(completeListener);
                // Shows the placeholder drawable while the contact photo loads.
                Glide.with(llDownline.getContext()).load(subItem.photoURL).placeholder(R.drawable.ic_placeholder).into(((ImageView)view.findViewById(R.id.image_contact)));
                llDownline.addView(view);
            }
        }
    }

    // Row listing each sub-item as a tappable name that opens an account picker.
    public static class PickerViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final TextView title;
        public final LinearLayout llDownline;
        public final View color;
        public int typeId;
        public View.OnClickListener contactListener;

        public PickerViewHolder(View v) {
            super(v);

            container = v.findViewById(R.id.ll_ac_container);
            title = v.findViewById(R.id.text_section_title);
            llDownline = v.findViewById(R.id.ll_down_line);
            color = v.findViewById(R.id.view_section_color);
        }

        public void addContactClickListener(View.OnClickListener contactListener) {
            this.contactListener = contactListener;
        }

        public void bindView(ActionCenterSection item) {
            typeId = item.typeId;
            title.setText(item.title);
            color.setBackgroundColor(item.hexColor);

            llDownline.removeAllViews();
            for(ActionCenterItem subItem:item.items) {
                View view = LayoutInflater.from(llDownline.getContext()).inflate(R.layout.partial_ac_contact_picker, llDownline, false);
                ((TextView)view.findViewById(R.id.text_contact_name)).setText(subItem.name);
                // The tag and the click listener sit on the name text only, so only taps on the
                // name reach the picker callback.
                view.findViewById(R.id.text_contact_name).setTag(subItem.id);
                view.findViewById(R.id.text_contact_name).setOnClickListener(contactListener);
                llDownline.addView(view);
            }
        }
    }

    // Row with a title picker, a period picker and a check box that is enabled only after both
    // have been chosen.
    public static class DropDownViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView title;
        public final TextView titlePicker;
        public final TextView periodPicker;
        public final TextView byText;
        public final CheckBox checkBox;
        public final View pickersGroup;
        public final View color;
        public int typeId;

        public DropDownViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.ll_ac_container);
            title = v.findViewById(R.id.text_section_title);
            titlePicker = v.findViewById(R.id.text_title_picker);
            periodPicker = v.findViewById(R.id.text_period_picker);
            byText = v.findViewById(R.id.text_by);
            checkBox = v.findViewById(R.id.checkbox_complete);
            pickersGroup = v.findViewById(R.id.ll_pickers);
            color = v.findViewById(R.id.view_section_color);
        }

        public void bindView(ActionCenterSection item) {
            typeId = item.typeId;
            title.setText(item.title);
            color.setBackgroundColor(item.hexColor);

            // Locally completed sections hide the pickers and lock the check box as checked.
            if(item.tempComplete) {
                // The tag is cleared before setChecked(true) so that locking a locally
                // completed section does not report it again.
                checkBox.setTag(null);
                checkBox.setEnabled(false);
                checkBox.setChecked(true);
                pickersGroup.setVisibility(View.GONE);
            }
            else {
                pickersGroup.setVisibility(View.VISIBLE);
                // The tag is cleared and the box disabled before unchecking, so a recycled holder
                // cannot submit the previous section's selection.
                checkBox.setTag(null);
                checkBox.setEnabled(false);
                checkBox.setChecked(false);
                byText.setText(LocalizeStringUtils.getString("title_by"));
                // Set drop down text
                if(TextUtils.isEmpty(item.titlePicker)) {
                    titlePicker.setText(LocalizeStringUtils.getString("title_actionCenterSelectTitle"));
                }
                else {
                    titlePicker.setText(item.titlePicker);
                }
                if(TextUtils.isEmpty(item.periodPicker)) {
                    periodPicker.setText(LocalizeStringUtils.getString("title_actionCenterSelectPeriod"));
                }
                else {
                    periodPicker.setText(item.periodPicker);
                }
                // Enabling depends on the display labels, while the listener sends the code and
                // date fields stored with them by updateDropDownSelected.
                if(!TextUtils.isEmpty(item.titlePicker) && !TextUtils.isEmpty(item.periodPicker)) {
                    checkBox.setEnabled(true);
                    checkBox.setTag(item);
                }
            }
        }
    }
}
