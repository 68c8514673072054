/*
 * Declares the server's HTTP endpoints as Retrofit methods. Each returns a Call that sends nothing
 * until the caller executes or enqueues it. Paths are relative to the base URL of the Retrofit
 * instance, except in location, whose @Url replaces it. Three encodings appear: form bodies
 * (@FormUrlEncoded with @Field or @FieldMap), multipart uploads (@Multipart with @Part) and @Body
 * objects written by the instance's converter. Several methods share one path and differ only in
 * what they send, such as getConversations and getLikedPeopleConversations, updateTeamInfo and
 * updateTeamInfo2, the two getExtendInfo overloads and the two moment posts.
 */
package com.elvavik.network;

import com.daltavia.model.ApiResult;
import com.daltavia.model.AppVersions;
import com.daltavia.model.BlackMember;
import com.daltavia.model.ChatMsgListResponse;
import com.daltavia.model.Configuration;
import com.daltavia.model.Cupid;
import com.daltavia.model.FriendRequest;
import com.daltavia.model.ExtendInfo;
import com.daltavia.model.Friend;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.LocationResult;
import com.daltavia.model.Login;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.Moment;
import com.daltavia.model.Register;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.ReportData;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.Member;
import com.daltavia.model.CashInstruction;
import com.daltavia.model.CashPreview;
import com.daltavia.model.Consume;
import com.daltavia.model.FavourableCommentUrl;
import com.daltavia.model.HighPraiseRose;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.ShareInstruction;
import com.daltavia.model.ShareInvite;
import com.daltavia.model.SharePreview;
import com.daltavia.model.VideoRewardInstructions;
import com.elvavik.network.response.AdvCountResponse;
import com.elvavik.network.response.CreateQuestionBankResponse;
import com.elvavik.network.response.FemaleHomeResponse;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.network.response.YeeykPayResponse;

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
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

/**
 * The server's API, as MiApi.getInstance() hands it out. The member and session of every call go
 * in MiApi's headers (MEMBERID, Authorization). Methods stand in areas, each area a section.
 */
public interface Api {

    // ---- start / login ----

    @POST("v1/login")
    Call<ApiResult> login(@Body Login login);

    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value. The answer
     * is a Register, the type that CurrentMember.save(Context, Register) keeps.
     */
    @FormUrlEncoded
    @POST("v1/auth/wechat")
    Call<Register> wxAuth(@FieldMap Map<String, String> params);

    /**
     * Same shape as wxAuth: whatever keys the map holds become the form fields, and the answer is
     * again a Register.
     */
    @FormUrlEncoded
    @POST("v1/auth/huawei")
    Call<Register> huaweiAuth(@FieldMap Map<String, String> params);

    /**
     * The phone sent here is the same field that phoneAuth and bindPhone later send together with
     * a captcha.
     */
    @FormUrlEncoded
    @POST("v1/captchas")
    Call<ApiResult> sendCaptcha(@Field("phone") String phone);

    /**
     * Signs in with phone and captcha as form fields and answers with a Register, like the other
     * auth calls.
     */
    @FormUrlEncoded
    @POST("v1/auth/phone")
    Call<Register> phoneAuth(@Field("phone") String phone, @Field("captcha") String captcha);

    /**
     * A PUT on the member's own resource ("me"), so no member id goes in the path. The answer is a
     * plain ApiResult.
     */
    @FormUrlEncoded
    @PUT("v1/members/me/phone")
    Call<ApiResult> bindPhone(@Field("phone") String phone, @Field("captcha") String captcha);

    /**
     * Takes no arguments, so nothing in the request names the member except what travels in the
     * headers.
     */
    @GET("v1/video_rooms/reception")
    Call<VideoRoom> getRomoReception();

    /**
     * roomId is an int here, whereas most video room calls take the room id as a String path
     * value.
     */
    @POST("v1/video_rooms/{room_id}/reception")
    Call<VideoRoom> gotoReceptionRoom(@Path("room_id") int roomId);

    // ---- home & live lists ----

    @GET("v1/female_home")
    Call<FemaleHomeResponse> femaleHome(@Query("member_id") String memberId);

    /**
     * The members of her card list: from 0 the recommended, 1 those who like her, unanswered.
     */
    @GET("v1/recommends")
    Call<List<com.daltavia.model.Member>> getRecommends(@Query("from") int from);

