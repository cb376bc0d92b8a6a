/*
 * Builds a single child row of a statement from a layout and exposes its message and amount text
 * views.
 */
package com.bradetro.ebusiness.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.ebusiness.R;

public class StatementDetailView  extends FrameLayout {

    public final TextView tvMessage;
    public final TextView tvAmount;

    public StatementDetailView(Context context){
        super(context,null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this FrameLayout, so both text views are found inside it.
        View v = inflater.inflate(R.layout.list_item_statement_child, this);
        tvMessage = v.findViewById(R.id.commissionChildMessage);
        tvAmount = v.findViewById(R.id.commissionChildAmount);
    }
}
