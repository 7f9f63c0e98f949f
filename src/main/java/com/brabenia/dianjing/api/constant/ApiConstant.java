/*
 * Holds the client's network settings, server result codes, paging values, and the string keys and
 * values used in request parameters and response JSON. Everything is a static constant except
 * HEADER_DID_VALUE, a mutable static that starts as "unknown" and can be reassigned at runtime.
 * The three test API URLs are built once at class load from a base prefix plus the paths of
 * ApiEnum entries, while getUrl returns that same prefix on each call. RESULT_OK and
 * RESULT_RE_LOGIN drive the branching in BasicResponseObserver.onNext.
 */
package com.brabenia.dianjing.api.constant;

import com.brabenia.dianjing.api.enums.ApiEnum;

/**
 * Used only through its static members; an instance would hold nothing.
 */
public class ApiConstant {

    /** 缓存文件大小 */
    public static final int CACHE_SIZE = 1024 * 1024 * 10;
    /** 网络请求时间限制 */
    public static final int DEFAULT_TIMEOUT = 10;
    /** 缓存文件夹 */
    public static final String CACHE_DIR = "responses";
    /** 文件过期时间 */
    public static final int CACHE_DAYS = 60 * 60 * 24;

    /** 成功的返回码 200 */
    public static final int RESULT_OK = 200;
    /** 需要登录的返回码 505 */
    public static final int RESULT_RE_LOGIN = 505;
    /** 错误的返回码 500 */
    public static final int RESULT_FAIL = 500;
    /** 无数据的返回码 504 */
    public static final int RESULT_NO_DATA = 504;

    /** 第一页的页码索引 */
    public static final int PAGE_FIRST = 1;
    /** 每次网络请求要的元素个数 */
    public static final int PAGE_MESSAGE_NUM = 20;
    /**
     * A second page size of 10 beside PAGE_MESSAGE_NUM's 20, and the caller chooses which one a
     * request sends.
     */
    public static final int PAGE_NUM = 10;

    /** FileProvider 的类名 */
    public static final String FILE_PROVIDER = "androidx.core.content.FileProvider";
    /** 阿里OSS缩略图后缀 */
    public static final String OSS_IMG_SCREEN_TOPIC = "";
    /**
     * These query suffixes are appended to an image URL to request a named processing style, for
     * example image URL + OSS_IMG_SHARPEN.
     */
    public static final String OSS_IMG_SCREEN_SHOT = "?x-oss-process=style/screen_shot";
    public static final String OSS_IMG_SHARPEN = "?x-oss-process=style/sharpen";
    /** 要设置取消收藏 （0未收藏 1收藏）*/
    public static final String LIKE_OK = "1";
    /**
     * Paired with LIKE_OK; both are Strings, so comparisons with received values must use equals
     * rather than ==.
     */
    public static final String LIKE_NOT_OK = "0";
    /** token无效提示信息 */
    public static final String TOKEN_INVALID = "token不存在或时间已过期，请重新登录";
    /** 关注类型(0用户 1战队  2社团) */
    public static final String VALUE_ATTENTION_USER = "0";
    /**
     * Attention types stay Strings "1" and "2", unlike the VALUE_PART_ codes below, which are
     * ints.
     */
    public static final String VALUE_ATTENTION_TEAM = "1";
    public static final String VALUE_ATTENTION_CLUB = "2";
    /** genre 取值 */
    public static final String VALUE_GENRE_NORMAL = "0";
    /**
     * The genre codes continue as the Strings "1", "2" and "3".
     */
    public static final String VALUE_GENRE_COLLEGES = "1";
    public static final String VALUE_GENRE_ONLINE = "2";
    public static final String VALUE_GENRE_BAR = "3";
    /**
     * These two share their strings with VALUE_TYPE_HOT and VALUE_TYPE_ATTENTION, so a received
     * "0" or "1" alone cannot tell which pair was meant.
     */
    public static final String VALUE_TYPE0 = "0";
    public static final String VALUE_TYPE1 = "1";
    /** (0热门  1关注) */
    public static final String VALUE_TYPE_HOT = "0";
    public static final String VALUE_TYPE_ATTENTION = "1";
    /** (0队长  1管理员 2成员 3非成员) */
    public static final int VALUE_PART_CAPTION = 0;
    /**
     * The part codes are ints, unlike most values here, so they compare with == against numeric
     * fields.
     */
    public static final int VALUE_PART_MANAGER = 1;
    public static final int VALUE_PART_MEMBER = 2;
    public static final int VALUE_PART_NOT_JOIN = 3;

