/*
 * Declares the Retrofit service contract for the app's backend, and Retrofit generates the
 * implementation at runtime from these annotations. Each method maps to one HTTP endpoint.
 * Relative paths resolve against the base URL set on the Retrofit instance, while the @Url methods
 * take a URL built by the caller. Authenticated calls receive the Authorization header value as an
 * argument, so the caller passes the current token on every call, and the interface itself keeps
 * no state. Bodies are JSON RequestBody objects built by the caller, and responses arrive as
 * RxJava Observables, mostly wrapped in Result, so the Retrofit instance needs an RxJava call
 * adapter.
 */
package com.belbenia.common.core.http

import com.belbenia.common.bean.BaTestMatterVo
import com.belbenia.common.bean.BloodBean
import com.belbenia.common.bean.CityBean
import com.belbenia.common.bean.ContentPages
import com.belbenia.common.bean.ContentPagesDetailVoBean
import com.belbenia.common.bean.Data
import com.belbenia.common.bean.DementiaevalListVoBean
import com.belbenia.common.bean.FoodIngredients
import com.belbenia.common.bean.HomeSearchBean
import com.belbenia.common.bean.IntelligenceBean
import com.belbenia.common.bean.MeMemberTestByCategory
import com.belbenia.common.bean.MedicineBean
import com.belbenia.common.bean.MicrocodeBean
import com.belbenia.common.bean.MyCommentVoListBean
import com.belbenia.common.bean.OrganizationVoListBean2
import com.belbenia.common.bean.Result
import com.belbenia.common.bean.SuMicrocodeVoListBean
import com.belbenia.common.bean.TbOrganizationVo
import com.belbenia.common.bean.WXBean
import com.belbenia.common.bean.WeixinBean
import com.belbenia.common.bean.community.CommunityDetailVoBean
import com.belbenia.common.bean.community.OrganizationVoListBean
import com.belbenia.common.bean.community.TaskDetailVoBean
import com.belbenia.common.bean.community.TaskEnrollVoBean
import com.belbenia.common.bean.community.TaskVoListBean
import com.belbenia.common.bean.community.TbServiceitemVoListByCatalogSubIdBean
import com.belbenia.common.bean.home.AddShoppingBean
import com.belbenia.common.bean.home.AddressBean
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.bean.home.DeleteByIdsBean
import com.belbenia.common.bean.home.DetailVoBean
import com.belbenia.common.bean.home.FloorDetailVoBean
import com.belbenia.common.bean.home.FloorVoListBean
import com.belbenia.common.bean.home.GoldEmployeeDeBean
import com.belbenia.common.bean.home.GoldEmployeeVoListBean
import com.belbenia.common.bean.home.HoServiceVoListBean
import com.belbenia.common.bean.home.HomeBean
import com.belbenia.common.bean.home.ListVoBean
import com.belbenia.common.bean.home.MeShoppingCartVoListBean
import com.belbenia.common.bean.home.Microcode
import com.belbenia.common.bean.home.ServiceCatalogParentListBean
import com.belbenia.common.bean.home.ServiceProviderBean
import com.belbenia.common.bean.home.ServiceRecommendVoListBean
import com.belbenia.common.bean.home.TbServiceItemVoListBean
import com.belbenia.common.bean.home.shoppingCartBean
import com.belbenia.common.bean.listMicrocodeByMicroIdsBean
import com.belbenia.common.bean.login.LoginBean
import com.belbenia.common.bean.my.GetTbMicrocodeList
import com.belbenia.common.bean.my.HealthLatestRecordBean
import com.belbenia.common.bean.my.ListBindInfoBean
import com.belbenia.common.bean.my.MyDetailVoBean
import com.belbenia.common.bean.my.MyOrderVoList
import com.belbenia.common.bean.my.OrderDetailVoBean
import com.google.gson.JsonObject

import io.reactivex.Observable

import java.util.Objects

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 描述 appBaseUrl
 */
interface IAppRequest {

    /**
     * The path is a full absolute URL, so Retrofit ignores the configured base URL for this one
     * call. This declaration sends no Authorization or Content-type header, and the list items
     * decode into MicrocodeBean.
     */
    @GET("https://backend.example/api_v2/app/tc/open/microcode/FOODCLS1")
    fun microcode(): Observable<Result<List<MicrocodeBean>>>

