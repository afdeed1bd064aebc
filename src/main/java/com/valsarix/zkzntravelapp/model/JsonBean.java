package com.valsarix.zkzntravelapp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/area.json: {"name", "city": [{"name", "id"}]}; the picker shows its name.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
