/*
 * Catalogue of server endpoints: each enum value pairs a short label with a relative path, and the
 * public String constants list further paths that have no label. No path has a host or a leading
 * slash, so each must be joined to a base address before a request can be made, for example by
 * passing it as a Retrofit @Url argument. The enum keeps no state beyond the two final fields, and
 * nothing here maps a label or a path back to its value. Some paths appear twice:
 * api/competition/createTeam and api/competition/getApplyForFirstAll exist both as enum values and
 * as plain constants.
 */
package com.brabenia.dianjing.api.enums;

/**
 *
 * 关于API类型枚举
 */
public enum ApiEnum {



    //app
    //登录
    APP_LOGIN_WITH_PWD_API("appLogin", "api/register/userLogin"),
    /**
     * The label appMsgLogin does not echo the path's last segment, checkSms, so labels cannot be
     * derived from paths; read each pair as written.
     */
    APP_CHECK_SMS_API("appMsgLogin", "api/register/checkSms"),
    /**
     * The registration path is paired with the label appMobileLogin and, like its neighbours, sits
     * under api/register.
     */
    APP_REGISTER_API("appMobileLogin", "api/register/registerUser"),
    /**
     * This label, userCodeLogin, lacks the app prefix that the surrounding login labels carry, so
     * any lookup that filters labels by that prefix would skip it.
     */
    APP_LOGIN_WITH_CODE_API("userCodeLogin", "api/register/userCodeLogin"),
    /**
     * The token login also sits under api/register, as every entry in this login group does apart
     * from the logout entry below.
     */
    APP_LOGIN_TOKEN_API("appTokenLogin", "api/register/tokenLogin"),
    /**
     * Logout is the one value in this group whose path sits directly under api rather than under
     * api/register.
     */
    APP_LOGOUT_API("appLogout", "api/logout"),
    //发送短信验证码
    APP_SEND_SMS_API("appSendSms", "api/register/sendSms"),
    //更新用户
    APP_UPDATE_USER_API("appSolidCode", "api/register/updateClientUser"),
    //设置密码
    APP_USER_PWD_SET_API("appUserPwdSet", "api/register/setNewPassword"),

	//主页所有资讯
	APP_ALL_INFORMATION_API("appAllInformation", "api/home/getAllInformation"),
	//资讯页详情
	APP_INFORMATION_DETAIL_API("appAllInformationDetail", "api/home/getInformationDetail"),
	//用户点赞
	APP_THUMB_API("appThumb", "api/home/thumb"),
	//用户取消点赞
	APP_CANCEL_THUMB_API("appCancelThumb", "api/home/cancelThumb"),
	//评论资讯
	APP_COMMENT_INFORMATION_API("appCommentInformation", "api/home/commentInformation"),
	//获取姓名称谓
	APP_GET_NAME_TITLE_API("appGetNameAndTitle", "api/home/getNameAndTitle"),
	//获取排序词
	APP_GET_ORDER_WORDS_API("appGetOrderWords", "api/home/getOrderWords"),
	//根据关键词首页搜索
	APP_GET_SEARCH_BYWORD_API("appGetHomeSearchByWord", "api/home/getHomeSearchByWord"),
	//获取视图页面
	APP_GET_VIEW_PAGE_API("appGetViewPage", "api/home/getViewPage"),
	//根据视图页面获取置顶资讯列表
	APP_VIEW_PAGE_TOP_INFORMATION_LIST("appGetViewPage", "api/home/getViewPageTopInformationList"),
	//获取游戏列表
	APP_GET_GAME_API("appGetGame", "api/home/getGame"),

	//创建赛事
    APP_CREATE_COMPETITION_API("createCompetition", "api/competition/createCompetition"),
	//获取所有赛事信息
	APP_SEARCHJOIN_COMPETITION_API("searchJoinCompetition", "api/competition/searchJoinCompetition"),

	//赛事详情
	APP_COMPETE_DETAIL_API("competeDetail", "api/competition/competeDetail"),

