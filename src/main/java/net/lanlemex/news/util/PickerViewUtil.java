/*
 * Shows bottom pickers for a user's gender, birthday and region, writes each choice into the given
 * TextView, and then sends it to the same syncUser endpoint, saving it in the "userloginfile"
 * preferences only after the server reports success. Callers share one instance from getIntence,
 * so the picker references and the region lists stay on that instance between calls. The region
 * picker needs initJsonData to have run first: it fills three parallel lists from the
 * province.json asset and signals the Handler when done. ShowPickerView then reads those lists
 * both to preselect the current text and to build the new text. Each picker uses a custom layout
 * whose finish button pushes the current selection to the select listener before closing, while
 * its cancel button only closes.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.util.XingBoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.JsonBean;

import org.json.JSONArray;

public class PickerViewUtil {
    /**
     * Static, so every instance and call sees the same two gender entries; getGenderData fills it
     * lazily.
     */
    private static ArrayList<String> genderItems = new ArrayList<>();
    private static PickerViewUtil pickerViewUtil;
    /**
     * Kept as a field so the click listeners built inside the custom layout callback can reach the
     * picker that is being built.
     */
    private TimePickerView pvBirthday;
    private String TAG="PickerViewUtil";
    /**
     * Index preselected in the gender wheel: 0 when the TextView shows the first entry, otherwise
     * 1.
     */
    int sexType;

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls cannot
     * create two.
     */
    public synchronized static PickerViewUtil getIntence() {
        if (pickerViewUtil == null) {
            pickerViewUtil = new PickerViewUtil();
        }
        return pickerViewUtil;
    }
    private OptionsPickerView pvCustomOptions;

    /**
     * Builds, shows and returns a new gender picker on each call; the choice goes into
     * userGenderTv and is then sent to the server through changeSex.
     */
    public OptionsPickerView genderCustomOptionPicker(final Context context, final TextView userGenderTv) {
        // genderItems is static and shared, so the listener below reads the same two entries that
        // setPicker shows.
        getGenderData();
        // Any text other than the first entry, including an empty label, preselects the second
        // entry.
        if(userGenderTv.getText().equals("男")){
             sexType=0;
        }else{
            sexType=1;
        }
        pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = genderItems.get(options1);
                userGenderTv.setText(tx);
                changeSex(context, tx);


            }
        })

                .setLayoutRes(R.layout.popup_change_gender, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.rll_finish);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.rll_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the OnOptionsSelectListener above with the
                                // wheel's current position, so the text update and the request
                                // happen only on finish, never on cancel.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .setContentTextSize(18)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.normal_text))
                .setTextColorOut(ContextCompat.getColor(context, R.color.user_nologin_text))
                .setDividerColor(ContextCompat.getColor(context, R.color.user_nologin_text))
                .setLineSpacingMultiplier(1.9f)
                .setSelectOptions(sexType)
                .build();

        // Passes the same list that the listener indexes with options1, so a selected position
        // always maps to the shown entry.
        pvCustomOptions.setPicker(genderItems);
        pvCustomOptions.show();
