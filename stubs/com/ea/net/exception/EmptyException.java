// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.exception;

/**
 * A successful reply without a response or without content.
 */
public class EmptyException extends RuntimeException {

    public EmptyException(String message) {
        super(message);
    }
}
