/*
 * Declares the app's HTTP calls to its backend as a Retrofit service, one annotated method per
 * operation. Each method returns an RxJava 1 Observable that emits the response parsed into an
 * entity type. To obtain an implementation, a Retrofit instance with a base URL, an RxJava call
 * adapter and a converter for those entity types must be built. Nearly every relative path targets
 * the same gateway, and its action query value picks the server operation. Extra parameters go in
 * the query string for GET methods, as form fields for @FormUrlEncoded POSTs, or as file parts for
 * @Multipart uploads.
 */
package com.eltevio.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import com.eltevio.dgc.entity.AddressBookApi;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.entity.AuthInfoApi;
import com.eltevio.dgc.entity.AuthenticationApi;
import com.eltevio.dgc.entity.BatchSendResult;
import com.eltevio.dgc.entity.ChannelDetail;
import com.eltevio.dgc.entity.ChannelResponse;
import com.eltevio.dgc.entity.ChatMsg;
import com.eltevio.dgc.entity.CreditScoreApi;
import com.eltevio.dgc.entity.CreditScoreInfoApi;
import com.eltevio.dgc.entity.CustomChannelClass;
import com.eltevio.dgc.entity.DateUnReadCount;
import com.eltevio.dgc.entity.FriendRequestList;
import com.eltevio.dgc.entity.ImHostInfoApi;
import com.eltevio.dgc.entity.MakeFriendsApi;
import com.eltevio.dgc.entity.ManageApi;
import com.eltevio.dgc.entity.OfficialChannelClass;
import com.eltevio.dgc.entity.OrderListApi;
import com.eltevio.dgc.entity.PushCountApi;
import com.eltevio.dgc.entity.SearchFriendApi;
import com.eltevio.dgc.entity.SystemInfoApi;
import com.eltevio.dgc.entity.TrendsInfo;
import com.eltevio.dgc.entity.api.ActsApi;
import com.eltevio.dgc.entity.api.AddFriendApi;
import com.eltevio.dgc.entity.api.AppInfoData;
import com.eltevio.dgc.entity.api.CardApi;
import com.eltevio.dgc.entity.api.ChannelClassListApi;
import com.eltevio.dgc.entity.api.ChatMsgApi;
import com.eltevio.dgc.entity.api.ChatRecord;
import com.eltevio.dgc.entity.api.CloudPinDaoApi;
import com.eltevio.dgc.entity.api.CommUpImgApi;
import com.eltevio.dgc.entity.api.CommunityPageApi;
import com.eltevio.dgc.entity.api.DiscoverApi;
import com.eltevio.dgc.entity.api.DynamicMsgApi;
import com.eltevio.dgc.entity.api.GetActsApi;
import com.eltevio.dgc.entity.api.GetAppSettingsApi;
import com.eltevio.dgc.entity.api.GetCurrencyInfoApi;
import com.eltevio.dgc.entity.api.GetOneAppSetting;
import com.eltevio.dgc.entity.api.GroupUnreadMsgApi;
import com.eltevio.dgc.entity.api.GroupUsersApi;
import com.eltevio.dgc.entity.api.HomeImgsApi;
import com.eltevio.dgc.entity.api.KindsSearchListApi;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.api.MemberSearch;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;
import com.eltevio.dgc.entity.api.NearUsersApi;
import com.eltevio.dgc.entity.api.PersonalMainApi;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.eltevio.dgc.entity.api.PmApi;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.PostsDetailsApi;
import com.eltevio.dgc.entity.api.PostsSearchListApi;
import com.eltevio.dgc.entity.api.ReplyListApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.entity.api.SearchApi;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.entity.api.SectionMemsApi;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.entity.api.SessionIdApi;
import com.eltevio.dgc.entity.api.ShareAppResponse;
import com.eltevio.dgc.entity.api.ShareUrlApi;
import com.eltevio.dgc.entity.api.TipsApi;
import com.eltevio.dgc.entity.api.UDIDInfoApi;
import com.eltevio.dgc.entity.api.UploadChannelResultApi;
import com.eltevio.dgc.entity.api.WithdrawSMSCodeApi;
import com.eltevio.dgc.entity.api.uploadAudioApi;
import com.eltevio.dgc.entity.channel.ChannelPermissionApi;
import com.eltevio.dgc.entity.content.CreateLimitResult;
import com.eltevio.dgc.entity.content.ReplyPostResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * 上传图片
     */
    @Multipart
    @POST("dnvlang?action=comm/comm_up_img&app_kind=selnotia_dnvlang")
    Observable<CommUpImgApi> uploadCommImage(@Part MultipartBody.Part imgPart);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sms/send_c_sms2")
    Observable<ResultApi> sendSmsCode(@Field("key") String key);

    /**
     * 获取官方频道分类
     */
    @GET("dnvlang?action=pindao/pindao_api")
    Observable<OfficialChannelClass> getOfficialChannels();

    /**
     * 获取APP用户聊天列表
     */
    @GET("dnvlang?action=sns/app_user_chat_list")
    Observable<AllChatRecord> getAppUserChatList(@Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取官方频道详情
     */
    @GET("dnvlang?action=pindao/pindao_api")
    Observable<ChannelDetail> getOfficialChannelDetail(@Query("begin") int begin, @Query("plen") int plen, @Query("op") String op, @Query("k_status") String k_status);

    /**
     * 获取云频道列表
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/user_pindaolist")
    Observable<CloudPinDaoApi> getCloudChannels(@Field("uid") String uid, @Field("ver") int ver);

    /**
     * 获取附近论坛信息
     */
    @GET("dnvlang?action=lbbs/around_bbs_post")
    Observable<PostsCollectionApi> getAroundPosts(@Query("id") String id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 备注信息的名字关键字
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/search_users")
    Observable<SearchFriendApi> searchUsers(@Field("key") String key,@Field("begin") int begin,@Field("len") int len,@Field("app_kind") String app_kind);

    /**
     * 获取认证频道收索列表
     */
    @GET("dnvlang?action=pindao/get_auth_pindao")
    Observable<AuthenticationApi> getAuthChannels(@Query("uid") String uid,@Query("begin")int begin, @Query("plen")int plen, @Query("act")String act, @Query("kind_id")int kind_id);

    /**
     * 获取活动列表
     */
    @GET("dnvlang?action=lbbs/get_acts")
    Observable<GetActsApi> getActs(@Query("ibg_kind") String ibg_kind, @Query("index") int index, @Query("size") int size, @Query("need_imgs") String need_imgs, @Query("need_whs") String need_whs);

    /**
     * 通过id获取模块主帖列表
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/new_bbs_posts")
    Observable<PostsCollectionApi> getNewBbsPosts(@Field("id") String id,@Field("begin") int begin,@Field("plen") int plen,@Field("need_imgs") String need_imgs,@Field("need_flag") boolean need_flag,@Field("need_whs") String need_whs);

    /**
     * 根据动作类型获取活动列表
     */
    @GET("dnvlang?action=lbbs/bbs_acts")
    Observable<ActsApi> getBbsActs(@Query("uid") String uid, @Query("op") int op, @Query("act_kind") String act_kind, @Query("index") int index, @Query("size") int size);

    /**
     * 话题详情/回复/点赞/推荐/转发
     */
    @GET("dnvlang?action=lbbs/new_posts_action2")
    Observable<PostsCollectionApi> getNewPostsAction(@Query("app_kind") String app_kind, @Query("day") int day, @Query("flag") String flag, @Query("begin") int begin, @Query("plen") int plen, @Query("need_imgs") String need_imgs, @Query("need_flag") boolean need_flag, @Query("need_whs") String need_whs);

    /**
     * 获取有照片的帖子列表
     */
    @GET("dnvlang?action=lbbs/new_posts_imgs")
    Observable<PostsCollectionApi> getNewPostsWithImgs(@Query("app_kind") String app_kind, @Query("day") int day, @Query("flag") String flag, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("begin") int begin, @Query("plen") int plen, @Query("need_imgs") String need_imgs, @Query("need_flag") boolean need_flag, @Query("need_whs") String need_whs, @Query("addr") String addr);

    /**
     * 检查手机号码是否已经注册
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/is_registed")
    Observable<ResultApi> checkRegistered(@Field("phone") String phone, @Field("app_kind") String app_kind);

    /**
     * 请求添加好友
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/make_friend_req")
    Observable<MakeFriendsApi> sendFriendRequest(@Field("uid") String uid, @Field("to_uid") String to_uid, @Field("flag") int flag);

    /**
     * 获取更多频道列表
     */
    @GET("dnvlang?action=lbbs/new_class_api")
    Observable<PinDaoListApi> getNewClassList(@Query("op") String op, @Query("class_id") String class_id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取标签对应的帖子列表
     */
    @GET("dnvlang?action=lbbs/bbs_tag_post2")
    Observable<PostsCollectionApi> getTagPosts(@Query("app_kind") String app_kind, @Query("kind_id") String kind_id, @Query("tag") int tag, @Query("begin") int begin, @Query("plen") int plen, @Query("need_flag") boolean need_flag);

    /**
     * 群发信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/send_msg")
    Observable<BatchSendResult> sendBatchMessage(@Field("msg") String msg, @Field("xid") String xid, @Field("xlen") int xlen, @Field("xkind") String xkind, @Field("phone_uid") String phone_uid, @Field("uid") String uid);

    /**
     * 获取APP分享配置
     */
    @GET("dnvlang?action=app/get_app_settings")
    Observable<GetAppSettingsApi> getAppSettings(@Query("app_kind") String app_kind, @Query("is_app") String is_app, @Query("imei") String imei);

    /**
     * 获取认证参与内容
     */
    @GET("dnvlang?action=lbbs/bbs_auth_posts")
    Observable<AuthInfoApi> getAuthPosts(@Query("uid") String uid, @Query("app_kind") String app_kind, @Query("id") String id, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sms/send_c_sms")
    Observable<ResultApi> sendVerificationSms(@Field("phone") String phone, @Field("ibg_kind") String ibg_kind, @Field("type") String type, @Field("s_secret_key") String s_secret_key);

    /**
     * 获取话题发表信息
     */
    @GET("dnvlang?action=lbbs/bbs_index_mems2")
    Observable<SectionMemsApi> getBbsIndexMembers(@Query("id") String id, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 通过uid获取帖子列表
     */
    @GET("dnvlang?action=lbbs/user_posts")
    Observable<PostsCollectionApi> getUserPosts(@Query("uid") String uid, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr, @Query("begin") int begin, @Query("plen") int plen, @Query("need_imgs") String need_imgs);

    /**
     * 用户禁言用户
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_user_shutup")
    Observable<ResultApi> shutUpAppUser(@Field("app_kind") String app_kind, @Field("app_uid") String app_uid, @Field("uid") String uid, @Field("user_name") String user_name, @Field("disable_time") long disable_time, @Field("msg") String msg);

    /**
     * 发送好友聊天消息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/send_msg")
    Observable<ChatMsg> sendChatMessage(@Field("uid") String uid, @Field("to_uid") String to_uid, @Field("msg") String msg, @Field("xid") String xid, @Field("xlen") long xlen, @Field("xkind") String xkind, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat, @Field("addr") String addr);

    /**
     * app重置用户密码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/reback_user_pwd")
    Observable<ResultApi> resetUserPassword(@Field("phone") String phone, @Field("is_self") String is_self, @Field("new_pwd") String new_pwd, @Field("app_kind") String app_kind, @Field("sms_code") String sms_code);

    /**
     * 提交帖子回复
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/new_reply_plus")
    Observable<ResultApi> postReply(@Field("post_id") String post_id, @Field("content") String content, @Field("uid") String uid, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat, @Field("addr") String addr);

    /**
     * 上传udid信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=comm/get_udid_info")
    Observable<UDIDInfoApi> uploadDeviceInfo(@Field("ibg_kind") String ibg_kind, @Field("imei") String imei, @Field("imsi") String imsi, @Field("serial_num") String serial_num, @Field("android_id") String android_id, @Field("mac") String mac, @Field("ibg_ver") int ibg_ver, @Field("m") String m, @Field("model") String model, @Field("sdk_ver") String sdk_ver, @Field("moudle") String moudle);

    /**
     * 保存用户名片
     */
    @FormUrlEncoded
    @POST("dnvlang?action=circle/save_card")
    Observable<ResultApi> saveCard(@Field("uid") String uid, @Field("name") String name, @Field("qq") String qq, @Field("weixin") String weixin, @Field("phone") String phone, @Field("email") String email, @Field("home_addr") String home_addr, @Field("desc") String desc);

    /**
     * 发送群组消息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/send_group_msg")
    Observable<ChatMsg> sendGroupMessage(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("user_name") String user_name, @Field("tx_id") String tx_id, @Field("kind_id") String kind_id, @Field("msg") String msg, @Field("xkind") String xkind, @Field("xid") String xid, @Field("xlen") Long xlen, @Field("addr") String addr);

    /**
     * 获取最新贴子
     */
    @GET("dnvlang?action=lbbs/get_new_hots2")
    Observable<PostsCollectionApi> getNewHotPosts(@Query("ibg_kind") String ibg_kind, @Query("need_img") boolean need_img, @Query("need_imgs") boolean need_imgs, @Query("need_whs") boolean need_whs, @Query("index") int index, @Query("size") int size);

    /**
     * 获取自定义频道列表
     */
    @GET("dnvlang?action=pindao/pindao_class_api")
    Observable<CustomChannelClass> getCustomChannelClasses();

    /**
     * 获取自定义频道对应的帖子列表
     */
    @GET("dnvlang?action=pindao/pindao_class_api")
    Observable<ChannelDetail> getCustomChannelDetail(@Query("begin") int begin, @Query("plen") int plen, @Query("op") String op, @Query("class_id") String class_id);

    /**
     * 上传音频文件到服务器
     */
    @Multipart
    @POST("dnvlang?action=comm/up_audio")
    Observable<uploadAudioApi> uploadAudio(@Part MultipartBody.Part audioPart);

    /**
     * 根据key获取登录信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/login_app_comm2")
    Observable<LoginAutoApi> loginByKey(@Field("key") String key);

    /**
     * 获取用户发表信息列表
     */
    @GET("dnvlang?action=c/user_feeds_sec")
    Observable<TrendsInfo> getUserFeedsSec(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取群组聊天信息
     */
    @GET("dnvlang?action=sns/group_msgs")
    Observable<ChatRecord> getGroupMessages(@Query("kind_id") String kind_id, @Query("begin") int begin, @Query("plen") int plen, @Query("desc") String desc);

    /**
     * 通过id获取模块主帖列表2
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/new_bbs_posts2")
    Observable<PostsCollectionApi> getNewBbsPosts2(@Field("id") String id,@Field("begin") int begin,@Field("plen") int plen,@Field("need_imgs") String need_imgs,@Field("need_flag") boolean need_flag,@Field("need_whs") String need_whs);

    /**
     * 热点帖子列表
     */
    @GET("dnvlang?action=lbbs/hot_posts2")
    Observable<PostsCollectionApi> getHotPosts(@Query("app_kind") String app_kind, @Query("day") int day, @Query("flag") String flag, @Query("begin") int begin, @Query("plen") int plen, @Query("need_imgs") String need_imgs, @Query("need_flag") boolean need_flag, @Query("need_whs") String need_whs);

    /**
     * 获取udid验证session_id
     */
    @GET("dnvlang?action=comm/get_udid_session")
    Observable<SessionIdApi> getUdidSession(@Query("udid") String udid, @Query("safe_md5") String safe_md5);

    /**
     * 好友请求验证
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/rsp_mkf_req")
    Observable<AddFriendApi> respondFriendRequest(@Field("uid") String uid, @Field("mf_id") String mf_id, @Field("check") int check);

    /**
     * 获取聊天对话列表
     */
    @GET("dnvlang?action=sns/get_msgs")
    Observable<ChatRecord> getMessages(@Query("uid") String uid, @Query("to_uid") String to_uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 保存APP分享配置
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/save_app_settings")
    Observable<ResultApi> saveAppSettings(@Field("app_kind") String app_kind, @Field("s_udid") String s_udid, @Field("kv") String kv);

    /**
     * 根据bbs_id获取对应信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/bbs_info")
    Observable<SectionMainApi> getBbsInfo(@Field("id") String id, @Field("uid") String uid, @Field("gps_lng") String gps_lng, @Field("gps_lat") String gps_lat);

    /**
     * 获取模块访客记录
     */
    @GET("dnvlang?action=lbbs/bbs_index_visitors")
    Observable<SectionMemsApi> getBbsVisitors(@Query("id") String id, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 官网登录
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/login_website")
    Observable<LoginAutoApi> loginWebsite(@Field("user") String user, @Field("pwd") String pwd, @Field("app_kind") String app_kind, @Field("imei") String imei, @Field("mac") String mac);

    /**
     * 推送信息到APP
     */
    @FormUrlEncoded
    @POST("dnvlang?action=im_push/post_im_push")
    Observable<ResultApi> pushImMessage(@Field("post_id") String post_id, @Field("subject") String subject, @Field("content") String content, @Field("app_kind") String app_kind, @Field("uid") String uid, @Field("to_uid") String to_uid);

    /**
     * 根据key自动注册
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/regist_auto_new")
    Observable<LoginAutoApi> registerAuto(@Field("key") String key);

    /**
     * 获取个人动态
     */
    @GET("dnvlang?action=c/user_feeds_me")
    Observable<TrendsInfo> getUserFeedsMe(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 根据ID获取模块主帖列表
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/hot_bbs_posts2")
    Observable<PostsCollectionApi> getHotBbsPosts(@Field("id") String id,@Field("begin") int begin,@Field("plen") int plen,@Field("need_imgs") String need_imgs,@Field("need_flag") boolean need_flag,@Field("need_whs") String need_whs);

    /**
     * 根据key获取APP分享配置
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/get_app_setting_key")
    Observable<GetOneAppSetting> getAppSettingByKey(@Field("app_kind") String app_kind, @Field("setting_key") String settingKey);

    /**
     * 获取系统信息列表
     */
    @GET("dnvlang?action=sys_info/user_sys_info_list")
    Observable<SystemInfoApi> getSystemInfoList(@Query("uid") String uid, @Query("app_kind") String app_kind, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取云币相关配置信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=cbm/get_app_cb_info")
    Observable<ResultApi> getCbInfo(@Field("phone_uid") String phone_uid, @Field("app_kind") String app_kind, @Field("is_app_req") String is_app_req);

    /**
     * 设置用户屏蔽
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/user_shielded")
    Observable<ResultApi> setUserShielded(@Field("app_kind") String app_kind, @Field("uid") String uid, @Field("to_uid") String to_uid, @Field("type") String type);

    /**
     * 获取帖子访问者列表
     */
    @GET("dnvlang?action=lbbs/post_visitors")
    Observable<SectionMemsApi> getPostVisitors(@Query("post_id") String post_id, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取好友个人信息
     */
    @GET("dnvlang?action=sns/get_user_info_xq")
    Observable<PersonalMainApi> getUserInfoDetail(@Query("uid") String uid, @Query("to_uid") String to_uid, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr);

    /**
     * 获取APP首页图片
     */
    @GET("dnvlang?action=app/app_main_img_post")
    Observable<HomeImgsApi> getHomeImages(@Query("s_ibg_kind") String s_ibg_kind);

    /**
     * 获取朋友动态
     */
    @GET("dnvlang?action=c/user_friend_feeds_sec")
    Observable<TrendsInfo> getFriendFeeds(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 通过id获取模块热帖及推荐列表
     */
    @GET("dnvlang?action=lbbs/hot_and_good_bbs_posts")
    Observable<PostsCollectionApi> getHotAndGoodPosts(@Query("id") String id,@Query("begin") int begin,@Query("plen") int plen,@Query("need_imgs") String need_imgs,@Query("need_flag") boolean need_flag,@Query("need_whs") String need_whs);

    /**
     * 获取兑换比率及最小兑换金额配置
     */
    @FormUrlEncoded
    @POST("http://cf.example/currency/currency_info")
    Observable<GetCurrencyInfoApi> getCurrencyInfo(@Field("app_kind") String app_kind, @Field("currency_type") String currency_type);

    /**
     * 获取附近的用户
     */
    @GET("dnvlang?action=c/nearby_users")
    Observable<NearUsersApi> getNearbyUsers(@Query("uid") String uid, @Query("app_kind") String app_kind, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 删除频道管理员
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/pd_manager_del")
    Observable<ResultApi> deleteChannelManager(@Field("phone_uid") String phone_uid, @Field("uid") String uid, @Field("kind_id") String kind_id);

    /**
     * 获取访问记录
     */
    @GET("dnvlang?action=sns/get_visitors")
    Observable<SectionMemsApi> getVisitors(@Query("to_uid") String to_uid, @Query("gps_lng") String gps_lng, @Query("gps_lat") String gps_lat, @Query("addr") String addr, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/mod_user_info")
    Observable<ResultApi> modifyUserInfo(@Field("phone") String phone, @Field("name") String name, @Field("phone_uid") String phone_uid, @Field("code") String code,@Field("app_kind") String app_kind);

    /**
     * 获取APP链接列表
     */
    @GET("dnvlang?action=app/app_link_list")
    Observable<DiscoverApi> getAppLinks(@Query("app_kind") String app_kind);

    /**
     * 获取聊天信息列表
     */
    @GET("dnvlang?action=sns/user_msgs")
    Observable<ChatMsgApi> getUserMessages(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取模块最新帖子图片列表
     */
    @GET("dnvlang?action=lbbs/new_bbs_posts2_img")
    Observable<PostsCollectionApi> getNewBbsPostImages(@Query("id") String id, @Query("begin") int begin,
                                                    @Query("plen") int plen, @Query("need_imgs") String need_imgs, @Query("need_flag") boolean need_flag,
                                                    @Query("need_whs") String need_whs);

    /**
     * 获取用户信息
     */
    @GET("dnvlang?action=c/get_user_info")
    Observable<LoginAutoApi> getUserInfo(@Query("phone_uid") String phone_uid, @Query("all_info") String all_info);

    /**
     * 搜索模块
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/bbs_kinds_query2")
    Observable<PinDaoListApi> searchBbsKinds(@Field("key") String key, @Field("app_kind") String app_kind, @Field("begin") int begin, @Field("plen") int plen);

    /**
     * 用户修改登录密码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/mod_user_pwd")
    Observable<ResultApi> modifyUserPassword(@Field("pwd") String pwd, @Field("new_pwd") String new_pwd, @Field("phone_uid") String phone_uid);

    /**
     * 认证帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/auth_post")
    Observable<ResultApi> authPost(@Field("post_id") String post_id,@Field("app_kind") String app_kind,@Field("uid") String uid,@Field("reason") String reason,@Field("auth_status") String auth_status);

    /**
     * 获取我关注的模块
     */
    @GET("dnvlang?action=lbbs/follow_kind_list2")
    Observable<SectionNewsApi> getFollowKinds(@Query("uid") String uid);

    /**
     *获取用户回复通知
     */
    @GET("dnvlang?action=c/user_reply_aware")
    Observable<TrendsInfo> getUserReplyAware(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 获取热帖图片列表
     */
    @GET("dnvlang?action=lbbs/hot_bbs_posts2_img")
    Observable<PostsCollectionApi> getHotBbsPostImages(@Query("id") String id, @Query("begin") int begin,
                                                    @Query("plen") int plen, @Query("need_imgs") String need_imgs, @Query("need_flag") boolean need_flag,
                                                    @Query("need_whs") String need_whs);

    /**
     * 获取频道分类
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/new_class_api")
    Observable<ChannelClassListApi> getChannelClassList(@Field("op") String op,@Field("app_kind") String app_kind);
    /**
     * 获取认证公告帖子
     */
    @GET("dnvlang?action=lbbs/bbs_auth_notice_post")
    Observable<AuthInfoApi> getAuthNoticePosts(@Query("id") String id, @Query("app_kind") String app_kind, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 设置频道管理
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/pd_manager_set")
    Observable<ResultApi> setChannelManager(@Field("phone_uid") String phone_uid,@Field("uid") String uid,@Field("kind_id") String kind_id);

    /**
     * 获取提现短信验证码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sms/send_c_sms")
    Observable<WithdrawSMSCodeApi> sendWithdrawSmsCode(@Field("phone") String phone, @Field("ibg_kind") String ibg_kind, @Field("type") String type, @Field("s_secret_key") String s_secret_key, @Field("from") String from);

    /**
     * 获取推荐话说频道
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/get_tj_huashuo_pd")
    Observable<NativePinDaoListApi> getRecommendedChannels( @Field("s_ibg_kind") String s_ibg_kind);

    /**
     *获取用户赞通知
     */
    @GET("dnvlang?action=c/user_praise_aware")
    Observable<TrendsInfo> getUserPraiseAware(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);
    /**
     * 保存云频道列表
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/save_user_pindaolist")
    Observable<UploadChannelResultApi> saveUserChannels(@Field("uid") String uid, @Field("list") String list);

    /**
     * 删除论坛活动
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/bbs_act_del")
    Observable<ResultApi> deleteBbsAct(@Field("post_id") String post_id,@Field("uid") String uid,@Field("op") int op,@Field("act_kind") int act_kind);

    /**
     * 取消用户禁言
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_shutup_cancel")
    Observable<ResultApi> cancelAppShutUp(@Field("app_kind") String app_kind,@Field("app_uid") String app_uid,@Field("uid") String uid);

    /**
     * 获取APP信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_info")
    Observable<AppInfoData> getAppInfo(@Field("app_kind") String app_kind);

    /**
     *获取我的发表信息
     */
    @GET("dnvlang?action=c/user_feeds_src")
    Observable<TrendsInfo> getUserFeedsSource(@Query("uid") String uid, @Query("begin") int begin, @Query("plen") int plen);
    /**
     * 获取提示内容
     */
    @FormUrlEncoded
    @POST
    Observable<TipsApi> getTips(@Url String url, @Field("ver") String ver);

    /**
     * 搜索模块
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/kind_search")
    Observable<KindsSearchListApi> searchKinds(@Field("title") String title, @Field("app_kind") String app_kind, @Field("begin") int begin, @Field("plen") int plen);

    /**
     * 将手机联系人添加到APP
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/telephony_import")
    Observable<ResultApi> importTelephoneContacts(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("list") String list);
    /**
     * 获取用户频道列表2
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/user_pindaolist2")
    Observable<SectionNewsApi> getUserChannels2(@Field("uid") String uid);

    /**
     * 获取用户的好友列表
     */
    @GET("dnvlang?action=sns/good_friends")
    Observable<AddressBookApi> getGoodFriends(@Query("uid") String uid,@Query("begin") int begin,@Query("len") int len);

    /**
     * 保存图片ID
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/save_tx_imgid")
    Observable<ResultApi> saveTxImageId(@Field("uid") String uid,@Field("img_id") String img_id);

    /**
     * 搜索帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_search2")
    Observable<PostsSearchListApi> searchPosts(@Field("title") String title,@Field("app_kind") String app_kind,@Field("begin") int begin,@Field("plen") int plen);

    /**
     * 获取IM服务器地址
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/get_im_host")
    Observable<ImHostInfoApi> getImHost(@Field("key") String key,@Field("app_kind") String app_kind,@Field("uid") String uid);

    /**
     * 获取感兴趣的分类
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/get_interest_kind")
    Observable<SectionNewsApi> getInterestKinds(@Field("app_kind") String app_kind);
    /**
     * 获取网络好友列表
     */
    @GET("dnvlang?action=sns/net_friends")
    Observable<AddressBookApi> getNetFriends(@Query("uid") String uid,@Query("begin") int begin,@Query("len") int len);

    /**
     * 获取用户文字状态
     */
    @FormUrlEncoded
    @POST("dnvlang?action=comm/user_status_all")
    Observable<DynamicMsgApi> getUserStatusAll(@Field("app") String app, @Field("uid") String uid);

    /**
     * 移动端APP获取参与者
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_shequn_search")
    Observable<MemberSearch> searchAppCommunity(@Field("app_kind") String app_kind, @Field("search") String search, @Field("begin") int begin,@Field("plen") int plen);

    /**
     * 设置APP管理员
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_set_manager")
    Observable<ResultApi> setAppManager(@Field("app_kind") String app_kind, @Field("uid") String uid,@Field("m_uid") String m_uid);

    /**
     * 查询实名小名片
     */
    @FormUrlEncoded
    @POST("dnvlang?action=circle/query_card")
    Observable<CardApi> queryCard(@Field("uid") String uid);

    /**
     * 获取未知好友列表
     */
    @GET("dnvlang?action=sns/unkown_friends")
    Observable<AddressBookApi> getUnknownFriends(@Query("uid") String uid,@Query("begin") int begin,@Query("len") int len);

    /**
     * 更新APP计数
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/update_app_count")
    Observable<ResultApi> updateAppCount(@Field("app_kind") String app_kind, @Field("str") String str);

    /**
     * 获取一对一聊天记录
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/get_users_msg")
    Observable<ChatRecord> getUsersMessages(@Field("from_uid") String from_uid,@Field("to_uid") String to_uid,@Field("begin") int begin,@Field("plen") int plen);

    /**
     * 删除APP管理员
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_del_manager")
    Observable<ResultApi> deleteAppManager(@Field("app_kind") String app_kind, @Field("uid") String uid,@Field("m_uid") String m_uid);

    /**
     * 获取用户消息PM
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/user_pm")
    Observable<PmApi> getUserPm(@Field("uid") String uid);

    /**
     * 获取交友请求列表
     */
    @GET("dnvlang?action=sns/get_mkf_reqs")
    Observable<FriendRequestList> getFriendRequests(@Query("uid") String uid, @Query("begin") int begin, @Query("len") int len);

    /**
     * 获取提现验证码
     */
    @FormUrlEncoded
    @POST
    Observable<WithdrawSMSCodeApi> postDataToUrl(@Url String url, @Field("data") String data);

    /**
     * 校验密码
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/verification_pwd")
    Observable<ResultApi> verifyPassword(@Field("app_kind") String app_kind, @Field("user") String user, @Field("pwd") String pwd);

    /**
     * Sends a form POST carrying only app_kind and parses the reply as ManageApi. It has no other
     * parameters, so its result depends only on the app kind passed and on whatever the server
     * associates with the request.
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/app_user_manage")
    Observable<ManageApi> getAppUserManage(@Field("app_kind") String app_kind);

    /**
     * 搜索用户
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/search_users")
    Observable<SectionMemsApi> searchUsersSimple(@Field("key") String key,@Field("begin") int begin,@Field("len") int len);

    /**
     * 关键字搜索APP
     */
    @FormUrlEncoded
    @POST("dnvlang?action=app/app_search")
    Observable<SearchApi> searchApp(@Field("ibg_kind") String ibg_kind, @Field("title") String title);

    /**
     * 用户修改手机号
     */
    @FormUrlEncoded
    @POST("dnvlang?action=c/user_phone_mod")
    Observable<ResultApi> modifyUserPhone(@Field("key") String key, @Field("uid") String uid, @Field("app_kind") String app_kind);

    /**
     * 获取用户信用等级
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/get_user_credit")
    Observable<CreditScoreInfoApi> getUserCredit(@Field("uid") String uid);

    /**
     * 获取人员组成
     */
    @GET("dnvlang?action=app/app_shequn_list")
    Observable<MemberTab> getAppCommunityList(@Query("app_kind") String app_kind, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 删除用户好友
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/del_friend")
    Observable<ResultApi> deleteFriend(@Field("uid") String uid, @Field("to_uid") String to_uid);

    /**
     * 申请加入群组
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/join_group")
    Observable<ChannelPermissionApi> joinGroup(@Field("uid") String uid,@Field("app_kind") String app_kind, @Field("kind_id") String kind_id);

    /**
     * 获取用户信用任务
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/get_user_mission")
    Observable<CreditScoreApi> getUserMission(@Field("uid") String uid);

    /**
     * 获取所有与用户聊天信息记录
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/user_all_msgs")
    Observable<AllChatRecord> getAllUserMessages(@Field("to_uid") String to_uid,@Field("begin") int begin,@Field("plen") int plen);


    /**
     * 获取模块分类
     */
    @GET("dnvlang?action=pindao/pindao_sort_info")
    Observable<SectionNewsApi> getChannelSortInfo(@Query("app_kind") String app_kind, @Query("kind") String kind);


    /**
     * 退出群组
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/exit_group")
    Observable<ChatMsg> exitGroup(@Field("uid") String uid,@Field("app_kind") String app_kind, @Field("kind_id") String kind_id);
    /**
     * 获取APP推送数量
     */
    @FormUrlEncoded
    @POST("dnvlang?action=im_push/app_push_count")
    Observable<PushCountApi> getPushCount(@Field("app_kind") String app_kind);
    /**
     * 获取群组成员
     */
    @GET("dnvlang?action=sns/group_users")
    Observable<GroupUsersApi> getGroupUsers(@Query("kind_id") String kind_id,@Query("begin") int begin,@Query("plen") int plen);


    /**
     * 获取是否在群组
     */
    @FormUrlEncoded
    @POST("dnvlang?action=sns/is_join_group")
    Observable<ChatMsg> checkJoinGroup(@Field("uid") String uid,@Field("app_kind") String app_kind, @Field("kind_id") String kind_id);


    @Streaming
    @POST
    Observable<ResponseBody> downloadFile(@Url String url);


    /**
     * 获取所有APP模块列表
     */
    @GET("dnvlang?action=pindao/pindao_sort_info")
    Observable<ChannelResponse> getChannelSortDisplay(@Query("app_kind") String app_kind, @Query("show") String show, @Query("all") String all);


    /**
     * 获取社群页面信息
     */
    @GET("dnvlang?action=app/app_shequn_page")
    Observable<CommunityPageApi> getCommunityPage(@Query("app_kind") String app_kind);

    /**
     * 获取群组未读消息
     */
    @GET("dnvlang?action=sns/group_unread_msg")
    Observable<GroupUnreadMsgApi> getGroupUnreadMessages(@Query("uid") String uid);

    /**
     * 获取域名信息
     */
    @FormUrlEncoded
    @POST("dnvlang?action=domain/domainname_info")
    Observable<ShareAppResponse> getDomainInfo(@Field("name")String domainname);

    /**
     * 获取待付款订单数目
     */
    @GET("dnvlang?action=date/date_unread_cnt")
    Observable<DateUnReadCount> getUnreadCount(@Query("uid") String uid);

    /**
     * 关注或取消关注频道
     */
    @FormUrlEncoded
    @POST("dnvlang?action=pindao/star_pindao")
    Observable<ResultApi> starChannel(@Field("app_id") String app_id, @Field("app_kind") String app_kind, @Field("kind_id") String kind_id);

    /**
     * 获取发布速度限制
     */
    @GET("dnvlang?action=pindao/post_limit")
    Observable<CreateLimitResult> getPostPermission(@Query("k_status") int k_status);

    /**
     * 检查频道权限
     */
    @GET("dnvlang?action=pindao/check_permission")
    Observable<ChannelPermissionApi> checkPermission(@Query("app_kind") String app_kind, @Query("app_id") String app_id, @Query("id") String id, @Query("permission") String permission, @Query("type") String type);

    /**
     * 帖子详情
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_detail")
    Observable<PostsDetailsApi> getPostDetail(@Field("post_id") String post_id, @Field("uid") String uid);

    /**
     * 帖子回复列表
     */
    @GET("dnvlang?action=lbbs/post_replies")
    Observable<ReplyListApi> getPostReplies(@Query("post_id") String post_id, @Query("order") String order, @Query("begin") int begin, @Query("plen") int plen);

    /**
     * 帖子浏览数
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_read")
    Observable<ResultApi> readPost(@Field("post_id") String post_id, @Field("num") int num);

    /**
     * 收藏或取消收藏
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_collect")
    Observable<ResultApi> collectPost(@Field("post_id") String post_id, @Field("uid") String uid, @Field("op") String op);

    /**
     * 回复帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/new_reply_plus")
    Observable<ReplyPostResult> replyPost(@Field("post_id") String post_id, @Field("content") String content, @Field("uid") String uid, @Field("to_id") String to_id);

    /**
     * 追问回复
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/sub_reply")
    Observable<ReplyPostResult> subReply(@Field("reply_id") String reply_id, @Field("content") String content, @Field("uid") String uid);

    /**
     * 修改帖子状态
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_state")
    Observable<ResultApi> setPostState(@Field("post_id") String post_id, @Field("uid") String uid, @Field("op") String op, @Field("enable") int enable);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_del")
    Observable<ResultApi> deletePost(@Field("post_id") String post_id, @Field("uid") String uid);

    /**
     * 移动帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_move")
    Observable<ResultApi> movePost(@Field("post_id") String post_id, @Field("uid") String uid, @Field("kind_id") String kind_id);

    /**
     * 赞帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_praise")
    Observable<ResultApi> praisePost(@Field("post_id") String post_id, @Field("uid") String uid);

    /**
     * 帖子分享链接
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/share_url")
    Observable<ShareUrlApi> getShareUrl(@Field("app_kind") String app_kind, @Field("post_id") String post_id);

    /**
     * 举报帖子
     */
    @FormUrlEncoded
    @POST("dnvlang?action=lbbs/post_report")
    Observable<ResultApi> reportPost(@Field("uid") String uid, @Field("app_kind") String app_kind, @Field("kind_id") String kind_id, @Field("post_id") String post_id, @Field("post_uid") String post_uid, @Field("flag") int flag);

    /**
     * 下单（预约服务或购买商品）
     */
    @FormUrlEncoded
    @POST("dnvlang?action=order/create_order")
    Observable<ResultApi> createOrder(@Field("post_id") String post_id, @Field("uid") String uid);

    /**
     * 帖子的购买记录
     */
    @FormUrlEncoded
    @POST("dnvlang?action=order/post_orders")
    Observable<OrderListApi> getPostOrders(@Field("post_id") String post_id, @Field("uid") String uid);
}
