/*
 * Shows a description and a button whose texts come from LocalizeStringUtils lookups, and reacts
 * to each button tap. A tap writes "parent" as the business builder type into the private
 * "volumes_preferences" shared preferences. It then sends a local broadcast with the action
 * "updateSettingsReceiver", always in that order.
 */
package com.bradetro.ebusiness.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.contracts.LocalizeStringUtils

class ChangeAccountTypeFragment : Fragment() {

    private fun changeTypeAccount() {
        // When the fragment has no context (not attached), the preference write and the broadcast
        // are both skipped.
        context?.let { myContext ->
            VolumesSharedPreferences.setBusinessBuilderType(
                myContext.getSharedPreferences(
                    "volumes_preferences",
                    Context.MODE_PRIVATE
                ),
                "parent"
            )
            val intent = Intent("updateSettingsReceiver")
            // The broadcast carries only this extra, always true. LocalBroadcastManager delivers
            // it only to receivers registered for the action inside this app's process.
            intent.putExtra("hasDifferentAccount", true)
            context?.let { myContext ->
                LocalBroadcastManager.getInstance(myContext).sendBroadcast(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_change_account_type, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textDescription = LocalizeStringUtils.getString("description_subtitleFilter")
        val buttonLabel = LocalizeStringUtils.getString("action_subtitleFilter")

        // The view is non-null once onViewCreated runs. The safe call leaves the text unset if the
        // layout lacks the id.
        getView()!!.findViewById<TextView>(R.id.tvDescription)?.let { textView ->
            textView.text = textDescription
        }

        getView()!!.findViewById<Button>(R.id.btnChangeAccount)?.let { button ->
            button.text = buttonLabel
        }
        // The same button is looked up again to attach the listener. Each tap repeats the
        // preference write and the broadcast.
        getView()!!.findViewById<Button>(R.id.btnChangeAccount)?.let { button ->
            button.setOnClickListener {
                changeTypeAccount()
            }
        }
    }

    companion object INSTANCE {
        /**
         * Takes no arguments and sets no argument Bundle, so the fragment needs no saved state to
         * rebuild.
         */
        fun newInstance(): ChangeAccountTypeFragment = ChangeAccountTypeFragment()
    }
}
