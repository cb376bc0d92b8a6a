/*
 * Shows a list of parent requirements, one row each, with a title and a container of child lines
 * under it. setItems copies a new list in and clear empties it, and both tell the RecyclerView the
 * whole data set changed so every visible row is bound again. Binding a row styles the first
 * position as a section title with a visible divider and every other position as a subtitle
 * without one. It then rebuilds the child lines from scratch: a child whose completed value is -1
 * becomes a plain text line, and any other child gets an inflated line with a completed or
 * incomplete badge.
 */
package com.bradetro.ebusiness.earnings.qualificationtrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.ebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class QualificationTrackAdapter extends RecyclerView.Adapter<QualificationTrackAdapter.QTViewHolder> {

    /**
     * The adapter owns this list; setItems copies the caller's elements into it, so later changes
     * to the caller's list do not show up here. Changing this public field directly skips the
     * change notification.
     */
    public List<QualifyingBlockData.ParentRequirement> mRequirements;

    public QualificationTrackAdapter() {
        super();
        mRequirements = new ArrayList<>();
    }

    public void clear() {
        mRequirements.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRequirements.size();
    }

    public void setItems(List<QualifyingBlockData.ParentRequirement> requirements) {
        // A null argument leaves the list empty, so null and an empty list both end with no rows.
        mRequirements.clear();
        if (requirements != null) {
            mRequirements.addAll(requirements);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull QTViewHolder qtViewHolder, int i) {
        // The holder reads the row's position on its own to pick the title style and divider, so
        // only the parent requirement itself is passed in.
        qtViewHolder.onBind(mRequirements.get(i));
    }

    @NonNull
    @Override
    public QTViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches row views itself; the parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_qualification_track, viewGroup, false);
        return new QTViewHolder(view);
    }

    public class QTViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView parentTitle;
        public LinearLayout childContainer;
        public View divider;

        public QTViewHolder(@NonNull View view) {
            super(view);
            this.parentTitle = view.findViewById(R.id.requirement_parent);
            this.childContainer = view.findViewById(R.id.requirement_child_container);
            this.divider = view.findViewById(R.id.requirement_divider);
        }

        public void onBind(QualifyingBlockData.ParentRequirement requirement) {
            Context context = itemView.getContext();

            this.parentTitle.setText(requirement.label);
            // Only position 0 gets the section title style; rows at 1, 2 and so on get the
            // subtitle style.
            this.parentTitle.setTextAppearance(context, getAdapterPosition() == 0 ?
                    R.style.VolumesTheme_Velocity_section_title : R.style.VolumesTheme_Qualification_subtitle);
            this.divider.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
            // Holders are reused for other rows, so the child lines of the row shown before must
            // be removed; without this they would stay and the new ones would be appended after
            // them.
            this.childContainer.removeAllViews();

            if (!requirement.childRequirements.isEmpty()) {
                for (QualifyingBlockData.ChildRequirement child : requirement.childRequirements) {
                    // -1 marks a message line with no badge; for the other values, 1 gives the
                    // completed badge and anything else (0, for example) gives the incomplete
                    // badge.
                    if (child.completed == -1) {
                        final TextView message = new TextView(context);
                        message.setText(child.label);
                        this.childContainer.addView(message);

                    } else {
                        // Inflated with the container as parent for its layout params but not
                        // attached, and added explicitly once its badge and label are set.
                        View requirementView = LayoutInflater.from(context).inflate(R.layout.partial_qualification_requirement, this.childContainer, false);
                        View state = requirementView.findViewById(R.id.requirement_state);
                        TextView label = requirementView.findViewById(R.id.requirement_text);
                        state.setBackground(child.completed == 1 ? context.getDrawable(R.drawable.shape_badge_requirement_completed) :
                                context.getDrawable(R.drawable.shape_badge_requirement_incomplete));
                        label.setText(child.label);
                        this.childContainer.addView(requirementView);
                    }
                }
            }
        }
    }
}
