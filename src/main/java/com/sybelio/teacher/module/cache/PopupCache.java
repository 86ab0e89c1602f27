/*
 * Remembers which popup messages the logged-in user has already seen, persisting them as a JSON
 * array in the app-private file popup.json. The singleton reads the file once on creation and
 * drops entries whose end time has passed. Callers set the current popup and mark it shown, which
 * prefixes its id with the user id and rewrites the whole file. isShown later checks an item
 * against that prefixed id.
 */
package com.sybelio.teacher.module.cache;

import android.content.Context;

import com.sybelio.teacher.api.MessageListResult;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PopupCache {
    private static final String FILE_NAME = "popup.json";
    /**
     * Created on the first getInstance call, which also reads the file.
     */
    private static PopupCache instance;
    /**
     * Holds ids already prefixed with the user id, for example 1001_42, which is why isShown
     * builds the same form before comparing.
     */
    private List<MessageListResult.MessageItem> shownPopups = new ArrayList<>();
    private MessageListResult.MessageItem currentPopup;

    private PopupCache() {
        loadPopups();
    }

    public static PopupCache getInstance() {
        if (instance == null) {
            instance = new PopupCache();
        }
        return instance;
    }

    /**
     * Matching on the prefixed id means a popup marked shown for one user is not reported as shown
     * for another.
     */
    public boolean isShown(MessageListResult.MessageItem item) {
        String pre = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
        for (MessageListResult.MessageItem shown : shownPopups) {
            if (StringUtils.equals(shown.getMessageId(), pre + "_" + item.getMessageId())) {
                return true;
            }
        }
        return false;
    }

    private void loadPopups() {
        shownPopups.clear();
        String content = readFile();
        try {
            if (!StringUtils.isEmpty(content)) {
                JSONArray array = new JSONArray(content);
                // Each element is an object written by Gson in markCurrentShown; optString returns
                // it as JSON text, which Gson parses again.
                for (int i = 0; i < array.length(); i++) {
                    String data = array.optString(i);
                    MessageListResult.MessageItem item = JsonUtils.getGson().fromJson(data, MessageListResult.MessageItem.class);
                    // Only entries whose end time is still in the future are kept, so expired ones
                    // drop out of the file at the next rewrite. A parse error ends the loop and
                    // keeps the entries read so far.
                    if (System.currentTimeMillis() < item.getEndTime()) {
                        shownPopups.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCurrentPopup(MessageListResult.MessageItem popup) {
        currentPopup = popup;
    }

    public MessageListResult.MessageItem getCurrentPopup() {
        return currentPopup;
    }

    /**
     * Requires setCurrentPopup with a non-null item first. The popup object itself is changed:
     * user 1001 and message 42 turn its id into 1001_42, and a second call would prefix it again.
     */
    public void markCurrentShown() {
        String pre = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
        currentPopup.setStatus(true);
        currentPopup.setMessageId(pre + "_" + currentPopup.getMessageId());
        shownPopups.add(currentPopup);
        // The full list is written each time, replacing the previous file contents.
        writeFile(JsonUtils.getGson().toJson(shownPopups));
    }

    /**
     * Failures while opening, writing or closing are silently ignored.
     */
    private void writeFile(String content) {
        FileOutputStream fos = null;
        try {
            fos = AppContext.getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            fos.write(content.getBytes());
            fos.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Returns an empty string when the file is missing or cannot be read, which loadPopups treats
     * as no shown popups. Bytes are read in 1024-byte chunks and decoded with the platform default
     * charset.
     */
    private String readFile() {
        FileInputStream fis;
        String content = "";
        try {
            fis = AppContext.getContext().openFileInput(FILE_NAME);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            content = new String(data);
            try {
                fis.close();
                bos.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }

        return content;
    }
}
