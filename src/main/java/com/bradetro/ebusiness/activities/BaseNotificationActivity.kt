/*
 * Base activity that records itself as the application's current activity on each resume, and on
 * destroy clears that record only while it still points here.
 */
package com.bradetro.ebusiness.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bradetro.ebusiness.EBusinessApplication

open class BaseNotificationActivity : AppCompatActivity() {
    @JvmField
    var myApp: EBusinessApplication? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the application object is not an
        // EBusinessApplication.
        myApp = applicationContext as EBusinessApplication
    }

    override fun onDestroy() {
        // Only clear the tracked activity if it is still this one
        if (this == myApp?.currentActivity) {
            myApp?.setCurrentActivity(null)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        myApp?.setCurrentActivity(this)
    }
}
