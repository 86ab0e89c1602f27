/*
 * Hosts a step-by-step drill-down from provinces to cities to counties, then to a school list, in
 * one fragment container. It starts with a region list for code "0" and records each level the
 * fragments report through setProvince, setCity and setCounty. Each deeper step replaces the
 * fragment and goes on the back stack, so Back returns one level. It ends with either a chosen
 * school or a JSON of the chosen regions as its result.
 */
package com.sybelio.teacher.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.teacher.MyBaseFragmentActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.RegionItem;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.personal.TeacherAddrActivity;

import org.json.JSONObject;

public class TeacherRegisterChooseSchoolActivity extends MyBaseFragmentActivity {
    private RegionItem province;
    private RegionItem city;
    private RegionItem county;
    /**
     * Fixed at "0", so the first list is always the province level.
     */
    private String regionCode = "0";
    private boolean selectArea;
    private String ktwelve = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teacher_activity_register_choose_school);

        // Passed to each region fragment, where it stops the drill-down at regions whose codes end
        // in "00".
        selectArea = getIntent().getBooleanExtra("key_is_sele_area",false);
        ktwelve = getIntent().getStringExtra("ktwelve");
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack duplicates.
        if (savedInstanceState == null) {
            initRegionFragment();
        }
    }

    private void initRegionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("region_code", regionCode);
        bundle.putBoolean("is_select_area",selectArea);
        Fragment fg = new TeacherRegisterChooseRegionFragment();
        fg.setArguments(bundle);
        fragmentTransaction.add(R.id.teacher_register_choose_school_fragment, fg);
        fragmentTransaction.commit();
    }

    // 以"00"结尾的区域还有下一级区域，否则进入学校选择
    public void showNextLevel(String regionCode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The last two characters pick the next screen: "430100" opens another region list, and
        // "430102" opens the school list for that code.
        String levelCode = regionCode.substring(regionCode.length() - 2, regionCode.length());

        if (levelCode.equals("00")) {
            Bundle bundle = new Bundle();
            bundle.putString("region_code", regionCode);
            bundle.putBoolean("is_select_area",selectArea);
            Fragment fragment = new TeacherRegisterChooseRegionFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.teacher_register_choose_school_fragment, fragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("region_code", regionCode);
            // ktwelve is passed only to the school fragment, never to the region fragments.
            bundle.putString("ktwelve", ktwelve);
            Fragment fg = new TeacherRegisterChooseSchoolFragment();
            fg.setArguments(bundle);
            fragmentTransaction.replace(R.id.teacher_register_choose_school_fragment, fg);
        }

        // Both branches go on the back stack, so Back returns to the previous list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void onSchoolSelected(SchoolItem school){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeacherRegisterCompleteInfoActivity.KEY_SCHOOL_ITEM, school);
        intent.putExtras(bundle);
        // The school is serialized into the result under the complete-info screen's key before the
        // activity closes.
        this.setResult(RESULT_OK, intent);
        finish();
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

    /**
     * Builds the result JSON only from the levels that were set; a level that was never chosen
     * leaves its code and name keys out.
     */
    public void returnRegionResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        JSONObject jsonRegion =null;
        try {
            jsonRegion = new JSONObject();
            if(province!=null){
                jsonRegion.put("province_code",province.getRegion_code());
                jsonRegion.put("province_name", province.getRegion_name());
            }
            if(city!=null){
                jsonRegion.put("city_code",city.getRegion_code());
                jsonRegion.put("city_name", city.getRegion_name());
            }
            if(county!=null){
                jsonRegion.put("county_code",county.getRegion_code());
                jsonRegion.put("county_name", county.getRegion_name());
            }

        } catch (Exception e) {
        }
        bundle.putString(TeacherAddrActivity.KEY_REGION_JSON, jsonRegion.toString());
        intent.putExtras(bundle);
        // Uses the address screen's region result code rather than RESULT_OK, so the caller can
        // tell this result from a school result.
        this.setResult(TeacherAddrActivity.RESULT_CODE_REGION, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push agents are resumed and paused in step with this activity's
        // lifecycle.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
