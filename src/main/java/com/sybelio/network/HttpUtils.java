/*
 * Sends one synchronous HTTP request through HttpManager and turns a 200 response into a
 * NetworkResponse. The NetworkResponse text is a JSON object holding the body and the response
 * headers. request builds the OkHttp request for the chosen method, adds cookies, executes it and
 * gathers headers into a map via collectHeaders. On success it hands the response to readResponse,
 * which saves the headers through CookieUtil. readResponse decompresses the body only when both
 * the header and the first two bytes say gzip, then reads it with readStream. Failures inside
 * request's try block leave it as a RequestException.
 */
package com.sybelio.network;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.sybelio.log.Logger;
import com.sybelio.network.request.NetworkResponse;
import com.sybelio.network.request.RequestException;
import com.sybelio.utils.IoUtils;
import com.sybelio.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	/**封装请求类型*/
	public static enum HttpMethod {
		HTTP_METHOD_NULL("null"), HTTP_METHOD_GET("get"), HTTP_METHOD_POST("post"),HTTP_METHOD_POST_COMPRESS("post_compress");

		String value = "";

		private HttpMethod(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}
	}

	public static final String HEADER_KEY = "header";
	public static final String BODY_KEY = "body";
	public static final String SET_COOKIE_HEADER = "Set-Cookie";
	public static final String COOKIE_HEADER = "Cookie";
	private static Logger LOGGER = new Logger("HttpUtils");
	
	/**
	 * A status other than 200 throws RequestException 30001 carrying the response. Other failures
	 * are rethrown as RequestException with code 3002 for IllegalArgumentException, 3004 for
	 * IOException and 3001 for anything else.
	 */
	public static NetworkResponse request(HttpMethod httpMethod, String path, FormBody params, String cookies) throws Exception {
		Request.Builder uriRequest = null;

		LOGGER.verbose("HttpUtils httpMethod :" + httpMethod);
		LOGGER.verbose("HttpUtils cookies:" + cookies);

		try {
			switch (httpMethod) {
			case HTTP_METHOD_GET:
				uriRequest = new Request.Builder().url(path);
				// Setting Accept-Encoding by hand turns off OkHttp's transparent gzip handling,
				// which is why readResponse decompresses the body itself.
				uriRequest.addHeader("Accept-Encoding", "gzip");
				uriRequest.header("Connection", "close");

				break;
			case HTTP_METHOD_POST:
				uriRequest = new Request.Builder().url(path);
				uriRequest.header("Accept-Encoding", "gzip");
				uriRequest.header("Connection", "close");
				// A single field named raw_data is sent as its value in a UTF-8 JSON body, and any
				// other form is posted as form data. A null params throws NullPointerException
				// here, which is reported as code 3001.
				if (params.size() == 1 && "raw_data".equals(params.name(0))) {
					String postBody = params.value(0);
					byte[ ] body = postBody.getBytes("UTF-8");
					uriRequest.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),	body));
				} else {
					uriRequest.post(params);
				}
				break;
			case HTTP_METHOD_POST_COMPRESS:
				uriRequest = new Request.Builder().url(path);
				uriRequest.header("Content-Type", "application/json; charset=UTF-8");
				uriRequest.header("Content-Encoding", "gzip");
				uriRequest.header("Connection", "close");
				// Only the first field's value is compressed and sent; any other fields are
				// dropped.
				byte[ ] body = StringUtils.gzip(params.value(0));
				uriRequest.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),	body));
				break;
			// No builder is created here, so the later use of uriRequest throws
			// NullPointerException, which the generic catch reports as 3001. A null httpMethod
			// fails the same way at the switch.
			case HTTP_METHOD_NULL:
			default:
				break;
			}

			// A null or empty cookie string adds no Cookie header.
			if (!StringUtils.isEmpty(cookies)) {
				uriRequest.header(COOKIE_HEADER, cookies);
			}
			LOGGER.info("HTTP Cookie: " + cookies);
			LOGGER.verbose("HTTP HttpUriRequest: " + uriRequest);

			Response response = HttpManager.execute(uriRequest);
			int statusCode = response.code();
			Map<String, String> responseHeaders = new HashMap<String, String>();
			// 控制台输出收集response的头部
			String header = collectHeaders(response, responseHeaders);
			LOGGER.verbose("status.getStatusCode():" + response.code());
			if (statusCode != 200) {
				LOGGER.verbose("HTTP error: " + response.toString());

				// The error response keeps the status code and headers but has an empty body.
				NetworkResponse responseError = new NetworkResponse(response.code(), "", null , responseHeaders, false );
	
				throw new RequestException(responseError, "HTTP error: statuscode="
						+ response.code()
						+ " reason=" + response.message()
						+ "  header=" + header, 30001);

			} else {
				String resData = readResponse(response, path);
				LOGGER.info(resData);

				return new NetworkResponse(resData, responseHeaders);
			}

		} catch (RequestException e) {
			throw e;
		} catch (IllegalArgumentException e) {
			LOGGER.info(e.getMessage());
			e.printStackTrace();

			throw new RequestException(e.getMessage(), 3002);

		} catch (IOException e) {
			LOGGER.info(e.getMessage());
			e.printStackTrace();
			throw new RequestException(e.getMessage(), 3004);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RequestException(e.getMessage(), 3001);
		}
	}

	public static NetworkResponse request(HttpMethod httpMethod, String path, FormBody params) throws Exception {
		return request(httpMethod, path, params, null);
	}

	public static NetworkResponse request(HttpMethod httpMethod, String path) throws Exception {
		return request(httpMethod, path, null, null);
	}

	// *** 以下是辅助函数 ***

	private static String readStream(InputStream is) {
		String data = null;
		if (is != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				IoUtils.copy(is, baos);
			} catch (IOException e) {
				IoUtils.closeQuietly(baos);
				return null;
			}
			data = baos.toString();
			LOGGER.verbose("Http read data length = " + Integer.toString(data.length()));
			IoUtils.closeQuietly(baos);
		}
		return data;
	}

	/**
	 * Builds a JSON array of [name, value] pairs such as
	 * [["Content-Encoding","gzip"],["Set-Cookie","a=1"]]. The array is passed to CookieUtil with
	 * the request path and also embedded in the result.
	 */
	private static String readResponse(Response response, String pathPrefix) throws IOException {

		InputStream is = null;

		String data = "";

		Headers headers = response.headers();
		// 收集响应头，用于保存cookies并判断是否为gzip

		boolean isGzip = false;
		JSONArray array = new JSONArray();
		if (headers != null) {
			for (int i = 0; i < headers.size(); i++) {
				try {

					JSONArray item = new JSONArray();
					String name = headers.name(i);
					String value = headers.value(i);
					item.put(0, name);
					item.put(1, value);
					// Once a Content-Encoding: gzip header is seen, later headers are still
					// collected but no longer checked.
					if (!isGzip) {
						if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)) {
							if (name.equalsIgnoreCase("Content-Encoding")
									&& value.equalsIgnoreCase("gzip")) {
								isGzip = true;
							}
						}
					}
					array.put(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Cookies are saved before the body is read, so they are stored even if reading fails.
		CookieUtil.saveCookies(array.toString(), pathPrefix);

		ResponseBody body = response.body();
		try {
			try {
				is = body.byteStream();

				// 解压流
				// 解压第一步：取得GZIPInputStream：(1)先使用未经解压的输入流构造BufferedInputStream，
				// (2)然后使用BufferedInputStream构造GZIPInputStream

				final BufferedInputStream bis = new BufferedInputStream(is);

				// 解压第二步：判断HTTP Header的"Content-Encoding: gzip"域确定是否需要解压
				// (1)先使用bis.mark(2)取得bis中前两位(Magic number)
				// (2)对比GZIPInputStream的这两个字节的Magic Number([35615](0x8B1F))"是否相同来判定
				// bis是否为gzip数据流
				bis.mark(2);
				// mark(2) lets reset() rewind after the two-byte peek, so those bytes stay part of
				// the body.
				byte[ ] peekBuffer = new byte[2];
				int peek = bis.read(peekBuffer);
				// restore stream (needs to be from the beginning)
				bis.reset();

				// convert from unsigned
				int byte0 = (peekBuffer[0] & 0xff);
				int byte1 = (peekBuffer[1] & 0xff);
				// Gzip data starts with the bytes 0x1f and 0x8b. Combined little-endian as 0x1f |
				// (0x8b << 8), they give 0x8b1f, the value of GZIPInputStream.GZIP_MAGIC. An empty
				// body reads -1 and leaves the buffer zero, so it never matches.
				int magic = byte0 | (byte1 << 8);

				// and convert back to stream
				is = bis;

				// A gzip header on a body that lacks the magic bytes is read as plain data instead
				// of failing inside GZIPInputStream.
				if (isGzip && (peek != -1) && magic == GZIPInputStream.GZIP_MAGIC) {// 用这两个字节来判断数据流是否经过压缩
					LOGGER.verbose("HTTP response is gzip");
					// 解压第三步：取得GZIPInputStream
					is = (new GZIPInputStream(bis));
				} else {
					LOGGER.verbose("HTTP response is not gzip");
				}
				data = readStream(is);

				JSONObject result = new JSONObject();

				try {
					result.put(BODY_KEY, data);
					result.put(HEADER_KEY, array);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The returned text is the JSON object {"body": text, "header": pairs}, not the
				// raw body.
				data = result.toString();

			} catch (IllegalStateException e) {

				LOGGER.debug("Could not read http response" + e);

				// Both kinds of read failure become IOException, which request reports as code
				// 3004.
				throw new IOException(e.getMessage());

			} catch (IOException e) {
				LOGGER.debug("Could not read http response" + e);
				throw new IOException(e.getMessage());
			}

			return data;
		} finally {
			// The body is closed in every case, including when an exception is thrown.
			HttpManager.closeQuietly(body);
			IoUtils.closeQuietly(is);
		}
	}

	/**
	 * Fills headerMap and returns the header pairs as a JSON array string, or an empty string for
	 * a null response or null headers. With repeated names, such as two Set-Cookie headers, the
	 * array keeps both values while the map keeps only the last.
	 */
	private static String collectHeaders(Response response, Map<String, String> headerMap) {

		String responseString;
		if (response == null) {
			responseString = "";
		} else {
			Headers headers = response.headers();

			JSONArray array = new JSONArray();
			if (headers != null) {
				for (int i = 0; i < headers.size(); i++) {

					try {

						JSONArray item = new JSONArray();

						String name = headers.name(i);
						String value = headers.value(i);
						item.put(0, name);
						item.put(1, value);

						array.put(item);
						headerMap.put(name, value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				responseString = array.toString();
			} else {
				responseString = "";
			}

		}
		return responseString;
	}
}
