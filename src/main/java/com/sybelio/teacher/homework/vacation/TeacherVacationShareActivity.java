/*
 * Shows the outcome of sharing vacation homework and lets the teacher share again per class.
 * onCreate reads the share count, bonus count, bonus URL and class list from the intent, then
 * builds the views; refreshViews picks the result text and bonus visibility. Tapping a class row
 * paints it blue, remembers its holder and package id, and opens the share screen. When event 1046
 * carries a true result, a toast appears and a PackageListRequest for the last package is sent;
 * the tapped row turns grey on that event and on resume. finish unregisters and sends event 6001.
 */
package com.sybelio.teacher.homework.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.PackageListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherVacationSharePackageInfo;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherScrollDisableListView;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the bonus view and as the EventCenter listener for code 1046.
 */
public class TeacherVacationShareActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener {
    /**
     * 文本样式
     */
    private static final int SIZE_STYLE = R.style.TeacherVacationShareTextStyle;

    /**
     * 公共标题
     */
    private TeacherCommonHeaderView header;
    /**
     * 分享结果
     */
    private TextView resultText;
    /**
     * 领取学豆
     */
    private TextView bonusText;
    /**
     * 选择班级
     */
    private TeacherScrollDisableListView clazzListView;
    /**
     * 选择班级
     */
    private TextView selectClazzText;
    /**
     * 加载的url
     */
    private String loadUrl;
    /**
     * 分享到几个班级了
     */
    private int shareSuccessClazzSize;
    /**
     * 学豆个数
     */
    private int shareBonusCount;
    /**
     * 最近分享的packageId
     */
    private String lastPackageId;
    /**
     * 分享班级列表信息
     */
    private ArrayList<TeacherVacationSharePackageInfo> packageInfoList;

    /**
     * Created in readIntentExtras and attached in initViews; refreshViews calls
     * notifyDataSetChanged on it.
     */
    private ClazzListAdapter clazzAdapter;

