package com.pr.itsolutions.geoaid.helper;

import java.util.concurrent.TimeUnit;

import o6.u_2;

/**
 * The builders are shared statics. Each createService call reapplies the timeouts and builds a new
 * client and Retrofit instance.
 */
public class ApiClient {
    private static i5.z_2.a_2 httpClientBuilder = new i5.z_2.a_2();
    private static u_2.b_2 retrofitBuilder = new u_2.b_2().c("https://api.example").a(p6.a_2.f());

    public static <S> S createService(Class<S> serviceClass) {
        // Sets timeouts of 3 s, 5 s and 4 s on the shared builder.
        i5.z_2 httpClient = httpClientBuilder.c(3, TimeUnit.SECONDS).I(5, TimeUnit.SECONDS).J(4, TimeUnit.SECONDS).b();
        retrofitBuilder.f(httpClient);
        u_2 retrofit = retrofitBuilder.d();
        return retrofit.b(serviceClass);
    }
}
