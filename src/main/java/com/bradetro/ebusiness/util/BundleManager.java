/*
 * Downloads a market list as JSON and per-market bundle archives, looks up each market's checksum,
 * and unpacks bundles into the app's storage. The stored market code and checksum in
 * EbizPreferences are shared state: downloadBundle writes them through saveMarketData before each
 * download, and later calls compare against them to decide whether to download again.
 * downloadMarketJson refreshes the market list when it is missing, older than ten minutes or
 * forced; otherwise it fetches the bundle if its file is absent. Downloads run asynchronously
 * through Retrofit, and DownloadCallback writes the response to the given output path.
 */
package com.bradetro.ebusiness.util;

import android.content.Context;
import android.util.Log;

import com.bradetro.android.library.utilities.exceptions.ConfigurationException;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.persistance.EbizPreferences;
import com.bradetro.ebusiness.service.DownloadCallback;
import com.bradetro.ebusiness.service.DownloadService;
import com.bradetro.ebusiness.service.ServiceGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import net.lingala.zip4j.exception.ZipException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;

public class BundleManager {

    public final Context appContext;
    public EbizPreferences sharedPreferences;
    public final DownloadService downloadService;

    public BundleManager(Context context) {
        this.appContext = context;
        this.sharedPreferences = new EbizPreferences(context);
        // The Retrofit instance is built from ServiceGenerator's shared builder and HTTP client,
        // so downloadService uses the same client setup as the rest of the app.
        Retrofit retrofit = ServiceGenerator.builder
                .client(ServiceGenerator.httpClient.build())
                .build();
        downloadService = retrofit.create(DownloadService.class);
    }

    public void deleteMarketFile() {
        FileManager.delete(FileManager.getMarketJsonFile(appContext));
    }

    public long downloadBundle(DownloadCallback.OnDownloadListener downloadListener, String bundleUrlTemplate, String newMarketCode, String newMarketChecksum) {
        // The template's {0} placeholder receives the market code, so a template ending in
        // "/{0}.zip" with code "fr" ends in "/fr.zip".
        String bundleUrl = MessageFormat.format(bundleUrlTemplate, newMarketCode);

        String cheksumKey = sharedPreferences.getCheksumKey();
        String marketCode = sharedPreferences.getMarketCode();

        String outputFile = appContext.getExternalFilesDir(null) + File.separator + newMarketCode + ".bundle";
        File bundleZip = new File(outputFile);

        // The download is skipped only when the stored code matches the new one, the stored
        // checksum is empty or equals the new checksum, and the bundle file already exists. For
        // example, stored "en"/"abc", new "en"/"abc" and an existing en.bundle returns -1, while a
        // new checksum "abd" triggers a download.
        boolean forceDownloadWithCheksum = !marketCode.isEmpty() && marketCode.equals(newMarketCode)
                && ("".equals(cheksumKey)
                || !newMarketCode.equals(marketCode)
                || newMarketChecksum.equals(cheksumKey));
        boolean forceDownload = forceDownloadWithCheksum && bundleZip.exists() ? false : true;

        if (forceDownload) {
            // The code and checksum are saved before the request is queued, so a later call sees
            // them even while this download is still running.
            saveMarketData(newMarketCode, newMarketChecksum);
            Call<ResponseBody> call = downloadService.downloadFile(bundleUrl);
            call.enqueue(new DownloadCallback(downloadListener, outputFile));
        } else {
            // -1 means nothing was queued, and 0 means a download was queued.
            return -1;
        }
        return 0;
    }