    /**
     * The versionType query value is fixed inside the path string, so every call asks for the same
     * variant and callers cannot vary it. No token is taken, so the call can run before login.
     */
    @Headers("Content-type:application/json")
    @GET("open/sysconfig/getAndroidVersionInfoVo?versionType=1")
    fun getAndroidVersionInfoVo(): Observable<Result<Data>>

    /**
     * Retrofit writes the token argument as the entire Authorization header value, so whatever
     * string the caller passes is exactly what the server receives. Every token parameter in this
     * interface works the same way.
     */
    @Headers("Content-type:application/json")
    @GET("app/tb/area/getOpenedServiceCity")
    fun cityRequest(@Header("Authorization") token: String): Observable<Result<List<CityBean>>>


    /**
     * The caller serialises the comment to JSON and wraps it in a RequestBody. Retrofit forwards
     * those bytes unchanged, so the field names must match what the server reads. The Result
     * carries a String payload.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/comment/addComment")
    fun addComment(
        @Header("Authorization") token: String,
        @Body params: RequestBody
    ): Observable<Result<String>>

    /**
     * Three upload methods share one endpoint, and each returns a raw Gson JsonObject instead of
     * Result, so callers read the response fields themselves. This one takes a complete
     * MultipartBody, with all its parts already assembled by the caller, as the request body.
     */
    @Headers("Content-type:application/json")
    @POST("manager/su/fileinfo/fileUpload")
    fun imageView(@Header("Authorization") token: String, @Body body: MultipartBody): Observable<JsonObject>

    @Multipart
    @Headers("Content-type:application/json")
    @POST("manager/su/fileinfo/fileUpload")
    fun imageView1(@Header("Authorization") token: String, @Part part: MultipartBody.Part): Observable<JsonObject>

    /**
     * This variant takes any RequestBody, so the caller chooses both the bytes and their encoding.
     * Retrofit imposes no multipart structure here.
     */
    @Headers("Content-type:application/json")
    @POST("manager/su/fileinfo/fileUpload")
    fun imageView3(@Header("Authorization") token: String, @Body body: RequestBody): Observable<JsonObject>

    /**
     * Any filtering or paging criteria must go inside the posted JSON body, because this
     * declaration has no query parameters. The response decodes into CommentListBean.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/comment/getCommentList")
    fun getCommentList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<CommentListBean>>

    /**
     * This uses the same calling pattern as getCommentList against a different comment endpoint,
     * and the response decodes into CommentFieldListBean.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/comment/getCommentFieldList")
    fun getCommentFieldList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<CommentFieldListBean>>

    /**
     * The body parameter is non-nullable, so the caller must supply one even when it has no filter
     * to send. The result decodes into MyCommentVoListBean.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/comment/getMyCommentVoList")
    fun getMyCommentVoList(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<MyCommentVoListBean>>

    //登录
    @Headers("Content-type:application/json")
    @POST("app/auth/login")
    fun login(@Body body: RequestBody): Observable<Result<LoginBean>>

    //验证码登录
    @Headers("Content-type:application/json")
    @POST("app/auth/verifyCodeLogin")
    fun VerificationCodeLogin(@Body params: RequestBody): Observable<Result<LoginBean>>

    //注册
    @Headers("Content-type:application/json")
    @POST("app/auth/register")
    fun auth(@Body params: RequestBody): Observable<Result<LoginBean>>

    /**
     * Fetches a single BaTestMatterVo by posting a JSON body, and the lookup criteria come
     * entirely from that body.
     */
    @Headers("Content-type:application/json")
    @POST("app/ba/test/matter/getBaTestMatterVo")
    fun getBaTestMatterVo(
        @Header("Authorization") token: String,
        @Body params: RequestBody
    ): Observable<Result<BaTestMatterVo>>

    //微信登录
    @Headers("Content-type:application/json")
    @POST("app/auth/loginByWeiXin")
    fun loginByWeiXin(@Body params: RequestBody): Observable<Result<WeixinBean>>

