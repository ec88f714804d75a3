/*
 * Builds every remote call the app makes, covering login and logout, courses, lessons, credits,
 * messages, activities, banners and file upload. Each call except uploadFiles waits for
 * tokenObservable() to emit a token and flatMaps it into exactly one ApiService request. Endpoint
 * paths are built by prefixing the inherited apiPath, sometimes with an absolute host. JSON bodies
 * are serialized inside the mapper, so they are sent as they stand when the request is made.
 * uploadFiles instead reads the token from UserManager directly and reports through a
 * RequestCallback.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.CreditsRecordBean;
import com.cysator.riverchief.framework.bean.CreditsToadayBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.cysator.riverchief.framework.bean.LessonStudyStatusBean;
import com.cysator.riverchief.framework.bean.LoginBean;
import com.cysator.riverchief.framework.bean.MessageContentBean;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.cysator.riverchief.framework.bean.MessageSubTypeByMsgType;
import com.cysator.riverchief.framework.bean.MessageUserReceiveByUserIdAndSubMsgType;
import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;
import com.cysator.riverchief.framework.bean.UserInforBean;
import com.cysator.riverchief.framework.bean.VersionBean;
import com.cysator.riverchief.framework.http.HttpError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiService;
import common.UserManager;
import rx.functions.Func1;
import util.Logger;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import request.RequestCallback;
import rx.Observable;
import upload.FileUploader;
import upload.UploadCallback;

/**
 * 远程请求的数据来源
 */

public class RemoteDataSource extends HrApi {

    /**
     * Fills the inherited apiService and session fields, which every request method below depends
     * on.
     */
    public RemoteDataSource(ApiService service) {
        super();
        apiService = service;
        session = UserManager.getInstance();
    }



    //登录
    public Observable<LoginBean> login(final Map<String, String> entity) {
        // The emitted token is not forwarded to this request; the call only waits for it, then
        // posts the credentials as form parts built by buildMultipartBody, with the language from
        // currentLanguage().
        return tokenObservable()
                .flatMap(new Func1<String, Observable<LoginBean>>() {
                    @Override
                    public Observable<LoginBean> call(String token) {
                        return apiService.login(currentLanguage(), "https://portal.example" + apiPath + "/uaa/oauth/token", buildMultipartBody(entity));
                    }
                });
    }


