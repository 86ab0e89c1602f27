/*
 * A vertical container for the modules of a practice test paper. setPaperModules rebuilds the
 * children as one PrimaryTeacherPaperModuleView per module, in list order. Each child gets a
 * PaperModuleListener built from this layout and the module's position, and moduleListener holds
 * the OnModuleClickListener set from outside.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperModuleInfo;

import java.util.ArrayList;

public class PrimaryTeacherPaperInfoLayout extends LinearLayout {

    private ArrayList<PrimaryTeacherPracticeTestPaperModuleInfo> paperModules;
    private Context context;
    /**
     * Package-private and assigned only through setModuleListener, which ignores null, so once set
     * it cannot be cleared.
     */
    OnModuleClickListener moduleListener;

    public PrimaryTeacherPaperInfoLayout(Context context) {
        this(context, null);
    }

    public PrimaryTeacherPaperInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // The orientation is forced to vertical whatever the XML says, so the modules always stack
        // top to bottom.
        this.setOrientation(LinearLayout.VERTICAL);
        super.onFinishInflate();
    }

    public void setPaperModules(ArrayList<PrimaryTeacherPracticeTestPaperModuleInfo> paperModules){
        this.paperModules = paperModules;
        this.rebuildModules();
    }

    private void rebuildModules(){
        // Old children are removed first, so repeated calls replace the modules instead of adding
        // to them; a null list leaves the layout empty.
        this.removeAllViews();
        if(paperModules != null){
            int count = paperModules.size();
            for(int i = 0; i < count; i++){
                PrimaryTeacherPracticeTestPaperModuleInfo moduleInfo = paperModules.get(i);
                PrimaryTeacherPaperModuleView moduleView = new PrimaryTeacherPaperModuleView(context);
                moduleView.setModuleInfo(moduleInfo);
                moduleView.setOnPaperSelectedListener(new PaperModuleListener(this, i));
                this.addView(moduleView);
            }
        }
    }

    public void setModuleListener(OnModuleClickListener moduleListener) {
        if(moduleListener != null){
            this.moduleListener = moduleListener;
        }
    }

    /**
     * Reports a click by the module's position in the list and the paper's position inside that
     * module.
     */
    public interface OnModuleClickListener{
        void onModuleClick(int moduleIndex, int paperIndex);
    }
}
