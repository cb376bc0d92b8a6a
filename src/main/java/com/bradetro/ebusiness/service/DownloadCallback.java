/*
 * Streams a successful Retrofit response body into the file at a fixed path and reports the
 * outcome to a listener. Non-2xx responses and transport failures never touch the file and report
 * a failure code instead.
 */
package com.bradetro.ebusiness.service;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {

    public final OnDownloadListener mListener;
    public final String mFilePath;

    public DownloadCallback(OnDownloadListener listener, String filePath) {
        mListener = listener;
        mFilePath = filePath;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A request that never produced a response has no HTTP status, so 0 is passed.
        mListener.onDownloadFailure(0);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            boolean success = false;
            InputStream is = null;
            OutputStream os = null;
            try {
                File file = new File(mFilePath);
                // Each read may fill only part of the 1024-byte buffer, so only bytesRead bytes
                // are written per pass.
                byte[] buf = new byte[1024];
                is = body.byteStream();
                os = new FileOutputStream(file);

                int bytesRead;

                while(true){
                    bytesRead = is.read(buf);

                    // A return of -1 marks the end of the stream and ends the copy.
                    if(bytesRead == -1) break;

                    os.write(buf, 0, bytesRead);
                }

                os.flush();

                // Closing inside the try means a failure while closing lands in the catch before
                // success is set; the later closeQuietly calls then have no effect on already
                // closed streams.
                is.close();
                os.close();
                success = true;
            } catch (IOException e){
            } finally {
                closeQuietly(is);
                closeQuietly(os);
            }

            if (success) {
                mListener.onDownloadSuccess(mFilePath);
            } else {
                // A local read or write failure has no HTTP status, so 0 is passed as the code.
                mListener.onDownloadFailure(0);
            }
            String message = "file download was a success? " + success;
        } else {
            // An unsuccessful HTTP response passes its real status code, for example 404.
            mListener.onDownloadFailure(response.code());
        }
    }

    /**
     * Null is skipped because a stream may not have been opened when the exception hit; close
     * errors are swallowed so they cannot replace the download result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A failure code of 0 means there was no HTTP status; any other code is the server's status.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);
        void onDownloadFailure(int code);
    }
}
