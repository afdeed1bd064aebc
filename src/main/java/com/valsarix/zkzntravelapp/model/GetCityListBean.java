package com.valsarix.zkzntravelapp.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Opened cities: {"result": [{"name", "areaCode", "pCode"}]}; each city is indexed by the pinyin
 * of its name.
 */
public class GetCityListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends BaseIndexPinyinBean {
        private String name;
        private String areaCode;
        /** Code of the city a district belongs to. */
        private String pCode;

        public String getName() {
            return name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getPCode() {
            return pCode;
        }

        @Override
        public String getTarget() {
            return name;
        }

        @Override
        public String toString() {
            return "ResultBean{name='" + name + "', areaCode='" + areaCode + "', pCode='" + pCode + "'}";
        }
    }
}
