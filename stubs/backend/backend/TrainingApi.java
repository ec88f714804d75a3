// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Training: /api/training/** (course directories, courses, lessons and study progress, the student's pages, credits, activities, evaluations, banners).
 */
final class TrainingApi {

    private TrainingApi() {
    }

    static void register(Router r) {
        registerCourses(r);
        registerStudyCenter(r);
    }

    // ==================== courses and lessons (course detail, catalog, lessons, progress, evaluations, activity detail) ====================
    // Tables: courses (type "0" online course, "1" micro video, "2" study plan), lessons (courseId, sort, type
    // video/document/exercise/exam, videoUrl or fileUrl, a document's fileCode and fileContent (Base64),
    // examExerciseId), studies (userId, courseId, joinTime,
    // lessonProgress [{lessonId, progress, finished}]), evaluations (businessId, businessType, userId, content, score,
    // isAnonymous 0/1, createTime), activities (applicants and signedIn hold user ids).

    static void registerCourses(Router r) {
        r.add("GET", "/api/training/course/getCourseBaseInfo/{id}", c -> courseBaseInfo(c, null));
        r.add("GET", "/api/training/microVideo/getMicroVideoBaseInfo/{id}", c -> courseBaseInfo(c, "1"));
        r.add("GET", "/api/training/studyPlan/getPlanBaseInfo/{id}", c -> courseBaseInfo(c, "2"));
        r.add("POST", "/api/training/course/studyCourse/{id}", TrainingApi::studyCourse);
        r.add("POST", "/api/training/microVideo/studyCourse/{id}", TrainingApi::studyCourse);
        r.add("POST", "/api/training/directory/selectDirectoryTree", TrainingApi::directoryTree);
        r.add("POST", "/api/training/lesson/getLessonList", TrainingApi::lessonList);
        r.add("DELETE", "/api/training/lesson/getLessonStudyStatus/{lessonId}", TrainingApi::lessonStudyStatus);
        r.add("PUT", "/api/training/lesson/updateProcess", TrainingApi::updateProcess);
        r.add("POST", "/api/training/student/create", TrainingApi::createStudent);
        r.add("POST", "/api/training/activity_app/evaluation_page", TrainingApi::evaluationPage);
        r.add("POST", "/api/training/activity_app/add_evaluation", TrainingApi::addEvaluation);
        r.add("GET", "/api/training/activity_app/get_detail/{id}", TrainingApi::activityDetail);
        r.add("POST", "/api/training/activity_app/apply", TrainingApi::applyActivity);
        r.add("POST", "/api/training/activity_app/sign_in", TrainingApi::signInActivity);
        r.addOpen("GET", "/api/docconverter/pdf/preview/{fileCode}", TrainingApi::documentPreview);
    }

    /** The bytes of the converted document of a lesson's fileCode, as the document viewer downloads it (no token: a plain download). */
    static Object documentPreview(Call c) {
        JsonObject lesson = c.state.find("lessons", "fileCode", c.var("fileCode"));
        if (lesson == null) {
            throw ApiError.http(404, c.msg("文件不存在", "No such file"));
        }
        return Base64.getDecoder().decode(Json.str(lesson, "fileContent"));
    }

    private static JsonObject courseOf(Call c, int id, String kind) {
        JsonObject course = c.state.byId("courses", id);
        if (course == null || (kind != null && !kind.equals(Json.str(course, "type")))) {
            throw ApiError.fail(404, c.msg("课程不存在", "No such course"));
        }
        return course;
    }

    private static int idVar(Call c, String name) {
        try {
            return Integer.parseInt(c.var(name));
        } catch (NumberFormatException e) {
            throw ApiError.fail(400, c.msg("参数错误", "Bad parameter"));
        }
    }

    /** The user's study record of a course, or null when not joined. */
    private static JsonObject studyOf(Call c, int courseId) {
        for (JsonObject s : c.state.findAll("studies", "courseId", courseId)) {
            if (Json.num(s, "userId", 0) == c.userId()) {
                return s;
            }
        }
        return null;
    }

    private static List<JsonObject> lessonsOf(Call c, int courseId) {
        List<JsonObject> lessons = new ArrayList<>(c.state.findAll("lessons", "courseId", courseId));
        lessons.sort(Comparator.comparingInt(l -> Json.num(l, "sort", 0)));
        return lessons;
    }

