/*
 * Declares the server's endpoints as a Retrofit interface that Api turns into a proxy. Every
 * method is a POST whose relative path has no leading slash, so it is appended to the base URL:
 * "loginJson.mou" becomes .../Duibai/app/loginJson.mou. Request bodies are serialized by the Gson
 * converter. Most methods take a prebuilt JsonElement, linkThirdParty takes a LinkThirdPartyBefore
 * object, and methods without parameters send no body. Each reply is parsed into BaseModel with
 * the endpoint's payload type, or Object where no payload class is named, and is delivered through
 * an RxJava Observable.
 */
package com.belnorex.duibai.base.network;

import com.google.gson.JsonElement;
import com.belnorex.common.net.BaseModel;
import com.belnorex.duibai.business.beautyrank.models.RankUserAfterBean;
import com.belnorex.duibai.business.beautyrank.models.RankUserInfoAfterBean;
import com.belnorex.duibai.business.common.model.GetShareContentAfterBean;
import com.belnorex.duibai.business.common.model.QiniuBean;
import com.belnorex.duibai.business.home.model.AfterShareAfterBean;
import com.belnorex.duibai.business.home.model.GetSkinCareInteIntensionListBean;
import com.belnorex.duibai.business.home.model.SkinCareContentAfterBean;
import com.belnorex.duibai.business.home.model.SkinCareFinishAfterBean;
import com.belnorex.duibai.business.home.model.SkinRecordSaveAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdLoginAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegistAfterBean;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterCheckCodeAfter;
import com.belnorex.duibai.business.loginregister.model.ThirdRegisterPostMessageAfterBean;
import com.belnorex.duibai.business.loginregister.model.UserAfterBean;
import com.belnorex.duibai.business.loginregister.model.VersionBean;
import com.belnorex.duibai.business.personal.model.FAQAfterBean;
import com.belnorex.duibai.business.personal.model.GetUnreadMessageBean;
import com.belnorex.duibai.business.personal.model.LinkThirdPartyBefore;
import com.belnorex.duibai.business.personal.model.MessageListAfterBean;
import com.belnorex.duibai.business.personal.model.PersonalInfoAfterBean;
import com.belnorex.duibai.business.personal.model.PointRecordAfterBean;
import com.belnorex.duibai.business.personal.model.PowerRecordResponseBean;
import com.belnorex.duibai.business.personal.model.SkinCareDetailResponseBean;
import com.belnorex.duibai.business.personal.model.SkinCareRecordListAfterBean;
import com.belnorex.duibai.business.personal.model.ThirdPartyInfoAfterBean;
import com.belnorex.duibai.business.tips.models.SkinTipsAfterBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Login, registration, password reset and third-party login with phone binding use paths at the
 * app root, while every other endpoint sits under in/. All calls still pass through the same
 * client interceptors, including HeadInterceptor's token header read from stored preferences. The
 * RxJava adapter returns cold Observables, so no request is sent until something subscribes, and
 * each new subscription sends the request again. Nothing here chooses a scheduler, so callers pick
 * the threads used for subscribing and observing.
 */
public interface ApiService {

    /**
     * 用户登录
     */
    @POST("loginJson.mou")
    Observable<BaseModel<UserAfterBean>> Login(@Body JsonElement body);

    /**
     * 忘记密码校验验证码
     */
    @POST("forgetPasCheckCode.mou")
    Observable<BaseModel<Object>> ForgetPsdCheckCode(@Body JsonElement body);

    /**
     * 忘记密码发送验证码
     */
    @POST("forgetPasswordPostMessage.mou")
    Observable<BaseModel<Object>> ForgetPsdPostMessage(@Body JsonElement body);

    /**
     * 重新设置密码
     */
    @POST("resetPassword.mou")
    Observable<BaseModel<Object>> ForgetPsdReset(@Body JsonElement body);

    /**
     * 注册校验验证码
     */
    @POST("registerCheckCode.mou")
    Observable<BaseModel<Object>> RegisterCheckCode(@Body JsonElement body);

    /**
     * 注册发送验证码
     */
    @POST("registerPostMessage.mou")
    Observable<BaseModel<Object>> RegisterPostMessage(@Body JsonElement body);

    /**
     * 注册提交信息
     */
    @POST("registerPersonInformation.mou")
    Observable<BaseModel<ThirdRegistAfterBean>> Register(@Body JsonElement body);

    /**
     * 第三方登录
     */
    @POST("appThirdLogin.mou")
    Observable<BaseModel<ThirdLoginAfterBean>> ThirdLogin(@Body JsonElement body);

    /**
     * 第三方登录绑定手机校验验证码
     */
    @POST("linkPhoneCheckCode.mou")
    Observable<BaseModel<ThirdRegisterCheckCodeAfter>> ThirdRegisterCheckCode(@Body JsonElement body);

    /**
     * 第三方登录绑定手机发送验证码
     */
    @POST("linkPhonePostMessage.mou")
    Observable<BaseModel<ThirdRegisterPostMessageAfterBean>> ThirdRegisterPostMessage(@Body JsonElement body);

    /**
     * 提示点赞
     */
    @POST("in/gotoPraise.mou")
    Observable<BaseModel<Object>> TipsPraise(@Body JsonElement body);

    /**
     * 获取肌肤提示列表
     */
    @POST("in/getTipsList.mou")
    Observable<BaseModel<SkinTipsAfterBean>> GetTips(@Body JsonElement body);

