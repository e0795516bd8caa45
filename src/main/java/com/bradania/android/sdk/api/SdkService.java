package com.bradania.android.sdk.api;

import com.bradania.android.sdk.model.config.Config;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The SDK's own services: results upload, config download and passive measurements. */
public interface SdkService {

    @POST
    Call<ResponseBody> send(@Url String url, @Body RequestBody body);

    @GET
    Call<Config> downloadConfig(@Url String url);

    /** Passive measurements: a gzip + Base64 JSON array. */
    @POST
    Call<ResponseBody> logPM(@Url String url, @Body RequestBody body);
}