    /** The progress entry of a lesson in a study record, or null. */
    private static JsonObject progressOf(JsonObject study, int lessonId) {
        if (study == null || !study.has("lessonProgress")) {
            return null;
        }
        for (JsonElement e : study.getAsJsonArray("lessonProgress")) {
            if (Json.num(e.getAsJsonObject(), "lessonId", 0) == lessonId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "0" not started, "1" studying, "2" finished. */
    private static String lessonStatus(JsonObject progress) {
        return progress == null ? "0" : Json.bool(progress, "finished", false) ? "2" : "1";
    }

    /** The app's lesson type code: "0" video, "1" document, "2" exercise, "3" exam. */
    private static String lessonTypeCode(JsonObject lesson) {
        String type = Json.str(lesson, "type");
        return "document".equals(type) ? "1" : "exercise".equals(type) ? "2" : "exam".equals(type) ? "3" : "0";
    }

    /** A video's URL as the player reads it, a JSON object of definitions; a document's URL as is. */
    private static String lessonUrl(JsonObject lesson) {
        String video = Json.str(lesson, "videoUrl");
        return video != null ? Json.obj("SD", video).toString() : Json.str(lesson, "fileUrl");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** CoureseDetailBean data: the course with its lecturer, lesson counts, study count and the user's state. */
    static Object courseBaseInfo(Call c, String kind) {
        int id = idVar(c, "id");
        JsonObject course = courseOf(c, id, kind);
        JsonObject study = studyOf(c, id);
        List<JsonObject> lessons = lessonsOf(c, id);
        int done = 0;
        for (JsonObject l : lessons) {
            if ("2".equals(lessonStatus(progressOf(study, Json.num(l, "id", 0))))) {
                done++;
            }
        }
        JsonArray lecturers = new JsonArray();
        if (course.has("lecturer")) {
            lecturers.add(Json.obj("legalName", c.text(course, "lecturer"), "enName", Json.str(course.getAsJsonObject("lecturer"), "en"),
                    "gender", Json.str(course, "lecturerGender"), "workStatus", "ON", "lecturerPicture", "", "levelName", "", "levelCode", "", "type", "INNER"));
        }
        List<JsonObject> evaluations = evaluationsOf(c, id, courseEvaluationType(course));
        double score = 0;
        for (JsonObject e : evaluations) {
            score += Json.num(e, "score", 0);
        }
        return Json.obj("id", String.valueOf(id), "courseCode", "C" + id, "courseName", c.text(course, "name"),
                "courseCoverUrl", Json.str(course, "coverUrl"), "courseIntroduction", c.text(course, "description"),
                "lecturerVos", lecturers, "status", "PUBLISHED", "changeType", null,
                "addStatus", study == null ? "0" : "1",
                "studyStatus", study == null ? "0" : done == lessons.size() && !lessons.isEmpty() ? "2" : "1",
                "lessonCount", lessons.size(), "lessonCompleteCount", done, "incrementalLessonCount", 0,
                "studyCount", studyCount(c, id),
                "averageScore", evaluations.isEmpty() ? 0 : score / evaluations.size());
    }

    /** Joins the course: a study record without progress. Joining twice keeps the first record. */
    static Object studyCourse(Call c) {
        int id = idVar(c, "id");
        courseOf(c, id, null);
        if (studyOf(c, id) == null) {
            c.state.insert("studies", Json.obj("userId", c.userId(), "courseId", id, "joinTime", now(), "lessonProgress", new JsonArray()));
        }
        return null;
    }

    /** The course id of a body's studyId, checked. */
    private static int studyIdOf(Call c) {
        JsonObject body = c.jsonObject();
        int id = Json.num(body, "studyId", 0);
        courseOf(c, id, null);
        return id;
    }

    private static JsonObject lessonNode(Call c, JsonObject lesson, JsonObject study, int parentId) {
        int lessonId = Json.num(lesson, "id", 0);
        JsonObject progress = progressOf(study, lessonId);
        return Json.obj("id", lessonId, "name", c.text(lesson, "name"), "typeCode", "2", "type", "2",
                "lessonType", lessonTypeCode(lesson), "sort", Json.num(lesson, "sort", 0), "parentId", parentId,
                "studyId", Json.num(lesson, "courseId", 0), "studyStatus", lessonStatus(progress),
                "cover", Json.str(lesson, "cover"), "fileCode", Json.str(lesson, "fileCode"), "fileName", c.text(lesson, "fileName"),
                "fileUrl", lessonUrl(lesson), "viewTime", progress == null ? "0" : String.valueOf(Json.num(progress, "progress", 0)),
                "time", String.valueOf(Json.num(lesson, "duration", 0)), "examExerciseId", lesson.get("examExerciseId"),
                "children", new JsonArray());
    }

    /**
     * CourseDirectoryTreeBean data: the course's chapters (typeCode "0"; the lessons' chapter
     * names, one chapter named after the course when they have none) with their lessons
     * (typeCode "2") and the user's state of each.
     */
    static Object directoryTree(Call c) {
        int courseId = studyIdOf(c);
        JsonObject course = c.state.byId("courses", courseId);
        JsonObject study = studyOf(c, courseId);
        Map<String, JsonObject> chapters = new LinkedHashMap<>();
        for (JsonObject lesson : lessonsOf(c, courseId)) {
            String name = lesson.has("chapter") ? c.text(lesson, "chapter") : c.text(course, "name");
            JsonObject chapter = chapters.get(name);
            if (chapter == null) {
                int chapterId = courseId * 1000 + chapters.size() + 1;
                chapter = Json.obj("id", chapterId, "name", name, "typeCode", "0", "type", "0", "sort", chapters.size() + 1,
                        "parentId", 0, "studyId", courseId, "children", new JsonArray());
                chapters.put(name, chapter);
            }
            chapter.getAsJsonArray("children").add(lessonNode(c, lesson, study, Json.num(chapter, "id", 0)));
        }
        return Json.array(new ArrayList<>(chapters.values()));
    }

    /** LessonListBean data: the course's lessons in order, with the user's state of each. */
    static Object lessonList(Call c) {
        int courseId = studyIdOf(c);
        JsonObject study = studyOf(c, courseId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lesson : lessonsOf(c, courseId)) {
            JsonObject progress = progressOf(study, Json.num(lesson, "id", 0));
            out.add(Json.obj("directoryId", Json.num(lesson, "id", 0), "name", c.text(lesson, "name"), "type", lessonTypeCode(lesson),
                    "fileUrl", lessonUrl(lesson), "fileCode", Json.str(lesson, "fileCode"), "fileName", c.text(lesson, "fileName"),
                    "cover", Json.str(lesson, "cover"), "studyStatus", lessonStatus(progress), "examExerciseId", lesson.get("examExerciseId"),
                    "viewTime", progress == null ? "0" : String.valueOf(Json.num(progress, "progress", 0))));
        }
        return Json.array(out);
    }

    private static JsonObject lessonOf(Call c, int lessonId) {
        JsonObject lesson = c.state.byId("lessons", lessonId);
        if (lesson == null) {
            throw ApiError.fail(404, c.msg("课时不存在", "No such lesson"));
        }
        return lesson;
    }

    /** LessonStudyStatusBean data: whether the user joined the lesson's course and finished the lesson (DELETE, as the app declares it). */
    static Object lessonStudyStatus(Call c) {
        int lessonId = idVar(c, "lessonId");
        JsonObject lesson = lessonOf(c, lessonId);
        JsonObject study = studyOf(c, Json.num(lesson, "courseId", 0));
        JsonElement exam = lesson.get("examExerciseId");
        return Json.obj("id", String.valueOf(lessonId), "addStatus", study != null,
                "completeStatus", "2".equals(lessonStatus(progressOf(study, lessonId))),
                "examExerciseId", exam == null || exam.isJsonNull() ? null : exam.getAsString());
    }

    /** The user's progress entry of a lesson of a joined course, added (not finished) when missing. */
    private static JsonObject startLesson(Call c, int lessonId) {
        JsonObject lesson = lessonOf(c, lessonId);
        JsonObject study = studyOf(c, Json.num(lesson, "courseId", 0));
        if (study == null) {
            throw ApiError.fail(400, c.msg("请先加入学习", "Please join the course first"));
        }
        JsonObject progress = progressOf(study, lessonId);
        if (progress == null) {
            if (!study.has("lessonProgress")) {
                study.add("lessonProgress", new JsonArray());
            }
            progress = Json.obj("lessonId", lessonId, "progress", 0, "finished", false);
            study.getAsJsonArray("lessonProgress").add(progress);
        }
        return progress;
    }

    /** Body {lessonId, type}: type "2" marks the lesson finished, any other type started. */
    static Object updateProcess(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject progress = startLesson(c, Json.num(body, "lessonId", 0));
        if ("2".equals(Json.str(body, "type"))) {
            progress.addProperty("finished", true);
        }
        progress.addProperty("updateTime", now());
        return null;
    }

    /** ?lessonId=: the user becomes a student of the lesson (its progress entry exists). */
    static Object createStudent(Call c) {
        startLesson(c, c.intParam("lessonId", 0));
        return null;
    }

    /** The businessType evaluations of a course carry. */
    private static String courseEvaluationType(JsonObject course) {
        String type = Json.str(course, "type");
        return "1".equals(type) ? "TRAINING_MICROVIDEO" : "2".equals(type) ? "TRAINING_STUDYPLAN" : "TRAINING_COURSEONLINE";
    }

    /** A business's evaluations, newest first. */
    private static List<JsonObject> evaluationsOf(Call c, int businessId, String businessType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : c.state.findAll("evaluations", "businessId", businessId)) {
            if (businessType == null || businessType.equals(Json.str(e, "businessType"))) {
                out.add(e);
            }
        }
        out.sort((a, b) -> String.valueOf(Json.str(b, "createTime")).compareTo(String.valueOf(Json.str(a, "createTime"))));
        return out;
    }

    /** EvaluationListBean data: body {businessId, businessType, pageNumber, pageSize}; anonymous ones without name or picture. */
    static Object evaluationPage(Call c) {
        JsonObject body = c.jsonObject();
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject e : evaluationsOf(c, Json.num(body, "businessId", 0), Json.str(body, "businessType"))) {
            boolean anonymous = Json.num(e, "isAnonymous", 0) == 1;
            JsonObject user = c.state.user(Json.num(e, "userId", 0));
            records.add(Json.obj("createFullName", anonymous ? c.msg("匿名用户", "Anonymous") : c.text(user, "name"),
                    "createPictureUrl", anonymous ? null : Json.str(user, "picture"), "gender", Json.str(user, "gender"),
                    "anonymousUrl", anonymous, "createTime", Json.str(e, "createTime"), "score", Json.num(e, "score", 0),
                    "content", c.text(e, "content")));
        }
        return Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** Body {businessId, businessType, content, score 1-5, isAnonymous "Y"/"N"}. */
    static Object addEvaluation(Call c) {
        JsonObject body = c.jsonObject();
        String content = Json.str(body, "content");
        int score = Json.num(body, "score", 0);
        if (content == null || content.trim().isEmpty() || score < 1 || score > 5) {
            throw ApiError.fail(400, c.msg("请填写评价内容和评分", "Please enter a comment and a score"));
        }
        c.state.insert("evaluations", Json.obj("businessId", Json.num(body, "businessId", 0), "businessType", Json.str(body, "businessType"),
                "userId", c.userId(), "content", content, "score", score, "isAnonymous", "Y".equals(Json.str(body, "isAnonymous")) ? 1 : 0,
                "createTime", now()));
        return null;
    }

    private static JsonObject activityOf(Call c, int id) {
        JsonObject activity = c.state.byId("activities", id);
        if (activity == null) {
            throw ApiError.fail(404, c.msg("活动不存在", "No such activity"));
        }
        return activity;
    }

    /** "PUBLISHED" before the start, "ONGOING" until the end, then "END". */
    static String activityStatus(JsonObject activity) {
        String now = now();
        if (now.compareTo(String.valueOf(Json.str(activity, "startTime"))) < 0) {
            return "PUBLISHED";
        }
        return now.compareTo(String.valueOf(Json.str(activity, "endTime"))) <= 0 ? "ONGOING" : "END";
    }

    /** "already_apply", "need_apply" until the apply end time (or the start), else "cannot_apply". */
    static String activityApplyStatus(JsonObject activity, int userId) {
        if (Json.listed(activity, "applicants", userId)) {
            return "already_apply";
        }
        String end = activity.has("applyEndTime") ? Json.str(activity, "applyEndTime") : Json.str(activity, "startTime");
        return now().compareTo(String.valueOf(end)) < 0 ? "need_apply" : "cannot_apply";
    }

    /** "already_signIn", "need_signIn" for an applicant while it runs, else "cannot_signIn". */
    static String activitySignInStatus(JsonObject activity, int userId) {
        if (Json.listed(activity, "signedIn", userId)) {
            return "already_signIn";
        }
        return Json.listed(activity, "applicants", userId) && "ONGOING".equals(activityStatus(activity)) ? "need_signIn" : "cannot_signIn";
    }

    /** ActivityBean data: the activity with its average score (evaluateCount) and the user's apply, sign-in, exam and questionnaire states. */
    static Object activityDetail(Call c) {
        int id = idVar(c, "id");
        JsonObject a = activityOf(c, id);
        int userId = c.userId();
        boolean signedIn = Json.listed(a, "signedIn", userId);
        List<JsonObject> evaluations = evaluationsOf(c, id, "TRAINING_ACTIVITY");
        JsonArray lecturers = new JsonArray();
        if (a.has("lecturer")) {
            lecturers.add(Json.obj("legalName", c.text(a, "lecturer"), "enName", Json.str(a.getAsJsonObject("lecturer"), "en"),
                    "gender", Json.str(a, "lecturerGender"), "workStatus", "ON", "lecturerPicture", "", "levelName", ""));
        }
        return Json.obj("name", c.text(a, "name"), "description", c.text(a, "description"), "coverUrl", Json.str(a, "coverUrl"),
                "status", activityStatus(a), "applyStatus", activityApplyStatus(a, userId), "signInStatus", activitySignInStatus(a, userId),
                "cancelApplyStatus", Json.listed(a, "applicants", userId) && !signedIn && "PUBLISHED".equals(activityStatus(a)),
                "categoryName", c.text(a, "categoryName"), "startTime", Json.str(a, "startTime"), "endTime", Json.str(a, "endTime"),
                "zoomId", Json.str(a, "zoomId"), "applyCount", a.has("applicants") ? a.getAsJsonArray("applicants").size() : 0,
                "evaluateCount", average(evaluations),
                "examType", a.has("examPaperId") ? (signedIn ? "need_exam" : "cannot_exam") : null, "examPaperId", a.get("examPaperId"),
                "questionnaireType", a.has("questionnaireId") ? (signedIn ? "need_questionnaire" : "cannot_questionnaire") : null,
                "questionnaireId", a.get("questionnaireId"),
                "lecturerVos", lecturers, "locations", a.has("address") ? Json.array(Collections.singletonList(Json.obj("name", c.text(a, "address")))) : new JsonArray(),
                "attachmentVos", new JsonArray());
    }

    /** ?id=: the user applies, while applying is open. */
    static Object applyActivity(Call c) {
        JsonObject a = activityOf(c, c.intParam("id", 0));
        int userId = c.userId();
        if (!"need_apply".equals(activityApplyStatus(a, userId))) {
            throw ApiError.fail(400, c.msg("当前不可报名", "Applying is not possible now"));
        }
        if (!a.has("applicants")) {
            a.add("applicants", new JsonArray());
        }
        a.getAsJsonArray("applicants").add(userId);
        return null;
    }

    /** ?id=: an applicant signs in while the activity runs. */
    static Object signInActivity(Call c) {
        JsonObject a = activityOf(c, c.intParam("id", 0));
        int userId = c.userId();
        if (!"need_signIn".equals(activitySignInStatus(a, userId))) {
            throw ApiError.fail(400, c.msg("当前不可签到", "Signing in is not possible now"));
        }
        if (!a.has("signedIn")) {
            a.add("signedIn", new JsonArray());
        }
        a.getAsJsonArray("signedIn").add(userId);
        return null;
    }
    // ==================== end of courses and lessons ====================
    // ==================== study center, activity lists, credits, my studies (trainA) ====================
    // Tables: courseDirectories (parentId 0 = top level, enabled), directoryFocus (userId, directoryId: the
    // subscribed categories, in subscription order), trainingBanners (flag, bannerUrl, businessType 1 course /
    // 2 activity, businessId), credits (userId, score, reason "type: name", createTime).

    static void registerStudyCenter(Router r) {
        r.add("POST", "/api/training/courseBackground/selectEnabledDirectoryList", TrainingApi::enabledDirectories);
        r.add("GET", "/api/training/stuDirectoryFocus/selectDirectoryList", TrainingApi::focusedDirectories);
        r.add("POST", "/api/training/stuDirectoryFocus/insertDirectoryList", TrainingApi::focusDirectories);
        r.add("POST", "/api/training/stuClient/selectPageCenter", TrainingApi::pageCenter);
        r.add("POST", "/api/training/stuClient/selectPageByOwner", TrainingApi::pageByOwner);
        r.add("DELETE", "/api/training/stuClient/deleteStudyData", TrainingApi::deleteStudyData);
        r.add("POST", "/api/training/banner/list", TrainingApi::bannerList);
        r.add("POST", "/api/training/activity_app/page", c -> activityPage(c, false));
        r.add("POST", "/api/training/activity_app/my_page", c -> activityPage(c, true));
        r.add("POST", "/api/training/activity_app/cancel_apply", TrainingApi::cancelApply);
        r.add("GET", "/api/training/activity_app/get_activity_own", TrainingApi::activityOwn);
        r.add("GET", "/api/training/studentScore/getHomePageScore", TrainingApi::homePageScore);
        r.add("POST", "/api/training/studentScore/page", TrainingApi::scorePage);
    }

    private static List<JsonObject> tenantRows(Call c, String table) {
        int tenantId = c.state.currentTenantId(c.user());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : c.state.rows(table)) {
            if (!row.has("tenantId") || Json.num(row, "tenantId", 0) == tenantId) {
                out.add(row);
            }
        }
        return out;
    }

    /** The enabled directories under parentId, each {id, name, children}. */
    private static JsonArray directoryChildren(Call c, List<JsonObject> directories, int parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : directories) {
            if (Json.num(d, "parentId", 0) == parentId && Json.bool(d, "enabled", true)) {
                int id = Json.num(d, "id", 0);
                out.add(Json.obj("id", String.valueOf(id), "name", c.text(d, "name"), "children", directoryChildren(c, directories, id)));
            }
        }
        return Json.array(out);
    }

    /** CourseDirectoryBean data: the tenant's enabled category tree. */
    static Object enabledDirectories(Call c) {
        return directoryChildren(c, tenantRows(c, "courseDirectories"), 0);
    }

    /** SelectDirectoryListBean data: the user's subscribed categories {id, name}, in subscription order. */
    static Object focusedDirectories(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : c.state.findAll("directoryFocus", "userId", c.userId())) {
            JsonObject d = c.state.byId("courseDirectories", Json.num(f, "directoryId", 0));
            if (d != null) {
                out.add(Json.obj("id", Json.str(d, "id"), "name", c.text(d, "name")));
            }
        }
        return Json.array(out);
    }

