/*
 * Hosts a drill-down picker: the first region fragment is built from the top-level code, and later
 * levels replace it as fragments call showNextLevel. A code ending in 00 leads to another region
 * list, and any other code leads to a school list that is given the stage from the ktwelve extra.
 * A picked school goes back to the caller through onSchoolSelected. Province, city and county
 * stored through the setters are returned as JSON by returnAddress.
 */
package com.sybelio.teacher.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.activity.user.TeacherAddrActivity;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.fragment.TeacherRegisterChooseRegionFragment;
import com.sybelio.teacher.fragment.TeacherRegisterChooseSchoolFragment;

import org.json.JSONObject;

public class TeacherRegisterChooseSchoolActivity extends MyBaseFragmentActivity {
    /**
     * The first region fragment is built with this code directly, not through showNextLevel, so it
     * skips the suffix test there.
     */
    private String initialRegionCode = "0";
    private String stageType = "";
    private boolean selectAreaOnly;
    private RegionItem province;
    private RegionItem city;
    private RegionItem county;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_register_choose_school);
        // Both extras are read once. A missing ktwelve extra leaves stageType null, and that null
        // is passed straight to the school fragment.
        selectAreaOnly = getIntent().getBooleanExtra("key_is_sele_area", false);
        stageType = getIntent().getStringExtra("ktwelve");
        showRegionFragment();
    }

    private void showRegionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction;
        transaction = fragmentManager.beginTransaction();
        TeacherRegisterChooseRegionFragment fragment = new TeacherRegisterChooseRegionFragment(
                initialRegionCode, this, selectAreaOnly);
        // Added without the back stack, so pressing back on the first level leaves the activity
        // instead of popping a fragment.
        transaction.add(R.id.teacher_register_choose_school_fragment, fragment);
        transaction.commit();
    }

    public void showNextLevel(String region_code) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Needs a code of at least two characters, or substring throws. Example: 110100 ends in 00
        // and opens another region level, while 110101 opens the school list.
        if (region_code.substring(region_code.length() - 2, region_code.length()).equals("00")) {
            TeacherRegisterChooseRegionFragment fragment = new TeacherRegisterChooseRegionFragment(
                    region_code, this, selectAreaOnly);
            transaction.replace(R.id.teacher_register_choose_school_fragment, fragment);
        } else {
            TeacherRegisterChooseSchoolFragment fragment = new TeacherRegisterChooseSchoolFragment(
                    region_code, this, stageType);
            transaction.replace(R.id.teacher_register_choose_school_fragment, fragment);
        }
        // Each level goes on the back stack, so back returns to the previous list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void onSchoolSelected(SchoolItem school) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeacherRegisterCompleteInfo.EXTRA_SCHOOL, school);
        intent.putExtras(bundle);
        // The result code, not the request code, carries REQUEST_CHOOSE_SCHOOL (1), and
        // TeacherRegisterCompleteInfo.onActivityResult tests resultCode against it.
        setResult(TeacherRegisterCompleteInfo.REQUEST_CHOOSE_SCHOOL, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.a(this);
        JPushInterface.onPause(this);
    }

    public void setCity(RegionItem city) {
        this.city = city;
    }

    public void setCounty(RegionItem county) {
        this.county = county;
    }

    public void setProvince(RegionItem province) {
        this.province = province;
    }

    public void returnAddress() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        JSONObject jsonObj = null;
        // A failing put is swallowed. jsonObj exists before any put, so toString below still
        // returns whatever keys were added.
        try {
            jsonObj = new JSONObject();
            // Only levels that were set are written; e.g. with just a province set, the JSON holds
            // only province_code and province_name.
            if (province != null) {
                jsonObj.put("province_code", province.getRegion_code());
                jsonObj.put("province_name", province.getRegion_name());
            }
            if (city != null) {
                jsonObj.put("city_code", city.getRegion_code());
                jsonObj.put("city_name", city.getRegion_name());
            }
            if (county != null) {
                jsonObj.put("county_code", county.getRegion_code());
                jsonObj.put("county_name", county.getRegion_name());
            }
        } catch (Exception e) {
            
        }
        bundle.putString(TeacherAddrActivity.EXTRA_ADDRESS, jsonObj.toString());
        intent.putExtras(bundle);
        setResult(TeacherAddrActivity.RESULT_ADDRESS, intent);
        finish();
    }

}
