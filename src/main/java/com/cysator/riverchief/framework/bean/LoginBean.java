/*
 * Carries the login result in the code, msg and success envelope. A DataBean holds the access
 * token, its type and a nested UserInfoBean, so the user's fields sit at getData().getUserInfo(),
 * and each step of that chain can be null. Both nested classes are static, so a DataBean or
 * UserInfoBean can be built on its own without an outer instance. No value is checked or trimmed
 * when it is set.
 */
package com.cysator.riverchief.framework.bean;

/**
 * Login reply of /uaa/oauth/token: the access token, its type and the signed-in user.
 */
public class LoginBean {

    private int code;
    private String msg;
    private boolean success;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The underscore name gives the accessors getAccess_token and setAccess_token. Under
         * JavaBeans naming the property is therefore access_token, not accessToken.
         */
        private String access_token;
        /**
         * Kept apart from the token. Any value built from the type and the token together must
         * join them itself, since nothing here combines them.
         */
        private String token_type;
        /**
         * Null until set. A DataBean with a token but no userInfo is possible, because nothing
         * links the two fields.
         */
        private UserInfoBean userInfo;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfoBean {

            /**
             * The id is a String, so compare it with equals, not ==.
             */
            private String id;
            private String username;
            private String phoneNumber;
            private String email;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }
        }
    }
}