    /** 赛事信息列表(match_create_type) */
    public static final String KEY_MATCH_CREATE_TYPE = "match_create_type";
    /**
     * Values for KEY_MATCH_CREATE_TYPE as the Strings "0" to "2"; KEY_MY_MATCH, KEY_MY_MATCH1 and
     * KEY_MY_MATCH2 hold the same three strings.
     */
    public static final String VALUE_MATCH_TYPE_CREATE = "0";
    public static final String VALUE_MATCH_TYPE_MY_MATCH = "1";
    public static final String VALUE_MATCH_TYPE_MY = "2";
    /** 常用 */
    private static final String UNKNOWN = "unknown";
    /**
     * Not final: it starts as the private UNKNOWN value and can be reassigned at runtime. Any read
     * before that assignment gets "unknown", and every later read sees whatever was last stored.
     */
    public static String HEADER_DID_VALUE = UNKNOWN;
    public static final String VALUE_NATION_CODE = "86";
    public static final String VALUE_ANDROID = "android";
    /** 搜索类型 */
    public static final String VALUE_SEARCH_TYPE_INFO = "1";
    /**
     * Search types are the Strings "1" and "2"; no "0" value is defined.
     */
    public static final String VALUE_SEARCH_TYPE_MATCH = "2";
    /** api域名，公用域名（测试） */
    public static final String APP_GET_ORDER_WORDS_API_TEST = "http://slb" + ".backend.example/app/" + ApiEnum.APP_GET_ORDER_WORDS_API.getUrl();
    /**
     * These URLs are fixed when the class loads. Each joins the shared base prefix with an ApiEnum
     * entry's path, so first use of ApiConstant also initialises ApiEnum.
     */
    public static final String APP_ALL_INFORMATION_API_TEST = "http://slb" + ".backend.example/app/" + ApiEnum.APP_ALL_INFORMATION_API.getUrl();
    public static final String APP_GET_GAME_API_TEST = "http://slb.backend.example/app/" + ApiEnum.APP_GET_GAME_API.getUrl();
    /**
     * From here on the strings are parameter and field names that must match the server's spelling
     * exactly, including its mix of snake_case and camelCase.
     */
    public static final String KEY_HEADER = "header";
    public static final String KEY_POST = "post";
    public static final String KEY_LINEUP = "lineup";
    public static final String KEY_PART = "part";
    public static final String KEY_TACTICS = "tactics";
    public static final String KEY_PUBLICITY = "publicity";
    public static final String KEY_FLOCK = "flock";

