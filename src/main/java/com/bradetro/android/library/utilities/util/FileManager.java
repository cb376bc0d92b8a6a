package com.bradetro.android.library.utilities.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * File, device and logging helpers shared by the app and its modules.
 */
public final class FileManager {

    private static final String TAG = "Logger";

    /** Name of the downloaded market list, the name BundleManager downloads it under. */
    private static final String MARKET_FILE_NAME = "languages-ebusiness.json";

    private FileManager() {
    }

    /**
     * Logs a caught exception.
     */
    public static void logError(Throwable exception) {
        Log.e(TAG, exception.toString(), exception);
    }

    /**
     * Logs a throwable reported by a failed call (Retrofit's onFailure, Rx's onError).
     */
    public static void logFailure(Throwable throwable) {
        Log.e(TAG, throwable.toString(), throwable);
    }

    /**
     * The root folder for the app's own files, its internal files dir.
     */
    public static File getAppRoot(Context context) {
        return context.getFilesDir();
    }

    /**
     * The market list file inside dir.
     */
    public static File getMarketFile(File dir) {
        return new File(dir, MARKET_FILE_NAME);
    }

    /**
     * The app's own copy of the market list. Downloads land in the external files dir and are
     * copied here (SplashActivity), so this must be another folder.
     */
    public static File getMarketJsonFile(Context context) {
        return getMarketFile(getAppRoot(context));
    }

    /**
     * Returns the file or folder name inside parent. With createDirectory the folder is created,
     * parents included, when missing; otherwise nothing is created, so callers can check exists().
     */
    public static File createNewFile(File parent, String name, boolean createDirectory) {
        File file = new File(parent, name);
        if (createDirectory && !file.isDirectory() && !file.mkdirs()) {
            Log.w(TAG, "Could not create the folder " + file.getAbsolutePath());
        }
        return file;
    }

    /**
     * Creates an empty, uniquely named .jpg file whose name starts with prefix, for the camera to
     * write into. It goes into java.io.tmpdir, which Android points at the app's cache dir, a
     * folder the app's FileProvider shares through its cache-path.
     */
    public static File createImageFile(String prefix) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Could not create the folder " + dir.getAbsolutePath());
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile(prefix + "_" + timeStamp + "_", ".jpg", dir);
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing file counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes the file or folder at path.
     */
    public static boolean delete(String path) {
        return path == null || delete(new File(path));
    }

    /**
     * Extracts every entry of the zip file into destinationPath.
     */
    public static void unzip(String zipFilePath, String destinationPath) throws ZipException {
        ZipFile zipFile = new ZipFile(zipFilePath);
        try {
            zipFile.extractAll(destinationPath);
        } finally {
            try {
                zipFile.close();
            } catch (IOException closeError) {
                logError(closeError);
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text. The stream is left open for the caller to close.
     */
    public static String convertStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Whether the device has a connected network. A null context answers false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Hides the soft keyboard from the activity's focused view, if any. A null activity is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Converts dips to pixels for the display metrics.
     */
    public static float convertDipToPixels(float dips, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, metrics);
    }

    /**
     * Turns a code such as "en_US" (or "en-US", or "en") into a Locale. A null or empty code gives
     * the default locale.
     */
    public static Locale formatStringToLocale(String localeCode) {
        if (localeCode == null || localeCode.trim().isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = localeCode.trim().split("[_-]");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Throws IllegalStateException when a module required by a component builder was not set.
     */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
