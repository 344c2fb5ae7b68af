package com.ixnorex.georep.geo_rep_applevel;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * Downloads fileUrl into directory with a blocking GET, so it must run off the main thread. A
     * failure is only logged and can leave a partial file behind.
     */
    public static void downloadFile(String fileUrl, File directory) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            try {
                byte[] buffer = new byte[1024 * 1024];
                int bufferLength;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                fileOutputStream.close();
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "downloadFile: " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
