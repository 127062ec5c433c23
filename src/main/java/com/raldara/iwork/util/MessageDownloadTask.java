/*
 * Fetches a message attachment with an HTTP POST on a background thread and buffers the whole body
 * in memory. On the UI thread it writes the body into the voice, image or file folder chosen by
 * the message's content type. For image messages, progress is posted to the handler as what 30,
 * with a Bundle holding the message and a percentage. The final result is posted as what 100 with
 * the message: its state is "ok" with the new file path, or "fail" when nothing was downloaded. On
 * mobile networks whose extra info contains "wap", the request goes through the system proxy.
 */
package com.raldara.iwork.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public final class MessageDownloadTask extends AsyncTask<Object, Void, byte[]> {
    
    private IMessage message;
    
    private Context context;
    
    /**
     * The last path segment of this URL becomes the saved file name.
     */
    private String url;

    private Handler handler;
    
    public MessageDownloadTask(Context context,IMessage message, String url, Handler handler) {
        this.context = context;
        this.message = message;
        this.url = url;
        this.handler = handler;
    }
    
    
    /**
     * Creates the folder, writes data to path/name, and returns false if opening or writing
     * throws; a failed close is only printed. The result starts as true and is only ever set to
     * false, so it is never null.
     */
    private static Boolean saveBytesToFile(String path, String name, byte[] data) {
        System.out.println("set path:saveDataToFile");
        Boolean fileSaved = true;
        File pathFile = new File(path);
        pathFile.mkdirs();
        File mFilePath = null;
        try {
            mFilePath = new File(path, name);
        } catch (Exception e) {
            e.printStackTrace();
            fileSaved = false;
        }
        
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mFilePath);
            fos.write(data);
            fos.flush();
        } catch (Exception ex) {
            fileSaved = false;
            ex.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fileSaved;
    }

    /**
     * Returns the body bytes, or null on a null response, a non-200 status, any exception, or
     * running out of memory while buffering.
     */
    private byte[] downloadBytes() {
        byte[] data = null;
        
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = null;
            if (url == null) {
                System.out.println("urlPath in doInBackground is null");
            }
            // A null url is only logged here; the exception from building the request with it is
            // caught below.
            httpPost = new HttpPost(url);
         // 对于wap网络，需要使用proxy
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
            HttpHost proxy = null;
            // The proxy applies only on mobile networks whose extra info contains "wap", ignoring
            // case. The per-context proxy host and port fall back to the system defaults, and if
            // no host is found or the port is still negative, the request goes direct.
            if (nwInfo != null && nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String info = nwInfo.getExtraInfo();
                String proxyHost = android.net.Proxy.getHost(context);
                proxyHost = proxyHost != null ? proxyHost : android.net.Proxy
                        .getDefaultHost();
                int port = android.net.Proxy.getPort(context);
                port = port != -1 ? port : android.net.Proxy.getDefaultPort();
                if (proxyHost != null && port >= 0) {
                    if (info != null && info.toLowerCase().contains("wap")) {
                        proxy = new HttpHost(proxyHost, port);
                    }
                }
            }
            if (proxy != null)
                httpClient.getParams()
                        .setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            // The connect and read timeouts are both 60000 ms, one minute each.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = null;
                entity = httpResponse.getEntity();
                
                InputStream is = entity.getContent();
                int read = 0;
        
                // max is negative when the length is unknown, which turns off the progress reports
                // below.
                long max = entity.getContentLength();
                
                Log.i("lgs", "DownLoadImage" + entity.getContentLength());
                
                if (entity.getContentEncoding() == null
                        || !"gzip".equalsIgnoreCase(entity.getContentEncoding().getValue())) {
                    
                    byte[] buffer = new byte[1024];
                    long loaded = 0;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((read = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, read);
                        loaded += read;
        
                        try {
                            // Progress is sent only for image messages, as a whole percent: 512 of
                            // 2048 bytes gives 512*100/2048 = 25. Long arithmetic keeps large
                            // files from overflowing.
                            if ("image".equals(message.getContentType()) && max > 0) {
                                final long progress = loaded * 100 / max;
                                final Bundle msgData = new Bundle();
                                msgData.putSerializable("msg", message);
                                msgData.putLong("progress", progress);
                                handler.obtainMessage(30, msgData).sendToTarget();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    data = baos.toByteArray();
                    baos.close();
                    is.close();
                
                } else {
                    // Gzip bodies are inflated into memory without any progress reports.
                    GZIPInputStream gzis = new GZIPInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                   
                    while((len = gzis.read(buffer))!=-1) {
                        baos.write(buffer, 0, len);
                    }
                    
                    data = baos.toByteArray();
                    baos.close();
                    is.close();
                    gzis.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        
        return data;
    }

    @Override
    protected byte[] doInBackground(Object... arg0) {
        return downloadBytes();
    }   
    
    
    @Override
    protected void onPostExecute(byte[] data) {
        byte[] bytes = data;
        // "voice" goes to the voice folder, "image" to the image folder, and anything else to the
        // file folder. The name is the url's last segment: ".../att/abc.dat" is saved as path +
        // "/abc.dat".
        String path = "voice".equals(message.getContentType()) ? IWorkApplication.getVoiceDir()
            : ("image".equals(message.getContentType()) ? IWorkApplication.getImageDir() : IWorkApplication.getFileDir());
        String localFilePath = path + "/" + url.substring(url.lastIndexOf('/') + 1);
        System.out.println("set path:onPostExecute");
        if (bytes != null) {
            File file = null;
            // The folder is only prepared when external storage is mounted; otherwise file stays
            // null and nothing is saved.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            // When storage is unmounted or the write fails, the message state is left unchanged
            // and the handler gets no result message.
            if (file != null && saveBytesToFile(path, url.substring(url.lastIndexOf('/') + 1), bytes)) { // 写成同步进行
                message.setFilePath(localFilePath);
                message.setState("ok");
                if (handler != null) {
                    handler.obtainMessage(100, message).sendToTarget();
                }
            }
        } else {
            // The download failed: the handler shows and stores the message as failed.
            message.setState("fail");
            if (handler != null) {
                handler.obtainMessage(100, message).sendToTarget();
            }
        }
    }



}
