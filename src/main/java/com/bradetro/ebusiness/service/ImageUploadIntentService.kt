/*
 * Uploads a profile picture in the background and then records the photo URL the server reports.
 * onHandleIntent reads the extras that launchIntent sets and asks the image service for an upload
 * request. uploadImage sends the file to the action named in that request, and updateProfile
 * passes the returned short key to updateImageInfo. sendResult then reloads the dashboard, saves
 * its photo URL to the office database and broadcasts it locally. The injected fields are assigned
 * only at the start of onHandleIntent, so every other method relies on that call having run first.
 */
package com.bradetro.ebusiness.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bradetro.android.library.utilities.util.FileManager
import com.bradetro.android.library.utilities.util.UrlBuilder
import com.bradetro.android.module.images.model.ImageUploadRequest
import com.bradetro.android.module.images.service.ImageService
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences
import com.bradetro.android.module.volumesgroup.utility.AccountUtils
import com.bradetro.ebusiness.EBusinessApplication
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.data.source.RemoteConfigRepository
import com.bradetro.ebusiness.model.menu.DashboardMenu
import com.bradetro.ebusiness.persistance.EbizPreferences
import com.bradetro.ebusiness.provider.OfficeDBHelper
import com.bradetro.ebusiness.util.ServiceUtils
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall
import retrofit2.Response

/**
 * IntentService runs onHandleIntent for each queued intent on a single worker thread and stops
 * itself when the queue is empty, at which point onDestroy runs.
 */
class ImageUploadIntentService : IntentService("Upload Image Service") {

    @Inject lateinit var preferences: EbizPreferences

    @Inject lateinit var service : RestService

