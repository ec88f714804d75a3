package common;

import java.util.Locale;

import utils.UserPreferences;

/**
 * The signed-in user and the session, saved through UserPreferences so they survive a restart:
 * token, account, tenant (company), department and post, contact data, the app language and the
 * permission codes. Each value is kept once; every setter saves at once.
 */
public class UserManager {

    /** App language: English. */
    public static final int LANGUAGE_ENGLISH = 1;
    /** App language: Chinese. */
    public static final int LANGUAGE_CHINESE = 2;

    private static final String KEY_LANGUAGE = "user_language";
    private static final String KEY_TOKEN_TYPE = "user_token_type";
    private static final String KEY_ACCESS_TOKEN = "user_access_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PICTURE = "user_picture";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_DEPT_ID = "user_dept_id";
    private static final String KEY_DEPT_NAME = "user_dept_name";
    private static final String KEY_POST_NAME = "user_post_name";
    private static final String KEY_CN_POST_NAME = "user_cn_post_name";
    private static final String KEY_EN_POST_NAME = "user_en_post_name";
    private static final String KEY_CN_POSITION_LEVEL_NAME = "user_cn_position_level_name";
    private static final String KEY_EN_POSITION_LEVEL_NAME = "user_en_position_level_name";
    private static final String KEY_TENANT_ID = "user_tenant_id";
    private static final String KEY_TENANT_NAME = "user_tenant_name";
    private static final String KEY_TENANT_LOGO = "user_tenant_logo";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_EMAIL = "user_email";
    private static final String KEY_COUNTRY_CODE = "user_country_code";
    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_PASSWORD = "user_password";
    private static final String KEY_LOGIN_TYPE = "user_login_type";
    private static final String KEY_RETRIEVE_TYPE = "user_retrieve_type";
    private static final String KEY_PAGE_NAME = "user_page_name";

    private static volatile UserManager instance;

    private boolean languageChanging = false;
    private boolean passwordChecked = false;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserPreferences store() {
        return UserPreferences.getInstance();
    }

    /**
     * 1 = English, 2 = Chinese. Until one is chosen it follows the device: Chinese for a Chinese
     * locale, English otherwise.
     */
    public int getLanguage() {
        int deviceLanguage = "zh".equals(Locale.getDefault().getLanguage()) ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
        return store().getInt(KEY_LANGUAGE, deviceLanguage);
    }

    public void setLanguage(int language) {
        store().putInt(KEY_LANGUAGE, language);
    }

    /** Set while the language screen is open. */
    public boolean isLanguageChanging() {
        return languageChanging;
    }

    public void setLanguageChanging(boolean languageChanging) {
        this.languageChanging = languageChanging;
    }

    /**
     * The first half of the Authorization header, e.g. "Bearer " (the header is token type and
     * access token with no separator added).
     */
    public String getTokenType() {
        return store().getString(KEY_TOKEN_TYPE, "");
    }

    public void setTokenType(String tokenType) {
        store().putString(KEY_TOKEN_TYPE, tokenType);
    }

