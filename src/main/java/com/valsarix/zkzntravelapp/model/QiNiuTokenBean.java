package com.valsarix.zkzntravelapp.model;

/**
 * Qiniu upload grant: {"result": {"imgHome", "token"}}.
 */
public class QiNiuTokenBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** Base address of uploaded images. */
        private String imgHome;
        private String token;

        public String getImgHome() {
            return imgHome;
        }

        public String getToken() {
            return token;
        }
    }
}