    /**
     * like is sent as the form text true or false, so both answers go to the one endpoint.
     */
    @FormUrlEncoded
    @POST("v1/likes")
    Call<ApiResult> likeMember(@Field("target_id") String targetId, @Field("like") boolean like);

    @GET("v1/followers/count")
    Call<AdvCountResponse> followersCount();

    /**
     * The member id goes in the form body, although the session also travels in the headers.
     */
    @FormUrlEncoded
    @POST("v1/question_banks")
    Call<CreateQuestionBankResponse> createQuestionBank(@Field("member_id") String memberId);

    /**
     * Answers the home listing as VideoRoomHome items, unlike getVideoRoomList, which pages plain
     * VideoRoom items by type_id.
     */
    @GET("v1/video_rooms/home")
    Call<List<VideoRoomHome>> getVideoRooms(@Query("member_id") String memberId);

    /**
     * type_id and page are primitives, so they are always in the URL. Only a null memberId is left
     * out.
     */
    @GET("v1/video_rooms")
    Call<List<VideoRoom>> getVideoRoomList(@Query("member_id") String memberId, @Query("type_id") int typeId, @Query("page") int page);

    /**
     * Pages live rooms (Room), as opposed to the video rooms above. page is always sent.
     */
    @GET("v1/rooms")
    Call<List<Room>> getRooms(@Query("member_id") String memberId, @Query("page") int page);

    /**
     * Mixes a query value for the member with a RoomRequest body that the converter writes.
     */
    @POST("v1/rooms")
    Call<Room> postCreateRoom(@Query("member_id") String memberId, @Body RoomRequest request);

    @GET("v1/matchmakers")
    Call<List<Cupid>> getMatchMakerList(@Query("member_id") String memberId, @Query("page") int page);

    /**
     * Fetches a single Cupid by path id. This is the same type that getMatchMakerList pages and
     * upLoadVideo answers.
     */
    @GET("v1/cupids/{id}")
    Call<Cupid> cupid(@Path("id") String cupidId, @Query("member_id") String memberId);

    /**
     * The agreement comes back as a list of strings, with no paging.
     */
    @GET("v1/cupid_agreement")
    Call<List<String>> getCupidAgreement();

    /**
     * The video is the only multipart part, while wechat goes in the query string. If wechat is
     * null, Retrofit leaves it out of the URL.
     */
    @Multipart
    @POST("v1/cupids")
    Call<Cupid> upLoadVideo(@Part MultipartBody.Part video, @Query("wechat") String wechat);


    // ---- messages ----

