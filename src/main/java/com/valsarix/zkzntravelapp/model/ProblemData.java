package com.valsarix.zkzntravelapp.model;

import java.util.List;

/**
 * Common questions: {"result": [{"title", "content"}]}; selected marks an opened answer.
 */
public class ProblemData {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String content;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
