package com.eltevo.smartbox.pushservice;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class string {
		public static final int action_settings=2131230756;
		public static final int age=2131230757;
		public static final int app_name=2131230758;
		public static final int arrive_notification_message=2131230760;
		public static final int cancel=2131230763;
		public static final int click_notification_message=2131230765;
		public static final int closeLBS=2131230766;
		public static final int cloudpush_app_name=2131230767;
		public static final int delTag=2131230781;
		public static final int end_time=2131230782;
		public static final int getTag=2131230784;
		public static final int hello_world=2131230787;
		public static final int hwpush_ability_value=2131230788;
		public static final int hwpush_cancel=2131230789;
		public static final int hwpush_collect=2131230790;
		public static final int hwpush_collect_tip=2131230791;
		public static final int hwpush_collect_tip_known=2131230792;
		public static final int hwpush_delete=2131230793;
		public static final int hwpush_deltitle=2131230794;
		public static final int hwpush_dialog_limit_message=2131230795;
		public static final int hwpush_dialog_limit_ok=2131230796;
		public static final int hwpush_dialog_limit_title=2131230797;
		public static final int hwpush_forward=2131230798;
		public static final int hwpush_goback=2131230799;
		public static final int hwpush_loading_title=2131230800;
		public static final int hwpush_msg_collect=2131230801;
		public static final int hwpush_msg_favorites=2131230802;
		public static final int hwpush_no_collection=2131230803;
		public static final int hwpush_refresh=2131230804;
		public static final int hwpush_request_provider_permission=2131230805;
		public static final int hwpush_richmedia=2131230806;
		public static final int hwpush_selectall=2131230807;
		public static final int hwpush_unselectall=2131230808;
		public static final int location=2131230810;
		public static final int name=2131230831;
		public static final int ok=2131230832;
		public static final int openLBS=2131230833;
		public static final int pause_push=2131230839;
		public static final int pinlv=2131230856;
		public static final int recv_passthrough_message=2131230857;
		public static final int register_fail=2131230858;
		public static final int register_success=2131230859;
		public static final int resume_push=2131230861;
		public static final int setInterval=2131230867;
		public static final int setTag=2131230868;
		public static final int set_accept_time=2131230869;
		public static final int set_accept_time_fail=2131230870;
		public static final int set_accept_time_success=2131230871;
		public static final int set_account=2131230872;
		public static final int set_account_fail=2131230873;
		public static final int set_account_success=2131230874;
		public static final int set_alias=2131230875;
		public static final int set_alias_fail=2131230876;
		public static final int set_alias_success=2131230877;
		public static final int start_time=2131230878;
		public static final int subscribe_topic=2131230879;
		public static final int subscribe_topic_fail=2131230880;
		public static final int subscribe_topic_success=2131230881;
		public static final int tag1=2131230882;
		public static final int tag2=2131230883;
		public static final int tag_delete_key=2131230884;
		public static final int tag_key=2131230885;
		public static final int tag_value=2131230886;
		public static final int unset_account=2131230888;
		public static final int unset_account_fail=2131230889;
		public static final int unset_account_success=2131230890;
		public static final int unset_alias=2131230891;
		public static final int unset_alias_fail=2131230892;
		public static final int unset_alias_success=2131230893;
		public static final int unsubscribe_topic=2131230894;
		public static final int unsubscribe_topic_fail=2131230895;
		public static final int unsubscribe_topic_success=2131230896;
	}
	public static final class plurals {
		public static final int hwpush_delete_tip=2131755008;
	}
}