return pvCustomOptions;
    }

    /**
     * Adds the two entries only when the list does not already hold exactly two, so repeated
     * picker openings do not add them again.
     */
    private static void getGenderData() {
        if (genderItems.size() != 2) {
            genderItems.add("男");
            genderItems.add("女");
        }
    }
    /**
     * Sends the new gender as the "sex" field; the context must implement OnRequestErrCallBack, or
     * the cast below throws ClassCastException before any request is made.
     */
    public void changeSex(final Context context, final String sex) {

        RequestParam param = RequestParam.builder(context);
        param.put("sex", sex);
        CommonUtil.request(context,"http://live.newsapp.example/app/1/syncUser",param,TAG,
                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        XingBoUtil.tip(context, msg, Gravity.CENTER);
                    }
                    @Override
                    public void phpXiuSuccess(String response) {
                        XingBoUtil.tip(context, "性别修改成功!", Gravity.CENTER);
                        XingBoUtil.log(TAG,"提交保存性别结果"+response);
                        // The local copy is written only on success, and commit writes
                        // synchronously, so a failed request leaves the stored USER_SEX as it was.
                        SharedPreferences sp = context.getSharedPreferences("userloginfile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_SEX",sex);
                        edit.commit();
                    }
                }
        );
    }

    // 时间实现
    public  TimePickerView birthCustomTimePicker(final Context context, final TextView birthTV) {

        int showYear;
        int showMonth;
        int showDay;
        // selectedDate is today; it sets the upper end of the range and the builder's initial
        // date, which setDate(birthday) replaces after build.
        Calendar selectedDate = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        showYear = 1960;
        showMonth = 0;
        showDay = 1;
        // Calendar months start at 0, so the earliest selectable day is 1 January 1960.
        startDate.set(showYear, showMonth, showDay);

        Calendar endDate = Calendar.getInstance();
        showYear = selectedDate.get(Calendar.YEAR);
        showMonth = selectedDate.get(Calendar.MONTH);
        showDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        endDate.set(showYear, showMonth, showDay);

        KLog.e("asdasda=="+birthTV.getText().toString());
        // A three-character label falls back to today; any length other than 3 or 10 also leaves
        // birthday at today, because it starts as Calendar.getInstance().
        if(birthTV.getText().toString().length() == 3){//无值
            showYear = selectedDate.get(Calendar.YEAR);
            showMonth = selectedDate.get(Calendar.MONTH);
            showDay = selectedDate.get(Calendar.DAY_OF_MONTH);
            birthday.set(showYear, showMonth, showDay);
        }else if (birthTV.getText().toString().length() == 10) {
            // Reads a yyyy-MM-dd label by position: for "1990-05-17" the year is 1990, the month
            // is 5 - 1 = 4 (May, zero-based), and the day is 17.
            showYear = Integer.parseInt(birthTV.getText().toString().substring(0, 4));
            showMonth = Integer.parseInt(birthTV.getText().toString().substring(5, 7)) - 1;
            showDay = Integer.parseInt(birthTV.getText().toString().substring(8, 10));
            birthday.set(showYear, showMonth, showDay);
        }

        // 时间选择器
        pvBirthday = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // getTime gives yyyy-MM-dd, the same ten-character form the length check
                        // above parses when the picker is opened again.
                        birthTV.setText(getTime(date));
                        birthTV.setTextColor(ContextCompat.getColor(context, R.color.normal_text_hint));
                        //修改生日的网络请求
                        changeBirth(context, getTime(date));
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.rll_finish);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.rll_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pushes the wheel's date into onTimeSelect, which updates the
                                // label and calls changeBirth; cancel skips both.
                                pvBirthday.returnData();
                                pvBirthday.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthday.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.normal_text))
                .setTextColorOut(ContextCompat.getColor(context, R.color.user_nologin_text))
                .setDividerColor(ContextCompat.getColor(context, R.color.user_nologin_text))
                .build();
        // Called after build so the wheels open on the parsed birthday rather than on today.
        pvBirthday.setDate(birthday);
        pvBirthday.show();
        return pvBirthday;
    }

    /**
     * Formats in the device's default time zone, so the day shown matches the local calendar day
     * of the selected Date.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    // 生日发送
    public void changeBirth(final Context context, final String birthday) {
        // Same request flow as changeSex, but the field is "birth" and success stores USER_BIRTH.
        RequestParam param = RequestParam.builder(context);
        param.put("birth", birthday);
        CommonUtil.request(context,"http://live.newsapp.example/app/1/syncUser",param,TAG,
                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        XingBoUtil.tip(context, msg, Gravity.CENTER);
                    }
                    @Override
                    public void phpXiuSuccess(String response) {
                        XingBoUtil.tip(context, "生日修改成功!", Gravity.CENTER);
                        XingBoUtil.log(TAG,"提交保存生日结果"+response);
                        SharedPreferences sp = context.getSharedPreferences("userloginfile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_BIRTH",birthday);
                        edit.commit();
                    }
                }
        );
    }

    //省市区筛选初始化
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * Per province, either its city names or, for provinces with fewer than two cities, its area
     * lists; index i lines up with options1Items only when each province adds exactly one entry.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Per province, per city, its area names; never empty for a city, since a city without areas
     * gets one empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Held as a field so the finish and cancel listeners in ShowPickerView can reach the picker
     * being built.
     */
    OptionsPickerView pvOptions;//自定义控件
    /**
     * Parses the asset, fills the region lists and then sends PICKERVIEW_MSG_WHAT; the message is
     * sent even after a parse failure, in which case the Handler first gets MSG_LOAD_FAILED and
     * then this message with no provinces.
     */
    public void initJsonData(Context context,Handler mHandler) {//解析数据 

        // The first-level list is replaced on each call, while the two lists below are only
        // appended to.
        String JsonData = new GetJsonDataUtil().getJson(context,"province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData,mHandler);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                // Spaces are removed from names because ShowPickerView splits the label on spaces
                // and compares the parts with these names.
                String CityName = jsonBean.get(i).getCityList().get(c).getName().replace(" ", "");
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Keeps at least one third-level entry per city, so a wheel index of 0 stays
                    // valid.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).replace(" ", "");
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            //添加城市数据 
            if (CityList.size() < 2) {
                // A single-city province contributes that city's area list as its second level;
                // for example, one city with areas [a, b, c] gives the province the entries a, b,
                // c in the second wheel.
                options2Items.addAll(Province_AreaList);
            } else {
                options2Items.add(CityList);
            }
            //添加地区数据 
            options3Items.add(Province_AreaList);
        }
        // Tells the caller's Handler that the lists are ready, so ShowPickerView should not be
        // called before this message arrives.
        mHandler.sendEmptyMessage(PICKERVIEW_MSG_WHAT);
}
    /**
     * Sent from parseData when the JSON cannot be read.
     */
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int PICKERVIEW_MSG_WHAT = 0x0002;

    /**
     * Turns a JSON array of province objects into JsonBean entries with Gson.
     */
    public ArrayList<JsonBean> parseData(String result, Handler mHandler) {     //Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // NullPointerException that follows is caught below like any other error.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parsing stops at the first error; the entries parsed before it are still returned.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Builds and shows a two-level province/city picker, preselecting the entry that matches the
     * current label, and sends a new choice through changeArea.
     */
    public void ShowPickerView(final Context context,final TextView areaTV) {// 弹出选择器


        String area = areaTV.getText().toString();
        int showProvince=0;
        int showCity=0;
        // Labels written by the select listener below have the form "Province City", with one
        // space, which this split undoes.
        String areas[] = area.split(" ");
        int i = 0;
        KLog.e("areas==="+areas.length);
        // With a single word, only the province is matched; there is no break, so the last
        // province with that name wins, and when nothing matches the picker starts at 0, 0.
        if(areas.length ==1){
            for ( i = 0; i < options1Items.size(); i++) {
                if (options1Items.get(i).getPickerViewText().equals(area)) {
                    showProvince = i;
                    showCity = 0;
                }
            }
        }else{
            // The labelled break leaves both loops at the first city that matches; if a province
            // matches but none of its cities do, the search goes on, and showCity stays 0.
            provinceLoop:
            for ( i = 0; i < options1Items.size(); i++) {
                KLog.e("area=省=="+options1Items.get(i).getPickerViewText());
                if (options1Items.get(i).getPickerViewText().equals(areas[0])) {
                    showProvince = i;
                    // Assumes options2Items has an entry at each province index i, which holds
                    // when initJsonData has filled both lists from the same data.
                    for (int j = 0; j < options2Items.get(i).size(); j++){
                        KLog.e(areas[1]+"area=市=="+options2Items.get(i).get(j));
                        if (options2Items.get(i).get(j).equals(areas[1])){
                            showCity = j;
                            break provinceLoop;
                        }
                    }
                }
            }
        }


        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {


            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText().replace(" ","");
                // A second level with fewer than two entries takes the name from the third level;
                // otherwise the second-level entry is used.
                if(options2Items.get(options1).size()<2){
                    String zone = options3Items.get(options1).get(options2).get(options3).replace(" ", "");
                    tx = tx+" "+zone;
                }else{
                    String city = options2Items.get(options1).get(options2).replace(" ", "");
                    tx = tx+" "+city;
                }
                // The label gets the same "Province City" form that the split above parses.
                areaTV.setText(tx);
                areaTV.setTextColor(ContextCompat.getColor(context, R.color.normal_text_hint));
                //地区提交
                changeArea(context, tx);
            }
        })


                .setLayoutRes(R.layout.popup_change_gender, new CustomListener() {

                    // This reuses the gender popup layout, so the finish and cancel buttons have
                    // the same ids and act the same way.
                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.rll_finish);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.rll_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Fires onOptionsSelect with the current wheel positions, which
                                // writes the label and sends the area to the server.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .setTextColorCenter(ContextCompat.getColor(context, R.color.normal_text))
                .setTextColorOut(ContextCompat.getColor(context, R.color.user_nologin_text))
                .setDividerColor(ContextCompat.getColor(context, R.color.user_nologin_text))
                .setLineSpacingMultiplier(1.9f)
                .setContentTextSize(18)
                .setSelectOptions(showProvince,showCity)
                .build();

        // Only two levels are passed, so the wheel shows province and city.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * 地区提交
     *
     * @param context
     * @param area
     */
    public void changeArea(final Context context, final String area) {
        // Same request flow as changeSex, but the field is "addr" and success stores USER_ADDR.
        RequestParam param = RequestParam.builder(context);
        param.put("addr", area);

        CommonUtil.request(context,"http://live.newsapp.example/app/1/syncUser",param,TAG,
                new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                        XingBoUtil.tip(context, msg, Gravity.CENTER);
                    }
                    @Override
                    public void phpXiuSuccess(String response) {
                        XingBoUtil.tip(context, "地区修改成功!", Gravity.CENTER);
                        XingBoUtil.log(TAG,"提交保存地区结果"+response);
                        SharedPreferences sp = context.getSharedPreferences("userloginfile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_ADDR",area);
                        edit.commit();
                    }
                }
        );

    }
}
