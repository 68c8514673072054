/*
 * Gathers the app's shared constants in one interface: keys for stored preferences and for values
 * passed between screens, action and value strings, request and result codes, analytics event and
 * page names, absolute page URLs, a table from numeric codes to message text, millisecond
 * durations, and two runtime annotations that tie classes and fields to table and column names.
 * Every field is implicitly public, static and final, and every nested type is implicitly static.
 * All fields except NIM_CODES are compile-time constants, which the compiler copies into each
 * class that reads them, so a changed value reaches a using class only when that class is
 * recompiled. NIM_CODES is filled once, when the interface is initialized.
 */
package com.elvavik.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * Declares no methods of its own; callers write CommonDefine.X, or implement the interface to use
 * the names unqualified. Each nested interface is its own namespace: IntentField.VIDEO_ROOM
 * ("videoRoom") and the top-level VIDEO_ROOM ("video_room") are different constants with different
 * strings, so a value stored under one is not found with the other.
 */
public interface CommonDefine {

    /**
     * Several constants in this interface share one string value. "daltavia" here equals
     * INTENT_ACTION_APP_TYPE. "team" is used by both TEAM and INTENT_KEY_TEAM, and "video_room" by
     * both VIDEO_ROOM and INTENT_KEY_VIDEO_ROOM. Keys that share a value address the same entry
     * when used in the same Bundle or preference file, so one overwrites the other.
     */
    public final static String APP_PREF_FILE = "daltavia";
    /**
     * Starts with a slash, so plain concatenation onto a directory path that has no trailing slash
     * gives exactly one separator: "/data/cache" + APP_CACHE_DIRNAME is "/data/cache/webcache". A
     * base that already ends in "/" yields a doubled separator, and the value used on its own
     * reads as an absolute path from the root.
     */
    public final static String APP_CACHE_DIRNAME = "/webcache";
    public final static String USER_ID = "user_id";
    public final static String USER_BUCKET = "user_bucket";
    public final static String USER_TOKEN = "user_token";
    public final static String TEAM = "team";
    public final static String VIDEO_ROOM = "video_room";
    public final static String RESPONESE_IMG_URL = "responese_img_url";
    public final static String PREF_KEY_VIDEO_THEME = "video_theme";
    public final static String SHOW_BIG_AVATAR = "show_big_avatar";
    public final static String UPLOAD_IMG_TYPE = "upload_img_type";
    /**
     * These five values spell their own constant names in upper case, unlike the lower-case keys
     * around them. String lookups are case-sensitive, so an entry written under "wx_pay_app_id"
     * would not be found with WX_PAY_APP_ID.
     */
    public final static String WX_PAY_APP_ID = "WX_PAY_APP_ID";
    public final static String MI_WX_APP_ID = "MI_WX_APP_ID";
    public final static String MI_WX_APP_SECRET = "MI_WX_APP_SECRET";
    public final static String MI_API_KEY = "MI_API_KEY";
    public final static String MI_APP_STYLE = "MI_APP_STYLE";
    /**
     * Declared as a float, so dividing an int by it is done in floating point: 1000 /
     * MI_BANNER_WIDTH_HEIGHT_RATE is about 166.67, where an int 6 would truncate the result to
     * 166. Casting the result back to int drops the fraction again.
     */
    public final static float MI_BANNER_WIDTH_HEIGHT_RATE = 6.0f;
    /**
     * A bare host name with no scheme or path, unlike the full URLs that follow. It can be
     * compared with a URL's host or searched for inside a URL string, but it does not load as a
     * page by itself.
     */
    public final static String MI_H5_99BILL = "www.99bill.com";
    public final static String MI_SECRETARY_MEMBER_ID = "3db47d4488709ef3a9703ca1d1bae9c5";
    /**
     * Each of these absolute URLs spells out the same scheme and host in full, so pointing the
     * pages at another host means editing every literal. Names and paths do not always match:
     * MI_H5_MEMBERS_NEARBY points at /members/neighbour and MI_H5_MESSAGE_MSG points at
     * /message/index.
     */
    public final static String MI_H5_MEMBERS_MYINFO = "https://api.app.example/members/myinfo";
    public final static String MI_H5_MEMBERS_ME = "https://api.app.example/members/me";
    public final static String MI_H5_MEMBERS_HOME = "https://api.app.example/members/home";
    public final static String MI_H5_PRODUCTS_PRIVATE_MSGS = "https://api.app.example/products/private_msgs";
    public final static String MI_H5_PRODUCTS_VIPS = "https://api.app.example/products/vips";
    public final static String MI_H5_MESSAGE_MSG = "https://api.app.example/message/index";
    public final static String MI_H5_MEMBERS_SEARCH = "https://api.app.example/members/search";
    public final static String MI_H5_MEMBERS_NEARBY = "https://api.app.example/members/neighbour";
    public final static String MI_H5_MEMBERS_HELP = "https://api.app.example/members/help";
    public final static String MI_H5_MEMBERS_AGE = "https://api.app.example/members/age";
    public final static String MI_H5_MEMBERS_QA = "https://api.app.example/members/qa";
    public final static String MI_H5_MEMBERS_REGISTER = "https://api.app.example/members/register";
    public final static String MI_CUSTOM_SERVICE_URL = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2";
    public final static String MI_INTERFACE_NAME = "Mi";
    public final static int TAB_VERSION_VALUE = 132;
    /**
     * Whatever is saved under a PREF_KEY_ string stays under that exact string. Renaming a
     * constant is harmless, but editing its value makes later reads miss everything written
     * earlier. Two constants given the same value would read and overwrite one shared entry.
     */
    public final static String PREF_KEY_H5_PROVINCE = "province";
    public final static String PREF_KEY_FIRST_INTO = "first_into";
    public final static String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
    public final static String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";
    public final static String PREF_KEY_REGISTER_DATE = "register_date";
    public final static String PREF_KEY_GETUI_CID = "getui_cid";
    public final static String PREF_KEY_GETUI_UPLOADED = "getui_cid_uploaded";
    public final static String PREF_KEY_UNIQUE_ID = "unique_id";
    public final static String PREF_KEY_AVATAR_STATUS = "avatar_status";
    public final static String PREF_KEY_TORTURE_QUESTION = "torture_question";
    public final static String PREF_KEY_MOMENT_ID = "moment_id";
    public final static String PREF_KEY_MOMENT_FIRST = "moment_first";
    /**
     * The "v10" ending belongs to the key itself. Any other ending is a different key, so an entry
     * stored under a different ending is not seen through this constant.
     */
    public final static String PREF_KEY_CITY_CHANNEL_BLACK = "is_city_channel_blackv10";
    public final static String PREF_KEY_PROMPT_UPLOAD_PHOTO_DATE = "prompt_upload_photo_date";
    public final static String PREF_KEY_HAS_PUSH_MESSAGE = "has_push_message";
    public final static String USER_REGISTER_AT = "user_register_at";
    public final static String USER_FIRST_PAID_AT = "user_first_paid_at";
    public final static String PREF_KEY_REFRESH_TABME = "refresh_tabme";
    public final static String PREF_KEY_TAB_ME_UPLOAD = "tab_me_upload";
    public final static String PREF_KEY_TAB_ME_UPLOAD_SUCCESS = "tab_me_upload_success";
    public final static String PREF_KEY_UP_AVATAR_SUCCESS = "up_avatar_success";
    public final static String PREF_KEY_REFRESH_ME_WEBVIEW = "refresh_me_webview";
    public final static String PREF_KEY_CONFIGURATION = "configuration";
    public final static String PREF_KEY_SHOW_UPLOAD_AVATAR_AT_DETAIL = "show_upload_avatar_at_detail";
    public final static String PREF_KEY_SAVE_ID_CARD_IMG_URI = "save_id_card_img_uri";
    public final static String PREF_KEY_SAVE_ID_CARD_TEXT_ID = "save_id_card_text_id";
    public final static String PREF_KEY_SAVE_ID_CARD_NAME = "save_id_card_name";
    public static final String META_NAME_UMENG_CHANNEL = "UMENG_CHANNEL";
    public final static String PREF_KEY_IS_SAVE_UNFINISH_IFNO = "is_save_unfinish_info";
    /**
     * Unlike its neighbours, this value is camel case, "TeamsUnread". Because key matching is
     * case-sensitive, "teams_unread" or "teamsunread" would address a different entry.
     */
    public final static String PREF_KEY_TEAM_UNREAD_COUNT = "TeamsUnread";
    public final static String PREF_KEY_TAB_INDEX_MSG = "tab_index_msg";
    public final static String PREF_KEY_CELLINFO_ADDRESS = "cellinfo_address";
    public final static String PREF_KEY_REFRESH_TEAM = "refresh_team";
    public final static String PREF_KEY_SHOW_SUITOR_LIMITED_DATE = "show_suitor_limited_date";
    public final static String PREF_KEY_EXPREIENCE_CARD_DATE = "experience_card_date";
    public final static String PREF_KEY_EXPREIENCE_CARD_COUNT = "experience_card_count";
    public final static String PREF_KEY_APPLY_MIC = "apply_mic";
    public final static String PREF_KEY_LIVE_ROOMS_CACHE = "live_rooms_cache";
    public final static String PREF_KEY_LIVE_ROOM = "live_room";
    public final static String PREF_CLOSE_VIDEO_INVITE = "close_video_invite";
    public final static String PREF_KEY_VIDEO_INVITE_DATE = "video_invite_date";
    public final static String PREF_KEY_VIDEO_INVITE_COUNT = "video_invite_count";
    public final static String PREF_KEY_VIDEO_INVITE_RATE = "video_invite_rate";
    public final static String PREF_KEY_FEMALE_LIKE_MALE_TIMES = "female_like_times";
    public final static String PREF_KEY_VOICE_PATH = "voice_path";
    public final static String PREF_KEY_KICKED_OUT_TIME = "kicked_out_time";
    public final static String PREF_KEY_NEW_OPEN_FRAGMENT = "new_open_fragment";
    public final static String PREF_KEY_NETEASE_IM_KICK_OUT = "netease_im_kick_out";
    public final static String PREF_KEY_MATCH_MAKER_RECEPTION = "match_maker_reception";
    public final static String PREF_KEY_CURRENT_IS_MAIN_ACTIVITY = "current_is_main_activity";
    public static final String PREF_KEY_SHOW_INVITE_DIALOG_DATE = "show_invite_dialog_date";
    public static final String PREF_KEY_FILLED_IN_CODE = "filled_in_invite_code";
    /**
     * A prefix rather than a full key, ending in an underscore so that a suffix joins cleanly:
     * PREF_KEY_ACTION_COUNT_PREFIX + "click_like" gives "action_count_click_like". Each distinct
     * suffix makes a separate stored entry, so the number of keys grows with the number of
     * different suffixes used.
     */
    public static final String PREF_KEY_ACTION_COUNT_PREFIX = "action_count_";
    public static final String PREF_KEY_LATEST_PRE_INSTALL_ADV_ID = "latest_pre_install_adv";
    public static final String PREF_KEY_LOCAL_MUSIC = "local_music";
    public static final String PREF_KEY_AUDIO_PLAYING = "audio_playing";
    public static final String PREF_KEY_HIGH_PRAISE_COUNTS = "high_praise_counts";
    public static final String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";
    public static final String PREF_KEY_NETEASE_IM_KICK_OUT_TIME = "netease_im_kick_out_time";
    public static final String PREF_KEY_IMEI = "imei";
    public static final String PREF_KEY_UPLOADED_INSTALL_LIST = "uploaded_install_list";
    public static final String PREF_KEY_OUT_TRADE_NO = "out_trade_no";
    public static final String PREF_KEY_SAVE_ALIPAY_ID = "save_alipay_id";
    public static final String PREF_KEY_UPLOAD_DIALOG_SHOW_TIME = "upload_dialog_show_time";