    /** Body: a JSON array of category ids (at most 8) that replaces the user's subscriptions. */
    static Object focusDirectories(Call c) {
        JsonArray ids = c.jsonArray();
        if (ids.size() > 8) {
            throw ApiError.fail(400, c.msg("最多选择8个分类", "Pick at most 8 categories"));
        }
        for (JsonElement id : ids) {
            if (c.state.byId("courseDirectories", id.getAsInt()) == null) {
                throw ApiError.fail(400, c.msg("分类不存在", "No such category"));
            }
        }
        int userId = c.userId();
        c.state.delete("directoryFocus", "userId", userId);
        for (JsonElement id : ids) {
            c.state.insert("directoryFocus", Json.obj("id", c.state.nextId("directoryFocus"), "userId", userId, "directoryId", id.getAsInt()));
        }
        return null;
    }

    /** Whether directoryId is the category itself or one of its ancestors. */
    private static boolean inDirectory(Call c, int courseDirectoryId, int directoryId) {
        int id = courseDirectoryId;
        for (int depth = 0; id != 0 && depth < 10; depth++) {
            if (id == directoryId) {
                return true;
            }
            JsonObject d = c.state.byId("courseDirectories", id);
            id = d == null ? 0 : Json.num(d, "parentId", 0);
        }
        return false;
    }

