/*
 * Binds one retail customer to a detail card: values come from the customer's fields and every
 * label and the header title from localized string keys. Phone and email are clickable only when
 * non-empty, forwarding "phone" or "email" with the value to the listener. When either is empty,
 * its text, end drawable and click listener are all cleared so a recycled holder shows nothing
 * left from a previous customer. Every view is looked up once in the constructor.
 */
package com.bradetro.ebusiness.adapters;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.data.RetailCustomer;
import com.bradetro.android.module.volumesgroup.retail_customer_detail.RetailCustomerDetailContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;

public class CustomerDetailHolder extends RecyclerView.ViewHolder {

    /**
     * Uses the same R.id.section_text id as the section header layout.
     */
    public final TextView headerTitle;

    public final TextView nameLabel;
    public final TextView addressLabel;
    public final TextView countryLabel;
    public final TextView phoneLabel;
    public final TextView birthDateLabel;
    public final TextView emailLabel;
    public final TextView setupDateLabel;
    public final TextView sapIdLabel;

    public final TextView nameValue;
    public final TextView addressValue;
    public final TextView countryValue;
    public final TextView phoneValue;
    public final TextView birthDateValue;
    public final TextView emailValue;
    public final TextView setupDateValue;
    public final TextView sapIdValue;

    public CustomerDetailHolder(View view) {
        super(view);

        headerTitle = view.findViewById(R.id.section_text);
        nameLabel = view.findViewById(R.id.tv_customer_name_label);
        addressLabel = view.findViewById(R.id.tv_customer_address_label);
        countryLabel = view.findViewById(R.id.tv_customer_country_label);
        phoneLabel = view.findViewById(R.id.tv_customer_phone_label);
        birthDateLabel = view.findViewById(R.id.tv_customer_birthday_label);
        emailLabel = view.findViewById(R.id.tv_customer_email_label);
        setupDateLabel = view.findViewById(R.id.tv_customer_setup_label);
        sapIdLabel = view.findViewById(R.id.tv_customer_sap_label);

        nameValue = view.findViewById(R.id.tv_customer_name_value);
        addressValue = view.findViewById(R.id.tv_customer_address_value);
        countryValue = view.findViewById(R.id.tv_customer_country_value);
        phoneValue = view.findViewById(R.id.tv_customer_phone_value);
        birthDateValue = view.findViewById(R.id.tv_customer_birthday_value);
        emailValue = view.findViewById(R.id.tv_customer_email_value);
        setupDateValue = view.findViewById(R.id.tv_customer_setup_value);
        sapIdValue = view.findViewById(R.id.tv_customer_sap_value);
    }

    /**
     * customer.address must be non-null since it is iterated; the listener is not called here,
     * only from the click handlers.
     */
    public void bindView(final RetailCustomer customer, Drawable icon, Drawable phoneIcon, final RetailCustomerDetailContract.RetailCustomerDetailListener listener) {
        nameValue.setText(customer.name);

        StringBuilder stringBuilder = new StringBuilder();
        // Joins the address lines, each followed by a newline.
        for (String addresses : customer.address) {
            stringBuilder.append(addresses).append("\n");
        }
        // Drops the trailing newline: ["A", "B"] gives "A\nB\n", trimmed to "A\nB"; an empty
        // address list stays "".
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(stringBuilder.length() - 1);
        }

        addressValue.setText(stringBuilder.toString());
        countryValue.setText(customer.country);

        // TextUtils.isEmpty treats both null and "" as empty.
        if(TextUtils.isEmpty(customer.phone)){
            // clear the field
            phoneValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            phoneValue.setText("");
            phoneValue.setOnClickListener(null);
        }else {
            phoneValue.setText(customer.phone);
            icon.setBounds(0, 0, 15, 15);
            // phoneIcon is shown at the end side of the phone text.
            phoneValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, phoneIcon, null);
            phoneValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the phone number captured at bind time, since customer is a final
                    // parameter.
                    listener.onActionClick("phone",customer.phone);
                }
            });
        }

        if(TextUtils.isEmpty(customer.email)){
            // clear the field
            emailValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            emailValue.setText("");
            emailValue.setOnClickListener(null);
        }else {
            emailValue.setText(customer.email);
            icon.setBounds(0, 0, 20, 10);
            // The icon drawable is shown at the end side of the email text.
            emailValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
            emailValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the email captured at bind time with the "email" action key.
                    listener.onActionClick("email",customer.email);
                }
            });
        }

        // Dates and SAP id are shown exactly as stored, without formatting.
        birthDateValue.setText(customer.birthDate);
        setupDateValue.setText(customer.setupDate);
        sapIdValue.setText(customer.sapId);

        // Labels are set on every bind by key lookup rather than from layout resources.
        headerTitle.setText(LocalizeStringUtils.getString(
                "title_retailCustomerCustomerDetails"));

        nameLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerName"));

        addressLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerAddress"));

        countryLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerCountry"));

        phoneLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerPhone"));

        birthDateLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerBirthday"));

        emailLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerEmail"));

        setupDateLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerSetupDate"));

        sapIdLabel.setText(LocalizeStringUtils.getString(
                "title_retailCustomerSapId"));
    }

}
