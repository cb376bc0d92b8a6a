/*
 * Loads a web page into a WebView and links it to the app. The URL comes from the fragment
 * arguments with a stored session ticket substituted, and link clicks are either sent back to the
 * host activity, kept in the WebView or handed to other apps. Two JavaScript bridges let the page
 * share text and pass downloaded blob data. For file uploads, MyWebChromeClient stores the
 * WebView's callback in mUploadMessage, asks for camera and storage permission when needed and
 * opens a camera-or-gallery chooser. onRequestPermissionsResult and onActivityResult then answer
 * that same callback, so the three share the pending-upload state.
 */
package com.bradetro.ebusiness.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.HomeActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.JavaScriptInterface;

import java.io.File;
import java.io.IOException;

public class WebViewFragment extends Fragment {

    public static String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Requested together, with code 20, when either one is missing at upload time.
     */
    public final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * File the camera writes into; it is returned to the page when the chooser result carries no
     * data.
     */
    public Uri mCameraPhotoUri;
    public ValueCallback<Uri[]> mUploadMessage;
    /**
     * Kept so the permission result can fall back to the page's own chooser intent.
     */
    public WebChromeClient.FileChooserParams mChooser;
    public String url;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // Only results for code 100, the chooser launched for an upload, complete the
                // pending callback.
                if (mUploadMessage == null) return;
                Uri[] results = null;
                // Check that the response is a good one
                if (intent == null || intent.getData() == null) {
                    // If there is not data, then we may have taken a photo
                    results = new Uri[]{mCameraPhotoUri};
                    // A camera capture writes to EXTRA_OUTPUT and returns no data, so the prepared
                    // photo URI is sent instead.
                    mUploadMessage.onReceiveValue(results);
                } else {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    mUploadMessage.onReceiveValue(results);
                }
                // Each WebView callback is answered once and then dropped, which leaves room for
                // the next upload request.
                mUploadMessage = null;
            }
        } else if (requestCode == 100 && mUploadMessage != null) {
            // A cancelled chooser still answers the callback, with null, so the page can open a
            // chooser again later.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.web_view, container, false);
        // Remote debugging of the page is turned on only when the app itself is built debuggable.
        android.webkit.WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (root != null) {
            android.webkit.WebView webView = root.findViewById(R.id.webView);
            final ProgressBar progressBar = root.findViewById(R.id.progress_bar);
            // Exposes WebAppInterface to page scripts under the name share, so the page can call
            // share.postMessage with JSON to open the share sheet.
            webView.addJavascriptInterface(new WebAppInterface(getActivity()), "share");

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setWebChromeClient(new MyWebChromeClient());

            webView.addJavascriptInterface(new JavaScriptInterface(getContext()), "Android");
            // Blob URLs resolve only inside the page, so the handler injects a script that fetches
            // the blob there, reads it as a base64 data URL and passes it to the Android bridge's
            // getBase64FromBlobData. Other download URLs are only logged to the page console.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                if (url.startsWith("blob")) {
                    webView.loadUrl("javascript: var xhr = new XMLHttpRequest();" +
                            "xhr.open('GET', '" + url + "', true);" +
                            "xhr.setRequestHeader('Content-type','application/pdf');" +
                            "xhr.responseType = 'blob';" +
                            "xhr.onload = function(e) {" +
                            "    if (this.status == 200) {" +
                            "        var blobPdf = this.response;" +
                            "        var reader = new FileReader();" +
                            "        reader.readAsDataURL(blobPdf);" +
                            "        reader.onloadend = function() {" +
                            "            base64data = reader.result;" +
                            "            Android.getBase64FromBlobData(base64data);" +
                            "        }" +
                            "    }" +
                            "};" +
                            "xhr.send();");
                } else {
                    webView.loadUrl("javascript: console.log('It is not a Blob URL');");
                }
            });

            webView.setWebViewClient(new android.webkit.WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    // Both overloads go through checkLink: the request form on newer API levels,
                    // the string form on older ones.
                    return checkLink(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    return checkLink(url);
                }

                // Returning true stops the WebView from loading the link itself. The closing
                // scheme is checked first, then the internal page list, and any other link is
                // opened by an external app. While the fragment is not added, every link loads in
                // place.
                public final boolean checkLink(String link) {
                    if (isAdded()) {
                        Log.e(TAG, link);
                        if (webviewShouldBeClosed(link)) {
                            validateSource(link, webView);
                            return true;
                        } else if (openInternalLink(link)) {
                            return false;
                        } else {
                            Intent open_url_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            open_url_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(open_url_intent);
                            return true;
                        }
                    } else {
                        return false;
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Also fires for failed subresources, so any such error hides the spinner.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });

            webView.addJavascriptInterface(new JavaScriptInterface(getContext()), "Android");
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            if (getArguments() != null) {
                url = getArguments().getString("url");
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            // The ticket from default preferences replaces every $TICKET$ marker; a URL ending
            // t=$TICKET$ ends in t= followed by the ticket.
            String ticket = TicketPersistentSharedPreferences.readTicket(prefs).ticket;

            webView.loadUrl(url.replace("$TICKET$", ticket));
        }
        return root;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20) {
            // Checks the current permission state rather than grantResults. With both granted, the
            // app's camera-or-gallery chooser opens; otherwise the page's own chooser intent from
            // mChooser is launched. Either result comes back to onActivityResult with code 100.
            int mPermissionIntCAM = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            int mPermissionIntWriteFile = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (mPermissionIntCAM == PackageManager.PERMISSION_GRANTED && mPermissionIntWriteFile == PackageManager.PERMISSION_GRANTED)
                showChooser();
            else
                startActivityForResult(mChooser.createIntent(), 100);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final boolean openInternalLink(String link) {
        // Plain substring tests, so a match anywhere in the link, query included, keeps it inside
        // the WebView.
        return link.contains("vgclient/assets/js/webView/index.html")
                || link.contains("static/bradetro-share/#/share-redirect")
                || link.contains("signon/pnp/form.do")
                || link.contains("sign-up/invite.html")
                || link.contains("apps/global/services/eidlogin.html");
    }

    /**
     * Offers a gallery picker for images, plus a camera capture as an extra choice that writes
     * into a FileProvider file whose URI is kept in mCameraPhotoUri. If the file cannot be
     * created, the camera choice is left out and only the gallery is offered.
     */
    public final void showChooser() {
        Intent mGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        mGalleryIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, mGalleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose an action");
        Intent intentCamIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = ActivityUtils.createImageFile(requireContext());
            // The authority is the package name plus .provider, which has to match a FileProvider
            // declared by the app.
            mCameraPhotoUri = FileProvider.getUriForFile(requireContext(), requireActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
            intentCamIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraPhotoUri);
            intentCamIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentCamIntent});
        } catch (IOException ex) {
            Log.e("Logger", "Failed to create the file", ex);
        }
        startActivityForResult(chooserIntent, 100);
    }

    public final void validateSource(String link, WebView webView) {
        // Strips the scheme prefix to get the source name, so a link ending source=paymenow yields
        // paymenow; a link without that exact prefix keeps its full text and takes the closing
        // branch.
        String scheme = link.replace("mynuskinapp://source=", "");
        if (scheme.equals("paymenow")) {
            // Payment opens only under a HomeActivity host; under any other host the link is
            // consumed and nothing more happens.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).openPayment(webView);
                webView.stopLoading();
            }
        } else {
            // Any other source closes the host activity with RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        }
    }

    public final boolean webviewShouldBeClosed(String link) {
        // Substring test, so the scheme is matched anywhere in the link, not only at its start.
        return link.contains("mynuskinapp://");
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // An earlier unanswered request is cancelled with null first, since the WebView waits
            // for each callback to be answered.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            mUploadMessage = uploadMsg;
            mChooser = fileChooserParams;

            // Without an activity the callback is stored but no chooser opens.
            FragmentActivity mActivity = getActivity();
            if (mActivity != null) {
                int mPermissionIntCAM = ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CAMERA);
                int mPermissionIntWriteFile = ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (mPermissionIntCAM == PackageManager.PERMISSION_GRANTED && mPermissionIntWriteFile == PackageManager.PERMISSION_GRANTED)
                    showChooser();
                else
                    requestPermissions(PERMISSIONS, 20);
            }
            // Returning true tells the WebView that this client handles the request and will
            // answer uploadMsg.
            return true;
        }
    }
}
