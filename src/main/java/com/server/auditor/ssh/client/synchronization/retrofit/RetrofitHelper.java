/*
 * Builds Retrofit proxies for the sync API and for the password-breach range API. Each public sync
 * factory starts a new OkHttp builder and adds an interceptor that rebuilds every outgoing request
 * with device headers, and in the keyed variants an Authorization header. It then hands the
 * builder to a create helper, which applies the timeouts and chooses a JSON converter: Gson
 * writing nulls, Gson omitting nulls, or Kotlin serialization. Nothing is cached, so each call
 * yields a separate client and proxy, and the base URL is looked up at that moment.
 */
package com.server.auditor.ssh.client.synchronization.retrofit;

import com.google.gson.GsonBuilder;
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider;
import com.server.auditor.ssh.client.synchronization.HaveIBeenPwnedRestInterface;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public class RetrofitHelper {
    /**
     * Format template for the Authorization value: with key "abc" the header becomes "DeviceToken
     * abc".
     */
    private static final String API_KEY_OF_DEVICE = "DeviceToken %s";
    public static boolean LOG_NETWORK = true;
    /**
     * Seconds, applied to both read and connect timeouts. The write timeout is never set, so
     * OkHttp's default applies to it.
     */
    private static final int TIMEOUT = 60;
    private static final String sAuthorizationHeader = "Authorization";
    private static final String sXDeviceAppVersion = "X-DEVICE-APP-VERSION";
    private static final String sXDevicePlatform = "X-DEVICE-PLATFORM";
    private static final String sXDevicePlatformGoogle = "Google";
    /**
     * Content type the Kotlin serialization converter gives to request bodies it writes.
     */
    private static final MediaType contentType = MediaType.get("application/json");
    /**
     * Base URLs, read each time an interface is built: the system properties below point them at
     * another server (e.g. a test server on this machine), the fixed URLs are the defaults.
     */
    public static final String BASE_URL_PROPERTY = "sync.api.base.url";
    public static final String PWNED_BASE_URL_PROPERTY = "pwned.api.base.url";
    /**
     * Retrofit's baseUrl() throws IllegalArgumentException unless the URL path ends in '/'. Both
     * defaults and any property override must therefore keep the trailing slash.
     */
    private static final String BASE_URL = "https://api.sync-service.example/";
    private static final String PWNED_BASE_URL = "https://api.pwnedpasswords.com/";
    /**
     * addHeader appends rather than replaces, so a request that already carries either header ends
     * up with two values. A new MobileDeviceHelper is created per request, so the version is read
     * again on every call.
     */
    private static void addDeviceHeaders(Request.Builder request) {
        request.addHeader(sXDeviceAppVersion, new MobileDeviceHelper().getAppVersion())
                .addHeader(sXDevicePlatform, sXDevicePlatformGoogle);
    }
    private static void addLoggingInterceptors(OkHttpClient.Builder builder) {
    }
    /**
     * Sets the timeouts on the passed builder itself before building. They stay on the builder
     * even if the returned client is discarded, and any later build from it inherits them.
     */
    private static OkHttpClient buildHttpClientTimeout(OkHttpClient.Builder builder){
        return builder
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The three create helpers differ only in the Retrofit builder, and so in the converter. Each
     * one builds its own OkHttpClient and Retrofit instance, so nothing is shared between the
     * returned interfaces.
     */
    private static SyncRestInterface createRetrofitInterface(OkHttpClient.Builder builder){
        OkHttpClient client = RetrofitHelper.buildHttpClientTimeout(builder);
        return getRetrofitBuilder().client(client).build().create(SyncRestInterface.class);
    }
    private static SyncRestInterface createRetrofitInterfaceWithKotlinSerializer(OkHttpClient.Builder builder){
        OkHttpClient client = RetrofitHelper.buildHttpClientTimeout(builder);
        return getRetrofitBuilderWithKotlinSerializer().client(client).build().create(SyncRestInterface.class);
    }
    private static SyncRestInterface createRetrofitInterfaceWithoutSerializeNulls(OkHttpClient.Builder builder){
        OkHttpClient client = RetrofitHelper.buildHttpClientTimeout(builder);
        return getRetrofitBuilderWithoutSerializeNulls().client(client).build().create(SyncRestInterface.class);
    }
    /**
     * Sends no Authorization header, only the device headers, and uses the Gson converter without
     * the gson.serializeNulls() call.
     */
    public static SyncRestInterface getAuthSyncRestInterface(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptor that runs once per call. newBuilder() keeps the original URL,
        // headers, method and body, and adds only the device headers.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder();

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        return RetrofitHelper.createRetrofitInterfaceWithoutSerializeNulls(builder);
    }

    public static SyncRestInterface getAuthSyncRestInterfaceWithKotlinSerializer(ApiKey apiKey){
        // Formatted once, when the interface is created, so a later change to the key is not seen
        // by this interface. A null apiKey fails here, before any client is built.
        final String authHeader = String.format(API_KEY_OF_DEVICE, apiKey.getKey());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            // header() replaces any Authorization value already on the request. method()
            // re-applies the original method and body, so the rebuilt request sends the same
            // payload.
            Request.Builder newRequest = request.newBuilder().header(sAuthorizationHeader, authHeader).method(request.method(), request.body());

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        return RetrofitHelper.createRetrofitInterfaceWithKotlinSerializer(builder);
    }

    /**
     * Same header as the Kotlin-serializer variant, but Gson without the gson.serializeNulls() call.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceWithoutSerializeNulls(ApiKey apiKey){
        final String authHeader = String.format(API_KEY_OF_DEVICE, apiKey.getKey());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder().header(sAuthorizationHeader, authHeader).method(request.method(), request.body());

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        return RetrofitHelper.createRetrofitInterfaceWithoutSerializeNulls(builder);
    }

    public static SyncRestInterface getRegularSyncRestInterface() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sets the timeouts on the builder; the client built here is not used
        buildHttpClientTimeout(builder);
        // Adds no Authorization header, so calls through this interface carry only the device
        // headers.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder().method(request.method(), request.body());

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        return RetrofitHelper.createRetrofitInterface(builder);
    }
    /**
     * Same as getRegularSyncRestInterface except for the converter: bodies go through the shared
     * Kotlin Json instance instead of Gson.
     */
    public static SyncRestInterface getRegularSyncRestInterfaceWithKotlinSerializer() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Sets the timeouts on the builder; the client built here is not used
        buildHttpClientTimeout(builder);
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder().method(request.method(), request.body());

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        return RetrofitHelper.createRetrofitInterfaceWithKotlinSerializer(builder);
    }

    private static Retrofit.Builder getRetrofitBuilder(){
        GsonBuilder gson = new GsonBuilder();
        // serializeNulls makes Gson write null fields as JSON null. The helper below omits this
        // call, so such fields are left out of the body entirely.
        gson.serializeNulls();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson.create()));
    }
    private static Retrofit.Builder getRetrofitBuilderWithKotlinSerializer(){
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(KotlinSerializationConverterFactory.create(SyncRestInterfaceProvider.Companion.getJson(), contentType));
    }
    private static Retrofit.Builder getRetrofitBuilderWithoutSerializeNulls(){
        GsonBuilder gson = new GsonBuilder();
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson.create()));
    }

    public static HaveIBeenPwnedRestInterface getHaveIBeenPwnedRestInterface(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);

        RetrofitHelper.addLoggingInterceptors(builder);

        // buildHttpClientTimeout sets both timeouts to 60 seconds again
        OkHttpClient client = buildHttpClientTimeout(builder);

        // Unlike the sync factories, no interceptor is added, so these requests carry neither
        // device headers nor Authorization.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(PWNED_BASE_URL_PROPERTY, PWNED_BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client).build().create(HaveIBeenPwnedRestInterface.class);
    }
    /**
     * No client is set, so Retrofit's build() creates a default OkHttpClient. That client has no
     * device headers, no Authorization and OkHttp's default timeouts; only the Gson converter that
     * writes nulls is configured.
     */
    public static Retrofit getRetrofit(){
        return getRetrofitBuilder().build();
    }

    /**
     * Same header and interceptor as the other keyed variants, paired with the Gson converter that
     * includes the gson.serializeNulls() call.
     */
    public static SyncRestInterface getAuthSyncRestInterface(ApiKey apiKey){
        final String authHeader = String.format(API_KEY_OF_DEVICE, apiKey.getKey());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder newRequest = request.newBuilder().header(sAuthorizationHeader, authHeader).method(request.method(), request.body());

            RetrofitHelper.addDeviceHeaders(newRequest);
            return chain.proceed(newRequest.build());
        });
        RetrofitHelper.addLoggingInterceptors(builder);

        // Pairs the keyed interceptor with the Gson converter that writes nulls. Among the keyed
        // variants, only the converter tells them apart.
        return RetrofitHelper.createRetrofitInterface(builder);
    }
}
