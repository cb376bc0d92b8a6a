/*
 * Checks Android runtime permissions for a fragment or an activity and, when any is missing,
 * either shows an indefinite Snackbar with a reason and an action button that asks for them, or
 * asks straight away. The check methods return true only when everything is already granted. A
 * false result means a request was made, is waiting on the Snackbar tap, or could not be made
 * because the fragment had no activity. The outcome arrives later through the platform's
 * permission-result callback, tagged with requestCode. The request helpers are the Snackbar action
 * targets and skip a null or detached fragment.
 */
package com.bradetro.ebusiness.ui

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

class Permissions {
    companion object {

        /**
         * Shows the Snackbar only when every missing-or-not permission wants a rationale; if even
         * one does not (for example two permissions where only the first wants a rationale), all
         * are requested directly instead.
         */
        @JvmStatic
        fun checkPermissions(
            fragment: Fragment,
            reasonText: String,
            acceptText: String,
            permissions: Array<String>,
            requestCode: Int
        ): Boolean {
            // Bails out before requireContext and requireActivity, which would throw when the
            // fragment has no activity.
            if (fragment.activity == null) {
                return false
            }
            val context = fragment.requireContext()
            val allGranted = permissions.all {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }
            if (!allGranted) {
                val activity = fragment.requireActivity()
                val showRequestRationale = permissions.all {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        it
                    )
                }
                if (showRequestRationale) {
                    Snackbar.make(
                        fragment.requireActivity().findViewById(android.R.id.content),
                        reasonText, Snackbar.LENGTH_INDEFINITE
                    ).setAction(acceptText) {
                        // Runs whenever the user taps, possibly after the fragment left its
                        // activity, so it goes through the helper that checks isAdded.
                        requestPermissions(fragment, permissions, requestCode)
                    }.show()
                    return false
                } else {
                    // Without this guard, a fragment that still has an activity reference but is
                    // no longer added would be asked to request permissions.
                    if (fragment.isAdded) {
                        fragment.requestPermissions(permissions, requestCode)
                    }
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun checkSinglePermission(
            fragment: Fragment,
            reasonText: String,
            acceptText: String,
            permission: String,
            requestCode: Int
        ): Boolean {

            if (fragment.activity == null) {
                return false
            }
            // The grant is checked against the application context, while the rationale and
            // Snackbar use the activity itself.
            val context = fragment.requireActivity()
            val permGranted =
                ContextCompat.checkSelfPermission(context.applicationContext, permission) ==
                        PackageManager.PERMISSION_GRANTED
            if (!permGranted) {
                val showRequestRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)
                if (showRequestRationale) {
                    Snackbar.make(
                        fragment.requireActivity().findViewById(android.R.id.content),
                        reasonText, Snackbar.LENGTH_INDEFINITE
                    ).setAction(acceptText) {
                        requestSinglePermission(fragment, permission, requestCode)
                    }.show()
                    return false
                } else {
                    if (fragment.isAdded) {
                        fragment.requestPermissions(arrayOf(permission), requestCode)
                    }
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun requestPermissions(fragment: Fragment?, permissions: Array<String>, requestCode: Int) {
            // A null or detached fragment makes this a silent no-op with no callback.
            if (fragment != null && fragment.isAdded) {
                fragment.requestPermissions(permissions, requestCode)
            }
        }

        @JvmStatic
        fun requestSinglePermission(fragment: Fragment?, permission: String, requestCode: Int) {
            if (fragment != null && fragment.isAdded) {
                fragment.requestPermissions(arrayOf(permission), requestCode)
            }
        }

        @JvmStatic
        fun requestSinglePermission(activity: Activity?, permission: String, requestCode: Int) {
            // Only null is guarded here; an activity that is finishing still gets the request.
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
        }

        /**
         * Unlike the fragment overloads there is no attachment check, so the caller must pass a
         * live activity whose content view exists for the Snackbar.
         */
        @JvmStatic
        fun checkSinglePermission(
            activity: Activity,
            reasonText: String,
            acceptText: String,
            permission: String,
            requestCode: Int
        ): Boolean {
            val permGranted = ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED
            if (!permGranted) {
                val showRequestRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
                if (showRequestRationale) {
                    Snackbar.make(
                        activity.findViewById(android.R.id.content),
                        reasonText, Snackbar.LENGTH_INDEFINITE
                    ).setAction(acceptText) {
                        requestSinglePermission(activity, permission, requestCode)
                    }.show()
                    return false
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                    return false
                }
            }
            return true
        }
    }
}
