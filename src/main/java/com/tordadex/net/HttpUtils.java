/*
 * Builds one Retrofit instance over OkHttp with Gson conversion and hands out service proxies from
 * it. Two call adapters decide how a service method runs. The RxJava2 factory handles methods
 * returning Observable. The private sync factory handles methods returning a plain type by
 * executing the request on the spot. Retrofit's built-in adapter still serves methods returning
 * Call.
 */
package com.tordadex.net;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's services. A method returning Observable runs when subscribed; one returning the
 * reply itself runs at once on the calling thread, which must not be the main thread.
 */
public class HttpUtils {
    public static final String BASE_URL = "http://api.tordadex.com/";
    /**
     * Created eagerly when the class loads, so every service shares one client and its connection
     * pool.
     */
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Retrofit retrofit;

    private HttpUtils() {
        // Waits up to 10 s to connect and 20 s for each read before the call fails with an
        // IOException.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Retrofit asks adapter factories in the order they are added, so the Rx factory claims
        // Observable first. The sync factory must decline Call so the built-in adapter added after
        // it can take it.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(new SyncCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Each call creates a new proxy; the Retrofit instance behind it is shared.
     */
    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Executes the call and gives its body; an HTTP error gives null, a failed connection throws.
     */
    private static class SyncCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> raw = getRawType(returnType);
            // Returning null tells Retrofit to try the next factory for this return type.
            if (raw == Call.class || raw == Observable.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The converter parses the body straight into the declared return type, such
                    // as DataResponse<PagedList<Panorama>>.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        // Blocks until the reply arrives. For a non-2xx status Retrofit gives a
                        // null body, which is what the caller receives.
                        return call.execute().body();
                    } catch (IOException e) {
                        // adapt cannot throw checked exceptions, so the IOException is wrapped and
                        // thrown unchecked.
                        throw new UncheckedIOException(e);
                    }
                }
            };
        }
    }
}
