/*
 * Constant strings and ints shared by the chat UI: intent extra keys, chat type codes, names of
 * message extension attributes, and the values those attributes are compared against.
 * EaseChatRowImageDefine reads many of the yq_message_* keys from a message with empty or false
 * defaults, and writes the click keys back onto the message when its button is tapped. The strings
 * act as a wire format between the code that sets an attribute and the code that reads it.
 * Changing one means messages that already carry the old key or value no longer match.
 */
package com.hyphenate.easeui;

/**
 * constant class
 *
 */
public class EaseConstant {
    /**
     * Keys for values passed between screens as extras; the writer and the reader must both use
     * these constants for a lookup to succeed.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_GROUP_NAME = "user_group_name";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_CHAT_IS_SEND_MESSAGE = "is_send_message";
    public static final String EXTRA_CHAT_SHOW_TIME_DIFF = "show_time_diff";
    //single chat
    public static final int CHATTYPE_SINGLE = 1;
    //group chat
    public static final int CHATTYPE_GROUP = 2;
    //chat room
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * annoucement
     */
    public static final String MESSAGE_YQ_MESSAGE_IS_ANNOUNCEMENT = "yq_message_is_announcement";

    /**
     * gif表情
     */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /**
     * Keys with the em_ prefix, unlike the yq_message_ keys below; each constant must keep its
     * exact spelling to match attributes on existing messages.
     */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * The image row stores the button's current label under this key just before forwarding a tap
     * to onBubbleClick.
     */
    public static final String KEY_MESSAGE_DEFINE_BTN_NAME = "yq_message_click_btn_name";
    public static final String KEY_MESSAGE_DEFINE_CLICK_SEND_FLOWER = "yq_message_click_send_flower";
    public static final String KEY_MESSAGE_DEFINE_IS_SEND_FLOWER = "yq_message_is_send_flower";
    /**
     * Boolean read by the image row to pick the praise label and background for share messages; a
     * missing attribute counts as not yet praised.
     */
    public static final String KEY_MESSAGE_DEFINE_IS_PRAISE = "yq_message_is_praise";
    /**
     * Set to true on a share message when its praise button is tapped; taps on any other message
     * type set KEY_MESSAGE_DEFINE_CLICK_BTN instead.
     */
    public static final String KEY_MESSAGE_DEFINE_CLICK_PRAISE = "yq_message_click_praise";
    public static final String KEY_MESSAGE_DEFINE_URL =  "yq_message_url";
    public static final String KEY_MESSAGE_DEFINE_TEXT = "yq_message_content";
    public static final String KEY_MESSAGE_DEFINE_CONTENT_TITLE = "yq_message_content_title";
    public static final String KEY_MESSAGE_DEFINE_TITLE = "yq_message_title";
    /**
     * The image row compares this attribute with MESSAGE_DEFINE_TYPE_VALUE_SHARE and
     * MESSAGE_DEFINE_TYPE_VALUE_COMMON_IMAGE to choose how its button is drawn.
     */
    public static final String KEY_MESSAGE_DEFINE_TYPE_MESSAGE = "yq_message_type";
    public static final String KEY_MESSAGE_DEFINE_CLICK_BTN = "yq_message_click_btn";
    public static final String KEY_MESSAGE_DEFINE_SHARE_ID = "yq_message_share_id";
    public static final String KEY_MESSAGE_DEFINE_TXT_CLICK_URL = "yq_message_txt_click_url";
    public static final String KEY_MESSAGE_DEFINE_TYPE_ID = "yq_message_type_id";
    public static final String KEY_MESSAGE_DEFINE_IMAGE_CLICK = "yq_message_image_click";
    public static final String KEY_MESSAGE_DEFINE_TYPE_ACTION = "yq_message_type_action";
    public static final String KEY_MESSAGE_DEFINE_TYPE_UI = "yq_message_ui_type";
    /**
     * Boolean; when absent or false, the image row hides its picture.
     */
    public static final String KEY_MESSAGE_DEFINE_IMAGE_SHOW = "yq_message_image_show";
    public static final String KEY_MESSAGE_FORCE_NOTIFY = "em_force_notification";
    /**
     * Homework status values are uppercase literals, and String.equals comparisons against them
     * are case-sensitive.
     */
    public static final String HOMEWORK_STUTUS_NEW = "NEW";
    public static final String HOMEWORK_STUTUS_CHECK_FINISH = "CHECK_FINISH";
    public static final String KEY_MESSAGE_DEFINE_CHECK_HOMEWORK_STATUS = "yq_message_homework_status";