    public long downloadMarketJson(DownloadCallback.OnDownloadListener downloadListener, boolean forceDownload) {
        String url = sharedPreferences.getMarketURL();
        File marketFile = FileManager.getMarketJsonFile(appContext);
        String newMarketCode = sharedPreferences.getMarketCode();
        // The checksum comes from the market JSON currently on disk or in the assets, so it
        // reflects the last downloaded list rather than the one this call may queue.
        String newMarketChecksum = getLatestChecksum(newMarketCode);
        String bundleFilePath = appContext.getExternalFilesDir(null) + File.separator + newMarketCode + ".bundle";
        String bundleUrlTemplate;
        try {
            bundleUrlTemplate = ActivityUtils.setupBradetroProperties(appContext).getProperty("market.bundle.url.template");

            long now = System.currentTimeMillis();
            // download file if:
            // - file does not exist OR modification date greater than 10 minutes
            // - download was forced by a caller method
            boolean downloadMarket = !marketFile.exists() || (now - marketFile.lastModified()) > (600 * 1000);

            if (downloadMarket || forceDownload) {
                String outputFile = appContext.getExternalFilesDir(null) + File.separator + "languages-ebusiness.json";
                Call<ResponseBody> call = downloadService.downloadFile(url);
                // Only one download is queued per call: when the market list is refreshed, the
                // bundle is not requested in the same call.
                call.enqueue(new DownloadCallback(downloadListener, outputFile));
            } else if (!new File(bundleFilePath).exists()) {
                // This branch returns 0 whatever downloadBundle returns, including when
                // downloadBundle skips the download.
                downloadBundle(downloadListener, bundleUrlTemplate, newMarketCode, newMarketChecksum);
            } else {
                return -1;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Returns an empty string when the code is not found or when reading or parsing fails, because
     * every error is logged and swallowed.
     */
    public String getLatestChecksum(String marketCode) {
        String latestChecksum = "";

        try {
            JSONObject jsonMarkets = new JSONObject(getMarketJsonString());
            JSONArray jsonMarketGroups = jsonMarkets.getJSONArray("markets");
            for (int i = 0; i < jsonMarketGroups.length(); i++) {
                // Each entry in "markets" is a group whose "languages" array holds the entries
                // that carry "code" and "checksum".
                JSONArray markets = jsonMarketGroups.getJSONObject(i).getJSONArray("languages");
                for (int j = 0; j < markets.length(); j++) {
                    JSONObject market = markets.getJSONObject(j);
                    if (market.has("code") && market.getString("code").equals(marketCode)) {
                        latestChecksum = market.getString("checksum");
                        break;
                    }
                }
                // A non-empty checksum means the inner loop found a match, so the outer loop stops
                // too. The first match in document order wins.
                if (!"".equals(latestChecksum)) {
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("Logger", "Market file not found while trying to obtain latest checksum", e);
        } catch (IOException e) {
            Log.e("Logger", "IOException occured while trying to obtain latest checksum", e);
        } catch (JSONException e) {
            Log.e("Logger", "JSONException occured while trying to obtain latest checksum", e);
        }
        return latestChecksum;
    }


    /**
     * @return the string mapped from markets.json file in asset folder, or from the
     * downloaded market file
     * @throws IOException if the downloaded market file cannot be read
     */
    public String getMarketJsonString() throws IOException {
        // When this toggle is enabled, the JSON comes from the asset bundled with the app instead
        // of the downloaded file, and a read failure gives null instead of an exception.
        if (FeatureToggleUtils.isEnabled("cx10_8618")) {
            InputStream inputStream = null;
            try {
                inputStream = appContext.getAssets().open("markets.json");
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();

                return new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } else {
            File file = FileManager.getMarketJsonFile(appContext);
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                String json = com.bradetro.android.library.utilities.util.FileManager.convertStreamToString(fileInputStream);
                fileInputStream.close();
                return json;
            } catch (Exception ex) {
                // Every failure reading the downloaded file, including a missing file, is rethrown
                // as an IOException, which getLatestChecksum catches.
                throw new IOException(ex);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public void saveMarketData(String marketCode, String checksum) {
        sharedPreferences.setMarketCode(marketCode);
        sharedPreferences.setCheksumKey(checksum);
    }

    public String unzipMarketBundle(String inputZipFile) throws ConfigurationException {
        try {
            String marketCode = sharedPreferences.getMarketCode();
            // The folder name carries the current market code, such as "bundle-de" for "de", or is
            // plain "bundle" when no code is stored.
            String outputDirPath = MessageFormat.format("bundle{0}", marketCode == null ? "" : "-" + marketCode);
            File tmpBundle = FileManager.createNewFile(FileManager.getAppRoot(appContext), outputDirPath,
                    true);
            String bundleAbsolutePath = tmpBundle.getAbsolutePath();
            FileManager.unzip(inputZipFile, bundleAbsolutePath);
            // The zip is deleted only after unzip returns. A ZipException skips the delete and is
            // rethrown as a ConfigurationException.
            FileManager.delete(inputZipFile);
            return bundleAbsolutePath;
        } catch (ZipException e) {
            throw new ConfigurationException(e);
        }
    }
}
