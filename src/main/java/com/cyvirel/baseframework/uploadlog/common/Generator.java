package com.cyvirel.baseframework.uploadlog.common;

import java.util.UUID;

/**
 * Makes the tid of an event, the primary key it is stored under until it is sent.
 */
public final class Generator {

    private Generator() {
    }

    public static String generateTID() {
        // A random UUID with the dashes removed gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
