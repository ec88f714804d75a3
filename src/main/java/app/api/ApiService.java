/*
 * Declares the HTTP calls the app makes as a Retrofit service interface, whose implementation
 * Retrofit builds at runtime from the annotations. No state is kept here: each method takes its
 * endpoint through @Url, so callers must build the full path, including ids or search terms, and
 * pass the language and token values on every call. Each method returns an RxJava 1 Observable,
 * and the RxJava call adapter sends the request on subscription. The converter on the Retrofit
 * instance decodes the JSON reply into the bean named in the return type. Request data travels as
 * a prebuilt RequestBody, form fields, multipart parts, a serialized List or a @QueryMap.
 */
package app.api;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.bean.AddressBookBean;
import com.cysator.riverchief.framework.bean.AddressEmployeeDetailBean;
import com.cysator.riverchief.framework.bean.AddressOrgListBean;
import com.cysator.riverchief.framework.bean.ApplyDetailBean;
import com.cysator.riverchief.framework.bean.ApplyFunctionListBean;
import com.cysator.riverchief.framework.bean.AppsAllList;
import com.cysator.riverchief.framework.bean.AppsMyCommon;
import com.cysator.riverchief.framework.bean.AppsSearchResult;
import com.cysator.riverchief.framework.bean.AttendanceConfirmationListBean;
import com.cysator.riverchief.framework.bean.AttendanceDetailBean;
import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.ClockCanlenderBean;
import com.cysator.riverchief.framework.bean.ClockDayDetailBean;
import com.cysator.riverchief.framework.bean.ClockInBaseInforBean;
import com.cysator.riverchief.framework.bean.ClockInRuleBean;
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean;
import com.cysator.riverchief.framework.bean.ClockInStaffsListBean;
import com.cysator.riverchief.framework.bean.ClockInSuccedBean;
import com.cysator.riverchief.framework.bean.ClockInTeamReportListBean;
import com.cysator.riverchief.framework.bean.ClockMyMonthStatistic;
import com.cysator.riverchief.framework.bean.ClockRecordBean;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.CreditsRecordBean;
import com.cysator.riverchief.framework.bean.CreditsToadayBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.bean.HealthAreaListBean;
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean;
import com.cysator.riverchief.framework.bean.HealthRulerBean;
import com.cysator.riverchief.framework.bean.IndustryListBean;
import com.cysator.riverchief.framework.bean.LastVccTokenBean;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.bean.LessonStudyStatusBean;
import com.cysator.riverchief.framework.bean.LoginBean;
import com.cysator.riverchief.framework.bean.MessageContentBean;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.cysator.riverchief.framework.bean.MessageSubTypeByMsgType;
import com.cysator.riverchief.framework.bean.MessageUserReceiveByUserIdAndSubMsgType;
import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;
import com.cysator.riverchief.framework.bean.MyApplyCompanyListBean;
import com.cysator.riverchief.framework.bean.NewEmployeeListbaen;
import com.cysator.riverchief.framework.bean.NoticeListBean;
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean;
import com.cysator.riverchief.framework.bean.PermissinResourceCodeBean;
import com.cysator.riverchief.framework.bean.PortalBannerListBean;
import com.cysator.riverchief.framework.bean.PortalFuntionsNumberBean;
import com.cysator.riverchief.framework.bean.PortalInformationListBean;
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean;
import com.cysator.riverchief.framework.bean.PortalMainMessagerListBean;
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean;
import com.cysator.riverchief.framework.bean.PortalMessagerSearchMainListBean;
import com.cysator.riverchief.framework.bean.PostListBean;
import com.cysator.riverchief.framework.bean.QRcreatInforBean;
import com.cysator.riverchief.framework.bean.QRgetInforBean;
import com.cysator.riverchief.framework.bean.RegisterInforBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.bean.TenantInforBean;
import com.cysator.riverchief.framework.bean.TenantListBean;
import com.cysator.riverchief.framework.bean.UserInforBean;
import com.cysator.riverchief.framework.bean.VersionBean;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public interface ApiService {


    /************************************公共通用接口***************************************************/
    /**
     * 获取用户信息
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<UserInforBean> getUserInfo(@Url() String url, @Header("Authorization") String header);

    /**
     * 获取租户列表
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<TenantListBean> getTenantList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 登录请求
     * @param url
     * @param data
     * @return
     */
    @Multipart
    @POST
    Observable<LoginBean> login(@Header("Accept-Language") String language, @Url() String url, @PartMap() Map<String, RequestBody> data);

    /**
     * 获取最后一个Token
     * @param url
     * @param body 参数
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<LastVccTokenBean> getLastVccToken(@Header("Accept-Language") String language, @Url() String url, @Body() RequestBody body);


    /**
     * 带Body的Delete
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @HTTP(method = "DELETE", hasBody = true)
    Observable<CommonBean> deleteWithBody(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 提交一条表单数据
     * @param url
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> postFormData(@Url() String url, @Header("Authorization") String header, @QueryMap Map<String,Object> params);

    /**
     * 更新表单数据
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @PUT
    Observable<CommonBean> updateFormData(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 更新表单数据, 字段放在请求体中
     * @param url
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @PUT
    Observable<CommonBean> updateFormData(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @FieldMap Map<String,String> fields);

    /**
     * 以表单的数据方式提交
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST
    Observable<CommonBean> postFormSubmit(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 以表单的数据方式提交(不带Authorization)
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST
    Observable<CommonBean> postFormNoAuth(@Header("Accept-Language") String language, @Url() String url);

    /**
     * 以表单的数据方式提交, 字段放在请求体中(不带Authorization)
     * @param url
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST
    Observable<CommonBean> postFormNoAuth(@Header("Accept-Language") String language, @Url() String url, @FieldMap Map<String,String> fields);

    /**
     * 提交一个参数Map
     * @param url
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitWithParams(@Url() String url, @Header("Authorization") String header, @QueryMap Map<String,Object> params);

    /**
     * 提交一个参数Map 用于新增数据 POST
     * @param url
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> postParams(@Url() String url, @Header("Authorization") String header, @QueryMap Map<String,Object> params);

    /**
     * 提交一个参数Map 用于删除数据 DELETE
     * @param url
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE
    Observable<CommonBean> removeByParams(@Url() String url,@QueryMap Map<String,Object> params);

    /**
     * 提交一个参数
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitCommon(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 提交一个动作
     * @param header
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitAction(@Header("Authorization") String header, @Url() String url);

    /**
     * 确认动作
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> confirmAction(@Header("Authorization") String header, @Url() String url, @Body() RequestBody body);


    /**
     * 提交一条确认记录
     * @param header
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitAcknowledgement(@Header("Authorization") String header, @Url() String url);

    /**
     * 提交一个动作
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitDirectoryAction(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);


    /**
     * 更新状态
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT
    Observable<CommonBean> updateStatus(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);


    /**
     * 不带 Authorization 的通用提交
     * @param language
     * @param url URL
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> postCommonForm(@Header("Accept-Language") String language, @Url() String url, @Body() RequestBody body);

    /**
     * 更新数据
     * @param url URL
     * @param body 带id参数
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @PUT
    Observable<CommonBean> updateRecord(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 新增记录
     * @param language
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> submitOrgAction(@Header("Accept-Language") String language, @Url() String url ,@Header("Authorization") String header ,@Body() RequestBody body);



    /**
     * 返回公用参数
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<CommonBean> getCommonByUser(@Url() String url, @Header("Authorization") String header);

    /**
     * 返回公用参数(根据语言)
     * @param language
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<CommonBean> getCommonByLang(@Header("Accept-Language") String language, @Url() String url);

    /**
     * 删除一条数据
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE
    Observable<CommonBean> removeItem(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /************************************滚动图标区***************************************************/
    /**
     * 查询滚动图标
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<PortalBannerListBean> getPortalBannerList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 查询轮播图列表
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<BannerListBean> getBannerList(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /************************************滚动图标区***************************************************/


    /************************************资讯中心区***************************************************/

    /**
     * 查询资讯内容
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<PortalMainMessagerListBean> getPortalMessagerList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 查询细分分类
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PortalMainMessagerTypeListBean> getPortalMessageTypes(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 查询首页资讯
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<PortalMainMessageListDetailBean> getPortalMainMessageDetailList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * Sends a GET request with no body or query map, so the search terms can only be part of the
     * url the caller passes. Retrofit adds the language and token as request headers and skips a
     * header whose value is null. The reply is decoded into PortalMessagerSearchMainListBean.
     * Language and token come first and the url comes last, which differs from methods such as
     * getMessageContentList where the url comes before the token.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<PortalMessagerSearchMainListBean> searchPortalMessages(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);
    /**
     * 查询组织公告
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<NoticeListBean> getNoticeList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 查询资讯信息
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<PortalInformationListBean> getPortalInformationList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 获取信息内容
     * @param url
     * @param header
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<MessageContentBean> getMessageContent(@Header("Authorization") String header, @Url() String url);

    /**
     * 获取我的资讯
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MessageContentList> getMessageContentList(@Header("Accept-Language") String language, @Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 根据消息类型查询消息子类型
     * @param language
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MessageSubTypeByMsgType> getMessageSubTypes(@Header("Accept-Language") String language, @Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 获取资讯分类
     * @param language
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MssageCategoriesInfoListBean> getMessageCategories(@Header("Accept-Language") String language,@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MessageUserReceiveByUserIdAndSubMsgType> getMessageUserReceive(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 批量更新数据
     * @param url
     * @param header
     * @param ids
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> batchUpdateIds(@Url() String url, @Header("Authorization") String header, @Body() List<Long> ids);

    /************************************资讯中心区****************************************/


    /**********************************授课模块请求********************************************************/
    /**
     * 查询授课内容
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<LessonListBean> getLessonList(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);
    /**********************************授课模块请求********************************************************/


    /**********************************课程模块请求********************************************************/
    /**
     * 查询课程树
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CourseDirectoryTreeBean> getCourseDirectoryTree(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 查询课程评价
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<EvaluationListBean> getEvaluationList(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 查询课程目录
     * @param language
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CourseDirectoryBean> getCourseDirectory(@Header("Accept-Language") String language,@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 选择目录
     * @param params
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<SelectDirectoryListBean> getSelectDirectoryList(@Header("Accept-Language") String language ,@Url() String url ,@Header("Authorization") String header,@QueryMap Map<String,Object> params);

    /**
     * 获取"查看课程"信息
     * @param url
     * @param header
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<CoureseDetailBean> getCourseDetail(@Header("Authorization") String header, @Url() String url);


    /**
     * 通过课程Id获取学习进度信息
     * @param url xxxx/{courseId}
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE
    Observable<LessonStudyStatusBean> getLessonStudyStatus(@Header("Authorization") String header, @Url() String url);
    /**********************************课程模块请求********************************************************/


    /************************************组织通讯录***************************************************/
    /**
     * 获取所有的公司列表
     *
     * @param url
     * @return Observable<AddressOrgListBean>
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<AddressOrgListBean> getAddressOrgList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 获取公司的所有员工列表
     *
     * @param url
     * @return Observable<AddressBookBean>
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<AddressBookBean> getAddressBook(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取行业列表
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<IndustryListBean> getIndustryList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取公司某个员工的实体信息
     *
     * @param url
     * @return Observable<AddressEmployeeDetailBean>
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<AddressEmployeeDetailBean> getAddressEmployeeDetail(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /********************************* 组织通讯录******************************************************/


    /*************************************打卡*******************************************************/
    /**
     * 获取打卡日历
     *
     * @param url
     * @return ClockCanlenderBean
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockCanlenderBean> getClockCalendar(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取打卡日的详情
     *
     * @param url
     * @return ClockDayDetailBean
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockDayDetailBean> getClockDayDetail(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 获取二维码信息接口
     *
     * @param url
     * @return
     */


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<QRgetInforBean> getQrInfo(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 创建二维码上传信息接口
     *
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<QRcreatInforBean> createQrCode(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 获取打卡基本信息
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ClockInBaseInforBean> getClockInBaseInfo(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 通用接口
     *
     * @param url
     * @param body
     * @return
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CommonBean> postCommon(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);


    /**
     * 获取打卡记录
     *
     * @param url
     * @return ClockRecordBean
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockRecordBean> getClockRecord(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 获取打卡团队数据列表
     *
     * @param url
     * @return ClockInTeamReportListBean
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockInTeamReportListBean> getClockInTeamReportList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 搜索打卡团队数据
     *
     * @param url
     * @return ClockInStaffsListBean
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ClockInStaffsListBean> getClockInStaffsList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 获取个人打卡数据列表
     *
     * @param url
     * @return ClockInStaffReportBean
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockInStaffReportBean> getClockInStaffReport(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 获取打卡规则
     *
     * @param url
     * @return ClockInRuleBean
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ClockInRuleBean> getClockInRule(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);


    /**
     * 提交打卡接口
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ClockInSuccedBean> submitClockIn(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 获取考勤确认列表
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<AttendanceConfirmationListBean> getAttendanceConfirmationList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取考勤详情
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<AttendanceDetailBean> getAttendanceDetail(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /*************************************打卡*******************************************************/


    /***********************************健康打卡******************************************************/
    /**
     * 获取健康区
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<HealthAreaListBean> getHealthAreaList(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取健康规则
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<HealthRulerBean> getHealthRuler(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 健康打卡
     * @param url
     * @param header
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<HealthCheckRecordBean> getHealthCheckRecord(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取活动信息
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ActivityBean> getActivity(@Url() String url, @Header("Authorization") String header);

    /**
     * 分页查询
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ActivityPageListBean> getActivityPageList(@Url() String url, @Header("Authorization") String header,@Body() RequestBody body);

    /**
     * 分页查询
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<ActivityPageListBean> getActivityPageListAlt(@Url() String url, @Header("Authorization") String header,@Body() RequestBody body);

    /**
     * 获取我的应用
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<AppsMyCommon> getMyCommonApps(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 获取所有应用
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<AppsAllList> getAllApps(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 搜索应用
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<AppsSearchResult> searchApps(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);


    /**
     * 获取健康打卡的数据
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<HealthCheckRecordBean> queryHealthCheckRecords(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 通过分页查询健康打卡
     * @param url
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<HealthCheckRecordBean> queryHealthCheckRecordPage(@Header("Accept-Language") String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /***********************************健康打卡******************************************************/


    /*******************************申请**********************************************/

    /**
     * 获取申请列表
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ApplyFunctionListBean> getApplyFunctionList(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 根据选择获取申请详情
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ApplyDetailBean> getApplyDetail(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 获取岗位列表
     * @param url
     * @return
     */
    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PostListBean> getPostList(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url,@Body() RequestBody body);

    /**
     * 获取用户参与的公司
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<MyApplyCompanyListBean> getMyApplyCompanyList(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url,@Body() RequestBody body);

    /**
     * 按所有者分页查询
     *
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<SelectPageByOwnerListBean> getPageByOwnerList(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 分页查询中心列表
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<SelectPagerCenterListBean> getSelectPagerCenterList(@Url() String url, @Header("Authorization") String header, @Body() RequestBody body);

    /**
     * 获取信息条数
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PortalFuntionsNumberBean> getPortalFunctionsCount(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /***************************福利中心*****************************************/
    /**
     * 获取今日积分
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<CreditsToadayBean> getCreditsToday(@Header("Accept-language")String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取积分明细记录
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<CreditsRecordBean> getCreditsRecord(@Header("Accept-language")String language, @Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**********************健身打卡***********************************************/

    /**
     * 获取每月的天数统计
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<ClockMyMonthStatistic> getMyMonthStatistic(@Header("Accept-Language")String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取版本信息
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<VersionBean> getVersion(@Url() String url);

    /**
     * 获取基础参数
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<CommonBean> getCommonStatus(@Header("Accept-Language")String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 查询权限码
     * @param url
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PermissinResourceCodeBean> getPermissionResourceCodes(@Header("Accept-Language")String language, @Header("Authorization") String header, @Url() String url);

    /**
     * 获取租户信息
     * @param url
     * @param header
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<TenantInforBean> getTenantInfo(@Header("Accept-Language") String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 获取注册信息
     * @param url
     * @param tokenHeader
     * @return
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RegisterInforBean> getRegisterInfo(@Header("Accept-Language")String language, @Header("Authorization") String tokenHeader, @Url() String url);

    /**
     * 新员工输出
     * @param url
     * @param header
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<NewEmployeeListbaen> getNewEmployeeList(@Header("Accept-Language") String language,@Header("Authorization") String header, @Url() String url, @Body() RequestBody body);

    /**
     * 取消注册
     * @param language
     * @param header
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @DELETE
    Observable<CommonBean> cancelRegistration(@Header("Accept-Language")String language,@Header("Authorization") String header,@Url() String url);

    /**
     * 获取公司组织架构的所有员工
     * @param url
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Observable<OrgEmployeeListBean> getOrgEmployeeList(@Header("Accept-Language") String language,@Header("Authorization") String header, @Url() String url);


}
