/*
 * Builds and caches Retrofit clients for ServerApiInterface, all based at GlobalValues.SERVER with
 * Gson conversion. The provideOkHttpClient overloads make OkHttp clients with logging and a
 * User-Agent interceptor, one also adding a token header; each getInstance method creates its
 * Retrofit instance on first call and returns that object afterward.
 */
package com.welvivik.kpopidol.serverApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerApiAdapter {

    public static final String USER_AGENT = "AutoPlatform/Android;okhttp/3.9.1";

    private static ServerApiInterface Interface;
    private static ServerApiInterface InterfaceDefault;
    private static ServerApiInterface InterfaceWithHeader;  // 토큰 헤더를 붙이는 클라이언트를 쓸 때

    /**
     * Shared by every client from the token overload: the interceptor reads this field at send
     * time, so a later call with a new token changes the header for clients built earlier too.
     */
    private static String accessToken;

    public static final int CONNECT_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 15;
    public static final int READ_TIMEOUT = 15;

    public static OkHttpClient provideOkHttpClient(String token) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        accessToken = token;

        // 모든 요청에 토큰 헤더를 추가하는 Interceptor 포함
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Added first, so it sees the request before the User-Agent and token interceptors change
        // it; BASIC logs the request line and response status, not headers, so the token is not
        // printed.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new UserAgentInterceptor(USER_AGENT));
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Appnapps-Platform-Preserved-Token", accessToken);

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        return builder.build();
    }

    public static OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new UserAgentInterceptor(USER_AGENT));
        return builder.build();
    }

    public static synchronized ServerApiInterface getInstance(OkHttpClient okHttpClient) {
        // Only the first call's client is used; later calls get the cached instance whatever
        // client they pass, so a new token reaches it only through the shared accessToken field.
        if (InterfaceWithHeader == null) {
            InterfaceWithHeader = new Retrofit.Builder()
                    .baseUrl(GlobalValues.SERVER)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ServerApiInterface.class);
        }
        return InterfaceWithHeader;
    }

    public static synchronized ServerApiInterface getInstance() {
        if (Interface == null) {
            Interface = new Retrofit.Builder()
                    .baseUrl(GlobalValues.SERVER)
                    .client(provideOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ServerApiInterface.class);
        }
        return Interface;
    }

    /**
     * Keeps its own instance on Retrofit's default client, apart from getInstance()'s.
     */
    public static synchronized ServerApiInterface getInstanceDefault() {
        // With no client given, Retrofit uses a plain OkHttpClient, without the logging,
        // User-Agent interceptor or the timeouts set above.
        if (InterfaceDefault == null) {
            InterfaceDefault = new Retrofit.Builder()
                    .baseUrl(GlobalValues.SERVER)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ServerApiInterface.class);
        }
        return InterfaceDefault;
    }
}
