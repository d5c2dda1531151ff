/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit generates an
 * implementation that builds each request against the configured base URL. Observable methods,
 * through an RxJava call adapter, send their request when subscribed, while Call methods run only
 * when the caller executes or enqueues them. Form methods send each @Field as a url-encoded pair,
 * @Body methods hand an object to the configured converter, and bare @POST methods take their
 * whole address from a @Url argument.
 */
package com.nortenia.android.net.retrofit.service;

import com.nortenia.android.acount.NetPerfectUserInfo;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.BaseGenericModel;
import com.nortenia.android.model.CheerListModel;
import com.nortenia.android.model.CheerModel;
import com.nortenia.android.model.FindTagVideoModel;
import com.nortenia.android.model.FriendListModel;
import com.nortenia.android.model.FriendLogModle;
import com.nortenia.android.model.FriendMsgRecListModel;
import com.nortenia.android.model.FriendUserModel;
import com.nortenia.android.model.GiftInfoModel;
import com.nortenia.android.model.GiftModel;
import com.nortenia.android.model.GivingGiftModel;
import com.nortenia.android.model.GuideVideoBean;
import com.nortenia.android.model.HelpVideoBean;
import com.nortenia.android.model.IndexMsgUnreadNumberModel;
import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.model.MatchingBeforeVideoModel;
import com.nortenia.android.model.MsgBoxInfo;
import com.nortenia.android.model.MsgCheerModel;
import com.nortenia.android.model.MsgFriendsModel;
import com.nortenia.android.model.MsgGiftsModel;
import com.nortenia.android.model.MsgInfoModle;
import com.nortenia.android.model.MsgUnreadSizeModle;
import com.nortenia.android.model.NetGetTencentSig;
import com.nortenia.android.model.NetSendVideo;
import com.nortenia.android.model.NetVideoStatus;
import com.nortenia.android.model.OSSTokenModel;
import com.nortenia.android.model.PurchaseModel;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.model.SysMsgListModle;
import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.UserInfoModel;
import com.nortenia.android.model.VersionModel;
import com.nortenia.android.model.VoteLogModel;
import com.nortenia.android.model.course.PackageBean;
import com.nortenia.android.model.found.FoundModel;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.model.home.NetChatModel;
import com.nortenia.android.model.home.VoteLikeModel;
import com.nortenia.android.model.personal.NetPersonalModel;
import com.nortenia.android.net.retrofit.upload.OosDataModel;
import com.nortenia.android.pay.alipay.model.CreateOrderBean;
import com.nortenia.android.pay.alipay.model.OrderPayBean;
import com.nortenia.android.pay.alipay.model.PayQueryBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiServices {

    @POST("growAlong/v1/api/user/getUser")
    Observable<LoginBean> getUser();

    @FormUrlEncoded
    @POST("growAlong/v1/api/video/getOSSToken")
    Observable<OSSTokenModel> getOSSToken(@Field("userId") String userId);

    /**
     * Sends the same six fields as registerAndLoginV2 but parses the reply only as BaseBean;
     * Retrofit omits any field whose argument is null instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/user/register")
    Observable<BaseBean> register(@Field("userName") String userName,@Field("passWord") String passWord,
                                    @Field("timeZone") String timeZone,@Field("registerMode") String registerMode,
                                    @Field("smsCode") String smsCode,@Field("country") String country);

    /**
     * Same form as register, but the reply is parsed as LoginBean like the login calls below.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/user/registerAndLoginV2")
    Observable<LoginBean> registerAndLoginV2(@Field("userName") String userName,@Field("passWord") String passWord,
                           @Field("timeZone") String timeZone,@Field("registerMode") String registerMode,
                           @Field("smsCode") String smsCode,@Field("country") String country);

    /**
     * Password and SMS login share loginType and clientType and both parse as LoginBean; only the
     * credential field, passWord or smsCode, differs.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/user/login")
    Observable<LoginBean> loginForPassword(@Field("userName")String userName,@Field("passWord")String passWord,
                                  @Field("loginType") String loginType,@Field("clientType") String clientType);


    @FormUrlEncoded
    @POST("growAlong/v1/api/user/smsLogin")
    Observable<LoginBean> smsLogin(@Field("userName")String userName,@Field("smsCode")String smsCode,
                                  @Field("loginType") String loginType,@Field("clientType") String clientType);

    @FormUrlEncoded
    @POST("growAlong/v1/api/common/sendSms")
    Observable<BaseBean> getPhoneCode(@Field("mobile") String mobile,@Field("code") String code);

    /**
     * Same mobile and code fields as getPhoneCode, posted to the V2 path.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/common/sendSmsV2")
    Observable<BaseBean> sendSmsV2(@Field("mobile") String mobile,@Field("code") String code);

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/getPassWord")
    Observable<BaseBean> getPassWord(@Field("userName") String userName,@Field("loginType") String loginType);

    @POST("growAlong/v1/api/user/logout")
    Observable<BaseBean> logout();

    @POST
    Observable<SysMsgListModle> getSysMsgList(@Url String page);

    @POST
    Observable<MsgInfoModle> getMsgInfo(@Url String page);

    @POST
    Observable<GiftModel> getMyReceiveGiftInfoList(@Url String page);

    @POST
    Observable<NetChatModel> getStrangerFeedList(@Url String page);

    @POST
    Observable<FriendUserModel> getFriendUserList(@Url String page);

    @FormUrlEncoded
    @POST("growAlong/v1/api/friend/attention")
    Observable<BaseBean> attention(@Field("userId") String userId,@Field("friendUserId") String friendUserId);

    /**
     * Same path and fields as attention; only the reply type differs, AttentionModel instead of
     * BaseBean, so the caller picks the parse it needs.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/friend/attention")
    Observable<AttentionModel> attention_return(@Field("userId") String userId, @Field("friendUserId") String friendUserId);


    @FormUrlEncoded
    @POST
    Observable<MsgFriendsModel> getFriends(@Url String page,@Field("queryType") String queryType);

    @FormUrlEncoded
    @POST
    Observable<MsgGiftsModel> getGifts(@Url String page,@Field("queryType") String queryType);

    @FormUrlEncoded
    @POST
    Observable<MsgGiftsModel> getLikes(@Url String page,@Field("queryType") String queryType);

    @FormUrlEncoded
    @POST
    Observable<MsgCheerModel> getCheer(@Url String page,@Field("queryType") String queryType);

    /**
     * Returns a Call, so nothing is sent until the caller runs execute or enqueue; firstLoginMsg
     * posts to the same path with dataType in place of clickId.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/common/easemob/send")
    Call<BaseBean> firstLoginMsgRobot(@Field("clickId") String clickId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/common/easemob/send")
    Call<BaseBean> firstLoginMsg(@Field("dataType") String dataType);

    /**
     * friendUserId is an int and is form-encoded as its decimal text, so 42 is sent as
     * friendUserId=42 alongside the two string fields.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/index/readIndexMsg")
    Observable<BaseBean> readIndexMsg(@Field("readType") String readType,@Field("msgType") String msgType,@Field("friendUserId") int friendUserId);

    /**
     * Like getUser, this and the argument-free endpoints below send an empty POST body.
     */
    @POST("growAlong/v1/api/user/getMsgUnreadSize")
    Observable<MsgUnreadSizeModle> getMsgUnreadSize();

    @FormUrlEncoded
    @POST("growAlong/v1/api/common/msg/getMsgBoxInfo")
    Observable<MsgBoxInfo> getMsgBoxInfo(@Field("type") String type);

    /**
     * All four ids travel as strings; passing null for one drops that key from the form.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/gift/givingGifts")
    Observable<GivingGiftModel> givingGifts(@Field("giftId") String giftId, @Field("giftRecId") String giftRecId,
                                   @Field("videoId") String videoId, @Field("friendUserId") String friendUserId);

    @POST("growAlong/v1/api/video/getTencentSignature")
    Observable<NetGetTencentSig> getTencentSignature();

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/savePushReg")
    Observable<BaseBean> savePushReg(@Field("pushTokens") String pushTokens);

    @POST("growAlong/v1/api/videoTag/getTagList")
    Observable<TagModel> getTagList();

    @POST("growAlong/v1/api/index/indexMsgUnreadNumber")
    Observable<IndexMsgUnreadNumberModel> indexMsgUnreadNumber();

    @POST("growAlong/v1/api/version/getVersion")
    Observable<VersionModel> checkVersional();

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/reportAndBlacklist")
    Observable<BaseBean> reportAndBlacklist(@Field("friendUserId") String friendUserId, @Field("type") String type,
                                   @Field("reportType") String reportType, @Field("reportDes") String reportDes);

    @FormUrlEncoded
    @POST("growAlong/v1/api/leaderboard/getLeaderboardList")
    Observable<LeaderBoardModel> getLeaderboardList(@Field("queryType") String queryType);

    @FormUrlEncoded
    @POST
    Observable<FindTagVideoModel> getFindTagVideoList(@Url String page, @Field("tagId") int tagId,@Field("tagValue") String tagValue);

    @FormUrlEncoded
    @POST("growAlong/v1/api/videoCheer/getVideoCheerList")
    Observable<CheerListModel> getVideoCheerList(@Field("videoId") int videoId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/video/addVideoLike")
    Observable<VoteLikeModel> addVideoLike (@Field("videoId") int videoId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/gift/sendExpression")
    Observable<BaseBean> sendExpression(@Field("type") String type,@Field("recId") int recId,
                               @Field("recType") String recType,@Field("friendUserId") String friendUserId);

    /**
     * Takes the same int videoId as addVideoLike and parses into the same VoteLikeModel, so both
     * replies can be handled alike.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/video/delVideoLike")
    Observable<VoteLikeModel> delVideoLike (@Field("videoId") int videoId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/video/getMatchUserVideoList")
    Observable<GuideVideoBean> getMatchUserVideoList(@Field("selectType") String queryType);

    @POST("growAlong/v1/api/video/getBeforeRegisterVideoInfo")
    Observable<MatchingBeforeVideoModel> getBeforeRegisterVideoInfo();

    @FormUrlEncoded
    @POST
    Observable<FoundModel> getFindVideoList(@Url String page, @Field("selectType") String selectType);

    @FormUrlEncoded
    @POST("growAlong/v1/api/video/getVlogVideo")
    Observable<NetPersonalModel> getVlogVideo(@Field("friendUserId") String friendUserId);

    /**
     * Same friendUserId field as getVlogVideo, but posted to an address the caller supplies.
     */
    @FormUrlEncoded
    @POST
    Observable<NetPersonalModel> getVlogVideoForUrl(@Url String page,@Field("friendUserId") String friendUserId);

    @FormUrlEncoded
    @POST("norteNia/v1/api/friend/getOneFriendList_v2")
    Observable<FriendLogModle> getOneFriendList_v2(@Field("userId") String userId,@Field("friendUserId") String friendUserId);

    @FormUrlEncoded
    @POST
    Observable<FriendLogModle> getOneFriendList_v2(@Url String page,@Field("userId") String userId,@Field("friendUserId") String friendUserId);

    @FormUrlEncoded
    @POST("norteNia/v1/api/friend/getFriendList_v2")
    Observable<NetChatModel> getFriendList_v2(@Field("userId") String userId);

    @FormUrlEncoded
    @POST
    Observable<NetChatModel> getIndexMsgListV2(@Url String page,@Field("userId") String userId);

    /**
     * V2 and V3 post the same userId to caller-chosen addresses but parse into different models,
     * NetChatModel and HomeHDModel.
     */
    @FormUrlEncoded
    @POST
    Observable<HomeHDModel> getIndexMsgListV3(@Url String page, @Field("userId")String userId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/getFriendList")
    Observable<FriendListModel> getFriendList(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/getFriendUser")
    Observable<UserInfoModel> getFriendUser(@Field("userId") String userId,@Field("friendUserId") String friendUserId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/gift/getGiftInfoList")
    Observable<GiftInfoModel> getGiftInfoList(@Field("queryType") String queryType);

    @FormUrlEncoded
    @POST
    Observable<FriendMsgRecListModel> getFriendMsgRecList(@Url String page, @Field("friendUserId") String friendUserId);

    /**
     * Another Call with no fields: an empty-body POST that is sent only when the caller executes
     * or enqueues it.
     */
    @POST("growAlong/v1/api/gift/applyGiftExchange")
    Call<BaseBean> applyGiftExchange();

    @POST("growAlong/v1/api/friend/applyMoreFriend")
    Observable<BaseBean> applyMoreFriend();

    @FormUrlEncoded
    @POST("growAlong/v1/api/video/getVideoPlayInfo")
    Observable<VoteLogModel> getVideoPlayInfo(@Field("videoId") int videoId,@Field("friendUserId") String friendUserId);

    @POST("growAlong/v1/api/friend/getFriendVideo")
    Observable<GuideVideoBean> getFriendVideo();

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/getHelpVideo")
    Observable<HelpVideoBean> getHelpVideo(@Field("type") String type,@Field("dpi") String dpi);

    @POST("growAlong/v1/api/video/saveVideoV2")
    Observable<BaseBean> sendVideo(@Body NetSendVideo netSendVideo);

    @POST("growAlong/v1/api/video/saveVideoV2")
    Observable<BaseBean> saveVideoV2(@Body NetSendVideo netSendVideo);

    @GET
    Call<ResponseBody> downloadCall(@Url String url);

    @FormUrlEncoded
    @POST("growAlong/v1/api/videoCheer/saveVideoCheer")
    Observable<CheerModel> saveVideoCheer(@Field("videoId") int videoId);

    /**
     * Both ids are ints here and are sent as decimal text.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/share/getShareData")
    Observable<ShareMessageModel> getShareData(@Field("friendUserId")int friendUserId ,@Field("videoId")int videoId);

    /**
     * friendUserId is a long here, while other methods pass it as String or int; all of them reach
     * the server as the same decimal text.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/share/shareAdd")
    Observable<BaseBean> shareAdd(@Field("friendUserId") long friendUserId, @Field("shareType") String shareType,
                         @Field("shareId") String shareId);

    /**
     * No fields, so like getUser it posts an empty body.
     */
    @POST("growAlong/v1/api/coursePackage/getList")
    Observable<PackageBean> getList();

    /**
     * Full order creation with product and coupon strings; createOrderV2 below sends only the
     * packageId.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/order/createOrder")
    Observable<CreateOrderBean> createOrder(@Field("packageId")int packageId, @Field("productS")String productS,
                                   @Field("couponInfoS") String couponInfoS, @Field("couponNo") String couponNo);

    @FormUrlEncoded
    @POST("growAlong/v1/api/order/createOrderV2")
    Observable<CreateOrderBean> createOrderV2(@Field("packageId")int packageId);

    @FormUrlEncoded
    @POST("growAlong/v1/api/order/orderPay")
    Observable<OrderPayBean> orderPay(@Field("orderNo")String orderNo, @Field("payType")String payType);

    /**
     * orderPayV2 takes payType plus packageId where orderPay needs an existing orderNo.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/order/orderPayV2")
    Observable<OrderPayBean> orderPayV2(@Field("payType")String payType,
                               @Field("packageId")int packageId);

    /**
     * Reports a payment outcome with four string fields; a null result or status is omitted from
     * the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("growAlong/v1/api/order/payQuery")
    Observable<PayQueryBean> payQuery(@Field("orderNo")String orderNo, @Field("orderResult")String orderResult,
                             @Field("resultStatus")String resultStatus, @Field("payType")String payType);

    @FormUrlEncoded
    @POST("growAlong/v1/api/coursePackage/getPurchaseList")
    Observable<PurchaseModel> getPurchaseList(@Field("queryType")String queryType);

    /**
     * Unlike the other paths, this one is outside norteNia and returns a generic model holding
     * the upload credentials.
     */
    @POST("v1/common/sts-auth")
    Call<BaseGenericModel<OosDataModel>> getUploadParams();

    /**
     * Like saveVideoV2, posts a converter-serialized object as the body rather than form fields.
     */
    @POST("growAlong/v1/api/video/updateVideoRecRead")
    Observable<BaseBean> updateVideoRecRead(@Body NetVideoStatus netVideoStatus);

    @FormUrlEncoded
    @POST("growAlong/v1/api/user/readMsg")
    Observable<BaseBean> readMsg(@Field("type") String type);

    @POST("growAlong/v1/api/user/saveUserInfo")
    Observable<BaseBean> perfectUserInfo(@Body NetPerfectUserInfo userInfo);

}