    /**
     * Keys and values in this block share one lower-case style, so the INTENT_KEY_, INTENT_VALUE_
     * or INTENT_ACTION_ part of the constant's name is the only sign of its role. A key that
     * equals some value string causes no clash. Two equal keys do clash.
     */
    public final static String INTENT_KEY_CALL_STATUS = "call_status";
    public final static String INTENT_VALUE_TEAM_VIDEO_INVITE = "team_video_invite";
    public final static String INTENT_KEY_URL = "url";
    public final static String INTENT_KEY_PAGE_FROM = "page_from";
    public final static String INTENT_KEY_LIVE_ROOM_ID = "live_room_id";
    public final static String INTENT_KEY_NOTIFY_FROM = "notify_from";
    public final static String INTENT_KEY_APP_TYPE = "app_type";
    public final static String INTENT_KEY_PUSH_MSG = "push_msg";
    public final static String INTENT_KEY_VIDEO_ROOM = "video_room";
    public final static String INTENT_KEY_VIDEO_ROOM_MSG = "video_room_msg";
    public final static String INTENT_KEY_VIDEO_INVITE_MODEL = "video_invite_model";
    public final static String INTENT_KEY_VIDEO_ROOM_MODEL = "video_room_model";
    public final static String INTENT_KEY_VIDEO_TYPE = "video_type";
    public final static String INTENT_KEY_TEAM = "team";
    public final static String INTENT_KEY_TEAM_EDIT = "team_edit";
    public final static String INTENT_KEY_TEAM_ID = "team_id";
    /**
     * The two room-type values differ, so an equality test against one rejects the other, and an
     * absent or unexpected value matches neither. Write INTENT_VALUE_NORMAL_VIDEO_ROOM.equals(x)
     * rather than x.equals(...), because the constant is never null while a value read from a
     * missing entry may be.
     */
    public final static String INTENT_VALUE_NORMAL_VIDEO_ROOM = "normal_video_room";
    public final static String INTENT_VALUE_TEAM_VIDEO_ROOM = "team_video_room";
    public final static String INTENT_KEY_ACTION_FROM = "action_from";
    public final static String INTENT_KEY_CUPID = "cupid";
    public final static String INTENT_KEY_CUPID_APPLY_INFO = "cupid_apply_info";
    public final static String INTENT_KEY_PRODUCT_ID = "product_id";
    public final static String INTENT_KEY_FAVOURABLE_COMMENT = "favourable_comment";
    public final static String INTENT_KEY_LOAD_JS = "load_js";
    public final static String INTENT_KEY_CONVERSATION = "conversation";
    public final static String INTENT_KEY_VIDEO_NAME = "video_name";
    /**
     * Name stems can mislead here. INTENT_ACTION_UPLOAD_AVATAR_FROM holds "register" while
     * INTENT_KEY_UPLOAD_AVATAR_FROM holds "upload_avatar_from". Likewise, INTENT_ACTION_PAGE_FROM
     * holds "me_page" while INTENT_KEY_PAGE_FROM holds "page_from". Use the constants rather than
     * retyping strings guessed from their names.
     */
    public final static String INTENT_ACTION_UPLOAD_AVATAR_FROM = "register";
    public final static String INTENT_KEY_UPLOAD_AVATAR_FROM = "upload_avatar_from";
    public final static String INTENT_KEY_AVALIABLE_CASH = "avaliable_cash";
    public final static String INTENT_KEY_CASH_PREVIEW = "cash_preview";
    public final static String INTENT_ACTION_LIVE_GET_REWARD = "live_get_reward";
    public final static String INTENT_ACTION_PAGE_FROM = "me_page";
    public final static String INTENT_KEY_TAB_INDEX = "tab_index";
    public final static String INTENT_ACTION_VIDEO_GROUP_CALL = "video_group_call";
    public final static String INTENT_ACTION_APP_TYPE = "daltavia";
    public final static String INTENT_ACTION_GETUI_PUSH_MSG = "getui_push_msg";
    /**
     * "validate" and "login" are short, plain words. "login" also equals the PAGE_LOGIN page name
     * further down, so an equality test on a bare string cannot tell which constant produced it.
     */
    public final static String INTENT_ACTION_PHONE_VALIDATE = "validate";
    public final static String INTENT_ACTION_PHONE_LOGIN = "login";
    public final static String INTENT_ACTION_RELOAD_TAB = "reload_tab";
    public final static String INTENT_ACTION_VIDEO_INVITE = "video_invite";
    public final static String INTENT_ACTION_SHOW_PAY_REUSLT = "show_pay_result";
    public final static String INTENT_ACTION_SHOW_GETUI_PUSH = "show_getui_push";
    public final static String INTENT_KEY_OPERATE_OBJECT = "operate_object";
    public final static String INTENT_KEY_LOGIN_TYPE = "login_type";
    public final static String INTENT_KEY_MEMBER_ID = "member_id";
    public final static String INTENT_KEY_TEAM_LEAVE = "team_leave";
    public final static String INTENT_KEY_ENTERED_UPLOAD = "entered_upload";

