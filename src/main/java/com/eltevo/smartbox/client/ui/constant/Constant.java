/*
 * Holds string keys grouped into nested classes: user id and password keys, calendar and contact
 * parameter and result keys, module identifiers, log tags and a selection flag. The values are
 * plain strings, so constants with equal values in different groups act as the same key.
 */
package com.eltevo.smartbox.client.ui.constant;

public class Constant {
	public static final String UID = "userUid";
	public static final String PWD = "userPwd";

	/**
	 * Holds no constants.
	 */
	public static class Action {
		

	}

	public static class Calendar {
		public static final String PARAM_UID = "PARAM_UID";
		public static final String PARAM_NAME = "PARAM_NAME";
		public static final String PARAM_TITLE = "PARAM_TITLE";
		public static final String PARAM_DEPTID = "PARAM_DEPTID";
		public static final String PARAM_SBCALENDAR = "PARAM_SBCALENDAR";
		/**
		 * Calendar.PARAM_TYPE and Contact.PARAM_TYPE are the same string, so a value set under
		 * either can be read with the other.
		 */
		public static final String PARAM_TYPE = "PARAM_TYPE";
		public static final String PARAM_TIME = "PARAM_TIME";

	}

	public static class Contact {
		public static final String UNIT = "UNIT";
		public static final String FRIEND = "FRIEND";
		public static final String GLOBAL = "GLOBAL";
		public static final String SEARCH = "SEARCH";
		/**
		 * Same string as Param.SELECT.
		 */
		public static final String SELECT = "SELECT";
		public static final String SELECT_MENU = "SELECT_MENU";
		public static final String DETAIL_CONTACT = "DETAIL_CONTACT";
		public static final String DETAIL_USER_STATUS = "DETAIL_USER_STATUS";
		/**
		 * These two type values have a prefixed form that differs from the field names, unlike
		 * most Contact keys, whose values match their names.
		 */
		public static final String TYPE_UNIT = "2$Unit";
		public static final String TYPE_GLOBLA = "1$Global";
		public static final String TYPE_NORMAL = "TYPE_NORMAL";
		public static final String TYPE_SELECT = "TYPE_SELECT";
		public static final String PARAM_TYPE = "PARAM_TYPE";
		public static final String PARAM_UNIT = "PARAM_UNIT";
		public static final String PARAM_GLOBAL = "PARAM_GLOBAL";
		public static final String PARAM_CONTACT = "PARAM_CONTACT";
		public static final String RESULT_DATA_CONTACT = "RESULT_DATA_CONTACT";
		public static final String PARAM_USER_STATUS = "PARAM_USER_STATUS";
		public static final String RESULT_DATA_STATUS = "RESULT_DATA_STATUS";
	}

	public static class Module {
		/**
		 * Each module id equals its field name.
		 */
		public static final String IM = "IM";// 即时通仪表盘
		public static final String SMS = "SMS";// 飞信
		public static final String CONTACT = "CONTACT";// 联系人
		public static final String CALENDAR = "CALENDAR";// 日历
		public static final String MEETING = "MEETING";// 会议提醒
		public static final String MAGAZINE = "MAGAZINE";// 订阅杂志
		public static final String NOTICE = "NOTICE";// 通知通告
		public static final String CALLBOARD = "CALLBOARD";// 公告栏
		public static final String TASK = "TASK";// 任务管理
		public static final String EXIT = "EXIT";// 退出
		public static final String TEST = "TEST";// 测试模块
		public static final String EMAIL = "EMAIL";// 邮箱
	}

	public static class Tag {
		/**
		 * Tag strings.
		 */
		public static final String APP_CONTEXT = "AppContext";
		public static final String ACTIVITY = "Activity";
	}

	public static class Param {
		// 选择功能回调用的标识
		public static final String SELECT = "SELECT";

	}

}
