// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.transformer;

import com.ea.net.exception.EmptyException;
import com.ea.net.exception.ServerException;
import com.ea.net.response.IResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the content of a successful response, on the io scheduler, delivered on the main thread;
 * a failed response errors with ServerException, a missing response or content with EmptyException.
 */
public class SuccessDefaultTransformer<T> implements FlowableTransformer<IResponse<T>, T> {

    @Override
    public Publisher<T> apply(Flowable<IResponse<T>> upstream) {
        return upstream.map(new Function<IResponse<T>, T>() {
            @Override
            public T apply(IResponse<T> response) {
                if (response == null) {
                    throw new EmptyException("response is null");
                }
                if (!response.isSuccess()) {
                    throw new ServerException(response);
                }
                T content = response.getContent();
                if (content == null) {
                    throw new EmptyException("content is null");
                }
                return content;
            }
        }).compose(new SchedulerTransformer<T>());
    }
}