    /**
     * Its single value, 302, matches none of the RequestCode values (200, 202 to 207, 300, 301).
     * Code that handles both kinds of number can therefore tell them apart by value alone, which
     * stops holding if a request code of 302 is ever added.
     */
    public interface ResultCode {
        int RESULT_CODE_LEAVE_TEAM = 302;
    }


    /**
     * Values are dotted lower-case names, and ACTION_DOWNLOAD_APK alone starts with a
     * package-style prefix. ACTION_EDIT_MEMBER_CONDITION holds "edit.member.relationProposal",
     * whose last part is camel case and whose wording differs from the constant's name. Match on
     * the constant, not on a string built from the name.
     */
    public interface IntentAction {
        String ACTION_FROM_CHAT = "action.from.chat";
        String ACTION_FROM_DUIDUI_BUMP = "action.from.duiduibump";
        String ACTION_EDIT_MEMBER_BASIC = "edit.member.basic";
        String ACTION_EDIT_MEMBER_CONDITION = "edit.member.relationProposal";
        String ACTION_COM_FROM_NOTIFY = "action.com.from.notify";
        String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
        String ACTION_PHOTO_AUTH = "action.photo.auth";
        String ACTION_DOWNLOAD_APK = "com.daltavia.download_apk";
    }

    /**
     * Every code here has its own value, so a switch over them has no duplicate case labels. A new
     * code that reused a value would fail to compile inside such a switch. In an if chain, only
     * the first test for that value would ever match.
     */
    public interface RequestCode {
        int REQUEST_CODE_PERMISSION = 200;
        int REQUEST_CODE_PERMISSION_STORAGE = 202;
        int REQUEST_CODE_PERMISSIONS = 203;
        int REQUEST_CODE_BIG_PICTURE = 204;
        int REQUEST_CODE_CAMERA = 205;
        int REQUEST_CODE_ROSE_PACKET = 206;
        int REQUEST_CODE_CONVERSATION_DETAIL = 207;
        int REQUEST_CODE_UPLOAD_IMAGE = 300;
        int REQUEST_CODE_TEAM_DETAIL = 301;

    }


