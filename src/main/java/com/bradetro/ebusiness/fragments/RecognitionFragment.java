/*
 * Shows a distributor's recognition tables as one sectioned list with pull-to-refresh. The
 * distributor id is read from the "dist_id" fragment argument and passed to the presenter for both
 * the first load and each swipe refresh. showRecognitionData flattens up to four tables into one
 * list of RecognitionData rows and records a section header at the row index where each captioned
 * table starts. The rows go to the inner RecognitionAdapter, and the headers go to the
 * RecognitionHeaderAdapter that wraps it. The no-data view also shows the forbidden message, so
 * whichever of showForbiddenMessage or showNoDataFound runs last decides its text.
 */
package com.bradetro.ebusiness.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.RecognitionData;
import com.bradetro.android.module.volumesgroup.model.Recognition;
import com.bradetro.android.module.volumesgroup.model.RecognitionRow;
import com.bradetro.android.module.volumesgroup.model.RecognitionTable;
import com.bradetro.android.module.volumesgroup.recognition.RecognitionContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.adapters.RecognitionAdapter;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.adapter.BaseSectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecognitionFragment extends Fragment implements RecognitionContract.View{

    public RecognitionContract.Presenter mPresenter;
    public RecyclerView mRecyclerView;
    public TextView noDataView;
    public SwipeRefreshLayout refreshView;
    public RecognitionAdapter adapter;
    public RecognitionAdapter.RecognitionHeaderAdapter headerAdapter;

    public ViewStub mLoadingView;

    public RecognitionFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recognition, container, false);
        mRecyclerView = root.findViewById(R.id.recognition_list);
        VolumesFragmentUtils.setupRecyclerView(mRecyclerView, 0, getActivity());

        mLoadingView = root.findViewById(R.id.stub_loading);
        noDataView = root.findViewById(R.id.no_data_message);

        adapter = new RecognitionAdapter();
        // The header adapter is given the header_vg layout and the inner adapter, so section
        // headers and rows share one list.
        headerAdapter = new RecognitionAdapter.RecognitionHeaderAdapter(getActivity(), R.layout.header_vg, adapter);
        // The RecyclerView gets the wrapping header adapter, not the inner one, so the headers
        // appear between the rows.
        mRecyclerView.setAdapter(headerAdapter);
        VolumesFragmentUtils.setupRecyclerView(mRecyclerView, R.drawable.line_divider_one, getActivity());

        refreshView =  root.findViewById(R.id.refresh);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh reads "dist_id" from the arguments again, so the fragment needs an
                // arguments bundle that carries it.
                mPresenter.refreshRecognitionDetail(getArguments().getString("dist_id"));
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses the same argument as refresh, and it is skipped when no presenter
        // has been set.
        if(mPresenter != null)
            mPresenter.loadRecognitionDetail(getArguments().getString("dist_id"));
    }

    @Override
    public void setPresenter(RecognitionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showErrorSnackBar(String error) {
        String errorMsg = LocalizeStringUtils.getString(error);
        Snackbar.make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showRecognitionData(Recognition recognitionData) {
        mRecyclerView.setVisibility(View.VISIBLE);

        List<RecognitionAdapter.RecognitionHeaderAdapter.Header> headers = new ArrayList<>();
        ArrayList<RecognitionData> data = new ArrayList<>();

        // Only the first 4 tables are shown
        // Table 0 - Titles achieved
        // Table 1 - Team Elite Qualified
        // Table 2 - Team Elite Platinum
        // Table 3 - Events Attended
        // Also, body can be null

        for (int iRecognitionTable = 0; iRecognitionTable < recognitionData.tables.size(); iRecognitionTable++) {

            // Tables at index 4 and beyond are skipped even though the loop visits them.
            if (iRecognitionTable < 4) {

                RecognitionTable recognitionTable = recognitionData.tables.get(iRecognitionTable);

                // A table whose body is null or empty adds neither a header nor rows.
                if (recognitionTable.body != null && recognitionTable.body.size() > 0) {
                    // Creating header for body
                    if (!TextUtils.isEmpty(recognitionTable.caption)) {
                        // The header position is the row count before this table's rows are added.
                        // If table 0 adds 3 rows, table 1's header sits at index 3. An uncaptioned
                        // table adds rows with no header of its own, so they follow the previous
                        // section.
                        headers.add(new RecognitionAdapter.RecognitionHeaderAdapter.Header(data.size(), recognitionTable.caption));
                    }

                    for (RecognitionRow[] recognitionRows : recognitionTable.body) {
                        int numColumns = recognitionRows.length;

                        RecognitionData row = new RecognitionData();

                        // A one-cell row fills only the title. Wider rows use the first two cells
                        // as title and detail and ignore any further cells.
                        if (numColumns == 1) {
                            row.title = recognitionRows[0].text;
                        } else {
                            row.title = recognitionRows[0].text;
                            row.detail = recognitionRows[1].text;
                        }

                        // The section comes from the table's index, which matches the order listed
                        // in the comment above the loop.
                        switch (iRecognitionTable) {
                            case 0:
                                row.section = Recognition.RecognitionType.TITLES_ACHIEVED;
                                break;
                            case 1:
                                row.section = Recognition.RecognitionType.TEAM_ELITE_QUALIFIED;
                                break;
                            case 2:
                                row.section = Recognition.RecognitionType.TEAM_ELITE_PLATINUM;
                                break;
                            case 3:
                                row.section = Recognition.RecognitionType.EVENTS_ATTENDED;
                                break;
                        }

                        data.add(row);
                    }
                }
            }
        }

        // The array is sized to the header count, so toArray fills it in place rather than
        // allocating a new one.
        BaseSectionedRecyclerViewAdapter.Section[] sections = new BaseSectionedRecyclerViewAdapter.Section[headers.size()];

        // The rows are handed to the inner adapter before the header adapter gets the section
        // positions that point into them.
        adapter.addData(data);
        headerAdapter.setSections(headers.toArray(sections));
    }

    @Override
    public void showForbiddenMessage() {
        // Forces the message visible, whatever showNoDataFound set earlier.
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setText(LocalizeStringUtils.getString("description_legalHold"));
    }

    @Override
    public void showNoDataFound(boolean show) {
        // The text is reset on every call, which replaces a forbidden message that was shown
        // before.
        noDataView.setText(LocalizeStringUtils.getString("title_noDataFound"));
        noDataView.setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void toggleLoadingView(boolean mShowLoadingView) {
        mLoadingView.setVisibility(mShowLoadingView?View.VISIBLE:View.GONE);
    }

    @Override
    public void hideRefreshIndicator() {
        if(refreshView!=null)
            refreshView.setRefreshing(false);
    }

    @Override
    public void handleUnauthorized() {
        VolumesFragmentUtils.handleUnauthorized(getActivity());
    }

}
