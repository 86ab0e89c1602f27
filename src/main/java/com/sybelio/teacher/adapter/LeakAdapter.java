/*
 * Binds fill-the-gap packages into the TermViewListAdapter row layout under the LEAK_FILLING key.
 * The subtitle comes from leakType, not from the package, so every row shows the same label.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.homework.termfinal.adapter.TermViewListAdapter;
import com.sybelio.teacher.homework.termfinal.bean.TermViewPackageBean;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查缺补漏题包：薄弱知识点（WEAK）或未布置重点（MISSED）下的题包，选入/移除题车。
 */
public class LeakAdapter extends TermViewListAdapter {

    /**
     * Any value other than MISSED, this default included, yields the weak-point label.
     */
    private String leakType = "WEAK";

    public LeakAdapter(Context context) {
        super(context, "LEAK_FILLING");
    }

    /**
     * null empties the list.
     */
    public void setData(List<TermViewPackageBean> packages) {
        setItems(packages);
    }

    @Override
    public void setItems(List items) {
        this.dataList = items == null ? new ArrayList() : items;
    }

    public void setLeakType(String leakType) {
        // Rows already drawn keep their old label until they are bound again.
        this.leakType = leakType;
    }

    public String getLeakType() {
        return leakType;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position) {
        TermViewPackageBean bean = (TermViewPackageBean) dataList.get(position);
        viewHolder.titleView.setText(bean.name);
        viewHolder.subTitleView.setText(StringUtils.isEqual(leakType, "MISSED") ? "未布置重点" : "薄弱知识点");
        // Minutes truncate, so 90 seconds shows 1.
        viewHolder.countView.setText("共" + bean.termViewQuestionBeenList.size() + "题，预计用时" + bean.seconds / 60 + "分钟");
        // Same convention as KeyPointAdapter: selected packages offer removal, the others offer
        // adding.
        viewHolder.actionView.setText(bean.selected ? "移除" : "选入");
        viewHolder.actionView.setSelected(bean.selected);
    }
}
