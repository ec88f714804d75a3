/*
 * Builds client calls for a portal backend that covers attendance and clock-in, health areas,
 * tenancy and join requests, the organisation address book, app shortcuts, portal messages and
 * account settings. Each public method builds an absolute URL from the fixed host, apiPath, an
 * endpoint path and any query string. It then returns an Observable that starts from
 * tokenObservable and flatMaps into exactly one apiService call. The credential is read from
 * UserManager only on subscription, and currentLanguage is evaluated inside the flatMap, so both
 * reflect user state at subscription time rather than when the method ran. Request bodies come
 * from toJsonBody or toStringBody, and free-text query values pass through encodeQuery. No
 * apiService method is invoked until a caller subscribes.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.cysator.riverchief.framework.bean.HealthAreaListBean;
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean;
import com.cysator.riverchief.framework.bean.HealthRulerBean;
import com.cysator.riverchief.framework.bean.IndustryListBean;
import com.cysator.riverchief.framework.bean.LastVccTokenBean;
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
import com.cysator.riverchief.framework.bean.TenantInforBean;
import com.cysator.riverchief.framework.bean.TenantListBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

import common.UserManager;
import app.api.ApiService;
import rx.functions.Func1;
import util.Logger;

/**
 * Instances keep no per-request state: every method reads the three fields below and builds a
 * fresh URL and Observable. apiService is dereferenced inside every flatMap, so it must be
 * non-null by the time a returned Observable is subscribed, not merely when the method is called.
 */
class HrApi{


    UserManager session;
    String apiPath = "/api";
    /**
     * Performs the actual requests. Most calls pass language, credential and URL, plus a body or
     * form map for writes. A few calls pass only language and URL.
     */
    ApiService apiService;


    /**
     * Fetches one attendance confirmation. The id is appended as a raw path segment, so it must
     * not contain '/', '?' or other characters that need escaping. confirmAttendance targets this
     * same URL.
     */
    public Observable<AttendanceDetailBean> getAttendanceDetail(String id){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/confirm/"+id;
        return tokenObservable().flatMap(new Func1<String, Observable<AttendanceDetailBean>>() {
            @Override
            public Observable<AttendanceDetailBean> call(String s) {
                return apiService.getAttendanceDetail(currentLanguage(),s,url);
            }
        });

    }