    /**
     * 获取用户排行列表
     */
    @POST("in/getUserRankList.mou")
    Observable<BaseModel<RankUserAfterBean>> GetRank(@Body JsonElement body);

    /**
     * 获取个人信息
     */
    @POST("in/getPersonalInformation.mou")
    Observable<BaseModel<PersonalInfoAfterBean>> GetPelInfo(@Body JsonElement body);

    /**
     * 更改个人信息
     */
    @POST("in/updatePersonInformation.mou")
    Observable<BaseModel<Object>> PushPelInfo(@Body JsonElement body);

    /**
     * 更改背景图片
     */
    @POST("in/userUpdateCoverImg.mou")
    Observable<BaseModel<Object>> ChangeBgpic(@Body JsonElement body);

    /**
     * 更改头像
     */
    @POST("in/userUpdateHeadImg.mou")
    Observable<BaseModel<Object>> ChangeAvater(@Body JsonElement body);

    /**
     * 获取FAQ
     */
    @POST("in/getFAQList.mou")
    Observable<BaseModel<FAQAfterBean>> getFAQList();

    /**
     * 提交意见
     */
    @POST("in/subAdvice.mou")
    Observable<BaseModel<Object>> submitAdvice(@Body JsonElement body);

    /**
     * 获取版本
     */
    @POST("in/getAppVersion.mou")
    Observable<BaseModel<VersionBean>> getVersion(@Body JsonElement body);

    /**
     * 三方信息
     */
    @POST("in/getThirdPartyInfo.mou")
    Observable<BaseModel<ThirdPartyInfoAfterBean>> getThirdPartyInfo();

    /**
     * 绑定第三方
     */
    @POST("in/linkThirdParty.mou")
    Observable<BaseModel<Object>> linkThirdParty(@Body LinkThirdPartyBefore body);

    /**
     * 获取消息列表
     */
    @POST("in/getMessageList.mou")
    Observable<BaseModel<MessageListAfterBean>> getMessageList(@Body JsonElement body);

    /**
     * 删除消息
     */
    @POST("in/deleteMessage.mou")
    Observable<BaseModel<Object>> deleteMessage(@Body JsonElement body);

    /**
     * 获取未读消息
     */
    @POST("in/getUnReadMessageNum.mou")
    Observable<BaseModel<GetUnreadMessageBean>> getUnreadMessage();

    /**
     * 已读消息
     */
    @POST("in/readMessage.mou")
    Observable<BaseModel<Object>> readMessage(@Body JsonElement body);

    /**
     * 获取七牛token
     */
    @POST("in/getQNToken.mou")
    Observable<BaseModel<QiniuBean>> getQiniuToken();

    /**
     * 更改绑定手机校验验证码
     */
    @POST("in/changePhoneCheckCode.mou")
    Observable<BaseModel<Object>> ChangePhoneCheckCode(@Body JsonElement body);

    /**
     * 更改绑定手机发送验证码
     */
    @POST("in/changePhonePostMessage.mou")
    Observable<BaseModel<Object>> ChangePhonePostMessage(@Body JsonElement body);

    /**
     * 获取我的排名信息
     */
    @POST("in/getMyRankRecord.mou")
    Observable<BaseModel<RankUserInfoAfterBean>> GetSelfInfo();

    /**
     * 获取功效列表
     */
    @POST("in/getSkinCareInteIntensionList.mou")
    Observable<BaseModel<GetSkinCareInteIntensionListBean>> getSkinCareInteIntensionList(@Body JsonElement body);

    /**
     * 发送请求次数
     */
    @POST("in/useAppRequestNums.mou")
    Observable<BaseModel<Object>> sendRequestNums();

    /**
     * 保存肌肤护理记录
     */
    @POST("in/saveSkinRecord.mou")
    Observable<BaseModel<SkinRecordSaveAfterBean>> saveCareRecord(@Body JsonElement body);

    /**
     * 获取肌肤记录列表
     */
    @POST("in/getSkinRecordList.mou")
    Observable<BaseModel<SkinCareRecordListAfterBean>> getSkinCareRecordList(@Body JsonElement body);

    /**
     * 获取肌肤护理详细内容
     */
    @POST("in/getSkinCareContent.mou")
    Observable<BaseModel<SkinCareContentAfterBean>> getSkinCareContent(@Body JsonElement body);

    /**
     * 护理结束
     */
    @POST("in/endOfSkinCare.mou")
    Observable<BaseModel<SkinCareFinishAfterBean>> finishCare(@Body JsonElement body);

    /**
     * 获取对白值
     */
    @POST("in/getPointRecordList.mou")
    Observable<BaseModel<PointRecordAfterBean>> getPointRecordList(@Body JsonElement body);

    /**
     * 获取美丽度图表
     */
    @POST("in/getSkinCareNumLineChart.mou")
    Observable<BaseModel<PowerRecordResponseBean>> getPowerRecordList(@Body JsonElement body);


    /**
     * 获取美丽度详情
     */
    @POST("in/getSkinCareNumDetail.mou")
    Observable<BaseModel<SkinCareDetailResponseBean>> getSkinCareNumDetail(@Body JsonElement body);

    /**
     * 分享后的结果
     */
    @POST("in/afterShare.mou")
    Observable<BaseModel<AfterShareAfterBean>> afterShare(@Body JsonElement body);

    /**
     * 获取分享内容
     */
    @POST("in/getShareContent.mou")
    Observable<BaseModel<GetShareContentAfterBean>> getShareContent(@Body JsonElement body);
}
