/*
 * Runs one HTTP request per instance on a shared thread pool and passes the response text to a
 * ResponseCallback along with the caller's request code. A caller creates the request with a
 * relative URL (appended to a server base) or with an absolute URL and method, sets params,
 * callback and request code, then calls start(), which queues run() on the executor. run() reads a
 * bundled asset in DEV mode, or sends a POST with a form body or a GET with a query string through
 * one static client that every instance shares. handleResponse() reads status 200 bodies,
 * unzipping gzip ones, and reports onSuccess; other statuses and any exception in run() go to
 * onError and the log file.
 */
package com.raldara.iwork.net;

import com.raldara.iwork.util.AppStorage;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.util.LogFileUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest implements Runnable {

	public static final String logTag = HttpRequest.class.getSimpleName();
	
	/**
	 * Url
	 */
	private String url = "http://" + AppStorage.serverHost + ":80/ioffice";
	
	/**
	 * response callback listener
	 */
	private ResponseCallback callback;
	
	/**
	 * HTTP request params
	 */
	private Map<String, String> params;
	
	/***
	 * 这个参数代表这个请求的唯一ID
	 */
	private int requestCode;

	/**
	 * HTTP link timeout,network complete HTTP request the maximum allowed time
	 * (unit:ms)
	 */
	private static int connectTimeout = 60 * 1000;

	/**
	 * Socket timeout, waiting for service and returns the data the longest
	 * time, when exceeded, the interaction will be considered to be fault
	 * (unit:ms)
	 */
	private static int socketTimeout = 60 * 1000;

	/**
	 * run() compares method against these strings, so a method value matching none of them is sent
	 * as a GET.
	 */
	public static String METHOD_GET = "GET";
	public static String METHOD_POST = "POST";
	public static String MODE_DEV = "DEV";

	/**
	 * Http request methods
	 */
	private String method = METHOD_POST;
	/***
	 * 检验xml用
	 */
	private String assetPath;

	/**
	 * A cached pool makes a new thread when none is idle, so every started request runs at once
	 * and none waits in a queue.
	 */
	private static Executor executor = Executors.newCachedThreadPool();

	private boolean autoRetry = true;

	/**
	 * Built once in the static block and shared by every instance and pool thread.
	 */
	private static DefaultHttpClient httpClient;
	static {
		HttpParams params = new BasicHttpParams();
		params.setParameter("Charset", HTTP.UTF_8);

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
		// With expect-continue off, a POST sends its body at once instead of first waiting for a
		// 100 Continue reply.
		HttpProtocolParams.setUseExpectContinue(params, false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// The thread-safe manager lets several pool threads run requests through the one shared
		// client at the same time.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		httpClient = new DefaultHttpClient(cm, params);
		// Zero retries, so a failed request reaches onError once and is not sent again.
		httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
				0, false));

	}
	

	public HttpRequest(String relativeUrl) {
		this.url += relativeUrl;
	}

	/**
	 * Replaces the base URL entirely, and method may be GET, POST or DEV.
	 */
	HttpRequest(String absoluteUrl, String method) {
		this.url = absoluteUrl;
		this.method = method;
	}

	private static String buildUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
		if (params!=null) {
			StringBuilder strBuffer = new StringBuilder();
			// 构造请求参数
			strBuffer.append(url);
			if (url.contains("?")) {
				if (!url.endsWith("&") && !url.endsWith("?")) {
					// 如果已经有参数了在连接处断点
					strBuffer.append("&");
				}
			} else {
				strBuffer.append("?");
			}

			for (Entry<String, String> entry : params.entrySet()) {
				strBuffer.append(URLEncoder.encode(entry.getKey(), HTTP.UTF_8)).append("=").append(
						URLEncoder.encode(String.valueOf(entry.getValue()), HTTP.UTF_8)).append("&");
			}
			// Drops the last "&" after the final pair, or the lone "?" when the map is empty.
			if (strBuffer.length() > 1)
				strBuffer.deleteCharAt(strBuffer.length() - 1);
			return strBuffer.toString();
		}
		return url;
	}

	/**
	 * Close errors are ignored, so cleanup in finally blocks cannot hide the result or the
	 * original exception.
	 */
	private static void closeQuietly(final Closeable closeable) {
		if (closeable == null) {
			return;
		}

		try {
			closeable.close();
		} catch (final Exception e) {
		}
	}

	/**
	 * Gzip is used only if some Content-Encoding header is exactly "gzip".
	 */
	private void handleResponse(final HttpResponse response) throws IOException {
		boolean gzip = false;
		Header headers[] = response.getHeaders("Content-Encoding");
		for (Header header : headers) {
			if ("gzip".equals(header.getValue())) {
				gzip = true;
			}
		}

		int respCode = response.getStatusLine().getStatusCode();
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {			
			String result = null;
			HttpEntity entity = response.getEntity();			
			if (gzip) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						new GZIPInputStream(entity.getContent()), "utf-8"));
				StringBuffer sb = new StringBuffer();
				String line = "";
				try {
					// readLine drops line breaks, so a body of several lines reaches the callback
					// joined into one line.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
				} finally {
					// closing the stream hands the connection back to the pool
					closeQuietly(reader);
				}
				result = sb.toString();
			} else {
				// UTF-8 is used only when the entity declares no charset of its own.
				result = EntityUtils.toString(entity, HTTP.UTF_8);// 将服务器返回的字节转换为字符
			}
		
			if (callback != null) {
				// An exception thrown by onSuccess is caught here, so it never reaches run() and
				// onError is not called after a success.
				try {
					callback.onSuccess(result,requestCode);
					Log.e("HttpRequest", result);
				} catch (Exception e) {
				}

			}
		} else {
			// 释放连接，否则连接池耗尽后所有请求都会阻塞
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			if (callback != null) {
				// The error's message is just the status code, for example "404".
				callback.onError(new RuntimeException(
					respCode+""));
			}
			
			LogFileUtil.writeLog(respCode+"    "+response.getStatusLine().getReasonPhrase()+"\n\n");
		}
	}

	/**
	 * Reads the asset at assetPath from the application's assets as one string and rethrows any
	 * failure as a RuntimeException.
	 */
	private String readAsset() {
		InputStream in = null;
		BufferedReader reader = null;
		StringBuilder strb = new StringBuilder();
		try {
			in = IWorkApplication.getInstance().getAssets().open(assetPath);
			reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				strb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			closeQuietly(in);
			closeQuietly(reader);
		}

		return strb.toString();
	}

	/**
	 * Returns null for null params, so run() then sends the POST with no body.
	 */
	private static HttpEntity buildFormEntity(Map<String, String> params) throws UnsupportedEncodingException {
		if (params != null) {
			List<org.apache.http.NameValuePair> formparams = new ArrayList<org.apache.http.NameValuePair>();
			for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
				formparams.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}

			return new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
		}
		return null;
	}

	/**
	 * Returns true only in DEV mode (matched ignoring case), after reporting the asset text or the
	 * read error through the callback.
	 */
	private boolean loadFromAssets() {
		boolean succeed = false;
		if (MODE_DEV.equalsIgnoreCase(method)) {
			try {
				String result = readAsset();
				if (callback != null)
					callback.onSuccess(result,requestCode);
			} catch (final Exception e) {
				if (callback != null)
					callback.onError(e);
			}
			succeed = true;
		}
		return succeed;
	}

	/**
	 * Start to request.
	 */
	public final synchronized void start() {
		// run() executes on a pool thread, so callbacks fire there and not on the calling thread,
		// and each call to start() sends the request again.
		if (executor != null) {
			executor.execute(this);
		} else {
			throw new RuntimeException("executor is null");
		}
	}

	/**
	 * The setters must be called before start(), since run() reads these fields on the pool
	 * thread.
	 */
	public final void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	public final void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public final void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public void run() {
		StringBuilder sb = new StringBuilder();
		if(params!=null){
			for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey()).append("=").append(entry.getValue())
						.append("&");
			}
			// Strips the trailing "&" for the log line only, and the request is built from params
			// separately.
			StringBuilder str = (sb.length() > 0) ? sb.deleteCharAt(sb
					.length() - 1) : sb;
			Log.e(logTag, url + "?" + str.toString());
		}else {
			Log.e(logTag, url);
		}
		long beginTime = System.currentTimeMillis();

		// 使用XML测试验证类
		try {
			// Only an exact "DEV" takes the asset path, and no network call is made.
			if (MODE_DEV.equals(method)) {
				loadFromAssets();
			} else {
				HttpResponse response = null;
				
				/* 执行POST请求 */
				if (METHOD_POST.equals(method)) {
					HttpPost post = new HttpPost(url);
					HttpEntity entity = buildFormEntity(params);
					if (entity != null) {
						post.setEntity(entity);
					}
					// execute blocks this pool thread until the response headers arrive or the
					// 60-second timeouts expire.
					response = httpClient.execute(post);
				} else {
					String getUrl = buildUrl(url, params);
					HttpGet get = new HttpGet(getUrl);
					response = httpClient.execute(get);
				}
				handleResponse(response);
			}
		} catch (Exception e) {
			// Catches failures from building, sending and handling alike, so the callback gets one
			// onError for each of them.
			LogFileUtil.writeLog(LogFileUtil.formatException(e));
			if (callback != null)
				callback.onError(e);
			e.printStackTrace();
		}
		// Elapsed time covers the whole request, including the callbacks and asset reads.
		long time = System.currentTimeMillis() - beginTime;
		Log.e("TIME", url + "---use time--" + time);

	}

}