    public Observable<CommonBean> checkRegistrationValue(boolean isPhone, String value){
        final String url= "https://portal.example"+apiPath+(isPhone?"/uc/app/user/valid_registration_phone?phone=":"/uc/app/user/valid_registration_email?email=")+encodeQuery(value);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // The credential s is not forwarded; getCommonByLang receives only the language
                // tag and the URL. tokenObservable still runs first and reads UserManager.
                return apiService.getCommonByLang(currentLanguage(),url);
            }
        });

    }

    /**
     * Both ints go straight into the query. For example, pageNumber 2 and pageSize 20 give
     * ?pageSize=20&pageNumber=2, with pageSize first.
     */
    public Observable<AttendanceConfirmationListBean> getAttendanceConfirmList(int pageNumber,int pageSize){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/confirm?pageSize="+pageSize+"&pageNumber="+pageNumber;
        return tokenObservable().flatMap(new Func1<String, Observable<AttendanceConfirmationListBean>>() {
            @Override
            public Observable<AttendanceConfirmationListBean> call(String s) {
                return apiService.getAttendanceConfirmationList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * All three inputs are encoded separately before being joined with '&'. A null input is sent
     * as the text null, via encodeQuery.
     */
    public Observable<CommonBean> validateVccCode(String token, String code, String subject){
        final String url= "https://portal.example"+apiPath+"/common/api/v2/vcc/validate?token="+encodeQuery(token)+"&code="+encodeQuery(code)+"&subject="+encodeQuery(subject);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // Like checkRegistrationValue, this request carries only the language tag and the
                // URL, not the session credential.
                return apiService.getCommonByLang(currentLanguage(),url);
            }
        });

    }

    /**
     * Chooses between the caller's own day detail and a group member's.
     */
    public Observable<ClockDayDetailBean> getClockDayDetail(String userId,String time){
        StringBuilder urlUserBuilder = new StringBuilder();
        // An empty or null userId, or the exact string "0", means the caller. For example, userId
        // "0" and time T give /attendance/app/v1/me/detail?date=T, while userId "42" gives
        // /attendance/app/v1/group/detail?date=T&userId=42. Neither value is encoded.
        if (TextUtils.isEmpty(userId)||TextUtils.equals("0",userId)){
            urlUserBuilder.append("/attendance/app/v1/me/detail").append("?")
                    .append("date=").append(time);
        }else {
            urlUserBuilder.append("/attendance/app/v1/group/detail").append("?")
                    .append("date=").append(time).append("&")
                    .append("userId=").append(userId);
        }
        final String url= "https://portal.example"+apiPath+urlUserBuilder.toString();
        return tokenObservable().flatMap(new Func1<String, Observable<ClockDayDetailBean>>() {
            @Override
            public Observable<ClockDayDetailBean> call(String s) {
                return apiService.getClockDayDetail(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Posts the caller-built filter as a JSON body.
     */
    public Observable<ClockInStaffsListBean> getClockInStaffs(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/group/staffs";
        return tokenObservable().flatMap(new Func1<String, Observable<ClockInStaffsListBean>>() {
            @Override
            public Observable<ClockInStaffsListBean> call(String s) {
                // toJsonBody runs here at subscription time. Any changes made to jsonObject after
                // this method returns but before subscription are therefore included in what is
                // sent.
                return apiService.getClockInStaffsList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Follows the same self-versus-group rule as getClockDayDetail, but with a date range.
     */
    public Observable<ClockInStaffReportBean> getClockInStaffReport(String startTime, String endTime,String userId){
        StringBuilder urlUserIdBuilder = new StringBuilder();
        // An empty or "0" userId hits me/report with only startDate and endDate. Any other id hits
        // group/staff-report and appends userId last, e.g. ?startDate=A&endDate=B&userId=7.
        if (TextUtils.isEmpty(userId)||TextUtils.equals("0",userId)){
            urlUserIdBuilder.append("/attendance/app/v1/me/report").append("?")
                    .append("startDate=").append(startTime).append("&")
                    .append("endDate=").append(endTime);
        }else {
            urlUserIdBuilder.append("/attendance/app/v1/group/staff-report").append("?")
                    .append("startDate=").append(startTime).append("&")
                    .append("endDate=").append(endTime).append("&")
                    .append("userId=").append(userId);
        }
        final String url= "https://portal.example"+apiPath+urlUserIdBuilder.toString();

        return tokenObservable().flatMap(new Func1<String, Observable<ClockInStaffReportBean>>() {
            @Override
            public Observable<ClockInStaffReportBean> call(String s) {
                return apiService.getClockInStaffReport(currentLanguage(),s,url);
            }
        });

    }

    /**
     * The date is concatenated unencoded. A null date becomes the text null through Java string
     * concatenation.
     */
    public Observable<ClockInBaseInforBean> getClockInBaseInfo(String date){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/clock/basic-info?date="+date;
        return tokenObservable().flatMap(new Func1<String, Observable<ClockInBaseInforBean>>() {
            @Override
            public Observable<ClockInBaseInforBean> call(String s) {
                return apiService.getClockInBaseInfo(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Takes no parameters. The response depends only on the credential and the language tag.
     */
    public Observable<ClockInRuleBean> getClockInRule(){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/clock/requirement";
        return tokenObservable().flatMap(new Func1<String, Observable<ClockInRuleBean>>() {
            @Override
            public Observable<ClockInRuleBean> call(String s) {
                return apiService.getClockInRule(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Reads punch records for one date. Unlike getClockDayDetail there is no userId branch, so the
     * endpoint is always the caller's own under me.
     */
    public Observable<ClockRecordBean> getClockRecord(String time){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/me/record?date="+time;
        return tokenObservable().flatMap(new Func1<String, Observable<ClockRecordBean>>() {
            @Override
            public Observable<ClockRecordBean> call(String s) {
                return apiService.getClockRecord(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Lists health areas. getHealthRule takes an id from this kind of list as a path segment.
     */
    public Observable<HealthAreaListBean> getHealthAreas(){
        final String url= "https://portal.example"+apiPath+"/q-health/app/v1/area";
        return tokenObservable().flatMap(new Func1<String, Observable<HealthAreaListBean>>() {
            @Override
            public Observable<HealthAreaListBean> call(String s) {
                return apiService.getHealthAreaList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Plain GET with credential. The same bean type is also returned by getHealthCode and
     * getUserHealthArea.
     */
    public Observable<HealthCheckRecordBean> getHealthCheckRecords(){
        final String url= "https://portal.example"+apiPath+"/q-health/app/v1/check-record";
        return tokenObservable().flatMap(new Func1<String, Observable<HealthCheckRecordBean>>() {
            @Override
            public Observable<HealthCheckRecordBean> call(String s) {
                return apiService.getHealthCheckRecord(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Fixed tenancy endpoint that takes no arguments.
     */
    public Observable<IndustryListBean> getIndustryList(){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/industry";
        return tokenObservable().flatMap(new Func1<String, Observable<IndustryListBean>>() {
            @Override
            public Observable<IndustryListBean> call(String s) {
                return apiService.getIndustryList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Posts the JSON body, but the session credential s is dropped; apiService gets only language,
     * URL and body.
     */
    public Observable<LastVccTokenBean> getLastVccToken(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/common/api/v2/vcc/last_token";
        return tokenObservable().flatMap(new Func1<String, Observable<LastVccTokenBean>>() {
            @Override
            public Observable<LastVccTokenBean> call(String s) {
                return apiService.getLastVccToken(currentLanguage(),url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Maps the stored language code to the tag sent with each request.
     */
    protected String currentLanguage(){
        // Only the value 2 selects "zh-cn". Every other value, including 0 or codes added later,
        // falls back to "en-US".
        if (UserManager.getInstance().getLanguage() == 2){
            return  "zh-cn";
        }else{
            return "en-US";
        }
    }

    /**
     * fromCallable defers the UserManager read until subscription and repeats it on every
     * subscription. Resubscribing, for example through retry, therefore picks up a refreshed
     * token.
     */
    protected Observable<String> tokenObservable() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Token type and access token are concatenated with nothing in between, so any
                // separator must already be part of the token type. An exception thrown here
                // reaches subscribers as onError.
                return UserManager.getInstance().getTokenType()+UserManager.getInstance().getAccessToken();
            }
        });
    }

    /**
     * peerId goes into the query unencoded. Compare setConversationTop, which sends its data as a
     * JSON body to a different endpoint.
     */
    public Observable<CommonBean> setConversationOnTop(String peerId){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/on_top?peerId="+peerId;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.getCommonStatus(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Pages through the caller's join applications using the JSON body, which is serialized at
     * subscription.
     */
    public Observable<MyApplyCompanyListBean> getMyApplyCompanyList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply/current_page";
        return tokenObservable().flatMap(new Func1<String, Observable<MyApplyCompanyListBean>>() {
            @Override
            public Observable<MyApplyCompanyListBean> call(String s) {
                return apiService.getMyApplyCompanyList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Reads the commonly used apps from the same path that updateCommonApps posts to when isSingle
     * is false.
     */
    public Observable<AppsMyCommon> getMyCommonApps(){
        final String url= "https://portal.example"+apiPath+"/upm/app/commonly-used";
        return tokenObservable().flatMap(new Func1<String, Observable<AppsMyCommon>>() {
            @Override
            public Observable<AppsMyCommon> call(String s) {
                return apiService.getMyCommonApps(currentLanguage(),s,url);
            }
        });

    }

    /**
     * monthTime is appended unencoded, so its format must already be URL-safe.
     */
    public Observable<ClockMyMonthStatistic> getMyMonthStatistic(String time){

        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/me/statistics?monthTime="+time;
        return tokenObservable().flatMap(new Func1<String, Observable<ClockMyMonthStatistic>>() {
            @Override
            public Observable<ClockMyMonthStatistic> call(String s) {
                return apiService.getMyMonthStatistic(currentLanguage(),s,url);
            }
        });

    }

    /**
     * areaId becomes the last path segment without encoding.
     */
    public Observable<HealthRulerBean> getHealthRule(String areaId){
        final String url= "https://portal.example"+apiPath+"/q-health/app/v1/area/permit-rule/"+areaId;
        return tokenObservable().flatMap(new Func1<String, Observable<HealthRulerBean>>() {
            @Override
            public Observable<HealthRulerBean> call(String s) {
                return apiService.getHealthRuler(currentLanguage(),s,url);
            }
        });

    }

    public Observable<PermissinResourceCodeBean> getPermissionResourceCodes(){
        // The serviceId query value is part of the fixed string, so callers cannot select another
        // service.
        final String url= "https://portal.example"+apiPath+"/upm/app/resource/server_code_list?serviceId=Quecteller";
        return tokenObservable().flatMap(new Func1<String, Observable<PermissinResourceCodeBean>>() {
            @Override
            public Observable<PermissinResourceCodeBean> call(String s) {
                return apiService.getPermissionResourceCodes(currentLanguage(),s,url);
            }
        });

    }

    public Observable<PortalBannerListBean> getPortalBanners(){
        // The banner type is fixed in the query; only the credential and language vary.
        final String url= "https://portal.example"+apiPath+"/msg/app/v1/common_banner/list?type=GALRENEX_APP_INDEX";
        return tokenObservable().flatMap(new Func1<String, Observable<PortalBannerListBean>>() {
            @Override
            public Observable<PortalBannerListBean> call(String s) {
                return apiService.getPortalBannerList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Pages news items using the caller's JSON body.
     */
    public Observable<PortalInformationListBean> getPortalInformationList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msg/app/v1/news_index/page";
        return tokenObservable().flatMap(new Func1<String, Observable<PortalInformationListBean>>() {
            @Override
            public Observable<PortalInformationListBean> call(String s) {
                return apiService.getPortalInformationList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Message detail is requested through a JSON body rather than query parameters.
     */
    public Observable<PortalMainMessageListDetailBean> getPortalMessageDetail(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/app_msg/reader/details";
        return tokenObservable().flatMap(new Func1<String, Observable<PortalMainMessageListDetailBean>>() {
            @Override
            public Observable<PortalMainMessageListDetailBean> call(String s) {
                return apiService.getPortalMainMessageDetailList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    public Observable<PortalMainMessagerTypeListBean> getPortalMessageTypes(String peerId){
        // level is fixed at 1; only peerId varies, and it is not encoded.
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/find_config?level=1&peerId="+peerId;
        return tokenObservable().flatMap(new Func1<String, Observable<PortalMainMessagerTypeListBean>>() {
            @Override
            public Observable<PortalMainMessagerTypeListBean> call(String s) {
                return apiService.getPortalMessageTypes(currentLanguage(),s,url);
            }
        });

    }

    public Observable<PortalMessagerSearchMainListBean> searchPortalMessages(String name){
        // searchText is form-encoded, so "a b" becomes a+b and non-ASCII text is sent as UTF-8
        // percent escapes.
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/search?searchText="+encodeQuery(name);
        return tokenObservable().flatMap(new Func1<String, Observable<PortalMessagerSearchMainListBean>>() {
            @Override
            public Observable<PortalMessagerSearchMainListBean> call(String s) {
                return apiService.searchPortalMessages(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Pages conversations; paging and filters come entirely from jsonObject.
     */
    public Observable<PortalMainMessagerListBean> getPortalMessageList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/find_page";
        return tokenObservable().flatMap(new Func1<String, Observable<PortalMainMessagerListBean>>() {
            @Override
            public Observable<PortalMainMessagerListBean> call(String s) {
                return apiService.getPortalMessagerList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Sends feedback through submitDirectoryAction, the same apiService method that createTenant,
     * applyToJoinTenant and others use.
     */
    public Observable<CommonBean> submitFeedback(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/upm/app/feedback";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Pages announcements with the caller's JSON body.
     */
    public Observable<NoticeListBean> getNoticeList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msg/app/v1/announcement_index/page";
        return tokenObservable().flatMap(new Func1<String, Observable<NoticeListBean>>() {
            @Override
            public Observable<NoticeListBean> call(String s) {
                return apiService.getNoticeList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * isSingle true posts to commonly-used/single; false posts to commonly-used itself.
     */
    public Observable<CommonBean> updateCommonApps(boolean isSingle,final JSONArray jsonArray){
        String str = isSingle?"/upm/app/commonly-used/single":"/upm/app/commonly-used";
        final String url= "https://portal.example"+apiPath+str;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // The array is serialized to text and sent through toStringBody, because
                // toJsonBody accepts only a JSONObject. A null jsonArray fails here and surfaces
                // as onError.
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toStringBody(jsonArray.toJSONString()));
            }
        });

    }

    /**
     * Pages posts with a JSON body.
     */
    public Observable<PostListBean> getPostList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/org/app/post/page";
        return tokenObservable().flatMap(new Func1<String, Observable<PostListBean>>() {
            @Override
            public Observable<PostListBean> call(String s) {
                return apiService.getPostList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Accepts a join application with the JSON body sent through updateRecord.
     */
    public Observable<CommonBean> agreeJoinApply(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply/agree";
        // This log runs immediately, so jsonObject must be non-null when the method is called, or
        // a NullPointerException is thrown to the caller. The logged body is a snapshot taken now;
        // the request sends the object as it is at subscription.
        Logger.debug("agreeAplly   url="+url+"   jsonObject=="+jsonObject.toJSONString());
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateRecord(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * The invitation id goes into the query unencoded.
     */
    public Observable<QRgetInforBean> getInvitationInfo(String id){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/invitation?id="+id;
        return tokenObservable().flatMap(new Func1<String, Observable<QRgetInforBean>>() {
            @Override
            public Observable<QRgetInforBean> call(String s) {
                return apiService.getQrInfo(currentLanguage(),s,url);
            }
        });

    }

    /**
     * The request body is built from the three arguments at call time.
     */
    public Observable<CommonBean> applyToJoinTenant(String invitationId, String name, String remark){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply";
        final JSONObject jsonObject= new JSONObject();
        // The keys invitationId, name and remark are the field names the body carries. The object
        // is captured by the inner class and serialized only at subscription.
        jsonObject.put("invitationId",invitationId);
        jsonObject.put("name",name);
        jsonObject.put("remark",remark);

        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * GET without the session credential; only language and URL reach apiService.
     */
    public Observable<CommonBean> getPublicKey(){
        final String url= "https://portal.example"+apiPath+"/uaa/public-key";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.getCommonByLang(currentLanguage(),url);
            }
        });

    }

    /**
     * The password is sent as a single form field named password, together with the session
     * credential.
     */
    public Observable<CommonBean> initPassword(String password){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/init_password";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // singletonMap gives an immutable map with exactly one entry. The password
                // parameter is captured as effectively final.
                return apiService.updateFormData(currentLanguage(),s,url,Collections.singletonMap("password",password));
            }
        });

    }

    /**
     * Returns the caller's authentication details as a RegisterInforBean.
     */
    public Observable<RegisterInforBean> getCurrentAuthInfo(){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/current_auth_info";
        return tokenObservable().flatMap(new Func1<String, Observable<RegisterInforBean>>() {
            @Override
            public Observable<RegisterInforBean> call(String s) {
                return apiService.getRegisterInfo(currentLanguage(),s,url);
            }
        });

    }

    /**
     * The token argument is distinct from the session credential s. It goes encoded into the
     * query, while s is passed as the credential. isPhone selects bind_phone or bind_email.
     */
    public Observable<CommonBean>  bindPhoneOrEmail(String token,boolean isPhone){
        final String url= "https://portal.example"+apiPath+(isPhone?"/uc/app/user/bind_phone?token=":"/uc/app/user/bind_email?token=")+encodeQuery(token);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // postFormSubmit gets no field map; everything the server needs is in the URL.
                return apiService.postFormSubmit(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Serializes the whole object with fastjson at the moment it is called and sends it as UTF-8
     * JSON. Every call site invokes it inside a flatMap, so a null param becomes an onError, not a
     * synchronous throw.
     */
    protected RequestBody toJsonBody(JSONObject param) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toJSONString());
    }

    /**
     * String.valueOf turns null into the four-character text null, so a null input is sent as that
     * word instead of failing. URLEncoder applies form encoding, e.g. "a b&c" becomes a+b%26c.
     */
    private static String encodeQuery(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the password change as a JSON body via updateRecord.
     */
    public Observable<CommonBean> changeAdPassword(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/uaa/password";
        // Only the URL is logged here, not the body.
        Logger.debug("changeAdPassword  url=="+url);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateRecord(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }


    /**
     * Uses the same media type as toJsonBody but takes text that is already serialized, which lets
     * callers send arrays. The string is not checked for valid JSON.
     */
    protected RequestBody toStringBody(String param) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
    }

    /**
     * Works like bindPhoneOrEmail but uses update_phone or update_email. The encoded token rides
     * in the query.
     */
    public Observable<CommonBean>  updatePhoneOrEmail(String token,boolean isPhone){
        final String url= "https://portal.example"+apiPath+(isPhone?"/uc/app/user/update_phone?token=":"/uc/app/user/update_email?token=")+encodeQuery(token);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // This updateFormData call passes no field map, unlike initPassword and
                // updatePassword.
                return apiService.updateFormData(currentLanguage(),s,url);
            }
        });

    }

    public Observable<ClockInTeamReportListBean> getClockTeamReport(String startDate, String endDate, String deptId){
        // All three values are concatenated unencoded, and deptId is always present. A null deptId
        // is sent as the text null.
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/group/report?startDate="+startDate+"&endDate="+endDate+"&deptId="+deptId;
        return tokenObservable().flatMap(new Func1<String, Observable<ClockInTeamReportListBean>>() {
            @Override
            public Observable<ClockInTeamReportListBean> call(String s) {
                return apiService.getClockInTeamReportList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * healCode true targets health-code and false targets travel-card. Both responses are decoded
     * into HealthCheckRecordBean.
     */
    public Observable<HealthCheckRecordBean> getHealthCode(boolean healCode, final JSONObject jsonObject){
        String str = healCode?"/q-health/app/v1/health-code":"/q-health/app/v1/travel-card";
        final String url= "https://portal.example"+apiPath+str;
        return tokenObservable().flatMap(new Func1<String, Observable<HealthCheckRecordBean>>() {
            @Override
            public Observable<HealthCheckRecordBean> call(String s) {
                return apiService.queryHealthCheckRecords(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * The current-user endpoint under uc is decoded into TenantInforBean.
     */
    public Observable<TenantInforBean> getCurrentUserInfo(){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/current_info";
        return tokenObservable().flatMap(new Func1<String, Observable<TenantInforBean>>() {
            @Override
            public Observable<TenantInforBean> call(String s) {
                return apiService.getTenantInfo(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Plain GET with credential; the answer comes back in CommonBean.
     */
    public Observable<CommonBean> requiresInitPassword(){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/require_init_password";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.getCommonStatus(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Lists the caller's tenants. switchTenant takes one of their numeric ids.
     */
    public Observable<TenantListBean> getUserTenantList(){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/current_user_tenant_list";
        return tokenObservable().flatMap(new Func1<String, Observable<TenantListBean>>() {
            @Override
            public Observable<TenantListBean> call(String s) {
                return apiService.getTenantList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * appServiceId is appended unencoded. This call goes through cancelRegistration, which is also
     * used by deleteConversation.
     */
    public Observable<CommonBean> clearAppMessages(String appServiceId){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/app_msg/reader/empty?appServiceId="+appServiceId;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.cancelRegistration(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Builds the calendar query with an optional leading userId.
     */
    public Observable<ClockCanlenderBean> getClockCalendar(String userId, String startTime, String endTime){
        StringBuilder urlBuilder = new StringBuilder();
        // Writing '?' first means the query never starts with '&'. When userId is present it ends
        // with '&', ready for startTime.
        urlBuilder.append("?") ;
        // An empty or "0" userId adds nothing. For example, start A and end B give
        // /calendar?startTime=A&endTime=B, while userId 17 gives
        // /calendar?userId=17&startTime=A&endTime=B.
        if(TextUtils.isEmpty(userId)||TextUtils.equals("0",userId)){
            //自己
        }else{
            urlBuilder.append("userId=").append(userId).append("&");
        }
        urlBuilder.append("startTime=").append(startTime).append("&")
                .append("endTime=").append(endTime);
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/calendar"+urlBuilder.toString();
        return tokenObservable().flatMap(new Func1<String, Observable<ClockCanlenderBean>>() {
            @Override
            public Observable<ClockCanlenderBean> call(String s) {
                return apiService.getClockCalendar(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Uses the same URL as getAttendanceDetail, but posts through postFormSubmit with no fields,
     * so the id in the path selects the record.
     */
    public Observable<CommonBean> confirmAttendance(String id){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/confirm/"+id;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.postFormSubmit(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Submits the clock-in payload as JSON; the result is decoded into ClockInSuccedBean.
     */
    public Observable<ClockInSuccedBean> clockIn(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/attendance/app/v1/clock";
        return tokenObservable().flatMap(new Func1<String, Observable<ClockInSuccedBean>>() {
            @Override
            public Observable<ClockInSuccedBean> call(String s) {
                return apiService.submitClockIn(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    public Observable<CommonBean> createInvitationUrl(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/invitation/create_url";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // Serializes the object itself and passes the text to toStringBody, which produces
                // the same body toJsonBody would.
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toStringBody(jsonObject.toJSONString()));
            }
        });

    }

    /**
     * Pages join applications under join_apply/page; the result is decoded into
     * NewEmployeeListbaen.
     */
    public Observable<NewEmployeeListbaen> getNewEmployeeList(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply/page";
        return tokenObservable().flatMap(new Func1<String, Observable<NewEmployeeListbaen>>() {
            @Override
            public Observable<NewEmployeeListbaen> call(String s) {
                return apiService.getNewEmployeeList(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Takes no arguments; the server creates the code for the caller's context.
     */
    public Observable<QRcreatInforBean> createInvitationQrCode(){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/invitation/create_qr_code";
        return tokenObservable().flatMap(new Func1<String, Observable<QRcreatInforBean>>() {
            @Override
            public Observable<QRcreatInforBean> call(String s) {
                return apiService.createQrCode(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Sends the receive action as a JSON body through updateRecord.
     */
    public Observable<CommonBean> receivePortalMessage(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/receive";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateRecord(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Creates a tenant from the caller's JSON body using submitDirectoryAction.
     */
    public Observable<CommonBean> createTenant(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/create_tenant";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * The JSON body goes through submitDirectoryAction with the session credential.
     */
    public Observable<CommonBean> changeMessageStateTime(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/app_msg/reader/change_state_time";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    public Observable<CommonBean> deleteConversation(String peerId){
        // peerId becomes the final path segment without encoding.
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/delete/"+peerId;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.cancelRegistration(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Rejection takes the id as an unencoded query value and sends no body. In contrast,
     * agreeJoinApply sends a JSON body.
     */
    public Observable<CommonBean> rejectJoinApply(String id){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply/reject?id="+id;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateFormData(currentLanguage(),s,url);
            }
        });

    }

    /**
     * appId is a raw path segment; removeItem sends credential and URL only.
     */
    public Observable<CommonBean> removeCommonApp(String appId){
        final String url= "https://portal.example"+apiPath+"/upm/app/commonly-used/"+appId;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.removeItem(currentLanguage(),s,url);
            }
        });

    }

    /**
     * The token is encoded into the query, and the new password is sent as the single form field
     * password.
     */
    public Observable<CommonBean> retrievePassword(String token, String password){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/retrieve_password?token="+encodeQuery(token);
         // The logged URL is rebuilt without the query, so the token value does not appear in the
         // log.
         Logger.debug("retrievePassword   url=="+"https://portal.example"+apiPath+"/uc/app/user/retrieve_password");
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // postFormNoAuth receives no session credential, only language, URL and the form
                // map.
                return apiService.postFormNoAuth(currentLanguage(),url,Collections.singletonMap("password",password));
            }
        });

    }

    /**
     * Builds the body from deptId, postId and id at call time, then sends it through updateRecord
     * at subscription.
     */
    public Observable<CommonBean> editInvitationQrCode(String id, String postId, String deptId){
        final JSONObject jsonObject= new JSONObject();
        jsonObject.put("deptId",deptId);
        jsonObject.put("postId",postId);
        jsonObject.put("id",id);
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/invitation/edit_qr_code";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateRecord(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * name is encoded before use.
     */
    public Observable<AppsSearchResult> searchApps(String name){
        final String url= "https://portal.example"+apiPath+"/upm/app/application/list?name="+encodeQuery(name);
        // Both the encoded URL and the language tag are logged when the method is called. The
        // request later computes the language again.
        Logger.debug("searchApps  url=="+url+"   getLocalLanguage=="+currentLanguage());
        return tokenObservable().flatMap(new Func1<String, Observable<AppsSearchResult>>() {
            @Override
            public Observable<AppsSearchResult> call(String s) {
                return apiService.searchApps(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Fetches the full address book with no filters.
     */
    public Observable<AddressBookBean> getAddressBook(){
        final String url= "https://portal.example"+apiPath+"/org/app/employee/address_book";
        return tokenObservable().flatMap(new Func1<String, Observable<AddressBookBean>>() {
            @Override
            public Observable<AddressBookBean> call(String s) {
                return apiService.getAddressBook(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Both branches post the same URL and the same JSON body. Only the apiService method used, and
     * whether the credential goes with it, differ.
     */
    public Observable<CommonBean> sendVcc(final JSONObject jsonObject, boolean isResend){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/send_vcc";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // isResend true sends with the session credential through submitDirectoryAction.
                // false uses postCommonForm, which receives no credential.
                if (isResend){
                    return apiService.submitDirectoryAction(currentLanguage(),s,url,toJsonBody(jsonObject));
                }else{
                    return apiService.postCommonForm(currentLanguage(),url,toJsonBody(jsonObject));
                }

            }
        });

    }

    /**
     * The key filter is optional.
     */
    public Observable<AddressOrgListBean> getAddressBookOfDept(String key){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("/org/app/employee/search_address_book_of_dept");
        // TextUtils.isEmpty treats both null and "" as empty, leaving the bare path. Otherwise the
        // key is encoded, e.g. "R&D" gives ?key=R%26D.
        if (TextUtils.isEmpty(key)){

        }else{
            urlBuilder.append("?").append("key=").append(encodeQuery(key));
        }
        final String url= "https://portal.example"+apiPath+urlBuilder.toString();
        return tokenObservable().flatMap(new Func1<String, Observable<AddressOrgListBean>>() {
            @Override
            public Observable<AddressOrgListBean> call(String s) {
                return apiService.getAddressOrgList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Posts the JSON filter through queryHealthCheckRecordPage; the result is decoded into
     * HealthCheckRecordBean.
     */
    public Observable<HealthCheckRecordBean> getUserHealthArea(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/q-health/app/v1/user/area";
        return tokenObservable().flatMap(new Func1<String, Observable<HealthCheckRecordBean>>() {
            @Override
            public Observable<HealthCheckRecordBean> call(String s) {
                return apiService.queryHealthCheckRecordPage(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    public Observable<AddressEmployeeDetailBean> getAddressEmployeeDetail(String empId){
        // empId goes into the query unencoded.
        final String url= "https://portal.example"+apiPath+"/org/app/employee/address_book_detail_of_emp?empId="+empId;
        return tokenObservable().flatMap(new Func1<String, Observable<AddressEmployeeDetailBean>>() {
            @Override
            public Observable<AddressEmployeeDetailBean> call(String s) {
                return apiService.getAddressEmployeeDetail(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Unlike setConversationOnTop, this sends its data as a JSON body to the top endpoint.
     */
    public Observable<CommonBean> setConversationTop(final JSONObject jsonObject){
        final String url= "https://portal.example"+apiPath+"/msgreader/v1/msg_conversation/reader/top";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.updateRecord(currentLanguage(),s,url,toJsonBody(jsonObject));
            }
        });

    }

    /**
     * Both deptId and key are optional query parameters.
     */
    public Observable<OrgEmployeeListBean> getOrgEmployees(String deptId, String key){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("/org/app/employee/search_address_book_of_emp");
        // deptId is appended unencoded and, when present, always opens the query with '?'.
        if (TextUtils.isEmpty(deptId)){

        }else{
            urlBuilder.append("?").append("deptId=").append(deptId);
        }
        if (TextUtils.isEmpty(key)){

        }else{
            // The separator depends on whether deptId was added. deptId 5 with key "ab" gives
            // ?deptId=5&key=ab, key alone gives ?key=ab, and neither gives the bare path. The base
            // path itself contains no '?', so this check sees only the deptId part.
            String seperator = urlBuilder.toString().contains("?")?"&":"?";
            urlBuilder.append(seperator).append("key=").append(encodeQuery(key));
        }
        final String url= "https://portal.example"+apiPath+urlBuilder.toString();
        return tokenObservable().flatMap(new Func1<String, Observable<OrgEmployeeListBean>>() {
            @Override
            public Observable<OrgEmployeeListBean> call(String s) {
                return apiService.getOrgEmployeeList(currentLanguage(),s,url);
            }
        });

    }

    public Observable<CommonBean> initRegistrationPassword(String password,String token){
        // Follows the same pattern as retrievePassword: the token is encoded into the query and
        // the password is sent as a form field without the session credential.
        final String url= "https://portal.example"+apiPath+"/uc/app/user/init_registration_password?token="+encodeQuery(token);
        // The log omits the query string, so the token value is not printed.
        Logger.debug("settingPWD  url=="+"https://portal.example"+apiPath+"/uc/app/user/init_registration_password");
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.postFormNoAuth(currentLanguage(),url,Collections.singletonMap("password",password));
            }
        });

    }

    /**
     * Fetches the full application list with credential and language only.
     */
    public Observable<AppsAllList> getAllApps(){
        final String url= "https://portal.example"+apiPath+"/upm/app/application";
        return tokenObservable().flatMap(new Func1<String, Observable<AppsAllList>>() {
            @Override
            public Observable<AppsAllList> call(String s) {
                return apiService.getAllApps(currentLanguage(),s,url);
            }
        });

    }

    /**
     * The array is serialized at subscription and sent as text, in the same way as
     * updateCommonApps.
     */
    public Observable<CommonBean> sortCommonApps(final JSONArray jsonArray){
        final String url= "https://portal.example"+apiPath+"/upm/app/commonly-used/sort";
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.submitDirectoryAction(currentLanguage(),s,url,toStringBody(jsonArray.toJSONString()));
            }
        });

    }

    /**
     * The id goes into the query unencoded.
     */
    public Observable<ApplyDetailBean> getJoinApplyDetail(String id){
        final String url= "https://portal.example"+apiPath+"/tenancy/app/tenant/join_apply/detail?id="+id;
        return tokenObservable().flatMap(new Func1<String, Observable<ApplyDetailBean>>() {
            @Override
            public Observable<ApplyDetailBean> call(String s) {
                return apiService.getApplyDetail(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Because id is an int, the query is always a plain decimal such as tenantId=12; a negative id
     * appears as -12.
     */
    public Observable<CommonBean> switchTenant(int id){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/switch_tenant?tenantId="+id;
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // No field map is passed; the tenant choice travels entirely in the URL.
                return apiService.updateFormData(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Fetches the caller's approval list as an ApplyFunctionListBean.
     */
    public Observable<ApplyFunctionListBean> getMyApprovalList(){
        final String url= "https://portal.example"+apiPath+"/process/app/approval/user/find_my_approval_list";
        return tokenObservable().flatMap(new Func1<String, Observable<ApplyFunctionListBean>>() {
            @Override
            public Observable<ApplyFunctionListBean> call(String s) {
                return apiService.getApplyFunctionList(currentLanguage(),s,url);
            }
        });

    }

    /**
     * Both password fields are placed in a HashMap at call time.
     */
    public Observable<CommonBean> updatePassword(String oldPwd, String newPwd){
        final String url= "https://portal.example"+apiPath+"/uc/app/user/update_password";
        final Map<String,String> fields=new HashMap<>();
        fields.put("oldPassword",oldPwd);
        fields.put("newPassword",newPwd);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                // The map built above is captured and handed to updateFormData at subscription,
                // together with the session credential.
                return apiService.updateFormData(currentLanguage(),s,url,fields);
            }
        });

    }

    /**
     * The per-function approval counts are decoded into PortalFuntionsNumberBean.
     */
    public Observable<PortalFuntionsNumberBean> getApprovalCounts(){
        final String url= "https://portal.example"+apiPath+"/process/app/approval/user/find_count_list";
        return tokenObservable().flatMap(new Func1<String, Observable<PortalFuntionsNumberBean>>() {
            @Override
            public Observable<PortalFuntionsNumberBean> call(String s) {
                return apiService.getPortalFunctionsCount(currentLanguage(),s,url);
            }
        });

    }

    public Observable<CommonBean> matchPassword(String updatePassword){
        // The candidate password is form-encoded into the query string, e.g. "p@ss w" becomes
        // p%40ss+w. It is sent with the session credential via getCommonStatus.
        final String url= "https://portal.example"+apiPath+"/uc/app/user/match_password?password="+encodeQuery(updatePassword);
        return tokenObservable().flatMap(new Func1<String, Observable<CommonBean>>() {
            @Override
            public Observable<CommonBean> call(String s) {
                return apiService.getCommonStatus(currentLanguage(),s,url);
            }
        });

    }




}
