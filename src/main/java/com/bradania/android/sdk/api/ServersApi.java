package com.bradania.android.sdk.api;

import com.bradania.android.sdk.Public.Model.UserObjectWrapper;
import com.bradania.android.sdk.Public.Server;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The speed-test servers: the list for this client, and a CDN server's trace page. */
public interface ServersApi {

    @POST
    Call<List<Server>> fetchServerList(@Url String url, @Body UserObjectWrapper user);

    @GET
    Call<ResponseBody> getTrace(@Url String url);
}
