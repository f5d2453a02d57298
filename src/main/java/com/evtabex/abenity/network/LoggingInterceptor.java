/*
 * Spring interceptor that logs the start of each HTTP request and its end with the status code. It
 * also offers a helper that reads a stream as text and then rewinds it.
 */
package com.evtabex.abenity.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class LoggingInterceptor implements ClientHttpRequestInterceptor {
	@Override
	public ClientHttpResponse intercept(HttpRequest httpRequest, byte[] bytes, ClientHttpRequestExecution clientHttpRequestExecution) throws IOException {
		// The query string is dropped before logging, so host/offers?lat=1 is logged as
		// host/offers.
		String url = httpRequest.getURI().toString().split("\\?")[0];
		Log.i("NetworkLog", String.format("Start request: %s", url));
		// If execution throws, no end line is logged and the exception propagates to the caller.
		ClientHttpResponse httpResponse = clientHttpRequestExecution.execute(httpRequest, bytes);
		Log.i("NetworkLog", String.format("End request: %s\n\tCode:%s", url, httpResponse.getStatusCode()));
		return httpResponse;
	}

	// Reads the whole stream and resets it so it can be read again.
	public static String readText(InputStream inputStream) {
		// Rewinding depends on the stream supporting mark. An IOException from reset is ignored,
		// so another stream is left fully read.
		inputStream.mark(Integer.MAX_VALUE);
		BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = rd.readLine()) != null) {
				// Line breaks are dropped, so the lines "a" and "b" come back as "ab".
				sb.append(line);
			}
		} catch (IOException e) {
		}
		try {
			inputStream.reset();
		} catch (IOException e) {
		}
		return sb.toString();
	}
}
