/*
 * Supplies Spring HTTP requests whose responses are buffered in memory, by passing every
 * createRequest call to one wrapped factory.
 */
package com.evtabex.abenity.network;

import java.io.IOException;
import java.net.URI;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.BufferingClientHttpRequestFactory;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

public class BufferingRequestFactory implements ClientHttpRequestFactory {
    
    /**
     * The buffering wrapper reads each response body into memory so it can be read more than once,
     * while the wrapped simple factory opens a plain JDK HttpURLConnection for each request.
     */
    protected ClientHttpRequestFactory delegate = new BufferingClientHttpRequestFactory(new SimpleClientHttpRequestFactory());
    
    @Override
    public ClientHttpRequest createRequest(URI uri, HttpMethod httpMethod) throws IOException {
        return delegate.createRequest(uri, httpMethod);
    }
}
