/*
 * Shows one support contact as a row with a label, a value, an icon chosen by type and a divider.
 * The view inflates its layout into itself and binds the child views.
 */
package com.bradetro.ebusiness.mySupport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.model.menu.MySupportMenu;

public class MySupportItemView extends FrameLayout {

    @BindView(R.id.support_item)
    public RelativeLayout supportItem;
    @BindView(R.id.textView_value)
    public TextView mValueTextView;
    @BindView(R.id.textView_label)
    public TextView mLabelTextView;
    @BindView(R.id.icon_type)
    public ImageView mIconImage;

    @BindView(R.id.tile_divider)
    public View mDivider;

    public MySupportItemView(Context context) {
        super(context, null);
        // Inflating with this frame as parent attaches the row layout directly, so the bound
        // fields point into this view.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.support_item, this));
        setFocusable(true);
        // Only the inner row is made clickable; the fragment sets its click listener on that row,
        // not on this frame.
        supportItem.setClickable(true);
    }

    public void updateTitleView(MySupportMenu.CorporateInfo corporateInfo) {
        mLabelTextView.setText(corporateInfo.label);
        mValueTextView.setText(corporateInfo.value);
        int icon;
        // The four phone types share the phone icon and "address" gets the place icon. Every other
        // type, including "email", gets the mail icon.
        switch (corporateInfo.type) {
            case "phone":
            case "workPhone":
            case "homePhone":
            case "mobilePhone":
                icon = R.drawable.ic_phone_pink_24dp;
                break;
            case "address":
                icon = R.drawable.ic_place_pink_24dp;
                break;
            default:
                icon = R.drawable.ic_mail_pink_24dp;
                break;
        }
        mIconImage.setImageResource(icon);
    }
}
