// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.exception;

import com.ea.net.response.IResponse;

/**
 * A reply that the server marked as failed; the response carries its code and message.
 */
public class ServerException extends RuntimeException {
    private final IResponse response;

    public ServerException(IResponse response) {
        super(response.getMessage());
        this.response = response;
    }

    public IResponse getResponse() {
        return response;
    }
}
