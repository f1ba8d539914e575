/*
 * Sends REST calls to the device cloud through a Retrofit service held in one shared instance.
 * changeGeo builds a JSON body and returns the service's Observable unsubscribed, so the request
 * goes out only when the caller subscribes.
 */
package com.elnofen.bosiditai.net.api;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GizApi {
    public static final String BASE_URL = "http://euapi.gizwits.com/";

    private static GizApi instance;

    private GizApiService mService;

    private GizApi(GizApiService mService) {
        this.mService = mService;
    }

    /**
     * Double-checked locking creates the instance once; the service passed on later calls is
     * ignored.
     */
    public static GizApi getInstance(GizApiService mService) {
        if (instance == null) {
            synchronized (GizApi.class) {
                if (instance == null) {
                    instance = new GizApi(mService);
                }
            }
        }
        return instance;

    }

    //手动上传经纬度
    public Observable<ResponseBody> changeGeo(String did, double lat, double lon) {
        // Coordinates are sent as strings under "lat" and "long", with mode "manual".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode","manual");
            jsonObject.put("lat",String.valueOf(lat));
            jsonObject.put("long",String.valueOf(lon));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The path is relative, so Retrofit resolves it against the service's base URL.
        return mService.changeGeo("app/devices/"+did+"/geo",body);
    }
}