    @GET("v1/conversations")
    Call<List<NewConversation>> getConversations(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * Same path as getConversations, but it filters by type instead of keyword. Null query values
     * are dropped, so only the parameter given reaches the server.
     */
    @GET("v1/conversations")
    Call<List<NewConversation>> getLikedPeopleConversations(@Query("type") String type, @Query("page") int page);

    /**
     * Answers one NewConversation for the member id given, not a list.
     */
    @GET("v1/conversations/search")
    Call<NewConversation> searchChat(@Query("member_id") String memberId);

    /**
     * detailInfo is a primitive, so detail_info is always sent as true or false.
     */
    @GET("v1/conversations/{id}")
    Call<NewConversation> fetchChatWithId(@Path("id") int id, @Query("detail_info") boolean detailInfo);

    /**
     * action is a plain int form field. The answer is a NewConversation.
     */
    @FormUrlEncoded
    @PUT("v1/conversations/{id}/switch")
    Call<NewConversation> switchChats(@Path("id") int id, @Field("action") int action);

    /**
     * msgId is a boxed Integer so it can be null, in which case Retrofit omits msg_id. A value is
     * sent as given, e.g. msg_id=120.
     */
    @GET("v1/conversations/{id}/msgs")
    Call<Msg[]> msgs(@Path("id") int conversationId, @Query("member_id") String memberId, @Query("msg_id") Integer msgId);

    /**
     * The payload is the single multipart part meta. member_id and meta_type travel in the query
     * string, and the answer is a Msg.
     */
    @Multipart
    @POST("v1/conversations/{id}/msgs")
    Call<Msg> send_msg(@Path("id") int conversationId, @Query("member_id") String memberId,
                       @Query("meta_type") String metaType, @Part MultipartBody.Part meta);

    /**
     * answerId is an int, so answer_id is always in the form. member_id is dropped if null.
     */
    @FormUrlEncoded
    @POST("v1/conversations/{id}/answers")
    Call<Msg> answer(@Path("id") int conversationId, @Field("member_id") String memberId, @Field("answer_id") int answerId);

    /**
     * A null type or keyword is left out of the query, while page is always sent.
     */
    @GET("v1/friends")
    Call<List<Friend>> getFriends(@Query("type") String type, @Query("keyword") String keyword, @Query("page") int page);

    /**
     * source is a free string sent beside target_id. The answer is a FriendRequest.
     */
    @FormUrlEncoded
    @POST("v1/friend_requests")
    Call<FriendRequest> inviteBecomeFriend(@Field("target_id") String targetId, @Field("source") String source);

    /**
     * Takes an int id in the path, not a member id, and sends status as text.
     */
    @FormUrlEncoded
    @PUT("v1/friends/{id}")
    Call<Friend> answerFriendRequest(@Path("id") int id, @Field("status") String status);

    /**
     * A DELETE with no body, taking an int path id like answerFriendRequest.
     */
    @DELETE("v1/friends/{id}")
    Call<Friend> cancelFriend(@Path("id") int id);

    /**
     * Besides the headers, this call passes token in the query string. A null sender_id, member_id
     * or token is dropped from the URL.
     */
    @GET("v1/private_msgs")
    Call<ChatMsgListResponse> getPrivateMsg(@Query("sender_id") String senderId, @Query("member_id") String memberId,
                                            @Query("page") int page, @Query("token") String token);

    /**
     * Keyed by the same member and sender ids that getPrivateMsg uses, here sent as form fields
     * instead of query values.
     */
    @FormUrlEncoded
    @PUT("v1/private_msgs/read")
    Call<ApiResult> setPrivateMsgRead(@Field("member_id") String memberId, @Field("sender_id") String senderId);

    /**
     * Where the device's IP address is, from the map service at url.
     */
    @GET
    Call<LocationResult> location(@Url String url, @Query("key") String key);

    /**
     * All three values are strings sent as form fields. Retrofit skips a null one, so for example
     * a null videoRoomId sends only target_id and scene_type.
     */
    @FormUrlEncoded
    @POST("v1/video_blind_dates")
    Call<VideoBlindDateRequest> inviteVideoBlindDate(@Field("target_id") String targetId, @Field("scene_type") String sceneType,
                                                     @Field("video_room_id") String videoRoomId);

    /**
     * The id is a String path value, and result is sent as text.
     */
    @FormUrlEncoded
    @PUT("v1/video_blind_dates/{id}")
    Call<VideoBlindDateRequest> answerVideoBlindDate(@Path("id") String id, @Field("result") String result);

    // ---- teams ----

    @GET("v1/teams/mine")
    Call<List<Team>> getMyTeams(@Query("member_id") String memberId);

    /**
     * Paged by page, which is always sent.
     */
    @GET("v1/teams/recommend")
    Call<List<Team>> getTeamRecommend(@Query("member_id") String memberId, @Query("page") int page);

    /**
     * Answers plain strings. getTeamSearch below takes one keyword and has no page parameter.
     */
    @GET("v1/teams/keywords")
    Call<List<String>> getTeamKeyword();

    /**
     * Unlike getTeamRecommend, there is no page parameter.
     */
    @GET("v1/teams/search")
    Call<List<Team>> getTeamSearch(@Query("keyword") String keyword);

    @GET("v1/teams/{id}")
    Call<Team> getTeamInfo(@Path("id") String teamId, @Query("member_id") String memberId);

    /**
     * Only avatar is a multipart part. name, desc and status go in the query string, so they are
     * URL-encoded there and a null one is left out. location_id and city_id are ints and always
     * sent.
     */
    @Multipart
    @POST("v1/teams")
    Call<Team> apiCreatTeam(@Query("member_id") String memberId, @Query("name") String name, @Query("desc") String desc,
                            @Part MultipartBody.Part avatar, @Query("location_id") int locationId,
                            @Query("city_id") int cityId, @Query("status") String status);

    /**
     * The multipart form of a team edit: the text fields again go in the query and avatar is the
     * single part.
     */
    @Multipart
    @PUT("v1/teams/{id}")
    Call<Team> updateTeamInfo(@Path("id") String teamId, @Query("member_id") String memberId, @Query("name") String name,
                              @Query("desc") String desc, @Query("location_id") int locationId, @Query("city_id") int cityId,
                              @Query("status") String status, @Part MultipartBody.Part avatar);

    /**
     * Same PUT path as updateTeamInfo, but it sends a form body with no avatar at all. All fields
     * go in the body rather than the query.
     */
    @FormUrlEncoded
    @PUT("v1/teams/{id}")
    Call<Team> updateTeamInfo2(@Path("id") String teamId, @Field("member_id") String memberId, @Field("name") String name,
                               @Field("desc") String desc, @Field("location_id") int locationId, @Field("city_id") int cityId,
                               @Field("status") String status);

    @FormUrlEncoded
    @POST("v1/teams/{id}/join")
    Call<TeamJoin> requestJoinTeam(@Path("id") String teamId, @Field("member_id") String memberId);

    @FormUrlEncoded
    @POST("v1/teams/{id}/leave")
    Call<TeamLeave> leaveTeam(@Path("id") String teamId, @Field("member_id") String memberId);

    /**
     * Answers a Team, whereas requestJoinTeam and leaveTeam answer TeamJoin and TeamLeave.
     */
    @FormUrlEncoded
    @POST("v1/teams/{id}/release")
    Call<Team> releaseTeam(@Path("id") String teamId, @Field("member_id") String memberId);

    /**
     * mute is sent as true or false. No member id is passed, unlike most team calls.
     */
    @FormUrlEncoded
    @PUT("v1/teams/{id}/mute")
    Call<TeamMembers> uploadMuteToServer(@Path("id") String teamId, @Field("mute") boolean mute);

    @GET("v1/teams/{id}/members")
    Call<List<TeamMembers>> getTeamMembers(@Path("id") String teamId, @Query("page") int page);

    /**
     * The path holds both the team and the target member, while the acting member and the role
     * text go in the form body.
     */
    @FormUrlEncoded
    @PUT("v1/teams/{id}/members/{target_id}/role")
    Call<TeamMembers> setManager(@Path("id") String teamId, @Field("member_id") String memberId,
                                 @Path("target_id") String targetId, @Field("role") String role);

    @FormUrlEncoded
    @POST("v1/teams/{id}/members/{target_id}/remove")
    Call<TeamMembers> removeTeam(@Path("id") String teamId, @Field("member_id") String memberId, @Path("target_id") String targetId);

    /**
     * gag and minute are primitives, so both are always in the form, even when gag is false.
     */
    @FormUrlEncoded
    @PUT("v1/teams/{id}/members/{target_id}/gag")
    Call<TeamMembers> gagFromTeam(@Path("id") String teamId, @Field("member_id") String memberId, @Path("target_id") String targetId,
                                  @Field("gag") boolean gag, @Field("minute") int minute);

    /**
     * sex and page are ints and are sent on every call.
     */
    @GET("v1/teams/{id}/invite_friends")
    Call<List<V2Member>> getTeamInviteFriends(@Path("id") String teamId, @Query("member_id") String memberId,
                                              @Query("sex") int sex, @Query("page") int page);

    @FormUrlEncoded
    @POST("v1/teams/{id}/invites")
    Call<TeamRequest> inviteFriend(@Path("id") String teamId, @Field("member_id") String memberId, @Field("target_id") String targetId);

    /**
     * Both ids are ints here, unlike the String team ids of the other team calls. status carries
     * the choice as text.
     */
    @FormUrlEncoded
    @PUT("v1/teams/{id}/invites/{invite_id}")
    Call<TeamJoin> joinOrRejectTeam(@Path("id") int teamId, @Field("member_id") String memberId,
                                    @Path("invite_id") int teamRequestId, @Field("status") String status);

    /**
     * Overload that takes the target id as an int. The one in the live room section sends the same
     * query with a String id.
     */
    @GET("v1/extend_info")
    Call<ExtendInfo> getExtendInfo(@Query("member_id") String memberId, @Query("target_id") int targetId,
                                   @Query("target_type") String targetType);

    /**
     * teamId and file_type are ints, and the file is the single multipart part.
     */
    @Multipart
    @POST("v1/teams/{id}/files")
    Call<ApiResult> sendTeamFileMsg(@Path("id") int teamId, @Query("file_type") int fileType, @Part MultipartBody.Part file);

    // ---- moments ----

    @GET("v1/moments")
    Call<List<Moment>> getMoments(@Query("moment_id") int momentId);

    /**
     * momentId is a primitive in both moment lists, so moment_id is always sent and a caller must
     * supply a value even for the first load.
     */
    @GET("v1/members/{id}/moments")
    Call<List<Moment>> getMemberMoments(@Path("id") String memberId, @Query("moment_id") int momentId);

    /**
     * Text-only post as a form. creatMoment below posts to the same path as multipart.
     */
    @FormUrlEncoded
    @POST("v1/moments")
    Call<Moment> creatMoments(@Field("content") String content);

    /**
     * Each element of images becomes its own part. content goes in the query string, so the whole
     * text ends up in the URL.
     */
    @Multipart
    @POST("v1/moments")
    Call<Moment> creatMoment(@Query("content") String content, @Part List<MultipartBody.Part> images);

    /**
     * operate is a string form field whose values this interface leaves open.
     */
    @FormUrlEncoded
    @PUT("v1/moments/{id}/praise")
    Call<Moment> praiseMoment(@Path("id") String momentId, @Field("operate") String operate);

    @DELETE("v1/moments/{id}")
    Call<Moment> deleteMoment(@Path("id") String momentId);

    /**
     * Single-part upload of the video. The answer is a VideoAuth.
     */
    @Multipart
    @POST("v1/video_auths")
    Call<VideoAuth> upLoadVideoAuth(@Part MultipartBody.Part video);

    // ---- profiles ----

    @GET("v2/members/me")
    Call<V2Member> getMyInfo();

    /**
     * Two field maps share one form body, so integer and text options are merged and a key in both
     * would be sent twice. A null value in either map makes Retrofit throw. The answer is a
     * Member, which has the same shape as the V2Member from getMyInfo.
     */
    @FormUrlEncoded
    @PUT("v1/members/{id}")
    Call<Member> apiUpdateMember(@Path("id") String memberId, @Field("token") String token,
                                 @FieldMap Map<String, Integer> integerParams, @FieldMap Map<String, String> stringParams);

    /**
     * tag_ids[] repeats once per element, e.g. {3, 7} sends tag_ids[]=3&tag_ids[]=7. With
     * Call<Void> the answer body is not read.
     */
    @FormUrlEncoded
    @PUT("v1/members/{id}/tags")
    Call<Void> setTags(@Path("id") String memberId, @Field("token") String token,
                       @Field("tag_type_id") int tagTypeId, @Field("tag_ids[]") int[] tagIds);

    @Multipart
    @POST("v1/members/me/avatar")
    Call<ApiResult> uploadAvatar(@Part MultipartBody.Part avatar);

    /**
     * Paged gift list for the member in the path. page is always sent.
     */
    @GET("v1/members/{id}/gift_list")
    Call<List<GuradianGift>> getGiftList(@Path("id") String memberId, @Query("page") int page);

    /**
     * The path id is the target member. Like feLike, it answers with a NewConversation.
     */
    @POST("v1/members/{id}/male_like")
    Call<NewConversation> maleLike(@Path("id") String targetId);

    @POST("v1/members/{id}/fe_like")
    Call<NewConversation> feLike(@Path("id") String targetId);

    // ---- live rooms ----

    @GET("v1/gifts")
    Call<com.elvavik.network.response.GiftResponse> getGifts(@Query("member_id") String memberId, @Query("scene") String scene);

    /**
     * gift_id and count are ints and always sent. view_type and scene_id are strings that are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("v1/gifts")
    Call<ApiResult> postGifts(@Field("target_id") String targetId, @Field("gift_id") int giftId, @Field("count") int count, @Field("view_type") String viewType, @Field("scene_id") String sceneId);

    /**
     * join and timestamp are primitives, so both are always in the URL. timestamp is a long.
     */
    @GET("v1/rooms/{room_id}")
    Call<com.daltavia.model.live.Room> getRoom(@Path("room_id") String roomId, @Query("join") boolean join, @Query("timestamp") long timestamp);

    /**
     * The RoomSyncRecord body is written by the converter, and the answer is a RoomSyncResponse.
     */
    @POST("v1/rooms/{room_id}/sync")
    Call<com.elvavik.network.response.RoomSyncResponse> syncRoom(@Path("room_id") String roomId, @Body com.elvavik.network.params.RoomSyncRecord record);

    @GET("v1/rooms/{room_id}/mic_requests")
    Call<java.util.List<com.daltavia.model.live.MicRequests>> getApplyList(@Path("room_id") String roomId);

    @FormUrlEncoded
    @POST("v1/rooms/{room_id}/mic_requests")
    Call<com.daltavia.model.live.MicRequests> postApplyMic(@Path("room_id") String roomId, @Field("member_id") String memberId);

    /**
     * Same path as postApplyMic but a PUT that takes a list. requests_ids[] repeats per id, e.g.
     * ["4","9"] gives requests_ids[]=4&requests_ids[]=9, and the answer is the Room.
     */
    @FormUrlEncoded
    @PUT("v1/rooms/{room_id}/mic_requests")
    Call<com.daltavia.model.live.Room> putApplyMic(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("requests_ids[]") java.util.List<String> requestsIds);

    @FormUrlEncoded
    @POST("v1/rooms/{room_id}/stage_off")
    Call<com.daltavia.model.live.Room> postStageOff(@Path("room_id") String roomId, @Field("target_id") String targetId);

    /**
     * type is an int form field that is always sent.
     */
    @FormUrlEncoded
    @POST("v1/rooms/{room_id}/mic_switch")
    Call<com.daltavia.model.live.Room> postMicSwitch(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("type") int type);

    /**
     * expires_at is an int. gagFromVideoRoom has the same shape for video rooms.
     */
    @FormUrlEncoded
    @POST("v1/rooms/{room_id}/gag")
    Call<com.daltavia.model.live.RoomRole> gagFromLiveRoom(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("expires_at") int expiresAt);

    /**
     * size and page are both sent on every call.
     */
    @GET("v1/rooms/{room_id}/contributions")
    Call<java.util.List<com.daltavia.model.live.RoomContribution>> getRoomContribution(@Path("room_id") String roomId, @Query("size") int size, @Query("page") int page);

    /**
     * String-id overload of the earlier getExtendInfo, on the same path.
     */
    @GET("v1/extend_info")
    Call<com.daltavia.model.ExtendInfo> getExtendInfo(@Query("member_id") String memberId, @Query("target_id") String targetId, @Query("target_type") String targetType);

    /**
     * A null scene or scene_id is left out of the query, so the member id alone makes a valid
     * call.
     */
    @GET("v1/members/{id}/info")
    Call<V2Member> getMemberInfo(@Path("id") String memberId, @Query("scene") String scene, @Query("scene_id") String sceneId);

    // ---- video rooms ----

    @FormUrlEncoded
    @PUT("v1/video_rooms/{room_id}/notice")
    Call<VideoRoom> putVideoRoomNotice(@Path("room_id") String roomId, @Field("notice") String notice);

    /**
     * No form body at all, unlike postApplyMic of live rooms, which also sends a member id.
     */
    @POST("v1/video_rooms/{room_id}/mic_requests")
    Call<VideoRoom> applyVideoRoomMic(@Path("room_id") String roomId);

    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/exit")
    Call<VideoRoom> postExitVideoRoom(@Path("room_id") String roomId, @Field("member_id") String memberId);

    /**
     * mic_state is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/mic")
    Call<VideoRoom> postOpenOrOffMic(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("target_id") String targetId, @Field("mic_state") int micState);

    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/hang_up")
    Call<VideoRoom> postHangUpMic(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("target_id") String targetId);

    /**
     * count is a long here, against an int in postGifts.
     */
    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/gifts")
    Call<ApiResult> VideoRoomPostGifts(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("target_id") String targetId, @Field("gift_id") int giftId, @Field("count") long count);

    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/consume_roses")
    Call<ApiResult> consumeRoseVideo(@Path("room_id") String roomId, @Field("member_id") String memberId, @Field("type") int type);

    /**
     * Sends nothing but the room id in the path.
     */
    @POST("v1/video_rooms/{room_id}/private_consume_roses")
    Call<ApiResult> privateConsumeRoseVideo(@Path("room_id") String roomId);

    /**
     * role and status are both text. The answer is the RoomRole type also returned by the gag
     * calls.
     */
    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/roles")
    Call<com.daltavia.model.live.RoomRole> setVideoRoomRole(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("role") String role, @Field("status") String status);

    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/gag")
    Call<com.daltavia.model.live.RoomRole> gagFromVideoRoom(@Path("room_id") String roomId, @Field("target_id") String targetId, @Field("expires_at") int expiresAt);

    @FormUrlEncoded
    @PUT("v1/video_invites/{id}")
    Call<VideoRoom> acceptOrRejectVideoInvite(@Path("id") int inviteId, @Field("accept") int accept);

    /**
     * Same form as acceptOrRejectVideoInvite but under the v2 path. accept is an int in both.
     */
    @FormUrlEncoded
    @PUT("v2/video_invites/{id}")
    Call<VideoRoom> newAcceptOrRejectVideoInvite(@Path("id") int inviteId, @Field("accept") int accept);

    /**
     * unvisible is sent as true or false, and a null team_id is left out of the form.
     */
    @FormUrlEncoded
    @POST("v1/video_rooms")
    Call<VideoRoom> createVideoRoom(@Field("name") String name, @Field("team_id") String teamId, @Field("unvisible") boolean unvisible);

    /**
     * Answers an array of the daltavia Member, not the Member of this app's model package.
     */
    @GET("v1/video_rooms/{room_id}/candidates")
    Call<com.daltavia.model.Member[]> waitVideoInvite(@Path("room_id") String roomId, @Query("member_id") String memberId, @Query("status") int status, @Query("page") int page);

    /**
     * target_ids[] repeats once per id in targetIds. is_free_invite and status are primitives and
     * always sent.
     */
    @FormUrlEncoded
    @POST("v1/video_invites")
    Call<ApiResult> matchmakerVideoInvite(@Field("member_id") String memberId, @Field("target_ids[]") List<String> targetIds, @Field("is_free_invite") boolean isFreeInvite, @Field("status") int status);

    /**
     * score is text here, whereas videoCallScore sends a ScoreEnum.
     */
    @FormUrlEncoded
    @POST("v1/video_invites/scores")
    Call<Void> liveVideoScore(@Field("member_id") String memberId, @Field("target_id") String targetId, @Field("video_invite_id") String videoInviteId, @Field("score") String score);

    @FormUrlEncoded
    @POST("v1/video_rooms/wechats")
    Call<NewConversation> sendWechat(@Field("target_id") String targetId);

    @FormUrlEncoded
    @POST("v1/video_rooms/{room_id}/chat_msgs")
    Call<com.daltavia.model.live.VideoChatMsgResponse> sendVideoChatMsg(@Path("room_id") String roomId, @Field("content") String content);

    // ---- calls ----

    @FormUrlEncoded
    @POST("v1/video_calls")
    Call<VideoCall> sendVideoCallInvite(@Field("member_id") String memberId, @Field("target_id") String targetId);

    /**
     * status is sent as text for the call named in the path.
     */
    @FormUrlEncoded
    @PUT("v1/video_calls/{id}")
    Call<VideoCall> putVideoCall(@Path("id") String callId, @Field("status") String status);

    @POST("v1/video_calls/{id}/connected")
    Call<VideoCall> postVideoCallConnected(@Path("id") String callId);

    /**
     * The enum score is turned into form text by Retrofit's string conversion, which by default
     * uses its toString.
     */
    @FormUrlEncoded
    @POST("v1/video_calls/{id}/scores")
    Call<Void> videoCallScore(@Path("id") String callId, @Field("member_id") String memberId, @Field("score") com.daltavia.model.live.VideoCall.ScoreEnum score);

    // ---- money ----

    @FormUrlEncoded
    @POST("v1/pays/{method}")
    Call<PayResponse> pay(@Path("method") String method, @FieldMap Map<String, String> params);

    /**
     * Each map entry becomes a query parameter, and Retrofit throws on a null key or value.
     */
    @GET("v1/products")
    Call<ProductsResponse> products(@QueryMap Map<String, String> params);

    /**
     * The PayMethod key yeeyk_pay has its own card endpoint here, beside the generic pay, whose
     * path takes a PayMethod key such as weixin.
     */
    @FormUrlEncoded
    @POST("v1/pays/yeeyk_pay/cards")
    Call<YeeykPayResponse> yeeykPay(@FieldMap Map<String, String> params);

    /**
     * Paged rose consumptions. page is always sent.
     */
    @GET("v1/roses/consumes")
    Call<List<Consume>> getRoseConsume(@Query("page") int page);

    @GET("v1/favourable_comment_urls")
    Call<FavourableCommentUrl> getFavourableCommentUrl(@Query("type") int type);

    @POST("v1/high_praise_roses")
    Call<HighPraiseRose> getHighPraiseRose();

    @GET("v1/cash/preview")
    Call<CashPreview> getCashPreview(@Query("amount") int amount);

    /**
     * amount is an int both here and in getCashPreview, so the previewed value can be requested as
     * it is.
     */
    @FormUrlEncoded
    @POST("v1/cash/requests")
    Call<ApiResult> cashRequests(@Field("amount") int amount);

    /**
     * Both values are strings sent as form fields, and a null one is skipped.
     */
    @FormUrlEncoded
    @POST("v1/cash/certifications")
    Call<ApiResult> bindAlipay(@Field("alipay_login") String alipayLogin, @Field("real_name") String realName);

    @GET("v1/cash/instructions")
    Call<CashInstruction> getInstructions();

    @GET("v1/video_rewards/instructions")
    Call<List<VideoRewardInstructions>> getRewardInstructions();

    @GET("v1/live_durations")
    Call<List<LiveDurationsDetail>> getLiveDurations(@Query("page") int page);

    @GET("v1/shares/preview")
    Call<SharePreview> getSharePreview();

    @GET("v1/shares/instruction")
    Call<ShareInstruction> getShareInstruction();

    /**
     * With Call<Void> nothing in the answer body is read.
     */
    @POST("v1/shares")
    Call<Void> shareOK();

    @GET("v1/shares/invited")
    Call<List<ShareInvite>> getInvitedHistory(@Query("page") int page);

    /**
     * Also Call<Void>, so only the HTTP status of the Response shows the outcome.
     */
    @FormUrlEncoded
    @POST("v1/invite_codes")
    Call<Void> fillInInviteCode(@Field("invite_code") String inviteCode);

    // ---- settings ----

    @POST("v1/reports")
    Call<ApiResult> postReport(@Body ReportData data);

    /**
     * Answers a String array rather than a model.
     */
    @GET("v1/guide")
    Call<String[]> guide();

    /**
     * All three values go in the query, and a null one is left out.
     */
    @GET("v1/app_versions")
    Call<AppVersions> getAppVersions(@Query("version") String version, @Query("api_key") String apiKey, @Query("channel") String channel);

    @GET("v1/blacks")
    Call<List<BlackMember>> getBlackList(@Query("page") int page);

    @FormUrlEncoded
    @POST("v1/blacks")
    Call<ApiResult> defriend(@Field("target_id") String targetId);

    /**
     * Removes by DELETE with the target in the path, while defriend adds with a form field.
     */
    @DELETE("v1/blacks/{target_id}")
    Call<ApiResult> cancelBlack(@Path("target_id") String targetId);

    /**
     * cid is a single form field, and the answer is a plain ApiResult.
     */
    @FormUrlEncoded
    @PUT("v1/getui_cid")
    Call<ApiResult> putGetuiCid(@Field("cid") String cid);

    /**
     * from_push is an int, not a boolean, and is always in the URL.
     */
    @GET("v1/video_rooms/{id}")
    Call<VideoRoom> getVideoRoomInfo(@Path("id") String roomId, @Query("member_id") String memberId, @Query("from_push") int fromPush);

    @GET("v1/configurations")
    Call<Configuration> getConfigurations();

    /**
     * Single-part upload of the log file.
     */
    @Multipart
    @POST("v1/logs")
    Call<ApiResult> uploadLog(@Part MultipartBody.Part log);
}
