// Stand-in for the com.ea.net network helper library (not served by any registry): written from its callers.
package com.ea.net.creator;

import com.ea.net.interceptor.DownloadProgressInterceptor;
import com.ea.net.interceptor.UpLoadProgressInterceptor;
import com.ea.net.response.IResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of a subclass on OkHttp with the RxJava2 call adapter, for the base
 * URL, response class and API interface the subclass gives. The Retrofit is built again when the
 * base URL changes.
 */
public abstract class AbstractRetrofitCreator<T> {
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    public abstract String getBaseUrl(boolean debug);

    public abstract Class<? extends IResponse> getResponseCls();

    public abstract Class<T> getApiInterface();

    /**
     * Adds the progress interceptors of the listeners given; subclasses add their own.
     */
    public void setInterceptor(UpLoadProgressInterceptor.UploadListener uploadListener, DownloadProgressInterceptor.DownloadProgressListener downloadProgressListener, OkHttpClient.Builder httpClient) {
        if (uploadListener != null) {
            httpClient.addNetworkInterceptor(new UpLoadProgressInterceptor(uploadListener));
        }
        if (downloadProgressListener != null) {
            httpClient.addNetworkInterceptor(new DownloadProgressInterceptor(downloadProgressListener));
        }
    }

    public T getHttpApiService() {
        return getHttpApiService(getApiInterface());
    }

    public <S> S getHttpApiService(Class<S> service) {
        return getRetrofit().create(service);
    }

    private synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl(false);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            setInterceptor(null, null, httpClient);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient.build())
                    .addConverterFactory(new ResponseConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * Parses a body into an IResponse type through the response class's own parse method for its
     * content type; a null result, or a class that cannot be made, hands the body on to Gson.
     */
    private class ResponseConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
            Class<?> raw = getRawType(type);
            if (!IResponse.class.isAssignableFrom(raw)) {
                return null;
            }
            final Class<?> responseCls = raw.isInterface() || Modifier.isAbstract(raw.getModifiers()) ? getResponseCls() : raw;
            final Type content = type instanceof ParameterizedType ? getParameterUpperBound(0, (ParameterizedType) type) : Object.class;
            final ResponseConverterFactory factory = this;
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    String data = body.string();
                    IResponse parsed = parse(responseCls, content, data);
                    if (parsed != null) {
                        return parsed;
                    }
                    Converter<ResponseBody, Object> gson = retrofit.nextResponseBodyConverter(factory, type, annotations);
                    return gson.convert(ResponseBody.create(body.contentType(), data));
                }
            };
        }

        private IResponse parse(Class<?> responseCls, Type content, String data) {
            IResponse response;
            try {
                response = (IResponse) responseCls.newInstance();
            } catch (Exception e) {
                return null;
            }
            if (content == String.class) {
                return response.parserObject2String(data);
            } else if (content == Integer.class) {
                return response.parserObject2Integer(data);
            } else if (content == Boolean.class) {
                return response.parserObject2Boolean(data);
            } else if (content == Double.class) {
                return response.parserObject2Double(data);
            } else if (content == Long.class) {
                return response.parserObject2Long(data);
            }
            return response.parserObject(data);
        }
    }
}