    /**
     * Keys here mix camelCase ("videoRoom", "videoInviteCall") and snake_case ("cupid_id",
     * "screen_width"). They are separate from the top-level INTENT_KEY_ names:
     * INTENT_KEY_VIDEO_ROOM_MSG is "video_room_msg" but VIDEO_ROOM_MSG here is "videoRoomMsg", so
     * writer and reader must use the same constant.
     */
    public interface IntentField {
        String VIDEO_ROOM = "videoRoom";
        String VIDEO_ROOM_MSG = "videoRoomMsg";
        String VIDEO_CALL = "videoCall";
        String VIDEO_CALL_MODE = "videoCallMode";
        String VIDEO_PATH = "video_path";
        String CUSTOM_MSG = "customMsg";
        String IMAGES = "images";
        String CUPID_ID = "cupid_id";
        String IMAGES_LIST = "imgList";
        String IMAGES_POSITION = "position";
        String IMAGE_URI = "image_uri";
        /**
         * A file name with a leading slash, joined onto a directory the same way as
         * APP_CACHE_DIRNAME: "/files" + LAUGHTER_FILE_NAME gives "/files/laughter.mp3".
         */
        String LAUGHTER_FILE_NAME = "/laughter.mp3";
        String ROOM = "room";
        String SUITOR = "suitor";
        String TITLE = "title";
        String SCREEN_WIDTH = "screen_width";
        String SCREEN_HEIGHT = "screen_height";
        String STATUSBAR_HEIGHT = "statusbar_height";
        String APK_URL = "apk_url";
        String VALIDATED_PHONE = "validated_phone";
        String URI = "uri";
        String VIDEO_IMAGE_BG = "video_image_bg";
        String VIDEO_INVITE_ID = "videoInviteId";
        String VIDEO_INVITE_CALL = "videoInviteCall";
        String FEATURES = "features";
        String CAMERA_TYPE = "camera_type";
        /**
         * Despite its INTENT_KEY_ prefix, this constant lives in IntentField, so it is reached as
         * IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST. The top-level interface has no member
         * of that name.
         */
        String INTENT_KEY_VIDEO_BLIND_DATA_REQUEST = "video_blind_data_request";
        String ID_CARD = "id_card";
        String QUESTION_BANK_ID = "question_bank_id";
        String NEW_VIDEO_INVITE = "newVideoInvite";
    }

    /**
     * Builds event names of the form "event@page" by concatenating other constants. Because both
     * sides are constants, the result is still a compile-time constant. A change to
     * ACTION_STAT_HELP, say, therefore also changes ACTION_STAT_32 once the code is recompiled.
     */
    public interface StatAction {
        String ACTION_STAT_KEY_PHONE_VALIDATE = "phone_validate";
        String ACTION_STAT_KEY_CREATE_ORDER = "sure_pay_btn_click";
        String ACTION_STAT_KEY_NOTIFY = "receive_notify";
        String ACTION_STAT_KEY_CLICK_NOTIFY = "click_notify";
        String ACTION_STAT_KEY_UPLOAD_AVATAR = "upload_avatar";
        String ACTION_STAT_TAB_HOME = "tab_home_page";
        String ACTION_STAT_HELP = "help_page";
        String ACTION_STAT_MEMBER_DETAIL = "member_detail_page";
        String ACTION_STAT_PRODUCT_MSGS = "product_msgs_page";
        String ACTION_STAT_PRODUCT_VIPS = "product_vips_page";
        String ACTION_STAT_PAY_CALLBACK_PAGE = "pay_callback_page";
        /**
         * Ends in "@", so appending a page name gives the composite form: ACTION_STAT_32 is
         * "click_contact_qq@help_page" and ACTION_STAT_34 is "click_contact_qq@product_msgs_page".
         */
        String ACTION_STAT_31 = "click_contact_qq@";
        String ACTION_STAT_32 = ACTION_STAT_31 + ACTION_STAT_HELP;
        String ACTION_STAT_33 = ACTION_STAT_31 + ACTION_STAT_PRODUCT_VIPS;
        String ACTION_STAT_34 = ACTION_STAT_31 + ACTION_STAT_PRODUCT_MSGS;
        /**
         * Same pattern: ACTION_STAT_78 is "click_banner@tab_home_page".
         */
        String ACTION_STAT_77 = "click_banner@";
        String ACTION_STAT_78 = ACTION_STAT_77 + ACTION_STAT_TAB_HOME;
        /**
         * From here on, the event part is a literal and only the page part is a constant.
         * ACTION_STAT_83 is "view_upload@member_detail_page" and ACTION_STAT_97 is
         * "click_photo@member_detail_page".
         */
        String ACTION_STAT_83 = "view_upload@" + ACTION_STAT_MEMBER_DETAIL;
        String ACTION_STAT_84 = "ignore_upload@" + ACTION_STAT_MEMBER_DETAIL;
        String ACTION_STAT_85 = "click_upload@" + ACTION_STAT_MEMBER_DETAIL;
        String ACTION_STAT_97 = "click_photo@" + ACTION_STAT_MEMBER_DETAIL;
        /**
         * The literal repeats the text of ACTION_STAT_KEY_CREATE_ORDER instead of referring to it.
         * Editing that constant therefore leaves ACTION_STAT_111
         * ("sure_pay_btn_click@product_msgs_page") and ACTION_STAT_112 unchanged.
         */
        String ACTION_STAT_111 = "sure_pay_btn_click@" + ACTION_STAT_PRODUCT_MSGS;
        String ACTION_STAT_112 = "sure_pay_btn_click@" + ACTION_STAT_PRODUCT_VIPS;
        String ACTION_STAT_114 = "buy_product_btn_click@" + ACTION_STAT_PRODUCT_MSGS;
        String ACTION_STAT_115 = "buy_product_btn_click@" + ACTION_STAT_PRODUCT_VIPS;
    }

