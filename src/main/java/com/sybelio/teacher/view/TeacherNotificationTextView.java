/*
 * A text view that shows a red-dot state for a set of registered event codes, switching between
 * two drawable pairs as events arrive. Each registered code keeps a flag: a New event sets it, and
 * any other event type clears it. The red state ends only when every flag is clear. Each event
 * also writes its flag to a shared preference, and listeners added by registerRedDot stay until
 * unregisterAll is called.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import com.sybelio.app.EventNotificationManager;
import com.sybelio.utils.PreferenceUtil;

public class TeacherNotificationTextView extends TextView implements EventNotificationManager.EventReceiver {
    
    private SparseArray<Boolean> redDotStates = new SparseArray<Boolean>();
    
    private int normalTopDrawable = 0;
    
    private int normalBottomDrawable = 0;
    
    private int redTopDrawable = 0;
    
    private int redBottomDrawable = 0;
    
    private boolean redVisible = false;
    
    public TeacherNotificationTextView(Context context) {
        super(context);
    }
    
    public TeacherNotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

    public void setNormalDrawables(int top, int bottom) {
        normalTopDrawable = top;
        normalBottomDrawable = bottom;
    }
    
    public void setRedDrawables(int top, int bottom) {
        redTopDrawable = top;
        redBottomDrawable = bottom;
    }
    
    /**
     * Registering the same code again resets its flag to false and calls addListener again.
     */
    public void registerRedDot(int event) {
        redDotStates.put(event, false);
        EventNotificationManager.addListener(event, this);
    }
    
    public void unregisterAll() {
        // Only the listeners are removed; the stored flags are kept.
        for (int index = 0; index < redDotStates.size(); index++) {
            EventNotificationManager.removeListener(redDotStates.keyAt(index), this);
        }
    }
    
    @Override
    public void onEvent(EventNotificationManager.Event e) {
        // Events whose codes were never registered are ignored.
        if (e == null || redDotStates.get(e.code) == null) {
            return;
        }
        boolean addFlag;
        if (e.type == EventNotificationManager.EventType.New) {
            addFlag = true;
        } else {
            addFlag = false;
        }
        
        if(!addFlag){
            PreferenceUtil.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
        }else{
            PreferenceUtil.putBoolean("shared_preferences_set", "jpush_show_red_hot", true);
        }
        redDotStates.put(e.code, addFlag);
        // Drawables are applied only on the change into the red state; a New event that arrives
        // while already red changes only the flag.
        if (addFlag && !redVisible) {
            redVisible = true;
            if (normalBottomDrawable != 0 || redBottomDrawable != 0) {
                setCompoundDrawablesWithIntrinsicBounds(redBottomDrawable, normalBottomDrawable, 0, 0);
            }
        } else if (!addFlag) {
            // Example: codes A and B are both New. Clearing B finds A still true and returns with
            // the red state kept. Clearing A then finds all flags false and switches back.
            for (int index = 0; index < redDotStates.size(); index++) {
                boolean flag = redDotStates.valueAt(index);
                if (flag) {
                    return;
                }
            }
            redVisible = false;
            if (normalTopDrawable != 0 || redTopDrawable != 0) {
                setCompoundDrawablesWithIntrinsicBounds(redTopDrawable, normalTopDrawable, 0, 0);
            }
        }
    }
}
