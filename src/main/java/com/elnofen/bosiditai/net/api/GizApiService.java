/*
 * Declares the Retrofit PUT call that changes a device's location; the path is supplied on each
 * call through @Url.
 */
package com.elnofen.bosiditai.net.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface GizApiService {
    @PUT
    Observable<ResponseBody> changeGeo(@Url String url , @Body RequestBody requestBody);
}
