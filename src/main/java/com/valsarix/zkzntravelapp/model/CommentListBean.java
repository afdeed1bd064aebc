package com.valsarix.zkzntravelapp.model;

import java.util.List;

/**
 * One page of comments on a post: {"page": {"total"}, "result": [...]}.
 */
public class CommentListBean {

    private PageBean page;
    private List<ResultBean> result;

    public PageBean getPage() {
        return page;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class PageBean {
        private int total;

        public int getTotal() {
            return total;
        }
    }

    public static class ResultBean {
        private String id;
        private String headImg;
        private String nickName;
        private String createDate;
        private String content;
        private String replyFlag;
        /** 1 a comment, 2 a reply to replyName. */
        private int replyType;
        private String replyName;

        public String getId() {
            return id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }

        public String getReplyFlag() {
            return replyFlag;
        }

        public int getReplyType() {
            return replyType;
        }

        public String getReplyName() {
            return replyName;
        }
    }
}