    /**
     * Uppercase values for the message type key; in the image row, a value matching neither SHARE
     * nor COMMON_IMAGE falls through to the unsupported-version display when that row's flag is
     * set.
     */
    public static final String MESSAGE_DEFINE_TYPE_VALUE_HOMEWORK = "MESSAGE_HOMEWORK";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_COMMON = "MESSAGE_COMMON";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_COMMON_IMAGE = "MESSAGE_COMMON_IMAGE";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_PRAISE = "MESSAGE_PRAISE";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_SHARE = "MESSAGE_SHARE";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_NOTIFY = "MESSAGE_NOTIFY";
    public static final String MESSAGE_DEFINE_TYPE_VALUE_REMIND = "MESSAGE_REMIND";

    /**
     * Lowercase UI type identifiers form a vocabulary separate from the uppercase type values
     * above, so a comparison must use the set that matches the key being read.
     */
    public static final String MESSAGE_DEFINE_TYPE_UI_HOMEWORK = "type_check_hw";
    public static final String MESSAGE_DEFINE_TYPE_UI_SHARE = "type_share";
    public static final String MESSAGE_DEFINE_TYPE_UI_COMMON = "type_common_template";
    public static final String MESSAGE_DEFINE_TYPE_UI_RECOMMEND_RADIO = "type_recommend_radio";
    public static final String MESSAGE_DEFINE_TYPE_UI_HINT = "type_hint_message";
    public static final String MESSAGE_DEFINE_TYPE_UI_NOTIFY = "type_notify";

    public static final String MESSAGE_DEFINE_TYPE_VALUE_RECOMMEND_RADIO = "MESSAGE_RECOMMEND_RADIO";
    public static final String HOME_TYPE_FUN_SHARE = "HOMEWORK_SHARE";
    public static final String HOME_TYPE_FUN_VOICE_RECOMMEND = "VOICE_RECOMMEND";

    /**
     * 群
     */
    public static final String MESSAGE_CHAT_REMIND_USER_CONTENT = "AT_CONTENT";
    /**
     * Key and values used to mark who a group message mentions, with one value for the current
     * user and another for everyone.
     */
    public static final String MESSAGE_CHAT_REMIND_USER_TYPE = "AT_TYPE";
    public static final String MESSAGE_CHAT_REMIND_USER_ME_VALUE = "AT_ME";
    public static final String MESSAGE_CHAT_REMIND_USER_ALL_VALUE = "AT_ALL";
    public static final String KEY_MESSAGE_NOTIFY_ON_INDEX = "yq_message_notify_on_index";
    /**
     * Button label key; the image row shows the button only for COMMON_IMAGE messages where this
     * is non-empty and the is_show_teacher flag is true.
     */
    public static final String MESSAGE_YQ_MESSAGE_EXT_BUTTON_CONTENT = "yq_message_ext_button_content";
    /**
     * Both color values go through Color.parseColor, so they must use a form it accepts, such as
     * "#FF0000"; a malformed value is caught by the row, which then leaves the color unchanged.
     */
    public static final String MESSAGE_YQ_MESSAGE_EXT_BUTTON_CONTENT_COLOR = "yq_message_ext_button_content_color_teacher";
    public static final String MESSAGE_YQ_MESSAGE_EXT_BUTTON_BACK_COLOR = "yq_message_ext_button_back_color_teacher";
    public static final String MESSAGE_YQ_MESSAGE_EXT_BUTTON_LINK = "yq_message_ext_button_link";
    public static final String MESSAGE_YQ_MESSAGE_EXT_BUTTON_IS_SHOW_TEACHER = "yq_message_ext_button_is_show_teacher";
}
