/*
 * Checks that a ResponseArrayList created without any list returns null from getContent instead of
 * failing.
 */
package com.calrezo.commonframework.common.http;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResponseArrayListTest {

    @Test
    public void aReplyWithoutAListHasNoContent() {
        ResponseArrayList<String> reply = new ResponseArrayList<>();
        String first = reply.getContent();
        assertNull(first);
    }
}
