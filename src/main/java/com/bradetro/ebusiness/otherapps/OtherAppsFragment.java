/*
 * Shows a menu's list of other apps in a RecyclerView. newInstance stores the menu in the
 * arguments, and onCreate reads it back into mMenu. onCreateView filters the entries, gives them
 * to OtherAppsAdapter with a click listener and sets the no data text. The adapter draws each row
 * and passes taps through OnAppClickListener back to the fragment, which hands the app's package
 * name to ActivityUtils.openApplication.
 */
package com.bradetro.ebusiness.otherapps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.model.menu.OtherAppsMenu;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the company's other apps from the "otherapps" menu. Tapping one opens the installed app,
 * or its store page when it is missing.
 */
public class OtherAppsFragment extends Fragment {

    /**
     * newInstance writes and onCreate reads the menu under this key, so both must use the same
     * value.
     */
    private static final String EXTRA_MENU = "extra.object";

    /**
     * Stays null when the fragment has no arguments or the bundle holds no menu under EXTRA_MENU;
     * onCreateView then shows only the no data text.
     */
    public OtherAppsMenu mMenu;

    public OtherAppsFragment() {
        // Requires empty public constructor
    }

    /**
     * The menu goes into the arguments as a Parcelable, so it survives fragment recreation.
     */
    public static OtherAppsFragment newInstance(OtherAppsMenu menu) {
        OtherAppsFragment fragment = new OtherAppsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MENU, menu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor instead of newInstance has no arguments,
        // which leaves mMenu null.
        if (getArguments() != null) {
            mMenu = getArguments().getParcelable(EXTRA_MENU);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_other_apps, container, false);

        // Entries without a package name cannot be opened, so they are left out.
        List<OtherAppsMenu.OtherApp> apps = new ArrayList<>();
        // Null entries are skipped as well, so the adapter never gets a null app; for example,
        // three entries with one null and one empty packageName give one row.
        if (mMenu != null && mMenu.otherapps != null) {
            for (OtherAppsMenu.OtherApp app : mMenu.otherapps) {
                if (app != null && !TextUtils.isEmpty(app.packageName)) {
                    apps.add(app);
                }
            }
        }

        RecyclerView recyclerView = root.findViewById(R.id.rv_other_apps);
        // Shared list setup with the one-line divider drawable; requireActivity throws
        // IllegalStateException if no activity is attached.
        VolumesFragmentUtils.setupRecyclerView(recyclerView, R.drawable.line_divider_one, requireActivity());
        recyclerView.setAdapter(new OtherAppsAdapter(apps, app -> {
            // A tap can arrive after the fragment is detached, when getActivity returns null; the
            // tap is then ignored.
            if (getActivity() != null) {
                ActivityUtils.openApplication(getActivity(), app.packageName, null);
            }
        }));

        TextView noDataView = root.findViewById(R.id.other_apps_no_data);
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        // Visible only when the filtered list is empty, which also covers a missing menu or a menu
        // with no usable entries.
        noDataView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        return root;
    }

    /**
     * Lets the adapter report taps without holding a reference to the fragment.
     */
    public interface OnAppClickListener {
        void onAppClick(OtherAppsMenu.OtherApp app);
    }

    /**
     * One row per app: its icon, label and description.
     */
    public static class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppViewHolder> {

        /**
         * Kept by reference, not copied; onCreateView builds a new list on each call and hands it
         * over.
         */
        public final List<OtherAppsMenu.OtherApp> mApps;
        public final OnAppClickListener mListener;

        public OtherAppsAdapter(List<OtherAppsMenu.OtherApp> apps, OnAppClickListener listener) {
            mApps = apps;
            mListener = listener;
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_other_app, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            // RecyclerView asks only for positions below getItemCount, so the index stays within
            // the list.
            final OtherAppsMenu.OtherApp app = mApps.get(position);
            holder.label.setText(app.label);
            holder.description.setText(app.description);
            // A null or empty description is hidden with GONE, so the row takes no space for it.
            holder.description.setVisibility(TextUtils.isEmpty(app.description) ? View.GONE : View.VISIBLE);
            // A null or empty icon URL gets the placeholder directly, with no Picasso load.
            if (TextUtils.isEmpty(app.appIcon)) {
                holder.icon.setImageResource(R.drawable.ic_placeholder);
            } else {
                // Picasso shows the placeholder while the image loads and keeps it if the load
                // fails.
                Picasso.with(holder.icon.getContext())
                        .load(app.appIcon)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .into(holder.icon);
            }
            // The listener is set again on each bind so it captures this position's app, since the
            // same holder is reused for other rows.
            holder.itemView.setOnClickListener(v -> mListener.onAppClick(app));
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView label;
            public final TextView description;

            public AppViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.other_app_icon);
                label = itemView.findViewById(R.id.other_app_label);
                description = itemView.findViewById(R.id.other_app_description);
            }
        }
    }
}