    private static int studyCount(Call c, int courseId) {
        return c.state.findAll("studies", "courseId", courseId).size();
    }

    private static double averageScore(Call c, JsonObject course) {
        return average(evaluationsOf(c, Json.num(course, "id", 0), courseEvaluationType(course)));
    }

    /** The evaluations' mean score, to one decimal; 0 when there are none. */
    private static double average(List<JsonObject> evaluations) {
        double sum = 0;
        for (JsonObject e : evaluations) {
            sum += Json.num(e, "score", 0);
        }
        return evaluations.isEmpty() ? 0 : Math.round(sum * 10 / evaluations.size()) / 10.0;
    }

    private static boolean nameMatches(Call c, JsonObject record, String keyWord) {
        String name = c.text(record, "name");
        return keyWord == null || keyWord.trim().isEmpty() || (name != null && name.toLowerCase().contains(keyWord.trim().toLowerCase()));
    }

    /**
     * SelectPagerCenterListBean data: the tenant's courses, filtered by body {directoryId (with its
     * sub-categories), type, name}, ordered by sort (createTime newest first, studyCount, score),
     * paged by {pageNumber, pageSize}.
     */
    static Object pageCenter(Call c) {
        JsonObject body = c.jsonObject();
        int directoryId = Json.num(body, "directoryId", 0);
        String type = Json.str(body, "type");
        String sort = Json.str(body, "sort");
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : tenantRows(c, "courses")) {
            if ((directoryId == 0 || inDirectory(c, Json.num(course, "directoryId", 0), directoryId))
                    && (type == null || type.equals(Json.str(course, "type"))) && nameMatches(c, course, Json.str(body, "name"))) {
                courses.add(course);
            }
        }
        Comparator<JsonObject> order;
        if ("studyCount".equals(sort)) {
            order = Comparator.comparingInt(course -> -studyCount(c, Json.num(course, "id", 0)));
        } else if ("score".equals(sort)) {
            order = Comparator.comparingDouble(course -> -averageScore(c, course));
        } else {
            order = (a, b) -> String.valueOf(Json.str(b, "createTime")).compareTo(String.valueOf(Json.str(a, "createTime")));
        }
        courses.sort(order);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject course : courses) {
            int id = Json.num(course, "id", 0);
            records.add(Json.obj("id", String.valueOf(id), "name", c.text(course, "name"), "type", Json.str(course, "type"),
                    "coverUrl", Json.str(course, "coverUrl"), "introduction", c.text(course, "description"),
                    "addStatus", studyOf(c, id) != null ? "1" : "0", "studyCount", studyCount(c, id), "scorce", averageScore(c, course)));
        }
        return Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /**
     * SelectPageByOwnerListBean data: the courses the user joined, newest first, filtered by body
     * {name}, with the finished share of lessons, the last lesson studied and whether the course
     * waits for the user's evaluation (all lessons finished, not yet evaluated).
     */
    static Object pageByOwner(Call c) {
        JsonObject body = c.jsonObject();
        int userId = c.userId();
        List<JsonObject> studies = new ArrayList<>(c.state.findAll("studies", "userId", userId));
        studies.sort((a, b) -> String.valueOf(Json.str(b, "joinTime")).compareTo(String.valueOf(Json.str(a, "joinTime"))));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject study : studies) {
            JsonObject course = c.state.byId("courses", Json.num(study, "courseId", 0));
            if (course == null || !nameMatches(c, course, Json.str(body, "keyWord"))) {
                continue;
            }
            int courseId = Json.num(course, "id", 0);
            List<JsonObject> lessons = lessonsOf(c, courseId);
            int finished = 0;
            JsonObject lastLesson = null;
            for (JsonObject lesson : lessons) {
                JsonObject progress = progressOf(study, Json.num(lesson, "id", 0));
                if (progress != null) {
                    lastLesson = lesson;
                    if (Json.bool(progress, "finished", false)) {
                        finished++;
                    }
                }
            }
            boolean evaluated = false;
            for (JsonObject e : evaluationsOf(c, courseId, courseEvaluationType(course))) {
                evaluated |= Json.num(e, "userId", 0) == userId;
            }
            String rate = lessons.isEmpty() ? "0" : String.valueOf(Math.round(finished * 1000.0 / lessons.size()) / 10.0);
            records.add(Json.obj("id", String.valueOf(courseId), "name", c.text(course, "name"), "type", Json.str(course, "type"),
                    "courseCoverUrl", Json.str(course, "coverUrl"), "introduction", c.text(course, "description"),
                    "completeRate", rate, "lastLessonName", lastLesson == null ? null : c.text(lastLesson, "name"),
                    "lastLessonId", lastLesson == null ? null : Json.num(lastLesson, "id", 0), "evaluationFlag", !evaluated && !lessons.isEmpty() && finished == lessons.size(),
                    "studyCount", studyCount(c, courseId), "scorce", averageScore(c, course)));
        }
        return Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** Body {id, type}: removes the user's study record (and so the progress) of the course. */
    static Object deleteStudyData(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject study = studyOf(c, Json.num(body, "id", 0));
        if (study == null) {
            throw ApiError.fail(400, c.msg("未参加该课程", "You have not joined this course"));
        }
        c.state.delete("studies", "id", Json.num(study, "id", 0));
        return null;
    }

    /**
     * BannerListBean data: the tenant's banners of ?flag= (1 = training home). An activity banner
     * has businessType "2"; a course banner carries the course's type ("0" course, "1" micro lesson)
     * so the app can ask for the right base info. activityId is the business id for both.
     */
    static Object bannerList(Call c) {
        int flag = c.intParam("flag", 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : tenantRows(c, "trainingBanners")) {
            if (Json.num(b, "flag", 1) != flag) {
                continue;
            }
            int businessId = Json.num(b, "businessId", 0);
            boolean activity = Json.num(b, "businessType", 1) == 2;
            JsonObject target = c.state.byId(activity ? "activities" : "courses", businessId);
            if (target == null) {
                continue;
            }
            out.add(Json.obj("bannerUrl", Json.str(b, "bannerUrl"), "businessType", activity ? "2" : Json.str(target, "type"),
                    "businessId", String.valueOf(businessId), "activityId", String.valueOf(businessId), "activityInfo", c.text(target, "name")));
        }
        return Json.array(out);
    }

    /** An activity as an ActivityPageListBean record, with its average score (evaluateCount) and the user's states. */
    private static JsonObject activityRecord(Call c, JsonObject a, int userId) {
        int id = Json.num(a, "id", 0);
        String status = activityStatus(a);
        boolean signedIn = Json.listed(a, "signedIn", userId);
        List<JsonObject> evaluations = evaluationsOf(c, id, "TRAINING_ACTIVITY");
        boolean evaluated = false;
        for (JsonObject e : evaluations) {
            evaluated |= Json.num(e, "userId", 0) == userId;
        }
        JsonArray lecturers = new JsonArray();
        if (a.has("lecturer")) {
            lecturers.add(Json.obj("legalName", c.text(a, "lecturer"), "enName", Json.str(a.getAsJsonObject("lecturer"), "en"),
                    "gender", Json.str(a, "lecturerGender"), "workStatus", "ON", "lecturerPicture", ""));
        }
        return Json.obj("id", String.valueOf(id), "name", c.text(a, "name"), "description", c.text(a, "description"),
                "coverUrl", Json.str(a, "coverUrl"), "startTime", Json.str(a, "startTime"), "endTime", Json.str(a, "endTime"),
                "status", status, "applyStatus", activityApplyStatus(a, userId), "signInStatus", activitySignInStatus(a, userId),
                "cancelApplyStatus", Json.listed(a, "applicants", userId) && !signedIn && "PUBLISHED".equals(status),
                "evaluate", signedIn && !evaluated, "locationNames", c.text(a, "address"),
                "lecturerNames", a.has("lecturer") ? c.text(a, "lecturer") : null,
                "applyCount", a.has("applicants") ? a.getAsJsonArray("applicants").size() : 0,
                "evaluateCount", average(evaluations), "empt", false, "lecturerVos", lecturers);
    }

    /**
     * ActivityPageListBean data: the tenant's activities (mine: those the user applied to) that
     * overlap body {startTime, endTime} and whose name holds {name}, ordered by {sort} (startTime
     * ascending, else the newest start first), paged by {pageNumber, pageSize}.
     */
    static Object activityPage(Call c, boolean mine) {
        JsonObject body = c.jsonObject();
        int userId = c.userId();
        String from = Json.str(body, "startTime");
        String to = Json.str(body, "endTime");
        List<JsonObject> activities = new ArrayList<>();
        for (JsonObject a : tenantRows(c, "activities")) {
            if (mine && !Json.listed(a, "applicants", userId)) {
                continue;
            }
            if (from != null && String.valueOf(Json.str(a, "endTime")).compareTo(from) < 0) {
                continue;
            }
            if (to != null && String.valueOf(Json.str(a, "startTime")).compareTo(to) > 0) {
                continue;
            }
            if (nameMatches(c, a, Json.str(body, "name"))) {
                activities.add(a);
            }
        }
        if ("startTime".equals(Json.str(body, "sort"))) {
            activities.sort(Comparator.comparing(a -> String.valueOf(Json.str(a, "startTime"))));
        } else {
            activities.sort((a, b) -> String.valueOf(Json.str(b, "startTime")).compareTo(String.valueOf(Json.str(a, "startTime"))));
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject a : activities) {
            records.add(activityRecord(c, a, userId));
        }
        return Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10));
    }

    /** ?id=: withdraws the user's application before the activity starts. */
    static Object cancelApply(Call c) {
        JsonObject a = activityOf(c, c.intParam("id", 0));
        int userId = c.userId();
        if (!Json.listed(a, "applicants", userId) || Json.listed(a, "signedIn", userId) || !"PUBLISHED".equals(activityStatus(a))) {
            throw ApiError.fail(400, c.msg("当前不可取消报名", "The application cannot be cancelled now"));
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("applicants")) {
            if (e.getAsInt() != userId) {
                kept.add(e);
            }
        }
        a.add("applicants", kept);
        return null;
    }

    /** CommonBean data: true when the user applied to an activity that has not ended. */
    static Object activityOwn(Call c) {
        int userId = c.userId();
        for (JsonObject a : tenantRows(c, "activities")) {
            if (Json.listed(a, "applicants", userId) && !"END".equals(activityStatus(a))) {
                return true;
            }
        }
        return false;
    }

    private static double sumScores(List<JsonObject> credits) {
        double sum = 0;
        for (JsonObject credit : credits) {
            sum += credit.get("score").getAsDouble();
        }
        return sum;
    }

    private static List<JsonObject> creditsSince(Call c, String prefix) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject credit : c.state.findAll("credits", "userId", c.userId())) {
            if (prefix == null || String.valueOf(Json.str(credit, "createTime")).startsWith(prefix)) {
                out.add(credit);
            }
        }
        out.sort((a, b) -> String.valueOf(Json.str(b, "createTime")).compareTo(String.valueOf(Json.str(a, "createTime"))));
        return out;
    }

    /** CreditsToadayBean data: the user's total credits and those earned today. */
    static Object homePageScore(Call c) {
        return Json.obj("totalScore", sumScores(creditsSince(c, null)), "todayScore", sumScores(creditsSince(c, now().substring(0, 10))));
    }

    /**
     * CreditsRecordBean data: body {month "yyyy-MM", pageNumber, pageSize}: the total, the month's
     * sum and one page of the month's records (the reason "type: name" split into typeName and
     * businessName).
     */
    static Object scorePage(Call c) {
        JsonObject body = c.jsonObject();
        String month = Json.str(body, "month");
        List<JsonObject> monthCredits = creditsSince(c, month);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject credit : monthCredits) {
            String reason = String.valueOf(c.text(credit, "reason"));
            int colon = reason.indexOf('：') >= 0 ? reason.indexOf('：') : reason.indexOf(':');
            records.add(Json.obj("typeName", colon < 0 ? reason : reason.substring(0, colon).trim(),
                    "businessName", colon < 0 ? "" : reason.substring(colon + 1).trim(),
                    "createTime", Json.str(credit, "createTime"), "score", credit.get("score").getAsDouble()));
        }
        return Json.obj("totalScore", sumScores(creditsSince(c, null)), "currentMonthScore", sumScores(monthCredits),
                "detailPage", Json.page(records, Json.num(body, "pageNumber", 1), Json.num(body, "pageSize", 10)));
    }
    // ==================== end of study center, activity lists, credits, my studies ====================
}
