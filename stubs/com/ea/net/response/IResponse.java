// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.response;

/**
 * The envelope of a server reply. The creator's converter parses a body into the response class
 * through the parse method that fits the content type (String, Integer, Boolean, Double, Long, or
 * parserObject for any other); a parse method that returns null leaves the body to Gson.
 */
public interface IResponse<T> {

    IResponse<T> parserObject2String(String data);

    IResponse<T> parserObject2Integer(String data);

    IResponse<T> parserObject2Boolean(String data);

    IResponse<T> parserObject2Double(String data);

    IResponse<T> parserObject2Long(String data);

    IResponse<T> parserObject(String data);

    T getContent();

    String getMessage();

    int getCode();

    boolean isSuccess();
}
