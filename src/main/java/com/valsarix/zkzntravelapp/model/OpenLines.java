package com.valsarix.zkzntravelapp.model;

import com.valsarix.zkzntravelapp.rvhelper.OpenLineLevel1Item;

import java.util.List;

/**
 * Opened lines by bus company: {"result": [{"company", "zkOpenLine": [...]}]}.
 */
public class OpenLines {

    public List<DataBean> result;

    public static class DataBean {
        public String company;
        public List<OpenLineLevel1Item> zkOpenLine;

        @Override
        public String toString() {
            return company + zkOpenLine;
        }
    }
}