    /** 下载地址 */
    public static final String KEY_DOWN_URL = "down_url";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SCHEME = "scheme";
    public static final String KEY_URL = "url";
    public static final String KEY_HEAD_URL = "headurl";
    public static final String KEY_ID = "id";
    public static final String KEY_PAGE_NUM = "pagenum";
    /** University 大学社团请求 */
    public static final String KEY_UNIVERSITY_ID = "university_id";
    public static final String KEY_UNIVERSITY_NAME = "university_name";
    /**
     * universityclub_id has no separator before club, unlike university_id above.
     */
    public static final String KEY_UNIVERSITYCLUB_ID = "universityclub_id";
    public static final String KEY_COMPET_ID = "compet_id";
    /**
     * universityName is a separate camelCase key, not the university_name held by
     * KEY_UNIVERSITY_NAME.
     */
    public static final String KEY_UNIVERSITY_COLLEGE_NAME = "universityName";
    public static final String KEY_GENRE = "genre";
    public static final String KEY_LOGO = "logo";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_COMMENT_ID = "commentId";
    public static final String KEY_COMMENT_NUM = "commentNum";
    public static final String KEY_COMPETITIONID = "competitionId";
    /**
     * userId here and user_id in KEY_USER_ID are different keys; use the one the target endpoint
     * expects.
     */
    public static final String KEY_USERID = "userId";
    public static final String KEY_INFORMATIONID = "informationId";
    public static final String KEY_INFOR_COMMENT = "inforComment";
    public static final String KEY_STAGE = "stage";
    public static final String KEY_GRADE = "grade";
    public static final String KEY_TIME = "time";
    public static final String KEY_GENRE_TAG = "genreTag";
    public static final String KEY_GAME_TAG = "gameTag";
    public static final String KEY_TOPIC_ID = "topicId";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_TARGETID = "targetId";
    public static final String KEY_INFORMATION_ID = "information_id";
    public static final String KEY_APPLY_FOR_ID = "applyfor_id";
    public static final String KEY_CHECK_CODE = "checkCode";
    public static final String KEY_SPONSOR_NAME = "sponsorName";
    public static final String KEY_COMPET_SINGLE_DATA_ID = "competsingledata_id";
    public static final String KEY_TEAM_ID = "team_id";
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_BIRTH = "birth";
    public static final String KEY_NICK_NAME = "nickname";
    public static final String KEY_INTRO = "intro";
    public static final String KEY_COURSE = "course";
    public static final String KEY_FORK_ID = "fork_id";
    public static final String KEY_NATION_CODE = "nationcode";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_SEX = "sex";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_ATTENTION_MODEL = "model";
    public static final String KEY_COMMENTNUM = "comment_num";
    public static final String KEY_ISSPONSOR = "issponsor";
    public static final String KEY_ISATTENTION = "isAttention";
    public static final String KEY_CIRCLE_LOGO = "circle_logo";
    public static final String KEY_APPLY_LIST = "apply_list";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_SRC = "src";
    public static final String KEY_WORD = "word";
    public static final String KEY_T_TITLE = "t_title";
    public static final String KEY_PASSWORD = "password";
    /** 比赛信息列表(match_enter_type) */
    public static final String KEY_MATCH_ENTER_TYPE = "match_enter_type";
    /**
     * match_type is a different key from match_enter_type and match_create_type.
     */
    public static final String KEY_MATCH_TYPE = "match_type";
    public static final String KEY_NAME = "name";
    public static final String KEY_GAMENAME = "gameName";
    /** 搜索 */
    public static final String KEY_SEARCH = "search";
    /** Change Account */
    public static final String KEY_PASSWORD_PREV = "passwordPrev";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_SYSTEM_TYPE = "system_type";
    /**
     * Despite the KEY_ prefix, these three hold the values "0", "1" and "2", not field names.
     */
    public static final String KEY_MY_MATCH = "0";
    public static final String KEY_MY_MATCH1 = "1";
    public static final String KEY_MY_MATCH2 = "2";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_BONUS_RULE = "bonus_rule";
    public static final String KEY_GAME_RULE = "game_rule";
    public static final String KEY_GAME_LIST = "gameList";
    public static final String KEY_ANTISTOP_LIST = "antistopList";
    public static final String KEY_SRC_LIST = "srcList";
    public static final String KEY_ANTISTOP = "antistop";
    public static final String KEY_COMPETITION_ID = "competition_id";
    public static final String KEY_SPONSOR = "sponsor";
    public static final String KEY_COMPETENAME = "competename";
    public static final String KEY_COMPETELIST = "competeList";
    public static final String KEY_ADVERTISING_LINK = "advertising_link";
    public static final String KEY_RECORD_KEEP_ID = "recordkeep_id";
    /**
     * KEY_TEAMS_ID and KEY_TEAMID both hold teamId, while KEY_TEAM_ID holds team_id.
     */
    public static final String KEY_TEAMS_ID = "teamId";
    public static final String KEY_TEAMID = "teamId";
    public static final String KEY_GAMEID = "gameId";
    public static final String KEY_NUM = "num";
    public static final String KEY_JOINNUM = "joinNum";
    public static final String KEY_RACE = "race";
    public static final String KEY_COMPET = "compet";
    public static final String KEY_COMPETITITON_ID = "competititon_id";
    public static final String KEY_HX_NICK_NAME = "hxNickname";
    public static final String KEY_HX_PASSWORD = "hxPassword";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_CLICK_NUM = "clickNum";
    /**
     * KEY_CLICKNUM and KEY_CLICK_NUM1 both hold click_num; KEY_CLICK_NUM above holds the camelCase
     * clickNum.
     */
    public static final String KEY_CLICKNUM = "click_num";
    public static final String KEY_CLICK_NUM1 = "click_num";
    public static final String KEY_REGISTRATION_BEGANTIME = "registration_begantime";
    public static final String KEY_REGISTRATION_ENDTIME = "registration_endtime";
    public static final String KEY_COMPETE_ENDTIME = "compete_endtime";
    public static final String KEY_COMPETE_BEGINTIME = "compete_begintime";
    public static final String KEY_COMPETE_LOGO = "compete_logo";
    public static final String KEY_LIST_LOGO = "list_logo";
    public static final String KEY_MEMBER_LIST = "memberList";
    public static final String KEY_TEAM_LIST = "teamList";
    public static final String KEY_INFORMATION_LIST = "informationList";
    public static final String KEY_COMPETE_DATA_LIST = "competeDataList";
    public static final String KEY_EVENT_DATA_LIST = "eventDataList";
    public static final String KEY_TOPIC_LIST = "topicList";
    public static final String KEY_RECORD_LIST = "recordList";
    public static final String KEY_NEWS_LIST = "newsList";
    public static final String KEY_COMMENT_LIST = "commentList";
    public static final String KEY_INFORM_LIST = "informList";
    public static final String KEY_COLLECT_LIST = "collectList";
    public static final String KEY_COLLECT_NUM = "collect_num";
    public static final String KEY_SCREEN_SHOT = "screen_shot";
    public static final String KEY_WORDS = "words";
    /**
     * Plain field-name strings like these can be passed to Gson's JsonObject.get when reading
     * responses through BaseApiHelper's parser.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CODE = "code";
    public static final String KEY_LIST = "list";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_FANS_NUM = "fans_num";
    public static final String KEY_ATTENTION_NUM = "attention_num";
    public static final String KEY_ATTENTION_USER_LIST = "attentionUserList";
    public static final String KEY_TOPIC_NUM = "topic_num";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_THUMB = "thumb";
    /**
     * thumb_num and thumbNum are two separate keys; KEY_THUMBNUM is the snake_case one.
     */
    public static final String KEY_THUMBNUM = "thumb_num";
    public static final String KEY_THUMB_NUM = "thumbNum";
    public static final String KEY_IS_CREATOR = "isCreator";
    /**
     * clientuser_id is distinct from both user_id and userId.
     */
    public static final String KEY_CLIENTUSER_ID = "clientuser_id";
    public static final String KEY_SHARE_NUM = "share_num";
    public static final String KEY_SUBSCRIBE_NUM = "subscribe_num";

    /** 用于判断用户是否需要进入新手引导界面 */
    public static final String KEY_FIRST_LAUNCH = "firstLaunch";
    /**
     * informationcomment_id is all lowercase with one underscore, unlike informationId.
     */
    public static final String KEY_INFORMATION_COMMENT_ID = "informationcomment_id";

    /**
     * Builds the same base prefix the test URLs start with, with no ApiEnum path added, as a fresh
     * concatenation on each call.
     */
    public static String getUrl() {
        return "http://slb." + "backend.example/app/";
    }

}
