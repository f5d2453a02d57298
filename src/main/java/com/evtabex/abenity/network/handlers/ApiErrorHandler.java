package com.evtabex.abenity.network.handlers;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;

import java.io.IOException;

/**
 * Turns a 4xx or 5xx answer into an ApiErrorException, which RestTemplate passes on as the cause of
 * a ResourceAccessException.
 */
public class ApiErrorHandler extends DefaultResponseErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        // Reads the body now, so its buffered copy can still be read after the connection closes.
        try {
            response.getBody();
        } catch (IOException e) {
        }
        // An unreadable body is ignored, so every 4xx or 5xx answer still ends in
        // ApiErrorException.
        throw new ApiErrorException(response);
    }
}
