/*
 * Sends a device's latitude and longitude to the Gizwits cloud on an io thread, through a Retrofit
 * service built anew on each call. The caller gets nothing back: success and failure only reach
 * the debug log.
 */
package com.elnofen.bosiditai.net;

import com.elnofen.bosiditai.App;
import com.elnofen.bosiditai.net.api.GizApi;
import com.elnofen.bosiditai.net.api.GizApiService;
import com.elnofen.bosiditai.utils.Logger;
import com.elnofen.bosiditai.utils.SPUtil;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** 手动上传设备的经纬度 */
public class ChangerGeoInteractor {
    private static final String TAG = "ChangerGeoInteractor";

    public void changeGeo(String did, double lat, double lon) {
        // The interceptor adds both headers to each request. The token is read from the stored
        // preferences when the request is sent and falls back to an empty string.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .addHeader("X-Gizwits-Application-Id", "YOUR_GIZWITS_APP_ID")
                        .addHeader("X-Gizwits-User-token", SPUtil.getString(App.getInstance(), "token", ""))
                        .build()))
                .build();
        GizApiService service = new Retrofit.Builder()
                .baseUrl(GizApi.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GizApiService.class);
        // No observeOn is set, so both log callbacks also run on the io thread.
        GizApi.getInstance(service).changeGeo(did, lat, lon)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> Logger.d(TAG, "changeGeo: " + body.string()),
                        e -> Logger.d(TAG, "changeGeo error: " + e.getMessage()));
    }
}