    /**
     * Posts the caller's JSON body to the health report endpoint with the token header, and emits
     * the Result wrapper.
     */
    @Headers("Content-type:application/json")
    @POST("app/health/report/addHeProgrammeExecuteInputVo")
    fun addHeProgrammeExecuteInputVo(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<Objects>>

    //生成验证码
    @Headers("Content-type:application/json")
    @POST("open/sms/sendBindingMobilenumSMS")
    fun sendBindingMobilenumSMS(
        @Body params: RequestBody
    ): Observable<Result<String>>

    //生成验证码
    @Headers("Content-type:application/json")
    @POST("open/sms/sendModifyMobilenumSMS")
    fun sendModifyMobilenumSMS(
        @Body params: RequestBody
    ): Observable<Result<DeleteByIdsBean>>

    //生成验证码
    @Headers("Content-type:application/json")
    @POST("open/sms/sendLogoutMobilenumSMS")
    fun sendLogoutMobilenumSMS(
        @Body params: RequestBody
    ): Observable<Result<DeleteByIdsBean>>

    //生成验证码
    @Headers("Content-type:application/json")
    @POST("open/sms/sendVerifyCodeLoginSMS")
    fun verficationLogin(
        @Body params: RequestBody
    ): Observable<Result<DeleteByIdsBean>>
    //关爱员列表
    @Headers("Content-type:application/json")
    @POST("app/tb/employee/getGoldEmployeeVoList")
    fun GoldEmployeeVoList(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<GoldEmployeeVoListBean>>

    //关爱员详情
    @GET
    @Headers("Content-type:application/json")
    fun getGoldEmployeeDetailVo(@Url user: String, @Header("Authorization") token: String): Observable<Result<GoldEmployeeDeBean>>

    //关爱员推荐服务
    @Headers("Content-type:application/json")
    @GET("app/tb/serviceitem/getServiceRecommendVoList")
    fun getServiceRecommendVoList(@Header("Authorization") token: String, @Query("employeeId") employeeId: String): Observable<Result<List<ServiceRecommendVoListBean>>>

    //绑定手机号登录
    @Headers("Content-type:application/json")
    @POST("app/auth/loginByBindMobilenum")
    fun loginByBindMobilenum(@Body params: RequestBody): Observable<Result<WeixinBean>>

    /**
     * Uses PUT instead of POST, so the caller's JSON body goes to the member update endpoint. The
     * response payload is a String.
     */
    @Headers("Content-type:application/json")
    @PUT("app/me/member/updateMeMemberVo")
    fun updateMeMemberVo(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<String>>

    //重置密码
    @Headers("Content-type:application/json")
    @POST("app/auth/restPassword")
    fun restPassword(@Body params: RequestBody): Observable<Result<String>>

    //验证
    @Headers("Content-type:application/json")
    @POST("app/auth/restPasswordVerify")
    fun restPasswordVerify(@Body params: RequestBody): Observable<Result<String>>

    //发送短信
    @Headers("Content-type:application/json")
    @POST("open/sms/sendRestPasswordSMS")
    fun sendRestPasswordSMS(
        @Body params: RequestBody
    ): Observable<Result<String>>

    //发送短信
    @Headers("Content-type:application/json")
    @POST("open/sms/sendRegisterSMS")
    fun sendRegisterSMS(
        @Body params: RequestBody
    ): Observable<Result<String>>

    //发送短信
    @Headers("Content-type:application/json")
    @POST("open/sms/sendBindingRelativeSMS")
    fun sendBindingRelativeSMS(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<AddressBean>>

    /**
     * Posts to the same organization list endpoint as getOrganizationVoList but decodes into
     * OrganizationVoListBean2. The two methods differ only in which bean the response fills.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/organization/getOrganizationVoList")
    fun getMapList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<OrganizationVoListBean2>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segments of the base URL. The other relative paths here are appended after those segments
     * instead.
     */
    @Headers("Content-type:application/json")
    @POST("/open/sms/getVerifyCode")
    fun getVerifyCode(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<AddressBean>>

    /**
     * Declares no Authorization header, so the caller needs no token to request home
     * recommendations. The filter travels in the JSON body.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/recommend/getHomeRecommendList")
    fun getHomeRecommendList(@Body body: RequestBody): Observable<Result<HomeBean>>

    //搜索
    @Headers("Content-type:application/json")
    @POST("app/tb/recommend/search")
    fun search(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<HomeSearchBean>>

    /**
     * The code group is fixed in the path, so this always loads the same code list. It decodes
     * into home.Microcode, not MicrocodeBean.
     */
    @Headers("Content-type:application/json")
    @GET("open/microcode/RELATIVES")
    fun microcode1(): Observable<Result<List<Microcode>>>

    /**
     * Unlike microcode1, the posted JSON body chooses which codes are returned, and no token is
     * sent.
     */
    @Headers("Content-type:application/json")
    @POST("open/microcode/getSuMicrocodeVoList")
    fun getSuMicrocodeVoList(@Body body: RequestBody): Observable<Result<List<SuMicrocodeVoListBean>>>


    //楼层
    @Headers("Content-type:application/json")
    @POST("app/tb/floor/getFloorVoList")
    fun getFloorVoList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<FloorVoListBean>>

    //品牌服务类型
    @Headers("Content-type:application/json")
    @POST("app/tb/serviceitem/getTbServiceitemVoListByCatalogSubId")
    fun HoServiceVoListBean(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<HoServiceVoListBean>>

    //品牌服务类型
    @Headers("Content-type:application/json")
    @GET
    fun ServiceProvider(@Url user: String, @Header("Authorization") token: String): Observable<Result<ServiceProviderBean>>

    //服务类型
    @Headers("Content-type:application/json")
    @POST("app/tb/servicecatalog/getServiceCatalogParentVoList")
    fun ServiceCatalogParentList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<List<ServiceCatalogParentListBean>>>

    //品牌服务类型
    @Headers("Content-type:application/json")
    @POST("app/tb/servicecatalog/getServiceCatalogSubList")
    fun ServiceCatalogSubList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<List<ServiceCatalogParentListBean>>>

    //品牌服务详情
    @Headers("Content-type:application/json")
    @GET
    fun detailVo(@Url url: String, @Header("Authorization") token: String): Observable<Result<DetailVoBean>>

    //楼层详情
    @GET
    @Headers("Content-type:application/json")
    fun floorDetailVo(@Url user: String, @Header("Authorization") token: String): Observable<Result<FloorDetailVoBean>>

    /**
     * Posts the caller's JSON filter and decodes the service item page into
     * TbServiceItemVoListBean.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/serviceitem/getTbServiceItemVoList")
    fun TbServiceItemVoList(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<TbServiceItemVoListBean>>

    //	社区详情

    @Headers("Content-type:application/json")
    @GET
    fun communityDetailVo(@Url user: String, @Header("Authorization") token: String): Observable<Result<CommunityDetailVoBean>>

    //	社区
    @Headers("Content-type:application/json")
    @POST("app/tb/organization/getOrganizationVoList")
    fun getOrganizationVoList(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<OrganizationVoListBean>>

    @Headers("Content-type:application/json")
    @POST("app/tb/organization/getTbOrganizationVo")
    fun getTbOrganizationVo(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<TbOrganizationVo>>

    //	任务
    @Headers("Content-type:application/json")
    @POST("app/tb/task/getTaskVoList")
    fun getTaskVoList(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<TaskVoListBean>>

    //	任务详情

    @Headers("Content-type:application/json")
    @GET
    fun taskDetailVo(@Url user: String, @Header("Authorization") token: String): Observable<Result<TaskDetailVoBean>>

    // 任务报名
    @Headers("Content-type:application/json")
    @POST("app/tb/taskenroll/addTbTaskEnrollVo")
    fun addTbTaskEnrollVo(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<TaskEnrollVoBean>>


    /**
     * Uses the same body-and-token pattern and the same TaskEnrollVoBean result as
     * addTbTaskEnrollVo, so one handler can process both responses.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/taskenroll/getTaskEnrollVo")
    fun getTaskEnrollVo(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<TaskEnrollVoBean>>

    // 取消任务报名
    @Headers("Content-type:application/json")
    @PUT("app/tb/taskenroll/cancelTaskEnrollVo")
    fun cancelTaskEnrollVo(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<AddressBean>>


    //服务
    @Headers("Content-type:application/json")
    @POST("app/tb/serviceitem/getTbServiceitemVoListByCatalogSubId")
    fun getTbServiceitemVoListByCatalogSubId(@Header("Authorization") token: String, @Body params: RequestBody): Observable<Result<TbServiceitemVoListByCatalogSubIdBean>>

    // 百科详情
    @GET
    fun detailVo2(@Url user: String): Observable<Result<ContentPagesDetailVoBean>>

    /**
     * Submits a dementia evaluation as a JSON body with the token header, and the caller gets only
     * the Result wrapper back.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/dementiaeval/addTbDementiaEvalVo")
    fun addTbDementiaEvalVo(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<Objects>>

    /**
     * This is overloaded with the address listVo further down. Kotlin selects this version when a
     * body is passed along with the token, and it posts to the dementia evaluation list endpoint.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/dementiaeval/listVo")
    fun listVo(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<DementiaevalListVoBean>>

    /**
     * Queries the food list with a JSON body and no token header, and the response decodes into
     * MedicineBean.
     */
    @Headers("Content-type:application/json")
    @POST("app/health/food/listVo")
    fun foodListVo(@Body body: RequestBody): Observable<Result<MedicineBean>>

    @GET
    fun getFoodDetailVo(@Url user: String): Observable<Result<FoodIngredients>>

    // 健康档案
    @Headers("Content-type:application/json")
    @POST("app/health/relative/addRelative")
    fun addRelative(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<AddressBean>>

    /**
     * Loads a page of content articles from the caller's JSON filter, authenticated by the token
     * header.
     */
    @Headers("Content-type:application/json")
    @POST("app/health/contentPages/listVo")
    fun contentPages(@Header("Authorization") token: String, @Body body: RequestBody): Observable<Result<ContentPages>>

    /**
     * Overloads the single-argument detailVo2 above. Both values go out as query parameters: for
     * example, id "42" with orderType "x" requests detailVo?id=42&orderType=x. orderdetailVo calls
     * the same endpoint but decodes into OrderDetailVoBean.
     */
    @GET("app/tb/order/detailVo")
    @Headers("Content-type:application/json")
    fun detailVo2(@Header("Authorization") token: String, @Query("id") id: String, @Query("orderType") orderType: String): Observable<Result<MyDetailVoBean>>

    // 健康档案
    @Headers("Content-type:application/json")
    @POST("app/health/report/getMeMemberTestByCategory")
    fun getMeMemberTestByCategory(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<MeMemberTestByCategory>>

    /**
     * The name aside, this sends the body to the addMeMemberTestVo endpoint, not to a read
     * endpoint. The response payload is a String.
     */
    @Headers("Content-type:application/json")
    @POST("app/health/report/addMeMemberTestVo")
    fun getTestModuleByScore(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<String>>

    // 健康档案
    @Headers("Content-type:application/json")
    @POST("app/tb/dementiaevaltemplet/getTbDementiaEvalTempletVoList")
    fun getTbDementiaEvalTempletListVo(
        @Header("Authorization") token: String,
        @Body body: RequestBody
    ): Observable<Result<List<IntelligenceBean>>>

    // 健康档案
    @GET("app/health/relative/listBindInfo")
    @Headers("Content-type:application/json")
    fun listBindInfo(
        @Header("Authorization") token: String
    ): Observable<Result<List<ListBindInfoBean>>>

    /**
     * The Kotlin parameters are named companyIds and groupIds, but the query keys are companyId
     * and groupId. Retrofit URL-encodes each string as a single value, so "3" and "7" give
     * ?companyId=3&groupId=7.
     */
    @GET("app/tb/order/getTbMicrocodeList")
    @Headers("Content-type:application/json")
    fun getTbMicrocodeList(
        @Header("Authorization") token: String,
        @Query("companyId") companyIds: String, @Query("groupId") groupIds: String
    ): Observable<Result<List<GetTbMicrocodeList>>>

    // 健康档案
    @GET("app/health/report/getMeasuringData")
    @Headers("Content-type:application/json")
    fun detail(
        @Header("Authorization") token: String,

        @Query("serviceCls") serviceCls: String
    ): Observable<Result<BloodBean>>


    // 健康档案
    @Headers("Content-type:application/json")
    @PUT
    fun removeRelative(
        @Header("Authorization") token: String,
        @Url url: String
    ): Observable<Result<AddressBean>>

    // 最新检测数据
    @GET("app/health/report/getHealthLatestRecord")
    @Headers("Content-type:application/json")
    fun getHealthLatestRecord(
        @Header("Authorization") token: String, @Query("userRelativeId") userRelativeId: String,
    ): Observable<Result<HealthLatestRecordBean>>

    // 购物车
    @GET("app/health/shoppingCart/getMeShoppingCartVoList")
    @Headers("Content-type:application/json")
    fun getMeShoppingCartVoList(
        @Header("Authorization") token: String
    ): Observable<Result<List<MeShoppingCartVoListBean>>>

    // delete
    @DELETE("app/health/shoppingCart/deleteByIds")
    @Headers("Content-type:application/json")
    fun deleteByIds(
        @Query("ids") ids: String, @Header("Authorization") token: String
    ): Observable<Result<DeleteByIdsBean>>

    // 购物车
    @Headers("Content-type:application/json")
    @POST("app/health/shoppingCart")
    fun shoppingCart(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<shoppingCartBean>>

    /**
     * Each map entry becomes one query parameter, in the map's iteration order, and an empty map
     * adds none. The non-null type arguments keep out the null keys and values that Retrofit would
     * reject.
     */
    @Headers("Content-type:application/json")
    @GET("open/microcode/listMicrocodeByMicroIds")
    fun listMicrocodeByMicroIds(
        @Header("Authorization") token: String, @QueryMap map: MutableMap<String, String>
    ): Observable<Result<List<listMicrocodeByMicroIdsBean>>>


    // 地址
    @Headers("Content-type:application/json")
    @POST("app/health/address")
    fun address(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<DeleteByIdsBean>>

    // 地址
    @Headers("Content-type:application/json")
    @PUT("app/health/address")
    fun setress(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<DeleteByIdsBean>>

    // 地址
    @Headers("Content-type:application/json")
    @DELETE
    fun deleteress(
        @Header("Authorization") token: String,
        @Url url: String
    ): Observable<Result<DeleteByIdsBean>>

    // 添加购物车
    @Headers("Content-type:application/json")
    @PUT("app/health/shoppingCart")
    fun addShoppingCart(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<AddShoppingBean>>

    // 地址
    @Headers("Content-type:application/json")
    @GET("app/health/address/listVo")
    fun listVo(
        @Header("Authorization") token: String
    ): Observable<Result<List<ListVoBean>>>


    /**
     * Creates an order from the caller's JSON body and decodes the payload as AddressBean.
     * zfbaddOrder posts to the same endpoint but reads a String, so callers choose between them by
     * the response shape they need.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/order/addOrder")
    fun addOrder(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<AddressBean>>

    /**
     * Follows the same body-and-token pattern as addOrder, but targets the trusteeship order
     * endpoint.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/order/addTrusteeshipOrder")
    fun addTrusteeshipOrder(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<AddressBean>>

    // 微信支付
    @Headers("Content-type:application/json")
    @POST("app/tb/carddetail/cardRecharge")
    fun cardRecharge(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<WXBean>>

    // 支付宝
    @Headers("Content-type:application/json")
    @POST("app/tb/carddetail/cardRecharge")
    fun cardRecharge2(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<String>>

    /**
     * Posts to the same endpoint as addOrder. Only the decoded payload type differs, String here,
     * so the server's response must fit that type when this method is used.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/order/addOrder")
    fun zfbaddOrder(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<String>>

    /**
     * Lists orders for the token holder, with any filters carried in the JSON body, and decodes
     * into MyOrderVoList.
     */
    @Headers("Content-type:application/json")
    @POST("app/tb/order/getMyOrderVoList")
    fun getMyOrderVoList(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<MyOrderVoList>>

    /**
     * The caller builds the full relative or absolute URL, and the PUT carries no body.
     * applyRefund and cancelOrder have identical signatures, so the server action depends only on
     * the URL each is given.
     */
    @Headers("Content-type:application/json")
    @PUT
    fun applyRefund(
        @Header("Authorization") token: String,
        @Url url: String
    ): Observable<Result<String>>

    /**
     * Has the same shape as applyRefund, so passing the wrong URL would silently trigger the other
     * action. The URL alone decides which order operation runs.
     */
    @Headers("Content-type:application/json")
    @PUT
    fun cancelOrder(
        @Header("Authorization") token: String,
        @Url url: String
    ): Observable<Result<String>>

    /**
     * Unlike cancelOrder and applyRefund, this PUT has a fixed path and carries its details in a
     * JSON body.
     */
    @Headers("Content-type:application/json")
    @PUT("app/tb/order/againPay")
    fun againPay(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<String>>

    /**
     * Calls the same detailVo endpoint with the same query keys as the two-parameter detailVo2
     * overload, but decodes into OrderDetailVoBean.
     */
    @Headers("Content-type:application/json")
    @GET("app/tb/order/detailVo")
    fun orderdetailVo(
        @Header("Authorization") token: String, @Query("id") id: String, @Query("orderType") orderType: String
    ): Observable<Result<OrderDetailVoBean>>

    /**
     * Sends the token and a JSON body to the member logout endpoint. Nothing in this interface
     * clears a stored token, so that is left to the caller.
     */
    @Headers("Content-type:application/json")
    @POST("app/me/member/logout")
    fun logout(
        @Header("Authorization") token: String,

        @Body body: RequestBody
    ): Observable<Result<String>>

}
