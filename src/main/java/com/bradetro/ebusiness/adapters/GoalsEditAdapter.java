/*
 * Lets the user edit a list of goals in place, with one row layout per goal display kind: free
 * input, option picked from a list, or input plus a second option. Typed text is written straight
 * into the bound Goal through a per-holder TextWatcher whose position is updated on each bind.
 * Option picks go out through EditGoalsCallbacks.showSpinner, and the result comes back through
 * updateItem. getData returns the edited list, while searchKeyInMapArray turns stored option
 * values into their display labels for both this adapter and GoalsAdapter.
 */
package com.bradetro.ebusiness.adapters;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.DecimalDigitsInputFilter;
import com.bradetro.android.module.volumesgroup.goals.GoalsEditContract;
import com.bradetro.android.module.volumesgroup.model.Goals;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.ActionEditText;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * RecyclerViewAdapter to edit the Goals in user
 */
public class GoalsEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Goals.Goal> goals;
    public GoalsEditContract.EditGoalsCallbacks callback;
    /**
     * Default-locale decimal separator, used both to allow that key while typing and as a
     * parameter of the decimal input filter.
     */
    public final char decimalSeparator;
    /**
     * Keys allowed for decimal goals: the ten digits plus the locale's decimal separator, appended
     * in the constructor.
     */
    public String acceptNumbers = "0123456789";

    public GoalsEditAdapter(GoalsEditContract.EditGoalsCallbacks callbacks) {
        try {
            // Casting the default NumberFormat to DecimalFormat is what gives access to its
            // separator symbol.
            this.decimalSeparator = ((DecimalFormat) NumberFormat.getInstance(Locale.getDefault())).getDecimalFormatSymbols().getDecimalSeparator();
            acceptNumbers += decimalSeparator;
            this.callback = callbacks;


        } catch (ClassCastException e) {
            throw new ClassCastException(callbacks.toString() + " must implement EditGoalsCallbacks");
        }
    }

    /**
     * Search a Key in an Array of Map<String,String>
     *
     * @param value   String
     * @param mapList List<Map<String,String>>
     * @return String
     */
    public static String searchKeyInMapArray(String value, ArrayList<Map<String, String>> mapList) {
        // Reverse lookup: returns the key of the first entry whose value equals the given value,
        // e.g. value "2" in [{"Label A": "2"}] gives "Label A"; when nothing matches, including an
        // empty list, the value itself is returned.
        for (Map<String, String> map : mapList) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equals(value)) {
                    return entry.getKey();
                }
            }
        }
        return value;
    }

    public ArrayList<Goals.Goal> getData() {
        // Returns the live list, including text typed into input rows and values set through
        // updateItem.
        return goals;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (this.goals != null) {
            size = this.goals.size();
        }
        return size;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Display "T" gets a text input, "D" an option row, and every other display the
        // input-plus-option row.
        switch (goals.get(position).display) {
            case "T":
                viewType = R.layout.list_item_goal_input;
                break;
            case "D":
                viewType = R.layout.list_item_goal_drop;
                break;
            default:
                viewType = R.layout.list_item_goal_input_drop;
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Goals.Goal mGoal = this.goals.get(position);

        if (holder instanceof GoalViewHolder) {
            GoalViewHolder goalViewHolder = ((GoalViewHolder) holder);
            goalViewHolder.title.setText(mGoal.label);

            // Unlike the other branches, "0.0" is not treated as unset here; a set goal shows its
            // option label, an unset one shows the prompt.
            if (mGoal.goal != null && !mGoal.goal.equals("0") && !mGoal.goal.isEmpty()) {
                if (mGoal.display.equals("D")) {
                    goalViewHolder.value.setText(searchKeyInMapArray(mGoal.goal, mGoal.options));
                }
            } else {
                goalViewHolder.value.setText(mGoal.prompt);
            }

            // A new listener is attached on each bind; it reads the adapter position at tap time,
            // so it stays correct if rows shift after binding.
            goalViewHolder.value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGoal.display.equals("D")) {
                        callback.showSpinner(holder.getAdapterPosition(), mGoal);
                    }
                }
            });
            return;
        }


        if (holder instanceof GoalInputViewHolder) {
            GoalInputViewHolder goalViewHolder = ((GoalInputViewHolder) holder);

            goalViewHolder.title.setText(mGoal.label);
            // Points the watcher at this row's goal before anything else, since a recycled holder
            // may still carry another row's position.
            goalViewHolder.mEditTextListener.updatePosition(position);
            // Detached while the text is replaced below so that setting the display text does not
            // write back into the goal; reattached at the end.
            goalViewHolder.removeListener();

            switch (mGoal.format) {
                case "I":
                    goalViewHolder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Whole numbers: at most 8 characters. Decimals: the separator-aware digit
                    // keys plus DecimalDigitsInputFilter with 10 and 2. Other formats: multi-line
                    // text up to 160 characters.
                    goalViewHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    break;
                case "D":
                    goalViewHolder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    goalViewHolder.input.setKeyListener(DigitsKeyListener.getInstance(acceptNumbers));
                    goalViewHolder.input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(10, 2, decimalSeparator)});
                    break;
                default:
                    goalViewHolder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    goalViewHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160)});
                    break;
            }

            if (mGoal.goal != null && !mGoal.goal.equals("0") && !mGoal.goal.equals("0.0") && !mGoal.goal.isEmpty()) {
                String goals = "";
                switch (mGoal.format) {
                    case "D":
                        // Accepts either separator in the stored text: "1234,5" becomes 1234.5,
                        // shown as 1234.50 or 1234,50 depending on the default locale.
                        goals = String.format(Locale.getDefault(), "%.2f", Double.valueOf(mGoal.goal.replace(",", ".")));
                        break;
                    case "I":
                        // Round-trips through Integer, so a stored "007" shows as 7.
                        goals = String.valueOf(Integer.valueOf(mGoal.goal));
                        break;
                    default:
                        goals = mGoal.goal;
                }
                goalViewHolder.input.setText(goals);
            } else {
                // Clears leftover text from a recycled row so the hint is visible.
                goalViewHolder.input.setText("");
                goalViewHolder.input.setHint(mGoal.prompt);
            }

            goalViewHolder.registerListener();

            return;
        }

        if (holder instanceof GoalInputDropViewHolder) {
            GoalInputDropViewHolder goalViewHolder = ((GoalInputDropViewHolder) holder);

            goalViewHolder.mEditTextListener.updatePosition(position);
            goalViewHolder.removeListener();

            goalViewHolder.title.setText(mGoal.label);
            goalViewHolder.byTitle.setText(LocalizeStringUtils.getString("title_by"));
            goalViewHolder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
            goalViewHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

            if (mGoal.goal != null && !mGoal.goal.equals("0") && !mGoal.goal.equals("0.0") && !mGoal.goal.isEmpty()) {
                goalViewHolder.input.setText(String.valueOf(Integer.valueOf(mGoal.goal)));
            } else {
                goalViewHolder.input.setText("");
                goalViewHolder.input.setHint(mGoal.prompt);
            }

            // goal2 holds the second, option-based value; it is shown as its option label, or as a
            // localized "select" prompt when unset.
            if (mGoal.goal2 != null && !mGoal.goal2.equals("0") && !mGoal.goal2.isEmpty()) {
                goalViewHolder.dropDown.setText(searchKeyInMapArray(mGoal.goal2, mGoal.options));
            } else {
                goalViewHolder.dropDown.setText(LocalizeStringUtils.getString("title_goalSelectDate"));
            }

            goalViewHolder.dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.showSpinner(holder.getAdapterPosition(), mGoal);
                }
            });

            goalViewHolder.registerListener();

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_goal_input)
            return new GoalInputViewHolder(view, new EditTextListener());

        if (viewType == R.layout.list_item_goal_drop) {
            return new GoalViewHolder(view);
        }

        return new GoalInputDropViewHolder(view, new EditTextListener());
    }

    public void setData(Goals data) {
        // Copies the list but shares the Goal objects, so edits written into them are visible
        // through getData.
        this.goals = new ArrayList<>(data.goals);
        notifyDataSetChanged();
    }

    public void updateItem(int position, String value) {
        // Format "IC" goals keep the spinner choice in goal2, leaving the typed goal alone; every
        // other format stores the choice in goal.
        if (this.goals.get(position).format.equals("IC")) {
            this.goals.get(position).goal2 = value;
        } else {
            this.goals.get(position).goal = value;
        }
        // Rebinds just this row so it shows the new option label.
        notifyItemChanged(position);
    }


    public static class GoalInputDropViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView dropDown;
        public final TextView byTitle;
        public final EditText input;
        public EditTextListener mEditTextListener;


        public GoalInputDropViewHolder(final View view, EditTextListener editTextListener) {
            super(view);
            title = view.findViewById(R.id.goal_setting_title);
            input = view.findViewById(R.id.goal_input);
            dropDown = view.findViewById(R.id.goal_drop);
            byTitle = view.findViewById(R.id.goal_by_text);

            mEditTextListener = editTextListener;
            // Attaches the watcher at creation; onBindViewHolder still removes it before changing
            // the text and registers it again afterwards.
            this.input.addTextChangedListener(mEditTextListener);
        }

        public void registerListener() {
            this.input.addTextChangedListener(mEditTextListener);
        }

        public void removeListener() {
            this.input.removeTextChangedListener(mEditTextListener);
        }
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;


        public GoalViewHolder(final View view) {
            super(view);
            title = view.findViewById(R.id.goal_setting_title);
            value = view.findViewById(R.id.goal_setting_value);
        }
    }

    public static class GoalInputViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ActionEditText input;
        public EditTextListener mEditTextListener;


        public GoalInputViewHolder(final View view, EditTextListener editTextListener) {
            super(view);
            title = view.findViewById(R.id.goal_setting_title);
            input = view.findViewById(R.id.goal_input);

            // Unlike GoalInputDropViewHolder, the watcher is not attached here; the first bind
            // attaches it through registerListener.
            mEditTextListener = editTextListener;
        }

        public void registerListener() {
            this.input.addTextChangedListener(mEditTextListener);
        }

        public void removeListener() {
            this.input.removeTextChangedListener(mEditTextListener);
        }
    }


    /**
     * Inner class so it can reach the adapter's goals list; each instance is bound to one holder
     * and retargeted on every bind.
     */
    public class EditTextListener implements TextWatcher {
        public int position;

        public EditTextListener() {
        }

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Stores the raw typed text in goal, so a decimal keeps the locale's separator as
            // typed; that is why the input bind replaces commas before parsing.
            goals.get(position).goal = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