    /**
     * Set from each intent's "service_dashboard" extra and read later by sendResult, possibly from
     * another thread, to build the dashboard URL.
     */
    var serviceUrl: String? = null
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag here means it is reset once the service stops, whichever path the
        // upload took.
        preferences.setImageUploading(false)
    }

    override fun onHandleIntent(intent: Intent?) {
        val app = application as EBusinessApplication
        // Injection must happen before preferences or service is touched, including in catch
        // blocks further down.
        app.component().inject(this)

        // These keys match the ones written by launchIntent: "image-filename" names the upload
        // request, and "image-uri" is the local path of the file to send.
        val imageUri = intent?.getStringExtra("image-filename")
        val profileImageUploadUrl = intent?.getStringExtra("profile-image-upload-url")
        val pictureUrl = intent?.getStringExtra("image-uri")
        val url = intent?.getStringExtra("url")
        serviceUrl = intent?.getStringExtra("service_dashboard")

        try {
            // A malformed upload URL is logged rather than thrown, which leaves baseUrl null.
            val parsedURL: URL? = try {
                URL(profileImageUploadUrl)
            } catch (e: MalformedURLException) {
                FileManager.logError(e)
                null
            }

            // Only scheme and host of the upload URL are used as the image service base
            val baseUrl = parsedURL?.let {
                    // URL.host has no port, so an upload URL with an explicit port and a path
                    // yields a base of just scheme and host.
                    Uri.Builder()
                        .scheme(it.protocol)
                        .authority(it.host)
                        .toString()
            }

            // The response to this first call describes where and how to send the file: an action
            // URL plus form inputs. The chain runs on this worker thread, so the service lasts
            // until it ends.
            val response = ImageService(baseUrl ?: "")
                .initiateUploadRequest(imageUri)
                .execute()
            // Only a 2xx reply goes on to the file upload; any other status shows the error toast.
            if (response.isSuccessful) {
                uploadImage(response, pictureUrl, url)
            } else {
                showToast(getString(R.string.download_error_msg))
            }
        } catch (e: IOException) {
            showToast(getString(R.string.download_error_msg))
        } catch (e: Exception) {
            // Any other exception in the chain clears the flag and reports no success.
            preferences.setImageUploading(false)
            // The false result skips the dashboard fetch and broadcast and only clears the flag
            // again.
            sendResult(false)
            FileManager.logError(e)
        }
    }

    /**
     * With true, fetches the dashboard, stores its photoURL and broadcasts it; with false, or a
     * null dashboard body, nothing is broadcast. Both branches end by clearing the flag.
     */
    fun sendResult(imageUploadSuccessful: Boolean) {
        if (imageUploadSuccessful) {
            try {
                val url = ServiceUtils.getFullUrlByAccount(application, serviceUrl)
                // This is a blocking call that runs on whichever thread called sendResult: the
                // worker thread, or the thread started in updateProfile.
                val dashboard = service.getDashboard(url).execute().body()
                if (dashboard != null) {
                    val imageUrl = dashboard.photoURL
                    val officeDBHelper = OfficeDBHelper.getHelper(this)
                    officeDBHelper.saveNewProfileImage(imageUrl)
                    officeDBHelper.close()
                    val broadcastIntent = Intent(RECEIVER)
                    // Receivers read "result" and "url" from this intent, which is sent under the
                    // RECEIVER action.
                    broadcastIntent.putExtra("result", true)
                    broadcastIntent.putExtra("url", imageUrl)
                    LocalBroadcastManager.getInstance(application).sendBroadcast(broadcastIntent)
                }

            } catch (e: IOException) {
                FileManager.logError(e)
            }
        }
        preferences.setImageUploading(false)
    }

    private val RECEIVER: String = "ImageUploadIntentServiceReceiver"

    /**
     * Fills the USER_ID, EID and CLIENT path params of the action template, then posts a JSON body
     * carrying the office id and the picture key. An IOException returns false.
     */
    fun updateImageInfo(context: Context, action: String?, picture: String?): Boolean {
        val login = application.let { PersistentSharedPreferences.readCredentials(it) }
        val businessEntityId = login.businessEntity.id
        val office = AccountUtils.getBusinessBuilderAccount(businessEntityId, context)

        val uniqueURL = UrlBuilder(action)
        uniqueURL.addPathParam("USER_ID", office)
        uniqueURL.addPathParam("EID", login.businessEntity.encryptedId)
        uniqueURL.addPathParam("CLIENT", "vgAndroid")
        val imageUploaderUrl = uniqueURL.buildUrl()
        val configs = RemoteConfigRepository.getInstance()
        val clientId = configs.getString("client_id")
        val clientSecret = configs.getString("client_secret")
        val userAgent = "My Nu Skin " + "4.38.5" + " (Android)"

        val response: okhttp3.Response
        try {
            val client = OkHttpClient()

            val json = mutableMapOf<String, String?>()
            json["id"] = office
            json["name"] = "photo"
            json["key"] = picture
            json["device"] = "iOS"

            val jsonString = GsonBuilder().create().toJson(json)
            val request = Request.Builder()
                .url(imageUploaderUrl)
                .method("POST", RequestBody.create(JSON, jsonString))
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("client_id", clientId)
                .addHeader("client_secret", clientSecret)
                .addHeader("User-Agent", userAgent)
                .build()

            val call = client.newCall(request)

            response = (call as RealCall).execute()

        } catch (e: IOException) {
            FileManager.logError(e)
            return false
        }

        // Only an exact 200 counts as success, so for example a 201 or 204 also returns false.
        val photoUpdateSuccessful = response.code == 200

        return photoUpdateSuccessful
    }


    fun updateProfile(response: Response<ResponseBody>, url: String?, newInputs: MutableMap<String, String>) {
        // The image info update is a blocking network call, so keep it off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The thread is not joined, so updateProfile returns before the result is sent.
            object : Thread() {
                override fun run() {
                    val imageUploadSuccessful = updateImageInfo(baseContext, url, newInputs["short_key"])
                    sendResult(imageUploadSuccessful)
                }
            }.start()
        } else {
            val imageUploadSuccessful = updateImageInfo(baseContext, url, newInputs["short_key"])
            sendResult(imageUploadSuccessful)
        }
    }

    /**
     * Parses the first reply as an ImageUploadRequest, copies its inputs into a name-to-value map
     * (a repeated name keeps its last value), and uploads the file with the original input list.
     */
    fun uploadImage(response: Response<ResponseBody>, pictureUrl: String?, url: String?) {

        try {
            // A null body makes requireNotNull throw IllegalArgumentException, not IOException.
            // That exception skips the catch below and reaches onHandleIntent's general catch,
            // which calls sendResult(false).
            val jsonReq = requireNotNull(response.body()).string()
            val request = Gson().fromJson(jsonReq, ImageUploadRequest::class.java)
            // A null pictureUrl throws NullPointerException here, which is also handled by
            // onHandleIntent's general catch.
            val file = File(pictureUrl)

            val newInputs= mutableMapOf<String, String>()
            for (input in request.inputs) {
                newInputs[input.name] = input.value
            }

            val uploadResponse = ImageService(request.action)
                .uploadImage(file, request.inputs)
                .execute()
            if (uploadResponse.isSuccessful) {
                // Only the short_key value from the request inputs is used downstream.
                updateProfile(uploadResponse, url, newInputs)
            } else {
                showToast(getString(R.string.download_error_msg))
            }
        } catch (e: IOException) {
            // IO failures during parsing or upload show the exception message instead of the fixed
            // error string.
            showToast(e.message)
        }
    }

    fun showToast(message: String?) {
        // The upload chain runs on the worker thread, and a toast is shown from the main one.
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }

    companion object {
        @JvmField
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        /**
         * Builds an explicit intent for this service. Each extra key here must match the one read
         * in onHandleIntent.
         */
        @JvmStatic
        fun launchIntent(
            context: Context,
            imageFileName: String?,
            dashboardMenuUrls: DashboardMenu.Url,
            selectedImagePath: String?
        ): Intent {
            return Intent(context, ImageUploadIntentService::class.java).apply {
                putExtra("image-filename", imageFileName)
                // This URL supplies only the scheme and host; imageInfoServiceUrl is the template
                // that updateImageInfo fills in, and serviceUrl is used for the dashboard reload.
                putExtra("profile-image-upload-url", dashboardMenuUrls.profileImageUpload)
                putExtra("url", dashboardMenuUrls.imageInfoServiceUrl)
                putExtra("service_dashboard", dashboardMenuUrls.serviceUrl)
                putExtra("image-uri", selectedImagePath)
            }
        }
    }

}