	//我的赛事
	APP_MY_COMPETITIONS_API("myCompetitions", "api/competition/myCompetitions"),

	//我的赛程列表
	APP_MY_COMPETITION_GAME_LIST_API("myCompetitionGameList", "api/competition/myCompetitionGameList"),

	//获取所有参赛的课程
	APP_GETCOMPETITIONALLCOURSE("getCompetitionAllCourse", "api/competition/getCompetitionAllCourse"),

	//获取赛事报名信息
	APP_getApplyForFirstAll("getApplyForFirstAll", "api/competition/getApplyForFirstAll"),

	//检测车手是否取得参赛资格
	APP_CHECK_ISELIGIBLE_API("checkIsEligible", "api/competition/checkIsEligible"),

	//全局搜索
	APP_SEARCH_API("appSearch", "api/work"),

	//获取话题列表
	APP_GET_TOPIC_LIST("getTopList", "api/topic/getTopicList"),
	//话题发布
	APP_PUBLISH_TOPIC("publishTopic", "api/topic/publishTopic"),
	//评论话题
	APP_COMMENT_TOPIC("commentTopic", "api/topic/commentTopic"),
	//话题评论回复
	APP_REPLY_TO_COMMENT_ON_TOPIC("replyToCommentOnTopic", "api/topic/replyToCommentOnTopic"),
	//获取某评论下的回复列表
	APP_GET_REPLY_LIST("getReplyToCommentOnTopicList", "api/topic/getReplyToCommentOnTopicList"),
	//添加话题分享日志
	APP_ADD_SHARE_LOG("addShareLog", "api/topic/addShareLog"),
	//单独获取标签列表
	APP_GET_TAG_LIST("getTagList", "api/topic/getTagList"),
	//话题点赞
	APP_TOPIC_THUMB("topicThumb", "api/topic/topicThumb"),
	//添加话题关注日志
	APP_ADD_ATTENTION_LOG("addAttentionLog", "api/topic/addAttentionLog"),
	//新增话题点击日志
	APP_addClickLog("addClickLog", "api/topic/addClickLog"),

	//我的资讯详情页
	APP_MY_INFORMATION_DETAIL_API("getMyInformationDetail", "api/mine/getInformationDetail"),

	//获取用户的粉丝列表
	APP_GET_USER_FANS_LIST_API("getUserFansList", "api/mine/getUserFansList"),

	//获取用户收藏列表
	APP_GET_USER_COLLECT_LIST_API("getUserCollectList", "api/mine/getUserCollectList"),

	//获取用户关注列表
	APP_GET_USER_ATTENTION_LIST_API("getUserAttentionList", "api/mine/getUserAttentionList"),

    //找回密码
	APP_UPDATE_PASSWORD_API("updatePassword", "api/register/updatePassword"),

	//获取阶段赛事车手数据
	APP_COMPETE_DATA_STAGE_RACE_API("getCompeteDataByStageRace", "api/competition/getCompeteDataByStageRace"),

	//获取我的中心接口详情
	APP_GET_USER_DETAIL_API("getUserDetail", "api/common/getUserDetail"),

	//按赛事比赛项目汇总数据
    APP_UPDATE_COMPETE_DATA_SINGLE_API("updateCompeteDataOfSingle", "api/competition/updateCompeteDataOfSingle"),

	//获取赛事排行版
	APP_GET_COMPETE_RANKING_LIST("getCompeteRankingList", "api/competition/getCompeteRankingList"),

	//录入赛事成绩相关截图
	APP_UPDATE_COMPET_SCREEN_SHOT("updateCompetScreenShot", "api/competition/updateCompetScreenShot"),

	//（点赞、收藏、评论）新闻提醒列表
	APP_GET_USER_NEWS_LIST("getUserNewsList", "api/common/getUserNewsList"),

	//获取赛事成员列表
	APP_GET_COMPET_MEMBER_LIST("getCompetMemberList", "api/competition/getCompetMemberList"),

	//创建队伍
	APP_CREATE_TEAM("createTeam", "api/competition/createTeam"),