    /**
     * The params map goes to the service unchanged, and the emitted token is not passed along.
     */
    public Observable<CommonBean> logout(final Map<String, Object> params) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        return apiService.removeByParams(apiPath + "/uaa/oauth/remove_token", params);
                    }
                });
    }

    //（学员）获取课程基本信息
    public Observable<CoureseDetailBean> getCourseBaseInfo(final int courseId, String type) {

        // Type "1" picks the micro-video endpoint, "2" the study-plan endpoint, and anything else,
        // including null since TextUtils.equals accepts it, the course endpoint; courseId 42 with
        // type "2" ends in /training/studyPlan/getPlanBaseInfo/42.
        String url;
        if (TextUtils.equals("1", type)) {
            url = "https://portal.example" + apiPath + "/training/microVideo/getMicroVideoBaseInfo/" + courseId;
        } else if (TextUtils.equals("2", type)) {
            url = "https://portal.example" + apiPath + "/training/studyPlan/getPlanBaseInfo/" + courseId;
        } else {
            url = "https://portal.example" + apiPath + "/training/course/getCourseBaseInfo/" + courseId;
        }
        Logger.info("getCourseBaseInfo    url==:" + url);
        // The URL is fixed before subscribing; the mapper only adds the token.
        String finalUrl = url;
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CoureseDetailBean>>() {
                    @Override
                    public Observable<CoureseDetailBean> call(String token) {
                        return apiService.getCourseDetail(token, finalUrl);
                    }
                });
    }


    //（学员）课程目录查询
    public Observable<CourseDirectoryBean> getCourseDirectories() {

        // An empty object, so the request body is the JSON text "{}".
        JSONObject entity = new JSONObject();
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CourseDirectoryBean>>() {
                    @Override
                    public Observable<CourseDirectoryBean> call(String token) {
                        return apiService.getCourseDirectory(currentLanguage(), apiPath + "/training/courseBackground/selectEnabledDirectoryList", token,
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    // （学员）目录树查询

    public Observable<CourseDirectoryTreeBean> getDirectoryTree(final JSONObject entity) {

        // entity is serialized inside the mapper, so changes made to it before the request is
        // issued are included in what is sent.
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CourseDirectoryTreeBean>>() {
                    @Override
                    public Observable<CourseDirectoryTreeBean> call(String token) {
                        // Unlike the directory query above, this request carries no language
                        // argument.
                        return apiService.getCourseDirectoryTree(apiPath + "/training/directory/selectDirectoryTree", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    //（学员）加入学习
    public Observable<CommonBean> joinInStudy(int courseId, String type) {
        // Only "1" selects the micro-video endpoint; every other value, "2" included, goes to the
        // course endpoint.
        String url;
        if (TextUtils.equals("1", type)) {
            url = "https://portal.example" + apiPath + "/training/microVideo/studyCourse/" + courseId;
        } else {
            url = "https://portal.example" + apiPath + "/training/course/studyCourse/" + courseId;
        }
        Logger.info("joinInStudy URL==" + url);
        String finalUrl = url;
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        return apiService.submitAcknowledgement(token, finalUrl);
                    }
                });
    }

    //（学员）学习状态查询

    public Observable<LessonStudyStatusBean> getLessonStudyStatus(final String lessonId) {

        return tokenObservable().flatMap(new Func1<String, Observable<LessonStudyStatusBean>>() {
            @Override
            public Observable<LessonStudyStatusBean> call(String token) {
                // lessonId is appended as a path segment as it is; a null id becomes the text
                // "null" through string concatenation.
                return apiService.getLessonStudyStatus(token, apiPath + "/training/lesson/getLessonStudyStatus/" + lessonId);
            }
        });
    }

    //（学员）课前/课后学习
    public Observable<LessonListBean> getLessonList(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<LessonListBean>>() {
                    @Override
                    public Observable<LessonListBean> call(String token) {
                        // The entity JSON is posted as the UTF-8 body with the token.
                        return apiService.getLessonList(apiPath + "/training/lesson/getLessonList", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    //（学员）同步学习数据
    public Observable<CommonBean> updateLessonProcess(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Sends the entity's progress fields to the lesson update endpoint; the
                        // response is only a CommonBean.
                        return apiService.updateStatus(apiPath + "/training/lesson/updateProcess", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    public Observable<CommonBean> deleteStudyData(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Issues a delete that carries a JSON body rather than path parameters.
                        return apiService.deleteWithBody(apiPath + "/training/stuClient/deleteStudyData", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    // （学员）学员分页查询（已参与学习的课程）
    public Observable<SelectPageByOwnerListBean> getSelectPageByOwner(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<SelectPageByOwnerListBean>>() {
                    @Override
                    public Observable<SelectPageByOwnerListBean> call(String token) {
                        // Paging values come from the caller's entity; nothing here sets defaults.
                        return apiService.getPageByOwnerList(apiPath + "/training/stuClient/selectPageByOwner", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    //（学员）学员中心分页查询
    public Observable<SelectPagerCenterListBean> getPageCenter(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<SelectPagerCenterListBean>>() {
                    @Override
                    public Observable<SelectPagerCenterListBean> call(String token) {
                        // Same shape as the owner paging query, aimed at the center listing.
                        return apiService.getSelectPagerCenterList(apiPath + "/training/stuClient/selectPageCenter", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    //（学员）学员查询可订阅的目录
    public Observable<SelectDirectoryListBean> getDirectoryList() {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<SelectDirectoryListBean>>() {
                    @Override
                    public Observable<SelectDirectoryListBean> call(String token) {
                        // Sends an empty map as parameters, together with the language and token.
                        return apiService.getSelectDirectoryList(currentLanguage(), apiPath + "/training/stuDirectoryFocus/selectDirectoryList", token, new HashMap<>());
                    }
                });
    }

    //（学员）学员订阅目录
    public Observable<CommonBean> insertDirectoryList(List<Long> entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // The id list is handed to the service as it is, with no conversion here.
                        return apiService.batchUpdateIds(apiPath + "/training/stuDirectoryFocus/insertDirectoryList", token, entity);
                    }
                });
    }


    //（学员）学员获取当前累计获取学分
    public Observable<CreditsToadayBean> getTodayCredits() {

        return tokenObservable().flatMap(new Func1<String, Observable<CreditsToadayBean>>() {
            @Override
            public Observable<CreditsToadayBean> call(String token) {
                // No body is sent; the score comes from the token and language alone.
                return apiService.getCreditsToday(currentLanguage(), token, apiPath + "/training/studentScore/getHomePageScore");
            }
        });
    }

    //（学员）学员学分记录查询
    public Observable<CreditsRecordBean> getCreditsRecords(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CreditsRecordBean>>() {
                    @Override
                    public Observable<CreditsRecordBean> call(String token) {
                        // Paging and filters for the credit records come entirely from the
                        // caller's entity.
                        return apiService.getCreditsRecord(currentLanguage(), token, apiPath + "/training/studentScore/page", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    // （学员）提交评价项
    public Observable<CommonBean> addEvaluation(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Evaluations go to the activity module, with language, path, token and
                        // JSON body.
                        return apiService.submitOrgAction(currentLanguage(), apiPath + "/training/activity_app/add_evaluation", token,
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    //（学员）NewsCenter查询
    public Observable<MssageCategoriesInfoListBean> getMessageCategories(JSONObject params) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<MssageCategoriesInfoListBean>>() {
                    @Override
                    public Observable<MssageCategoriesInfoListBean> call(String token) {
                        // Category info is queried with the caller's params and the current
                        // language.
                        return apiService.getMessageCategories(currentLanguage(), apiPath + "/msg/content/qryCategoriesInfo", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString()));
                    }
                });
    }

    //（学员）根据类型标识查询子类型
    public Observable<MessageSubTypeByMsgType> getMessageSubTypes(JSONObject params) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<MessageSubTypeByMsgType>>() {
                    @Override
                    public Observable<MessageSubTypeByMsgType> call(String token) {
                        // Sub-types are looked up by the message type carried in params.
                        return apiService.getMessageSubTypes(currentLanguage(), apiPath + "/msg/content/qrySubTypeByMsgType", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString()));
                    }
                });
    }



    //（学员）获取用户消息类型未阅读数量
    public Observable<CommonBean> getMessageCount(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // The unread count comes back as a CommonBean, so callers read it from
                        // that generic result.
                        return apiService.confirmAction(token, apiPath + "/msg/content/qryContentCount", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    //（学员）获取用户消息列表
    public Observable<MessageContentList> getMessageContentList(JSONObject params) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<MessageContentList>>() {
                    @Override
                    public Observable<MessageContentList> call(String token) {
                        // Message content is listed with the caller's params and the current
                        // language.
                        return apiService.getMessageContentList(currentLanguage(), apiPath + "/msg/content/qryContentList", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString()));
                    }
                });
    }


    //（学员）根据用户id和消息子类型查询接收信息(Inbox)
    public Observable<MessageUserReceiveByUserIdAndSubMsgType> getUserReceiveMessages(JSONObject params) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<MessageUserReceiveByUserIdAndSubMsgType>>() {
                    @Override
                    public Observable<MessageUserReceiveByUserIdAndSubMsgType> call(String token) {
                        // Unlike the other message queries, this one sends no language.
                        return apiService.getMessageUserReceive(apiPath + "/msg/userReceive/qryUserReceiveByUserIdAndSubMsgType", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString()));
                    }
                });
    }

    //（学员）根据用户id和消息子类型更新为已读(Inbox)
    public Observable<CommonBean> updateInboxMessages(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Marks inbox messages as read for the user and sub-type given in entity.
                        return apiService.submitCommon(apiPath + "/msg/contentInbox/updateByUserIdandSubMsgType", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    //（学员）根据用户id和子消息类型更新为已读(NewCenter)
    public Observable<CommonBean> updateOrInsertReceive(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Updates or inserts the receive record so the item counts as read.
                        return apiService.postCommon(apiPath + "/msg/userReceive/refactUpdateOrInsert", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    //获取重要信息详情
    public Observable<MessageContentBean> getMessageContent(String id) {

        // The id is appended to an absolute URL built once, before subscription.
        String url = "https://portal.example" + apiPath + "/msg/content/get/" + id;
        return tokenObservable()
                .flatMap(new Func1<String, Observable<MessageContentBean>>() {
                    @Override
                    public Observable<MessageContentBean> call(String token) {
                        return apiService.getMessageContent(token, url);
                    }
                });
    }


    //版本更新，无须添加token
    public Observable<VersionBean> getAppVersion() {

        return tokenObservable()
                .flatMap(new Func1<String, Observable<VersionBean>>() {
                    @Override
                    public Observable<VersionBean> call(String token) {
                        // The emitted token is not forwarded, so this request goes out without it
                        // and only waits for the token stream to emit.
                        return apiService.getVersion("https://portal.example" + apiPath + "/upm/app/version");
                    }
                });
    }


    // 用户信息同步
    public Observable<UserInforBean> getUserInfo() {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<UserInforBean>>() {
                    @Override
                    public Observable<UserInforBean> call(String token) {
                        // Uses an absolute URL and passes the token after it.
                        return apiService.getUserInfo("https://portal.example" + apiPath + "/org/app/employee/my_info", token);
                    }
                });
    }

    // 学习活动 获取活动列表
    public Observable<ActivityPageListBean> getActivityPage(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<ActivityPageListBean>>() {
                    @Override
                    public Observable<ActivityPageListBean> call(String token) {
                        // Uses getActivityPageListAlt, while the personal list below uses
                        // getActivityPageList, though both yield an ActivityPageListBean.
                        return apiService.getActivityPageListAlt(apiPath + "/training/activity_app/page", token,
                                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    // 学习活动 获取活动(我的)列表
    public Observable<ActivityPageListBean> getMyActivityPage(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<ActivityPageListBean>>() {
                    @Override
                    public Observable<ActivityPageListBean> call(String token) {
                        return apiService.getActivityPageList(apiPath + "/training/activity_app/my_page", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }

    // 获取活动详情
    public Observable<ActivityBean> getActivityDetail(int id) {

        // The int id ends the path, for example 7 gives a path ending in /get_detail/7; the URL is
        // logged before the request.
        String url = "https://portal.example" + apiPath + "/training/activity_app/get_detail/" + id;
        Logger.info("getActivityDetail  url  url==:" + url);
        return tokenObservable()
                .flatMap(new Func1<String, Observable<ActivityBean>>() {
                    @Override
                    public Observable<ActivityBean> call(String token) {
                        return apiService.getActivity(url, token);
                    }
                });
    }

    // 获取自己的活动状态
    public Observable<CommonBean> getActivityOwn() {

        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Carries only the token; the user is not named in the path.
                        return apiService.getCommonByUser(apiPath + "/training/activity_app/get_activity_own", token);
                    }
                });
    }

    // 报名活动
    public Observable<CommonBean> applyActivity(HashMap<String, Object> entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // The map goes through postFormData; cancelling and signing in below use
                        // other service methods with the same map shape.
                        return apiService.postFormData(apiPath + "/training/activity_app/apply", token, entity);
                    }
                });
    }

    // 取消活动报名
    public Observable<CommonBean> cancelApply(HashMap<String, Object> entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Cancels a registration with the caller's map as parameters.
                        return apiService.submitWithParams(apiPath + "/training/activity_app/cancel_apply", token, entity);
                    }
                });
    }

    // 签到
    public Observable<CommonBean> signIn(HashMap<String, Object> entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // Signs in with the caller's map as parameters.
                        return apiService.postParams(apiPath + "/training/activity_app/sign_in", token, entity);
                    }
                });
    }

    // 留言板 获取主题列表
    public Observable<EvaluationListBean> getEvaluationList(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<EvaluationListBean>>() {
                    @Override
                    public Observable<EvaluationListBean> call(String token) {
                        // Board topics are paged with the caller's entity as the JSON body.
                        return apiService.getEvaluationList(apiPath + "/training/activity_app/evaluation_page", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    //首页广告 获取推送列表
    public Observable<BannerListBean> getBannerList(JSONObject entity) {
        return tokenObservable()
                .flatMap(new Func1<String, Observable<BannerListBean>>() {
                    @Override
                    public Observable<BannerListBean> call(String token) {
                        // The flag=1 query parameter is fixed in the path, and the caller's entity
                        // goes in the body.
                        return apiService.getBannerList(apiPath + "/training/banner/list?flag=1", token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), entity.toJSONString()));
                    }
                });
    }


    // （学员）创建学生
    public Observable<CommonBean> createStudent(int lessonId) {

        return tokenObservable()
                .flatMap(new Func1<String, Observable<CommonBean>>() {
                    @Override
                    public Observable<CommonBean> call(String token) {
                        // lessonId is passed as a query parameter on an absolute URL, with no
                        // body.
                        return apiService.submitAction(token, "https://portal.example" + apiPath + "/training/student/create/?lessonId=" + lessonId);
                    }
                });
    }


    /**
     * Runs outside the token Observable chain: the token comes straight from UserManager, and the
     * result is reported through the callback rather than emitted.
     */
    public void uploadFiles(boolean useOss, boolean isCompress, int flag, List<String> paths, final RequestCallback<String> callback) {
        // Token type and access token are joined with nothing between them, so any separator must
        // already be part of one of the two.
        String token = UserManager.getInstance().getTokenType() + UserManager.getInstance().getAccessToken();
        // useOss picks the object-storage upload endpoint; false picks the batch upload endpoint.
        String url = "https://portal.example" + apiPath + (useOss ? "/qos/oss/multiple-upload" : "/zuul/common/file/batch_upload");
        FileUploader.getInstance().upload(isCompress, flag, paths, token, url, new UploadCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                // Failure text is wrapped in an HttpError so callers handle upload and request
                // errors the same way.
                callback.onError(new HttpError(error));
            }
        });
    }


    /**
     * 构建请求体
     */
    public static Map<String, RequestBody> buildMultipartBody(Map<String, String> map) {
        // One text part per key, with null values sent as empty strings; an empty map gives an
        // empty map, and a null map throws NullPointerException at keySet().
        Map<String, RequestBody> multipartBodyMap = new HashMap<>();
        for (String key : map.keySet()) {
            multipartBodyMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), map.get(key) == null ? "" : map.get(key)));
        }
        return multipartBodyMap;
    }
}
