/*
 * Full-screen list of flag items with a title and a close button. makeIntent stores the title and
 * the parcelable list under the same extra keys that onCreate reads back, so the keys must change
 * together in both places. onCreate binds the views, hands the list to a DownlineFlagsAdapter
 * shown in a vertical RecyclerView, and sets the title.
 */
package com.bradetro.ebusiness.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.downline.DownlineFlagsAdapter;

import java.util.ArrayList;

public class FlagsDetailsActivity extends Activity {

    public static Intent makeIntent(Context context, String title, ArrayList<FlagItem> flags) {
        Intent intent = new Intent(context, FlagsDetailsActivity.class);
        intent.putExtra("title.extra", title);
        intent.putParcelableArrayListExtra("flags.extra", flags);
        return intent;
    }

    public DownlineFlagsAdapter flagsAdapter;

    @BindView(R.id.title)
    public AppCompatTextView titleTextView;

    @BindView(R.id.close)
    public AppCompatImageButton closeImageButton;

    @BindView(R.id.flags)
    public RecyclerView flagsRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flags_details);
        // Binding must follow setContentView because ButterKnife looks up the fields' views in the
        // inflated layout.
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title.extra");
        ArrayList<FlagItem> flags = getIntent().getParcelableArrayListExtra("flags.extra");

        // If the "flags.extra" key is missing, getParcelableArrayListExtra returns null, and that
        // null goes to the adapter.
        flagsAdapter = new DownlineFlagsAdapter(flags);
        flagsRecyclerView.setAdapter(flagsAdapter);
        flagsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        titleTextView.setText(title);

        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so that the closing screen fades out; 0 gives the screen
                // underneath no enter animation.
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
    }
}