    /**
     * PAGE_ values name screens, and CLICK_, SHOW_ and ON_ values name events. Most values repeat
     * the constant name in lower case, but not all. PAGE_SUITOR is "suitor_activity", PAGE_LOGIN
     * is "login" and CLICK_TEAM_MANAGE_MEMBERS is "click_team_manager_members", so search by value
     * when tracing a recorded name back to code.
     */
    public interface DaltaviaStatAction {
        String PAGE_SPLASH = "page_splash";
        String PAGE_LOGIN = "login";
        String PAGE_MAIN = "main";
        String PAGE_MINE = "mine";
        String PAGE_ROSE = "rose";
        String PAGE_PAYMETHODS = "paymethods";
        String PAGE_FIRST_MAIN = "page_first_main";
        String PAGE_QUESTIONS = "questions";
        String PAGE_BIND_PHONE = "bind_phone";
        String PAGE_AUTH = "page_auth";
        String PAGE_MEMBER_DETAIL = "member_detail";
        String PAGE_SUITOR = "suitor_activity";
        String PAGE_GUIDE = "page_guide";
        String PAGE_CONVERSATIONS = "conversations";
        String PAGE_TEAM_CONVERSATIONS = "page_team_conversations";
        String PAGE_FRIEND_CONVERSATION = "page_friend_conversation";
        String PAGE_CONVERSATIONS_DETAIL = "conversation_detail";
        String PAGE_INFO_TAGS = "info_tags";
        String PAGE_TEAM_INVITE = "page_team_invite";
        String PAGE_TEAM_SEARCH = "page_team_search";
        String PAGE_TEAM_DETAIL = "page_team_detail";
        String PAGE_TEAM_MEMBERS = "page_team_members";
        String PAGE_TEAM_ACTIVE_MEMBER = "page_team_active_member";
        String PAGE_TEAM_CREAT = "page_team_creat";
        String PAGE_MOMENT = "page_moment";
        String PAGE_MEMBER_MOMENT = "page_member_moment";
        String PAGE_RECOMMENDS = "recommends";
        String PAGE_VIP = "vip";
        String PAGE_LIVE_VIDEO_CALL = "page_live_video_call";
        String PAGE_PRIVATE_LIVE_VIDEO_CALL = "page_private_live_video_call";
        String PAGE_LIVE_LOVE_ROOM = "page_live_love_room";
        String PAGE_LIVE_VIDEO_ROOM = "page_live_video_room";
        String PAGE_CHAT_VIDEO_INVITE = "page_chat_video_invite";
        String PAGE_JOIN_TEAM_VIDEO = "page_join_team_video";
        String PAGE_RECOMMEND_TEAM = "page_recommend_team";
        String PAGE_ASK_GIFT = "page_ask_gift";
        String PAGE_CUPID_DETAIL = "page_cupid_detail";
        String PAGE_CUPID_RING = "page_cupid_ring";
        String PAGE_CUPID_LIST = "page_cupid_list";
        String PAGE_CUPID_VIDEO_INVITE = "page_cupid_video_invite";
        String PAGE_CUPID_VIDEO_INVITE_RECOMMEND = "page_cupid_video_invite_recommend";
        String PAGE_CUPID_VIDEO = "page_cupid_video";
        String PAGE_BILL_DETAIL = "page_bill_detail";
        String PAGE_APPLY_CUPID = "page_apply_cupid";
        String PAGE_CUPID_EDIT_INFO = "page_cupid_edit_info";
        String PAGE_BINDING_ALIPY = "page_binding_alipy";
        String PAGE_FRIEND = "page_friend";
        String PAGE_FRIEND_REQUEST_IN = "page_friend_request_in";
        String PAGE_FRIEND_REQUEST_OUT = "page_friend_request_out";
        String PAGE_RELEASE_SWEETHEAR = "page_release_sweethear";
        String PAGE_UPLOAD_AVATAR = "upload_avatar";
        String PAGE_GUEST_INFO = "page_guest_info";
        String PAGE_NEW_FEMALE_HOME = "new_female_home";
        String PAGE_LIVE_VIDEO = "page_live_video";
        String PAGE_LIKE_PEOPLE = "page_like_people";
        String PAGE_HIGH_PRAISE_DIALOG = "page_high_praise_dialog";
        String PAGE_BASIC_INFO_REGISTER = "basic_info_register";
        String PAGE_PARISE_EACH_OTHER = "page_praise_each_other";
        String PAGE_FEMALE_HOME_FOLLOW = "female_home_follow";
        String PAGE_FEMALE_HOME_FAV = "female_home_fav";
        String PAGE_BLACK_LIST = "page_black_list";
        String PAGE_WITHDRAW_DESC = "page_withdraw_desc";
        String PAGE_WITHDRAW_AGREEMENT = "page_withdraw_agreement";
        String PAGE_WITHDRAW = "page_withdraw";
        String PAGE_MY_FRIEND = "page_my_friend";
        String PAGE_EMPTY_LIVE_DIALOG = "page_empty_live_dialog";
        String PAGE_PRIVATE_LIVE_DIALOG = "page_private_live_dialog";
        String PAGE_RED_BAG_LIVE_VIDEO = "page_red_bag_live_video";
        String PAGE_RED_BAG_DETAIL = "page_red_bag_detail";
        String PAGE_WALLET = "page_wallet";
        String PAGE_ROSE_CONSUME_RECORD = "page_rose_consume_record";
        String PAGE_CREATE_ROSE_PACKET = "page_create_rose_packet";
        String PAGE_GET_ROSE_PACKET = "page_get_rose_packet";
        String PAGE_LIVE_LOVE = "page_live_love";
        String PAGE_BIG_PICTURE = "page_big_picture";
        String PAGE_PAY_RESULT = "pay_result";
        String PAGE_GIFT_LIST = "page_gift_list";
        String PAGE_SHARE_GET_REWARD = "page_share_get_reward";
        String PAGE_MATCHMAKER_RECEPTION = "page_match_maker_reception";
        String PAGE_SHARE_POPUP = "page_share_popup";
        String PAGE_PRIVATE_VIDEO_APPLY = "page_private_video_apply";
        String PAGE_RECEIVE_FEMALE_INVITE = "page_receive_female_invite";
        String PAGE_FEMALE_INVITE_MALE = "page_female_invite_male";
        String PAGE_INPUT_INVITE_CODE = "page_input_invite_code";
        String PAGE_MY_INVITE_CODE = "page_my_invite_code";
        String ON_ASK_QUESTIONS = "on_ask_questions";
        String ON_FINISH_QUESTIONS = "on_finish_questions";
        String ON_ENTER_CONVERSATION = "on_enter_conversation";
        String SHOW_HINT = "show_hint";
        String RECEIVE_INVITE = "receive_invite";
        String CLICK_BOTTOM_CHAT_INVITE_BUTTON = "click_bottom_chat_invite_button";
        String CLICK_TOP_CHAT_INVITE_BUTTON = "click_top_chat_invite_button";
        String CLICK_AUTH_VIDEO = "click_auth_video";
        String CLICK_MATCH_MAKER_VIDEO = "click_match_maker_video";
        String CLICK_INVITE_FRIENDS = "click_invite_friends";
        String CLICK_COPY_INVITE_CODE_BUTTON = "click_copy_invite_code_button";
        String CLICK_SHARE_BUTTON = "click_share_button";
        String CLICK_REQUEST_FRIEND = "click_request_friend";
        String CLICK_ACCEPT_FRIEND = "click_accept_friend";
        String CLICK_REJECT_BUTTON = "click_reject_button";
        String CLICK_CANCEL_FRIEND = "click_cancel_friend";
        String CLICK_CONFIRM_CANCEL_FRIEND = "click_confirm_cancel_friend";
        String CLICK_CONFIRM_RELEASE_SWEETHEAR = "click_confirm_release_sweethear";
        String CLICK_MY_FRIENDS = "click_my_friends";
        String CLICK_WX_FRIEND_MENU = "click_wx_friend_menu";
        String CLICK_WX_CIRCLE_MENU = "click_wx_circle_menu";
        String CLICK_SEND_WECHAT = "click_send_wechat";
        /**
         * These end in an underscore, as do ON_SHOW_MEMBER and CLICK_COMPLETE, so appending a
         * suffix gives one distinct name per suffix. For example, SHOW_COMPLETE_MSG + OPTION_AGE
         * is "show_complete_msg_age".
         */
        String SHOW_COMPLETE_MSG = "show_complete_msg_";
        String SHOW_COMPLATE_DIALOG = "show_complete_dialog_";
        String SHOW_VIDEO_CHAT_APPLY_DIALOG = "show_video_chat_apply_dilaog";
        String CLICK_ALL_EXCHANGE_ROSE = "click_all_exchange_rose";
        String CLICK_ANSWER_QUESTION = "click_answer_question";
        String CLICK_TEAM_INVITE_VIDEO = "click_team_invite_video";
        String CLICK_WECHAT_LOGIN_SUCCESS = "click_wechat_login_success";
        String CLICK_WECHAT_REGISTER_SUCCESS = "click_wechat_register_success";
        String CLICK_WECHAT_AUTH_SUCCESS = "click_wechat_auth_success";
        String CLICK_PRIOMPT_SEND_GIFT = "click_prompt_send_gift";
        String CLICK_SEND_GIFT_CHAT = "click_send_gift_chat";
        String CLICK_JOIN_CONVERSATION = "click_join_conversation";
        String CLICK_CONVERSATION_DETAIL = "click_conversation_detail";
        String CLICK_BUY_VIP = "click_buy_vip";
        String CLICK_CLOSE_VIDEO_INVITE = "click_close_video_invite";
        String CLICK_REJECT_VIDEO_INVITE = "click_reject_video_invite";
        String CLICK_ACCEPT_VIDEO_INVITE = "click_accept_video_invite";
        String CLICK_ACCEPT_VIDEO_INVITE_NO_ROSE = "click_accept_video_invite_no_rose";
        String CLICK_INVITE_PAY_VIDEO = "click_invite_pay_video";
        String CLICK_INVITE_FREE_VIDEO = "click_invite_free_video";
        String CLICK_START_VIDEO = "click_start_video";
        String CLICK_CANCEL_BUTTON = "click_cancel_button";
        String CLICK_ACCEPT_BUTTON = "click_accept_button";
        String SHOW_EXCHANGE_ROSE_DIALOG = "show_exchange_rose_dialog";
        String CLICK_OPEN_RED_BAG = "click_open_red_bag";
        String CLICK_TODAY_INCOME = "click_today_income";
        String CLICK_WAITING_MONEY = "click_waiting_money";
        String CLICK_INCOME_DETAIL = "click_income_detail";
        String CLICK_VIDEO_REWARD_DETAIL = "click_video_reward_detail";
        String SHOW_MSG = "show_msg";
        String CLICK_BILL_DETAIL = "click_bill_detail";
        String CLICK_WITHDRAW_DESC = "click_withdraw_desc";
        String CLICK_WITHDRAW_AGREEMENT = "click_withdraw_agreement";
        String CLICK_COMMIT_WITHDRAW = "click_commit_withdraw";
        String CLICK_WITHDRAW_HISTORY = "click_widthdraw_history";
        String CLICK_WITHDRAW = "click_widthdraw";
        String CLICK_COMMIT_APILY = "click_commit_alipy";
        String CLICK_BINDING_ALIPY = "click_binding_alipy";
        String CLICK_MY_LIKE_MEMBER = "click_my_like_member";
        String CLICK_LIKE = "click_like";
        String CLICK_FOLLOW = "click_follow";
        String CLICK_INTERESTED = "click_interested";
        String CLICK_DISLIKE = "click_dislike";
        String CLICK_SHOW_REMOVE_DIALOG = "click_show_remove_dialog";
        String CLICK_REMOVE_CONVERSATION = "click_remove_conversation";
        String CLICK_BLACK = "click_black";
        String CLICK_MEMBER_DETAIL = "click_member_detail";
        String CLICK_MEMBER_INFO = "click_member_info";
        String CLICK_MEMBER_MOMENT = "click_member_moment";
        String CLICK_RELATION_PROPOSAL = "click_relation_proposal";
        String CLICK_PRODUCT = "click_product";
        String CLICK_CREAT_MOMENT = "click_creat_moment";
        String CLICK_PRAISE = "click_praise";
        String CLICK_UN_PRAISE = "click_un_praise";
        String CLICK_HIGH_PRAISE = "click_high_praise";
        String ON_REICEVE_PUSH = "on_receive_push";
        String ON_SHOW_MEMBER = "on_show_member_";
        String CLICK_CHANGE_OTHRES = "click_change_others";
        String CLICK_SAVE = "click_save";
        String CLICK_MEMBER_INFO_DETAIL = "click_member_info_detail";
        String CLICK_EDIT_TEAM_INFO = "click_edit_team_info";
        String CLICK_EDIT_MALE_INFO = "click_edit_male_info";
        String CLICK_EDIT_FEMALE_INFO = "click_edit_female_info";
        String CLICK_REPORT = "click_report";
        String CLICK_CANCEL_BLACK = "click_cancel_black";
        String CLICK_SHOW_GIFT = "click_show_gift";
        String CLICK_SEND_GIFT = "click_send_gift";
        String CLICK_SEND_GIFT_SUCCESS = "click_send_gift_success";
        String CLICK_SEND_SINGLE_ROSE = "click_send_single_rose";
        String CLICK_SEND_SINGLE_ROSE_SUCCESS = "click_send_single_rose_success";
        String CLICK_MORE = "click_more";
        String CLICK_UPLOAD_VIDEO = "click_uopload_video";
        String CLICK_VIDEO_AGREEMENT = "click_video_agreement";
        String CLICK_PAY = "click_pay";
        String CLICK_RECEIVE_REWARD_BUTTON = "click_receive_reward_button";
        String CLICK_INTO_ROOM = "click_into_room";
        String CLICK_LIST_MEMBER_DETAIL = "click_list_member_detail";
        String CLICK_CONFIRM = "click_confirm";
        String CLICK_USE_ROSES_BUTTON = "click_use_roses_button";
        String CLICK_ADD_ROSES = "click_add_roses";
        String CLICK_CANCEL = "click_cancel";
        String CLICK_ADD_TIME_USING_ROSES = "click_add_time_using_roses";
        String CLICK_INVITE_FEMALE_VIDEO = "click_invite_female_video";
        String CLICK_SEND_MESSAGE = "click_send_message";
        String CLICK_FREE_CHAT = "click_free_chat";
        String CLICK_APPLY_VIDEO = "click_apply_video";
        String CLICK_CHAT_MSG = "click_chat_msg";
        String CLICK_MSG = "click_msg";
        String CLICK_SKIP = "click_skip";
        String FLOAT_VIEW = "float_view";
        String CLICK_UPLOAD_PHOTO = "click_upload_picture";
        String CLICK_UPLOAD_PHOTOS = "click_upload_photos";
        String CLICK_UPLOAD_AVATAR = "click_upload_avatar";
        String CLICK_PHONE_VALIDATE = "click_phone_validate";
        String CLICK_PHONE_LOGIN = "click_phone_login";
        String CLICK_WECHAT = "click_wechat";
        String CLICK_PHONE_LOGIN_SUCCESS = "click_phone_login_success";
        String CLICK_PHONE_REGISTER_SUCCESS = "click_phone_register_success";
        String CLICK_SEND_MSG = "click_send_msg";
        String CLICK_PAY_VIDEO = "click_pay_video";
        String CLICK_CONTACT_CUSTOMER = "click_contact_customer";
        String CLICK_REQUIRE_CAPTCHA = "click_require_captcha";
        String CLICK_SYSTEM_MESSAGE = "click_system_message";
        String CLICK_PHOTOS = "click_photos";
        String CLICK_BUY_ROSE = "click_buy_rose";
        String CLICK_EXCHANGE_ROSE = "click_exchange_rose";
        String CLICK_BIND = "click_bind";
        String CLICK_CONFIRM_REMOVE_CONVERSATION = "click_confirm_remove_conversation";
        String CLICK_FRIEND_CONVERSATION_ITEM = "click_friend_conversation_item";
        String CLICK_RELEASE_SWEETHEAR = "click_release_sweethear";
        String CLICK_EMPTY_LIVE_CONFIRM = "click_empty_live_confirm";
        String CLICK_COMMIT_EDIT_INFO = "click_commit_edit_info";
        String CLICK_VIDEO_ITEM = "click_video_item";
        String CLICK_ASKING_QUESTION = "click_asking_question";
        String CLICK_SEND_QUESTIOND = "click_send_question";
        String CLICK_LOGIN = "click_login";
        String CLICK_DELETE = "click_delete";
        String CLICK_INFO_BASE = "click_info_base";
        String CLICK_INFO_TAG = "click_info_tag";
        String CLICK_COMMIT_GUEST_INFO = "click_commit_guest_info";
        String CLICK_COMPLETE = "click_complete_";
        String CLICK_TEAM_CREAT = "click_team_creat";
        String CLICK_TEAM_SEE_DETAIL = "click_team_see_detail";
        String CLICK_TEAM_MANAGE_MEMBERS = "click_team_manager_members";
        String CLICK_SEE_ALL_TEAM_MEMBER = "click_see_all_team_member";
        String CLICK_SEE_TEAM_MEMBER = "click_see_team_member";
        String CLICK_JOIN_TEAM = "click_join_team";
        String CLICK_REJECT_TEAM = "click_reject_team";
        String CLICK_LEAVE_TEAM = "click_leave_team";
        String CLICK_RELEASE_TEAM = "click_release_team";
        String CLICK_TEAM_ACTIVE_MEMBER = "click_team_active_member";
        String CLICK_TEAM_ACTIVE_MORE = "click_team_active_more";
        String CLICK_JOIN_VIDEO_INVITE = "click_join_video_invite";
        String CLICK_SEND_ROSE_PACKET = "click_send_rose_packet";
        String CLICK_SWEETHEAR_AVATAR = "click_sweethear_avatar";
        String CLICK_TEAM_MEMBER_AVATAR = "click_team_member_avatar";
        String CLICK_TEAM_SET_MANAGER = "click_team_set_manager";
        String CLICK_TEAM_CANCEL_MANAGER = "click_team_cancel_manager";
        String CLICK_TEAM_GAG = "click_team_gag";
        String CLICK_TEAM_CANCEL_GAG = "click_team_cancel_gag";
        String CLICK_TEAM_REMOVE = "click_team_remove";
        String CLICK_TEAM_REMOVE_AND_REPORT = "click_team_remove_and_report";
        String CLICK_TEAM_SEND_GIFT = "click_team_send_gift";
        String CLICK_EXIT_VIDEO_ROOM = "click_exit_video_room";
        String CLICK_TEAM_KETWORD = "click_team_keyword";
        String CLICK_CUPID_AVATAR = "click_cupid_avatar";
        String CLICK_APPLY_CUPID = "click_apply_cupid";
        String CLICK_CAN_NOT_APPLY_CUPID_ = "click_can_not_apply_cupid";
        String CLICK_ROSE_CONSUME_RECORD = "click_rose_consume_record";
        String CLICK_GO_BACK = "click_go_back";
        String CLICK_SMASH_BAD_EGGS_SUCCESS = "click_smash_bad_eggs_success";
        String CLICK_SMASH_EGGS_NO_ROSES = "click_smash_eggs_no_roses";
        String CLICK_ENTER_VIDEO_ROOM = "click_enter_viedo_room";
        String CLICK_CUPID_GO_BUY_ROSE = "click_cupid_go_buy_rose";
        String CLICK_LAUGHTER = "click_laughter";
        String CLICK_CUPID_CONFIRM_BUY_ROSE = "click_cupid_confirm_buy_rose";
        String CLICK_CUPID_CANCEL_BUY_ROSE = "click_cupid_cancel_buy_rose";
        String CLICK_GUARD = "click_guard";
        String CLICK_GUARD_INFO = "click_guard_info";
        String CLICK_CUPID_VIDEO_OPEN_CARAMA = "click_cupid_video_open_carama";
        String CLICK_CUPID_VIDEO_CLOSE_CARAMA = "click_cupid_video_close_carama";
        String CLICK_CUPID_CLOSE_VIDEO = "click_cupid_close_video";
        String CLICK_CUPID_CANCEL_EXIT_VIDEO = "click_cupid_cancel_exit_video";
        String CLICK_CUPID_CONFIRM_EXIT_VIDEO = "click_cupid_confirm_exit_video";
        String CLICK_CUPID_CANCEL_VIDEO = "click_cupid_cancel_video";
        String CLICK_CUPID_PLAY_VIDEO = "click_cupid_play_video";
        String CLICK_CUPID_CLOSE_SCORE_DIALOG = "click_cupid_close_score_dialog";
        String CLICK_CUPID_VIDEO_GOOD = "click_cupid_video_good";
        String CLICK_CUPID_VIDEO_BAD = "click_cupid_video_bad";
        String CLICK_CUPID_VIDEO_INVITE = "click_cupid_video_invite";
        String CLICK_TEAM_VIDEO_ITEM = "click_team_video_item";
        String CLICK_QUEUE_ITEM = "click_queue_item";
        String CLICK_ACEEPT_VIDEO_CALL_NO_ROSE = "click_accept_video_call_no_rose";
        String ON_ENTER_INFO_FAILD = "on_enter_info_faild";
        String CLICK_INVITE_LIVE_NO_ROSES = "click_invite_live_no_roses";
        String CLICK_ACCEPT_INVITE_NO_ROSES = "click_accept_invite_no_roses";
        String CLICK_APPLY_LIVE_MIC = "click_apply_live_mic";
        String CLICK_HANG_UP_VIDEO = "click_hang_up_video";
        String SHOW_FOLLOW = "show_follow";

