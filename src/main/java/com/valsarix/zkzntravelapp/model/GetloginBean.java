package com.valsarix.zkzntravelapp.model;

/**
 * Login answer: {"result": {"accessToken", "loginId", "openId", "phone", "ticket"}}.
 */
public class GetloginBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String accessToken;
        private String loginId;
        private String openId;
        private String phone;
        private String ticket;

        public String getAccessToken() {
            return accessToken;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getOpenId() {
            return openId;
        }

        public String getPhone() {
            return phone;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
