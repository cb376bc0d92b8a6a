/*
 * Shows a list of commission items and their total inside an alert dialog. newInstance packs the
 * items, total and title into the arguments, and onCreate unpacks them into fields. onCreateDialog
 * builds the dialog with the title, a close button, localized column headers and a RecyclerView
 * backed by a new StatementDetailAdapter. onActivityCreated then gives the data and total to that
 * adapter, which works because a DialogFragment creates its dialog before onActivityCreated.
 */
package com.bradetro.ebusiness.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.Commissions;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.StatementDetailAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

import java.util.ArrayList;

public class StatementDetailDialogFragment extends DialogFragment {

    /**
     * The simple class name, suitable as a tag when the dialog is shown.
     */
    public static final String TAG = StatementDetailDialogFragment.class.getSimpleName();

    /**
     * These defaults apply only when the fragment has no arguments; onCreate otherwise replaces
     * them.
     */
    public ArrayList<Commissions.CommissionItem> data = new ArrayList<>();

    public String total="";
    public String title="";

    public StatementDetailAdapter mAdapter;

    /**
     * @return A new instance of fragment StatementDetailDialogFragment.
     */
    public static StatementDetailDialogFragment newInstance(ArrayList<Commissions.CommissionItem> data, String total, String title) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putParcelableArrayList("statement_items",data);
        args.putString("statement_total",total);
        args.putString("statement_title",title);

        StatementDetailDialogFragment fragment = new StatementDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mAdapter was created in onCreateDialog, which runs earlier in the lifecycle, so it is
        // set by this point.
        mAdapter.setData(data,total);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the empty defaults above are kept.
        if(args != null){
            data= args.getParcelableArrayList("statement_items");
            total = args.getString("statement_total");
            title = args.getString("statement_title");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.DialogTheme_Pink);
        builder.setTitle(title);

        builder.setNegativeButton(LocalizeStringUtils.getString("action_close"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The parent is null because the builder attaches the view to the dialog itself.
        View view = View.inflate(getActivity(), R.layout.dialog_fragment_statement_detail, null);

        RecyclerView rv = view.findViewById(R.id.rv_statement_details);

        TextView dateHead = view.findViewById(R.id.statement_head_date);
        dateHead.setText(LocalizeStringUtils.getString("title_statementsDate"));

        TextView amountHead = view.findViewById(R.id.statement_head_amount);
        amountHead.setText(LocalizeStringUtils.getString("title_statementsAmount"));

        VolumesFragmentUtils.setupRecyclerView(rv,0,getActivity());
        // A new adapter is made for each dialog build; it receives its data only later, in
        // onActivityCreated.
        mAdapter = new StatementDetailAdapter();
        rv.setAdapter(mAdapter);
        builder.setView(view);

        return builder.create();
    }
}
