/*
 * Start-up screen with no layout of its own. It parses the "params" JSON from the intent and
 * copies its fields into the OralSession singleton. It then restores or resets the stored answers,
 * records the chosen stone, starts either the loading page or the main page, and finishes.
 * Everything later screens need therefore travels through the shared session rather than through
 * this activity.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.Intent;
import android.os.Bundle;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.manager.OralDialogUtils;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * Entry of an oral communication lesson. The caller passes "params", a JSON object: "stone" (a
 * Stone as a JSON string), "forward" (1 opens that stone's lesson at once, anything else the
 * lesson's main page of cards), "from" (Teacher for a preview, Student for homework), "needCache"
 * (false drops the answers stored for this student and homework) and, for homework, "homework_id",
 * "sid", "objective_config_type" and "learning_type". The session is set up and this screen
 * closes.
 */
public class OralWelcomeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject params;
        try {
            // A missing or malformed extra ends here: the JSONObject constructor throws, a toast
            // is shown, and the screen closes without touching the session.
            params = new JSONObject(getIntent().getStringExtra("params"));
        } catch (Exception e) {
            OralDialogUtils.showToast("数据异常");
            finish();
            return;
        }
        OralSession session = OralSession.getInstance();
        // Keys that are absent fall back to the Student role, empty ids (optString without a
        // fallback gives an empty string), ORAL_COMMUNICATION and homework.
        session.setUserRole(params.optString("from", "Student"));
        session.setSessionId(params.optString("homework_id"));
        session.setStudentId(params.optString("sid"));
        session.setObjectiveConfigType(params.optString("objective_config_type", "ORAL_COMMUNICATION"));
        session.setLearningType(params.optString("learning_type", "homework"));
        if (params.optBoolean("needCache", true)) {
            session.loadAnswers();
        } else {
            session.saveQuestionInfo();
        }
        String stoneJson = params.optString("stone");
        if (!StringUtils.isEmpty(stoneJson)) {
            // An empty stone string is skipped. A null result from Gson, as for the JSON literal
            // null, leaves the session's current stone unchanged.
            Stone stone = JsonUtils.getGson().fromJson(stoneJson, Stone.class);
            if (stone != null) {
                session.setCurrentStone(stone);
            }
        }
        // Only the value 1 goes to the loading page through PageNavigationTarget; a missing
        // "forward" reads as 0 and opens the main page.
        Class target = params.optInt("forward") == 1
                ? PageNavigationTarget.targetClasses.get(PageNavigationTarget.GO_LOADING)
                : OralCommunicationMainActivity.class;
        // The main page reads the session's homework and student ids when it is started with them.
        startActivity(new Intent(this, target).putExtra("homework_id", session.getSessionId())
                .putExtra("sid", session.getStudentId()));
        finish();
    }
}
