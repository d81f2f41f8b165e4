/*
 * Gson fills this class through its fields from the province file, so the field names must match
 * the JSON keys. The picker reads the province name through getPickerViewText().
 */
package net.lanlemex.news.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, read with Gson:
 * {"name": "...", "city": [{"name": "...", "area": ["...", ...]}, ...]}.
 * The options picker shows the province name.
 */
public class JsonBean implements IPickerViewData {
    /**
     * Gson sets these through reflection, which is why the class needs no setters.
     */
    private String name;
    private List<CityBean> city;

    /**
     * The getter name differs from the field, but Gson reads the field name "city", not the
     * getter.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city of the province with the names of its areas.
     */
    public static class CityBean {
        private String name;
        /**
         * Area names only, as plain strings.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
