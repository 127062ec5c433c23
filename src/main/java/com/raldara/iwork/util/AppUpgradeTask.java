/*
 * Downloads an upgrade APK over HTTP on a background thread and asks the system installer to open
 * it. Meanwhile a horizontal progress dialog on the UI thread shows the bytes received. The URL
 * arrives as the first execute argument. downloadApk writes the body to a fixed file on external
 * storage, inflating it when the response says gzip. It hands back that file only if the file's
 * signatures match the installed app. The dialog's Cancel button and Back key call onCancelled
 * directly, which sets the cancelled flag and closes the shared connection and stream fields, so
 * onPostExecute then skips the install.
 */
package com.raldara.iwork.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

/**
 * 应用升级包下载/安装
 *
 */
public final class AppUpgradeTask extends AsyncTask {

    /**
     * Used for the dialog, the package manager lookups and starting the installer activity.
     */
    private Context context;

    private ProgressDialog progressDialog;

    /**
     * Kept as fields rather than locals, so onCancelled on the UI thread can close what the
     * background download is using.
     */
    HttpURLConnection connection;

    InputStream inputStream;

    FileOutputStream outputStream;
    
    public UpgradeCallback callback;

    /**
     * Set by onCancelled; onPostExecute and the gzip branch read it to skip work after a cancel.
     */
    boolean cancelled = false;

    public AppUpgradeTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Created before doInBackground starts, so downloadApk can set its maximum once the
        // content length is known.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("软件更新");
        progressDialog.setOnKeyListener(new UpgradeKeyListener(this));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton("取消", new UpgradeCancelListener(this));
        progressDialog.show();
        super.onPreExecute();
    }

    //This method runs on the background thread so it cant access the UI which runs on the main thread
    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be the APK URL string; the result is the verified File, or null.
        return downloadApk(params);
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        // The cast holds because publishProgress receives an Integer[], which Java passes as the
        // varargs array itself; element 0 is the running byte count.
        Integer[] param = (Integer[]) progress;
        progressDialog.setProgress(param[0]);
        super.onProgressUpdate(progress);
    }

    @Override
    protected void onCancelled() {
        // Called directly by the dialog's button and key listeners on the UI thread, and not only
        // by the framework.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        cancelled = true;
        try {
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
            if (connection != null) connection.disconnect();
        } catch (Exception e) {
            // outputStream is only assigned in the gzip branch and any close() can throw here; the
            // connection is still disconnected.
            if (connection != null) connection.disconnect();
            e.printStackTrace();
        }
        // cancel(true) marks the task cancelled and interrupts the worker; a cancelled AsyncTask
        // does not get onPostExecute.
        cancel(true);
        super.onCancelled();
    }

    //This method runs on the UI thread
    @Override
    protected void onPostExecute(Object result) {
        // Null means the download failed, had no usable length, or did not pass the signature
        // check.
        File file = (File) result;
        
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A cancelled or failed download only closes the dialog and launches nothing.
        if (cancelled || file == null) {
            return;
        }

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type makes the system hand this file to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);

    }

    //Returns file object which points to the downloaded File
    private File downloadApk(Object... params) {
        File file = null;

        String urlString = (String) params[0];
        URL url;

        try {
            int fileSize;
            int downloadedSize = 0;

            url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", url.toString());
            connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            connection.setRequestProperty("Connection", "Keep-Alive");

            // Only status 200 proceeds; any other status returns null without touching the file.
            if (connection.getResponseCode() == 200) {
                // getContentLength is -1 when the header is absent; that value or 0 returns null
                // before anything is written, since the dialog needs a positive maximum.
                fileSize = connection.getContentLength();
                //Get file length
                if (fileSize <= 0)
                    return file;
                progressDialog.setMax(fileSize);
                inputStream = connection.getInputStream();
                
                String contentEncodingStr = connection.getContentEncoding();
                Log.i("lgs", "contentEncodingStr=" + contentEncodingStr);
                // Every download writes the same fixed file in a fixed folder, overwriting any
                // earlier copy.
                File pathFile = new File(Environment.getExternalStorageDirectory().toString()+"/OneSns");
                pathFile.mkdirs();
                File apkFile = new File(pathFile, "OneSns_android.apk");
                
                // A body not marked gzip is copied as-is, up to 1024 bytes per read, and the
                // running total is published after each read.
                if(!"gzip".equalsIgnoreCase(contentEncodingStr)) {
                     
                    byte[] buffer = new byte[1024];
                    int read;
                    FileOutputStream fileStream = new FileOutputStream(apkFile);
                    while ((read = inputStream.read(buffer)) != -1) {
                        fileStream.write(buffer, 0, read);
                        downloadedSize += read;
                        publishProgress(new Integer[] { downloadedSize });
                    }
                    
                    fileStream.close();
                    inputStream.close();
                    
                } else {
                    
                    // For gzip, the bytes written and counted are the inflated ones. The cancelled
                    // flag is checked once before the loop, not after each buffer.
                    GZIPInputStream gzis = new GZIPInputStream(inputStream);
                    byte[] buffer = new byte[1024];
                    int read;
                    outputStream = new FileOutputStream(apkFile);
                    if (!cancelled) {
                        while ((read = gzis.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                            downloadedSize += read;
                            publishProgress(new Integer[] { downloadedSize });
                        }
                    }
                   
                    outputStream.close();
                    inputStream.close();
                    gzis.close();
                }
                
                // the file is only returned once it has been written completely
                // and is signed with the same certificates as this app
                if (isSignedLikeThisApp(apkFile)) {
                    file = apkFile;
                }
            }

        } catch (Exception e) {
            // Any URL, network, file or close failure ends here, and the method returns whatever
            // file was set: null unless the signature check had already passed.
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Reads the signatures of the downloaded archive and of the installed package and compares
     * them as sets, so order and repeats do not matter. An unreadable archive, missing signatures
     * on either side, or any exception gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
