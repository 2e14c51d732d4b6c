package com.calvofen.sdk.authent.endpoints;

import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.models.UserTokenResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The conferencing service's session routes: identify the application's user (its participant
 * token and socket address) and log out.
 */
public interface ICalvofenRService {
    @POST("v1/session")
    Call<UserTokenResponse> identify(@Body UserInfoBody body);

    @POST("v1/session/logout")
    Call<ResponseBody> logout();
}
