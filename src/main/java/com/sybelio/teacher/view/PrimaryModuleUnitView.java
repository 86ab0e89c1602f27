/*
 * Shows one module's name above a list of its units with the current unit marked, and turns a tap
 * on a unit into a choice. onFinishInflate looks up the child views and creates the adapter, so it
 * must have run before bindModule. A tap marks the unit as selected, hands its id back to the
 * hosting activity as a result under "key_unit_id" and finishes it, then broadcasts the unit as
 * event 1040.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryUnitAdapter;
import com.sybelio.teacher.bean.PrimaryModule;
import com.sybelio.teacher.bean.PrimaryUnit;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

public class PrimaryModuleUnitView extends RelativeLayout implements AdapterView.OnItemClickListener{

  private Context context;
  private ListView listView;
  private TextView moduleNameView;
  PrimaryUnitAdapter adapter;
  public PrimaryModuleUnitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context=context;
  }

  public PrimaryModuleUnitView(Context context) {
    super(context);
    this.context=context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    listView= (ListView) findViewById(R.id.primary_unit_list);
    moduleNameView= (TextView) findViewById(R.id.primary_teacher_module_name);
    adapter = new PrimaryUnitAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
  }

  public void bindModule(PrimaryModule module,String curUnitId){
    moduleNameView.setText(module.getModuleName());
    adapter.setUnits(module.getUnits());
    adapter.setSelectedUnitId(curUnitId);
    // The adapter refresh is queued on the view's message queue, so it runs after bindModule
    // returns rather than inside it.
    post(new NotifyAdapterRunnable(this));
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // getUnit may yield null for the position; then the tap is ignored entirely.
    PrimaryUnit unit = adapter.getUnit(position);
    if(null != unit){
      adapter.setSelectedUnitId(unit.getmUnitId());
      adapter.notifyDataSetChanged();
      Intent data = new Intent();
      data.putExtra("key_unit_id", unit.getmUnitId());
      // Result, finish and the statistics call happen only when the view's context is an Activity;
      // the event below is dispatched either way. finish() only requests closing, so the lines
      // after it still run.
      if(getContext() instanceof Activity){
        ((Activity) getContext()).setResult(Activity.RESULT_OK,data);
        ((Activity) getContext()).finish();
        StatisticsHelper.logWithArgs("m_IqGVA7ha", "float_selectUnit_unit_click", new String[]{HomeworkDataStore.getInstance().getCurrentSectionId()});
      }
      EventCenter.dispatch(new EventCenter.Event(1040,unit));
    }
  }
}
