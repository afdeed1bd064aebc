package com.valsarix.zkzntravelapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of city-story posts: {"page": {"total", "pages"}, "result": [...]}.
 */
public class FriendsCircleListBean {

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
        private int pages;

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }
    }

    /** One post; handed to the detail screen as a Serializable extra. */
    public static class ResultBean implements Serializable {
        private String id;
        private String loginId;
        private String nickName;
        private String headImg;
        private String phone;
        private String title;
        private String content;
        /** Image addresses, comma separated. */
        private String imgUrl;
        private String createDate;
        private String address;
        private String source;
        /** 1 a user post, 2 a news item. */
        private int type;
        /** 0 shows address. */
        private int isPublicLocation;
        /** 1 when this user liked / collected it. */
        private int isUp;
        private int isCollect;
        /** Counts of likes, collections and comments. */
        private int isGood;
        private int collect;
        private int comment;

        public String getId() {
            return id;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAddress() {
            return address;
        }

        public String getSource() {
            return source;
        }

        public int getType() {
            return type;
        }

        public int getIsPublicLocation() {
            return isPublicLocation;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getComment() {
            return comment;
        }
    }
}
