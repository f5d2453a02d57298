package com.evtabex.abenity.network.handlers;

import org.springframework.http.client.ClientHttpResponse;

import java.io.IOException;

/**
 * An error answer from the server, carrying the response so callers can read its status and body.
 * The response is null when the call failed without one; the failure is then the cause.
 */
public class ApiErrorException extends IOException {
    private final ClientHttpResponse response;

    /**
     * Being an IOException, it can pass through methods that only declare IOException, such as a
     * response error handler.
     */
    public ApiErrorException(ClientHttpResponse response) {
        this.response = response;
    }

    public ClientHttpResponse getResponse() {
        return response;
    }
}
