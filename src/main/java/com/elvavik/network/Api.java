package com.elvavik.network;

import com.daltavia.model.ApiResult;
import com.daltavia.model.AppVersions;
import com.daltavia.model.BlackMember;
import com.daltavia.model.Configuration;
import com.daltavia.model.Login;
import com.daltavia.model.Register;
import com.daltavia.model.ReportData;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.Member;
import com.elvavik.network.response.PayResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's API, as MiApi.getInstance() hands it out. The member and session of every call go
 * in MiApi's headers (MEMBERID, Authorization). Methods stand in areas, each area a section.
 */
public interface Api {

    // ---- start / login ----

    @POST("v1/login")
    Call<ApiResult> login(@Body Login login);

    @FormUrlEncoded
    @POST("v1/auth/wechat")
    Call<Register> wxAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/auth/huawei")
    Call<Register> huaweiAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v1/captchas")
    Call<ApiResult> sendCaptcha(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("v1/auth/phone")
    Call<Register> phoneAuth(@Field("phone") String phone, @Field("captcha") String captcha);

    @GET("v1/video_rooms/reception")
    Call<VideoRoom> getRomoReception();

    @POST("v1/video_rooms/{room_id}/reception")
    Call<VideoRoom> gotoReceptionRoom(@Path("room_id") int roomId);

    // ---- home & live lists ----

    // ---- messages ----

    // ---- teams ----

    // ---- moments ----

    @Multipart
    @POST("v1/video_auths")
    Call<VideoAuth> upLoadVideoAuth(@Part MultipartBody.Part video);

    // ---- profiles ----

    @GET("v2/members/me")
    Call<V2Member> getMyInfo();

    @FormUrlEncoded
    @PUT("v1/members/{id}")
    Call<Member> apiUpdateMember(@Path("id") String memberId, @Field("token") String token,
                                 @FieldMap Map<String, Integer> integerParams, @FieldMap Map<String, String> stringParams);

    @FormUrlEncoded
    @PUT("v1/members/{id}/tags")
    Call<Void> setTags(@Path("id") String memberId, @Field("token") String token,
                       @Field("tag_type_id") int tagTypeId, @Field("tag_ids[]") int[] tagIds);

    @Multipart
    @POST("v1/members/me/avatar")
    Call<ApiResult> uploadAvatar(@Part MultipartBody.Part avatar);

    // ---- live rooms ----

    // ---- video rooms ----

    // ---- calls ----

    // ---- money ----

    @FormUrlEncoded
    @POST("v1/pays/{method}")
    Call<PayResponse> pay(@Path("method") String method, @FieldMap Map<String, String> params);

    // ---- settings ----

    @POST("v1/reports")
    Call<ApiResult> postReport(@Body ReportData data);

    @GET("v1/guide")
    Call<String[]> guide();

    @GET("v1/app_versions")
    Call<AppVersions> getAppVersions(@Query("version") String version, @Query("api_key") String apiKey, @Query("channel") String channel);

    @GET("v1/blacks")
    Call<List<BlackMember>> getBlackList(@Query("page") int page);

    @FormUrlEncoded
    @POST("v1/blacks")
    Call<ApiResult> defriend(@Field("target_id") String targetId);

    @DELETE("v1/blacks/{target_id}")
    Call<ApiResult> cancelBlack(@Path("target_id") String targetId);

    @FormUrlEncoded
    @PUT("v1/members/getui_cid")
    Call<ApiResult> putGetuiCid(@Field("cid") String cid);

    @GET("v1/video_rooms/{id}")
    Call<VideoRoom> getVideoRoomInfo(@Path("id") String roomId, @Query("member_id") String memberId, @Query("from_push") int fromPush);

    @GET("v1/configurations")
    Call<Configuration> getConfigurations();
}