	//用户创建车队可供选择名称及类型
	APP_GET_CREATE_TEAM_DATA("getCreateTeamData", "api/common/getCreateTeamData");

	//新增收藏记录
	public static final String ADD_COLLECT = "api/mine/addCollect";

	//验证车队名的合法性(重名)
	public static final String CHECK_NAME_TEAM_BY = "api/common/checkNameTeamBy";

	//高校名称列表
	public static final String GET_UNIVERSITY_NAME_LIST = "api/common/getUniversityNameList";

	//获取用户可申请的车队列表
	public static final String GET_APPLY_FOR_TEAM_LIST = "api/competition/getApplyForTeamList";
	
	//申请车队
	public static final String APPLY_FOR_TEAM = "api/competition/applyForTeam";
	
	//获取高校社团列表
	public static final String GET_UNIVERSITY_CLUB_LIST = "api/topic/getUniversityClubList";
	
	//申请高校社团
	public static final String APPLY_FOR_JOIN_UNIVERSITY_CLUB = "api/topic/applyForJoinUniversityClub";
	
	//申请创建高校
	public static final String APPLY_FOR_CREATE_UNIVERSITY = "api/topic/applyForCreateUniversity";
	
	//创建车队
	public static final String CREATE_TEAM = "api/competition/createTeam";
	
	//获取车队成员列表
	public static final String GET_TEAM_MEMBER_LIST = "api/competition/getTeamMemberList";
	
	// 踢人
	public static final String KICK_OUT_TEAM_MEMBER = "api/competition/kickOutTeamMember";
	
	// 转让
	public static final String TRANSFER_THE_CAPTAIN = "api/competition/transferTheCaptain";
	
	// 解散车队
	public static final String DISSOLVE_TEAM = "api/competition/dissolveTeam";
	
	// 设置队管
	public static final String SET_TEAM_MANAGE = "api/competition/setTeamManage";
	
	// 车队申请信息
	public static final String GET_ALL_ALLOW_APPLY_FORTEAM = "api/competition/getAllAllowApplyForTeam";
	
	// 车队申请通过/拒绝
	public static final String API_COMPETITION_AMEND_TEAM_APPLY_STATUS = "api/competition/amendTeamApplyStatus";
	
	// 修改车队
	public static final String UPDATE_TEAM = "api/competition/updateTeam";
	
	// 车队详情
	public static final String TEAM_DETAIL = "api/competition/teamDetail";
	
	// 用户退出车队
	public static final String USER_QUIT_TEAM = "api/competition/userQuitTeam";
	
	// 我的车队
	public static final String MY_TEAM_LIST = "api/competition/myTeamList";
	
	// 更新赛事报名信息
	public static final String UPDATE_APPLY_FOR_COMPETE = "api/competition/updateApplyForCompete";
	
	// 获取赛事报名信息
	public static final String GET_APPLY_FOR_FIRST_ALL = "api/competition/getApplyForFirstAll";
	
	//删除话题
	public static final String DELETE_TOPIC_BY_ID = "api/topic/deleteTopicById";
	
	
	/**
	 * Short label for the endpoint. It is not unique across values: APP_GET_VIEW_PAGE_API and
	 * APP_VIEW_PAGE_TOP_INFORMATION_LIST both use appGetViewPage, so the label cannot serve as a
	 * key.
	 */
	private final String message;
	/**
	 * Relative endpoint path with no host and no leading slash, stored exactly as declared.
	 */
	private final String url;

	/**
	 * Runs once per value when the enum class loads; both arguments are stored as given, with no
	 * null or format check.
	 */
	ApiEnum(String message, String url){
		this.message = message;
		this.url = url;
	}

	/**
	 * Returns the label from the value's declaration; the same string may belong to another value,
	 * so it should not be used to tell values apart.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Returns the relative path exactly as declared, e.g. api/logout for APP_LOGOUT_API; no base
	 * URL is added here.
	 */
	public String getUrl() {
		return url;
	}

}