        /**
         * OPTION_ values carry no click_, show_ or page_ part, so they can be appended to the
         * underscore-ending prefixes above without doubling a word. They share this interface's
         * namespace with the event constants, so a new OPTION_ name must not reuse an existing
         * member name.
         */
        String OPTION_AGE = "age";
        String OPTION_AVATAR = "avatar";
        String OPTION_HEIGHT = "height";
        String OPTION_INFO = "info";
        String OPTION_LOCATION = "location";
        String OPTION_MARRIGE = "marriage";
        String OPTION_SALARY = "salary";
        String OPTION_VIDEO_AUTH = "video_auth";
        String OPTION_CAMERA = "camera";
        String OPTION_ALBUM = "album";
        String OPTION_CANCEL = "cancel";
        String OPTION_PHONE = "phone";
        String OPTION_NICKNAME = "nickname";
        String OPTION_PHOTO_AUTH = "photo_auth";
        String OPTION_MEMBER_CONDITION = "member_condition";


        /**
         * Nested two levels deep, so its one constant is written
         * CommonDefine.DaltaviaStatAction.Member.MATCH. Like every member type of an interface, it
         * is implicitly public and static.
         */
        public interface Member {
            String MATCH = "match";
        }

    }

    /**
     * Filled by double-brace initialization: an anonymous HashMap subclass whose instance
     * initializer runs the puts below once. This happens when the interface is initialized, which
     * is on first use of this field, because reading the other fields, all compile-time constants,
     * does not initialize it. final fixes only the reference: any code can still put or remove
     * entries. HashMap does no locking, so writes from several threads need outside
     * synchronization.
     */
    public final static HashMap<Integer, String> NIM_CODES = new HashMap<Integer, String>() {
        {
            // Keys are boxed Integer. get(414) returns the text put for 414, and get(420) returns
            // null because 420 is absent. get(414L) also returns null, because a Long never equals
            // an Integer. Callers need a fallback for codes that are not listed.
            put(200, "操作成功");
            put(201, "客户端版本不对，需升级sdk");
            put(301, "被封禁");
            put(302, "用户名或密码错误");
            put(315, "IP限制");
            put(403, "非法操作或没有权限");
            put(404, "对象不存在");
            put(405, "参数长度过长");
            put(406, "对象只读");
            put(408, "客户端请求超时");
            put(413, "验证失败(短信服务)");
            put(414, "参数错误");
            put(415, "客户端网络问题");
            put(416, "频率控制");
            put(417, "重复操作");
            put(418, "通道不可用(短信服务)");
            put(419, "数量超过上限");
            put(422, "账号被禁用");
            put(431, "HTTP重复请求");
            put(500, "服务器内部错误");
            put(503, "服务器繁忙");
            put(508, "消息撤回时间超限");
            put(509, "无效协议");
            put(514, "服务不可用");
            put(998, "解包错误");
            put(999, "打包错误");
            // The order of the puts has no effect, since a HashMap keeps none: 801 to 810 come
            // after 999, and 1000 comes last. Putting a code that is already present replaces its
            // text, so a repeated key here would silently drop the earlier message.
            put(801, "群人数达到上限");
            put(802, "没有权限");
            put(803, "群不存在");
            put(804, "用户不在群");
            put(805, "群类型不匹配");
            put(806, "创建群数量达到限制");
            put(807, "群成员状态错误");
            put(808, "申请成功");
            put(809, "已经在群内");
            put(810, "邀请成功");
            put(9102, "通道失效");
            put(9103, "已经在他端对这个呼叫响应过了");
            put(11001, "通话不可达，对方离线状态");
            put(13001, "IM主连接状态异常");
            put(13002, "聊天室状态异常");
            put(13003, "账号在黑名单中,不允许进入聊天室");
            put(13004, "在禁言列表中,不允许发言");
            put(10431, "输入email不是邮箱");
            put(10432, "输入mobile不是手机号码");
            put(10433, "注册输入的两次密码不相同");
            put(10434, "企业不存在");
            put(10435, "登陆密码或账号不对");
            put(10436, "app不存在");
            put(10437, "email已注册");
            put(10438, "手机号已注册");
            put(10441, "app名字已经存在");
            put(1000, "登录过期，点击重试");
        }
    };

