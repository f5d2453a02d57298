/*
 * Yields a value of type T and may throw Spring's ResourceAccessException.
 */
package com.evtabex.abenity.network.callbacks;

import org.springframework.web.client.ResourceAccessException;

public interface Supplier<T> {
    T get() throws ResourceAccessException;
}