    /**
     * Read from key_show_title, default false; the bonus link can be visible only when this is
     * true.
     */
    private boolean showTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacation_share_layout);
        // Paired with the unregister in finish() and onDestroy(); all calls must use the same code.
        EventCenter.register(1046, this);
        // Must run before initViews, which attaches the adapter and shows the counts set here.
        readIntentExtras();
        initViews();
    }

    /**
     * 读取页面参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        } else {
            // May be null or empty, in which case the bonus link stays hidden.
            loadUrl = intent.getStringExtra("key_load_url");
            // Defaults to 0, which refreshViews shows as the fixed already-shared text with the
            // bonus link hidden.
            shareSuccessClazzSize = intent.getIntExtra("share_success_clazz_size", 0);
            shareBonusCount = intent.getIntExtra("share_success_get_bonus_count", 0);
            // getParcelableArrayListExtra returns null when the extra is missing; the adapter then
            // reports zero rows.
            packageInfoList = intent.getParcelableArrayListExtra("share_success_clazz_info");
            showTitle = intent.getBooleanExtra("key_show_title", false);
            // Created after packageInfoList is read; the adapter reads the list on every call, not
            // a copy.
            clazzAdapter = new ClazzListAdapter();
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        header = (TeacherCommonHeaderView) findViewById(R.id.teacher_vacation_homework_share_title);
        header.setTitle("假期作业");
        // Header clicks go to ShareHeaderListener, which finishes the page at position 0.
        header.setClickListener(new ShareHeaderListener(this));
        resultText = (TextView) findViewById(R.id.share_result);
        bonusText = (TextView) findViewById(R.id.share_bonus);
        // Handled by this activity's onClick under the share_bonus id.
        bonusText.setOnClickListener(this);
        selectClazzText = (TextView) findViewById(R.id.share_select_clazz);
        clazzListView = (TeacherScrollDisableListView) findViewById(R.id.share_clazz_list);
        clazzListView.setAdapter(clazzAdapter);
        refreshViews();
    }

    private void refreshViews() {
        // A count of 0 shows the fixed text and hides the bonus link; INVISIBLE keeps its space in
        // the layout.
        if (shareSuccessClazzSize == 0) {
            resultText.setText("今日已分享");
            bonusText.setVisibility(View.INVISIBLE);
        } else {
            // The resource string is a format filled with the count, e.g. 3 shared classes.
            resultText.setText(String.format(getResources().getString(R.string.teacher_vacation_share_success_info),
                    shareSuccessClazzSize));
            // Visible only when a URL exists and showTitle is true; a URL with showTitle false
            // still hides it.
            bonusText.setVisibility(StringUtils.isEmpty(loadUrl) || !showTitle ? View.INVISIBLE : View.VISIBLE);
            bonusText.setText(String.format(getResources().getString(R.string.teacher_vacation_bonus_info),
                    shareBonusCount));
        }
        SpannableString ss = new SpannableString("选择班级 继续分享到微信或QQ");
        TextAppearanceSpan span1 = new TextAppearanceSpan(this, SIZE_STYLE);
        // End index 4 is exclusive, so the style covers the first four characters, the leading
        // label; the inclusive flags matter only if text were inserted at the span's edges.
        ss.setSpan(span1, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        selectClazzText.setText(ss);
        // Redraws the class rows from packageInfoList.
        clazzAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // In initViews only the bonus view gets this listener.
        switch (v.getId()) {
            case R.id.teacher_vacation_close_btn:
                finish();
                break;
            case R.id.share_bonus:
                // Opens the bonus URL given to this page in the common web view page.
                Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
                intent.putExtra("key_load_url", loadUrl);
                intent.putExtra("key_show_title", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the class rows, backed directly by packageInfoList, so rows change only when
     * that list changes and notifyDataSetChanged is called.
     */
    class ClazzListAdapter extends BaseAdapter {

        /**
         * Exposes the outer activity to ShareClazzClickListener, which holds the adapter rather
         * than the activity.
         */
        final TeacherVacationShareActivity activity = TeacherVacationShareActivity.this;

        @Override
        public int getCount() {
            // A null list yields zero rows, so getView and getPackageInfo are not asked for
            // positions then.
            return TeacherVacationShareActivity.this.packageInfoList == null ? 0 :
                    TeacherVacationShareActivity.this.packageInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return getPackageInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; the position is the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and caches its TextView in the tag; a recycled row
            // reuses the cached holder, so findViewById runs once per row view.
            ClazzViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(TeacherVacationShareActivity.this).
                        inflate(R.layout.activity_teacher_vacation_clazz_item, null, false);
                holder = new ClazzViewHolder();
                holder.clazzNameView = (TextView) convertView.findViewById(R.id.clazz_name);
                convertView.setTag(holder);
            } else {
                holder = (ClazzViewHolder) convertView.getTag();
            }
            TeacherVacationSharePackageInfo packageInfo = getPackageInfo(position);
            // A null entry leaves a recycled row showing its previous text and listener.
            if (packageInfo != null) {
                // Label is class name then subject in parentheses, e.g. class Class 3 and subject
                // Math give Class 3(Math).
                holder.clazzNameView.setText(packageInfo.clazzName.concat("(").concat(packageInfo.subjectName).concat(")"));
                // A new listener is set on every bind so a recycled view carries the position of
                // the row it now shows.
                holder.clazzNameView.setOnClickListener(new ShareClazzClickListener(this, holder, position));
            }
            return convertView;
        }

        public TeacherVacationSharePackageInfo getPackageInfo(int position) {
            // get throws IndexOutOfBoundsException outside 0 to size-1; callers pass positions
            // below getCount.
            return packageInfoList == null ? null : packageInfoList.get(position);
        }

    }

    /**
     * Row last tapped for sharing, set by ShareClazzClickListener; it is never cleared, so every
     * later reset repaints that same holder.
     */
    ClazzViewHolder selectedHolder;

    /**
     * Builds the extras for TeacherShareActivity from the chosen class package; startActivity
     * returns no result here, so the outcome is handled through event 1046 in onEvent.
     */
    void shareClazzPackage(int position) {
        Intent intent = new Intent(this, TeacherShareActivity.class);
        TeacherVacationSharePackageInfo packageInfo = packageInfoList.get(position);
        intent.putExtra("key_title",
                String.format(getString(R.string.teacher_vacation_report_share_title), packageInfo.subjectName, packageInfo.clazzName));
        intent.putExtra("key_from_type", 1);
        intent.putExtra("key_content", getString(R.string.teacher_vacation_report_share_content));
        intent.putExtra("key_message_content", "");
        // packageId is added as a query parameter to the class's share URL by
        // CommonUtils.appendQueryParam.
        intent.putExtra("key_share_url",
                CommonUtils.appendQueryParam(packageInfo.shareWeiXinQQUrl,
                        "packageId",
                        packageInfo.packageId));
        intent.putExtra("key_share_icon", R.drawable.icon);
        // Saved so that a later success event requests the package list for this package.
        lastPackageId = packageInfo.packageId;
        startActivity(intent);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // Same code as registered in onCreate; other codes are ignored.
        if (event.code == 1046) {
            if (isFinishing()) {
                return;
            }
            // Runs before the result check, so the tapped row turns grey whether the share
            // succeeded or not.
            highlightSelectedClazz();
            // event.data must be a JSONObject for this cast; optBoolean gives false when the
            // result key is missing.
            JSONObject object = (JSONObject) event.data;
            boolean result = object.optBoolean("result");
            if (result) {
                CustomToast.showToast("分享成功").show();
                // Uses lastPackageId from the most recent tap; the response goes to
                // ShareRequestCallback.
                TeacherApiDispatcher.dispatch(new PackageListRequest(lastPackageId),
                        new ShareRequestCallback(this));
            }
        }
    }

    /**
     * Undoes the blue style set on tap, painting the selected row with the grey hollow background
     * and grey text.
     */
    private void highlightSelectedClazz() {
        if (isFinishing()) {
            return;
        }
        // Null until a class is tapped, so the first resume repaints nothing.
        if (selectedHolder != null) {
            selectedHolder.clazzNameView.setBackgroundResource(R.drawable.teacher_round_7d8694_hollow_drawable);
            selectedHolder.clazzNameView.setTextColor(0xff7d8694);
        }
    }

    /**
     * Caches a row's name view; the private constructor still lets the enclosing activity create
     * it, since Java allows access between a class and its nested classes.
     */
    class ClazzViewHolder {
        public TextView clazzNameView;

        private ClazzViewHolder() {
        }
    }

    @Override
    public void finish() {
        // Unregistering here keeps a result from reaching a finishing page; onDestroy() covers
        // destruction without finish().
        EventCenter.unregister(1046, this);
        // Sent on each call to finish, whether from the header or the close button.
        EventCenter.dispatch(new EventCenter.Event(6001));
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the last tapped row grey on return, e.g. from the share screen.
        highlightSelectedClazz();
    }

    @Override
    protected void onDestroy() {
        // Stops events with code 1046 from reaching this activity once it is destroyed.
        EventCenter.unregister(1046, this);
        super.onDestroy();
    }
}