    /**
     * Values are milliseconds, given ONE_SECOND = 1000. The abstract modifier adds nothing, as
     * every interface is abstract, and the public static final on each field is implied as well.
     */
    public abstract interface TimeExtra {
        public static final int ONE_SECOND = 1000;
        /**
         * Evaluated at compile time in int arithmetic: 60 * 1000 = 60,000 and 60 * 60 * 1000 =
         * 3,600,000.
         */
        public static final int ONE_MINUTE = 60 * 1000;
        public static final int ONE_HOUR = 60 * 60 * 1000;
        /**
         * 86,400,000 fits in an int, and 24 * ONE_DAY = 2,073,600,000 still does. But 25 * ONE_DAY
         * = 2,160,000,000 exceeds Integer.MAX_VALUE (2,147,483,647) and wraps to -2,134,967,296.
         * Multiply as long, for example 30L * ONE_DAY, when a span can reach 25 days.
         */
        public static final int ONE_DAY = 24 * 60 * 60 * 1000;
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(value = ElementType.TYPE)
    public @interface Persistent {
        String table();
    }

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(value = ElementType.FIELD)
    public @interface Property {
        String column();
        /**
         * A plain String, so the compiler checks nothing about it. A value that disagrees with the
         * field's Java type or with the column's real type still compiles.
         */
        String type();
    }
}