    public String getAccessToken() {
        return store().getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        store().putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public boolean isLoggedIn() {
        return store().isLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        store().setLoggedIn(loggedIn);
    }

    public String getUserId() {
        return store().getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        store().putString(KEY_USER_ID, userId);
    }

    public String getUserName() {
        return store().getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        store().putString(KEY_USER_NAME, userName);
    }

    /** The URL of the user's picture (Kotlin: heaD_URL). */
    public String getHEAD_URL() {
        return store().getString(KEY_PICTURE, "");
    }

    public void setPicture(String picture) {
        store().putString(KEY_PICTURE, picture);
    }

    /** "MALE" or "FEMALE". */
    public String getGender() {
        return store().getString(KEY_GENDER, "");
    }

    public void setGender(String gender) {
        store().putString(KEY_GENDER, gender);
    }

    /** The id of the user's department (Kotlin: depT_ID). */
    public String getDEPT_ID() {
        return store().getString(KEY_DEPT_ID, "");
    }

    public void setDeptId(String deptId) {
        store().putString(KEY_DEPT_ID, deptId);
    }

    /** The name of the user's department. */
    public String getDepartment() {
        return store().getString(KEY_DEPT_NAME, "");
    }

    public void setDeptName(String deptName) {
        store().putString(KEY_DEPT_NAME, deptName);
    }

    /** The user's post. */
    public String getJob() {
        return store().getString(KEY_POST_NAME, "");
    }

    public void setPostName(String postName) {
        store().putString(KEY_POST_NAME, postName);
    }

    /** The user's post in Chinese. */
    public String getJobName() {
        return store().getString(KEY_CN_POST_NAME, "");
    }

    public void setCnPostName(String cnPostName) {
        store().putString(KEY_CN_POST_NAME, cnPostName);
    }

    /** The user's post in English. */
    public String getJobNameEn() {
        return store().getString(KEY_EN_POST_NAME, "");
    }

    public void setEnPostName(String enPostName) {
        store().putString(KEY_EN_POST_NAME, enPostName);
    }

    public String getCnPositionLevelName() {
        return store().getString(KEY_CN_POSITION_LEVEL_NAME, "");
    }

    public void setCnPositionLevelName(String name) {
        store().putString(KEY_CN_POSITION_LEVEL_NAME, name);
    }

    public String getEnPositionLevelName() {
        return store().getString(KEY_EN_POSITION_LEVEL_NAME, "");
    }

    public void setEnPositionLevelName(String name) {
        store().putString(KEY_EN_POSITION_LEVEL_NAME, name);
    }

    /** The current tenant (company); 0 when the user belongs to none. */
    public int getTenantId() {
        return store().getInt(KEY_TENANT_ID, 0);
    }

    public void setTenantId(int tenantId) {
        store().putInt(KEY_TENANT_ID, tenantId);
    }

    /** The name of the current tenant (company). */
    public String getCompanyName() {
        return store().getString(KEY_TENANT_NAME, "");
    }

    public void setTenantName(String tenantName) {
        store().putString(KEY_TENANT_NAME, tenantName);
    }

    public String getTenantLogo() {
        return store().getString(KEY_TENANT_LOGO, "");
    }

    public void setTenantLogo(String tenantLogo) {
        store().putString(KEY_TENANT_LOGO, tenantLogo);
    }

    /**
     * Whether the user has tenant (company) information: 1 while a current tenant is stored,
     * 0 otherwise. Screens show their no-company page at 0.
     */
    public int getCompanyCount() {
        return getTenantId() > 0 ? 1 : 0;
    }

    public String getPhone() {
        return store().getString(KEY_PHONE, "");
    }

    public void setPhone(String phone) {
        store().putString(KEY_PHONE, phone);
    }

    public String getEmail() {
        return store().getString(KEY_EMAIL, "");
    }

    public void setEmail(String email) {
        store().putString(KEY_EMAIL, email);
    }

    /** The phone area code the user logs in with, e.g. "86". */
    public String getCountryCode() {
        return store().getString(KEY_COUNTRY_CODE, "");
    }

    public void setCountryCode(String countryCode) {
        store().putString(KEY_COUNTRY_CODE, countryCode);
    }

    /** The account last logged in with, kept to fill in the log-in form. */
    public String getSavedUsername() {
        return store().getString(KEY_ACCOUNT, "");
    }

    public void setAccount(String account) {
        store().putString(KEY_ACCOUNT, account);
    }

    /** The password last logged in with, kept to fill in the log-in form. */
    public String getSavedPassword() {
        return store().getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        store().putString(KEY_PASSWORD, password);
    }

    /** 1 phone, 2 email, 3 area, 4 user name; 0 before the first login. */
    public int getLoginType() {
        return store().getInt(KEY_LOGIN_TYPE, 0);
    }

    public void setLoginType(int loginType) {
        store().putInt(KEY_LOGIN_TYPE, loginType);
    }

    /** 1 password retrieved by phone, 2 by email. */
    public int getRetrieveType() {
        return store().getInt(KEY_RETRIEVE_TYPE, 0);
    }

    public void setRetrieveType(int retrieveType) {
        store().putInt(KEY_RETRIEVE_TYPE, retrieveType);
    }

    /** Comma-separated permission resource codes of the user. */
    public String getGalrenexAppPermissionResourse() {
        return store().getPermissionCodes();
    }

    public void setPermissionCodes(String codes) {
        store().setPermissionCodes(codes);
    }

    public String getPageName() {
        return store().getString(KEY_PAGE_NAME, "");
    }

    public void setPageName(String pageName) {
        store().putString(KEY_PAGE_NAME, pageName);
    }

    /** Set once the initial-password check has run for this login. */
    public boolean isPasswordChecked() {
        return passwordChecked;
    }

    public void setPasswordChecked(boolean passwordChecked) {
        this.passwordChecked = passwordChecked;
    }

    /**
     * Ends the session: the token, the user, tenant and contact data and the permission codes are
     * removed and the user is logged out. The language and what the log-in form is filled with
     * (account, password, login type, area code) stay.
     */
    public void clearUserInfo() {
        store().remove(KEY_TOKEN_TYPE, KEY_ACCESS_TOKEN, KEY_USER_ID, KEY_USER_NAME, KEY_PICTURE,
                KEY_GENDER, KEY_DEPT_ID, KEY_DEPT_NAME, KEY_POST_NAME, KEY_CN_POST_NAME,
                KEY_EN_POST_NAME, KEY_CN_POSITION_LEVEL_NAME, KEY_EN_POSITION_LEVEL_NAME,
                KEY_TENANT_ID, KEY_TENANT_NAME, KEY_TENANT_LOGO, KEY_PHONE, KEY_EMAIL,
                KEY_RETRIEVE_TYPE, KEY_PAGE_NAME);
        store().setPermissionCodes("");
        store().setLoggedIn(false);
        passwordChecked = false;
    }

    /** Writes the values set so far to disk now (each setter has already saved its value). */
    public void save() {
        store().commit();
    }
}
