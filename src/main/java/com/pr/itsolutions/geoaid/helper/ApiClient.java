package com.pr.itsolutions.geoaid.helper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The builders are shared statics. Each createService call reapplies the timeouts and builds a new
 * client and Retrofit instance.
 */
public class ApiClient {
    /**
     * The server address (scheme, host and port) for every /android/api/ call; null keeps the
     * address each call names. Set it, or the system property "geoaid.server", to use another server.
     */
    public static String serverAddress = System.getProperty("geoaid.server");
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl("https://api.example").addConverterFactory(JacksonConverterFactory.create());

    public static String serverUrl(String defaultAddress) {
        return serverAddress != null ? serverAddress : defaultAddress;
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Sets timeouts of 3 s, 5 s and 4 s on the shared builder.
        OkHttpClient httpClient = httpClientBuilder.connectTimeout(3, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(4, TimeUnit.SECONDS).build();
        retrofitBuilder.baseUrl(serverUrl("https://api.example")).client(httpClient);
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }
}
