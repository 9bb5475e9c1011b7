/*
 * A single blocking form POST helper for the whole app. It never returns null and never throws;
 * every failure comes back as text that starts with error&.
 */
package com.obnerex.httputils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	/**
	 * 以表单方式POST参数（值为null的不发送），返回服务器的文本；请求失败时返回"error&原因"
	 */
	public static String sendPostMeth(String path, Map<String, Object> params, String encoding) {
		HttpURLConnection conn = null;
		try {
			StringBuilder data = new StringBuilder();
			// Pairs are joined in map iteration order with their values URL-encoded, so a value "a
			// b&c" becomes a+b%26c. Keys are added as they are.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					if (data.length() > 0) {
						data.append('&');
					}
					data.append(entry.getKey()).append('=')
							.append(URLEncoder.encode(entry.getValue().toString(), encoding));
				}
			}
			// The same encoding is used for the body, for URL-encoding and for decoding the reply.
			byte[] entity = data.toString().getBytes(encoding);
			// 地址中的汉字按UTF-8编码
			conn = (HttpURLConnection) new URL(new URI(path).toASCIIString()).openConnection();
			// Waits at most 5 s to connect and 10 s between reads; a timeout lands in the catch as
			// a network failure.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(entity);
			out.close();
			// Any status other than 200 skips the body, so a 404 returns error&服务器错误404.
			if (conn.getResponseCode() != 200) {
				return "error&服务器错误" + conn.getResponseCode();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return new String(bytes.toByteArray(), encoding);
		} catch (Exception e) {
			e.printStackTrace();
			return "error&网络连接失败";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
