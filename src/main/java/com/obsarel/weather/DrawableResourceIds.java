/*
 * Holds int constants for drawable entries, each a compile-time constant that javac copies into
 * the classes that read it. The constants prefixed obsarel_weather_ form one unbroken run in
 * alphabetical name order, ninety-four values from 2130837578 to 2130837671. The unprefixed
 * constants after them have higher values with gaps between groups. Several numbered series (alert
 * levels, ic_ numbers, animation frames) occupy consecutive values, as noted at each series.
 */
package com.obsarel.weather;

public final class DrawableResourceIds {
	/**
	 * The six level constants run from 2130837578 to 2130837583, so level n has the value
	 * 2130837578 + n for n from 0 to 5; for example, level3 is 2130837581.
	 */
	public static final int obsarel_weather_alert_bg_level0 = 2130837578;
	public static final int obsarel_weather_alert_bg_level1 = 2130837579;
	public static final int obsarel_weather_alert_bg_level2 = 2130837580;
	public static final int obsarel_weather_alert_bg_level3 = 2130837581;
	public static final int obsarel_weather_alert_bg_level4 = 2130837582;
	public static final int obsarel_weather_alert_bg_level5 = 2130837583;
	/**
	 * Icon values follow the text order of their names, not the numbers in them: icon1 is
	 * 2130837584, icon10 is 2130837585 and icon2 is 2130837594. Adding a number to icon1 therefore
	 * does not give the matching icon. The run ends at icon9, 2130837601, eighteen constants in
	 * all.
	 */
	public static final int obsarel_weather_alert_icon1 = 2130837584;
	public static final int obsarel_weather_alert_icon10 = 2130837585;
	public static final int obsarel_weather_alert_icon11 = 2130837586;
	public static final int obsarel_weather_alert_icon12 = 2130837587;
	public static final int obsarel_weather_alert_icon13 = 2130837588;
	public static final int obsarel_weather_alert_icon14 = 2130837589;
	public static final int obsarel_weather_alert_icon15 = 2130837590;
	public static final int obsarel_weather_alert_icon16 = 2130837591;
	public static final int obsarel_weather_alert_icon18 = 2130837592;
	public static final int obsarel_weather_alert_icon19 = 2130837593;
	public static final int obsarel_weather_alert_icon2 = 2130837594;
	public static final int obsarel_weather_alert_icon3 = 2130837595;
	public static final int obsarel_weather_alert_icon4 = 2130837596;
	public static final int obsarel_weather_alert_icon5 = 2130837597;
	public static final int obsarel_weather_alert_icon6 = 2130837598;
	public static final int obsarel_weather_alert_icon7 = 2130837599;
	public static final int obsarel_weather_alert_icon8 = 2130837600;
	public static final int obsarel_weather_alert_icon9 = 2130837601;
	public static final int obsarel_weather_anim_leaf = 2130837602;
	/**
	 * The three pm25 constants are consecutive in the order cry, nor, smile, from 2130837603 to
	 * 2130837605.
	 */
	public static final int obsarel_weather_card_real_time_weather_icon_pm25_cry = 2130837603;
	public static final int obsarel_weather_card_real_time_weather_icon_pm25_nor = 2130837604;
	public static final int obsarel_weather_card_real_time_weather_icon_pm25_smile = 2130837605;
	public static final int obsarel_weather_card_today_tomorrow_vertical_separator = 2130837606;
	public static final int obsarel_weather_cm_locker_logo = 2130837607;
	public static final int obsarel_weather_cmlocker_public_back_ico = 2130837608;
	public static final int obsarel_weather_cmlocker_weather_location = 2130837609;
	public static final int obsarel_weather_cmlocker_weather_location_refresh = 2130837610;
	public static final int obsarel_weather_cmlocker_weather_search_ico = 2130837611;
	public static final int obsarel_weather_cmlocker_weather_setting = 2130837612;
	/**
	 * Each normal constant is followed directly by its select counterpart, one higher; for
	 * example, news_normal is 2130837615 and news_select is 2130837616.
	 */
	public static final int obsarel_weather_dock_nearby_normal = 2130837613;
	public static final int obsarel_weather_dock_nearby_select = 2130837614;
	public static final int obsarel_weather_dock_news_normal = 2130837615;
	public static final int obsarel_weather_dock_news_select = 2130837616;
	public static final int obsarel_weather_dock_weather_normal = 2130837617;
	public static final int obsarel_weather_dock_weather_select = 2130837618;
	public static final int obsarel_weather_dot_red = 2130837619;
	public static final int obsarel_weather_hours_linearlayout_divider_horizontal = 2130837620;
	/**
	 * These twenty constants are consecutive, so ic_NN equals ic_00 (2130837621) plus NN for NN
	 * from 0 to 19; for example, ic_07 is 2130837621 + 7 = 2130837628.
	 */
	public static final int obsarel_weather_ic_00 = 2130837621;
	public static final int obsarel_weather_ic_01 = 2130837622;
	public static final int obsarel_weather_ic_02 = 2130837623;
	public static final int obsarel_weather_ic_03 = 2130837624;
	public static final int obsarel_weather_ic_04 = 2130837625;
	public static final int obsarel_weather_ic_05 = 2130837626;
	public static final int obsarel_weather_ic_06 = 2130837627;
	public static final int obsarel_weather_ic_07 = 2130837628;
	public static final int obsarel_weather_ic_08 = 2130837629;
	public static final int obsarel_weather_ic_09 = 2130837630;
	public static final int obsarel_weather_ic_10 = 2130837631;
	public static final int obsarel_weather_ic_11 = 2130837632;
	public static final int obsarel_weather_ic_12 = 2130837633;
	public static final int obsarel_weather_ic_13 = 2130837634;
	public static final int obsarel_weather_ic_14 = 2130837635;
	public static final int obsarel_weather_ic_15 = 2130837636;
	public static final int obsarel_weather_ic_16 = 2130837637;
	public static final int obsarel_weather_ic_17 = 2130837638;
	public static final int obsarel_weather_ic_18 = 2130837639;
	public static final int obsarel_weather_ic_19 = 2130837640;
	public static final int obsarel_weather_linearlayout_divider_horizontal = 2130837641;
	public static final int obsarel_weather_linearlayout_divider_vertical = 2130837642;
	public static final int obsarel_weather_location_map = 2130837643;
	/**
	 * This value, 2130837644, differs from news_image_default further down (2130837702), so the
	 * two names are not interchangeable.
	 */
	public static final int obsarel_weather_news_image_default = 2130837644;
	public static final int obsarel_weather_notification_locker = 2130837645;
	public static final int obsarel_weather_pulltofresh_circle = 2130837646;
	public static final int obsarel_weather_pulltofresh_direction = 2130837647;
	public static final int obsarel_weather_pulltofresh_down = 2130837648;
	public static final int obsarel_weather_pulltofresh_line = 2130837649;
	public static final int obsarel_weather_pulltofresh_sunshine = 2130837650;
	/**
	 * Normal, pressed and selector sit at 2130837651, 2130837652 and 2130837653, in that order.
	 */
	public static final int obsarel_weather_save_power_btn_normal = 2130837651;
	public static final int obsarel_weather_save_power_btn_pressed = 2130837652;
	public static final int obsarel_weather_save_power_btn_selector = 2130837653;
	public static final int obsarel_weather_setting_city_item_selector = 2130837654;
	public static final int obsarel_weather_setting_list_item_background_selector = 2130837655;
	/**
	 * Off and on are adjacent at 2130837656 and 2130837657, and tick and tick_uncheck follow at
	 * 2130837659 and 2130837660.
	 */
	public static final int obsarel_weather_setting_off = 2130837656;
	public static final int obsarel_weather_setting_on = 2130837657;
	public static final int obsarel_weather_setting_option_btn = 2130837658;
	public static final int obsarel_weather_setting_tick = 2130837659;
	public static final int obsarel_weather_setting_tick_uncheck = 2130837660;
	public static final int obsarel_weather_tips_icon_cold = 2130837661;
	public static final int obsarel_weather_tips_icon_good_day = 2130837662;
	public static final int obsarel_weather_tips_icon_hot = 2130837663;
	public static final int obsarel_weather_tips_icon_rain = 2130837664;
	public static final int obsarel_weather_weather_ad = 2130837665;
	public static final int obsarel_weather_weather_humidity = 2130837666;
	public static final int obsarel_weather_weather_mask_gradient = 2130837667;
	public static final int obsarel_weather_weather_mask_normal = 2130837668;
	public static final int obsarel_weather_weather_temperature = 2130837669;
	public static final int obsarel_weather_weather_uv = 2130837670;
	public static final int obsarel_weather_weather_visibility = 2130837671;
	/**
	 * The run above ends at 2130837671 and values jump here to 2130837698. The rest of the file
	 * has gaps between groups; for example, values go from 2130837702 for news_image_default to
	 * 2130837709 for rain_0001.
	 */
	public static final int icon_small_weather = 2130837698;
	public static final int news_image_default = 2130837702;
	/**
	 * The three rain frames are consecutive, so rain_000k is 2130837708 + k for k from 1 to 3;
	 * snow_0000 stands alone at 2130837715.
	 */
	public static final int rain_0001 = 2130837709;
	public static final int rain_0002 = 2130837710;
	public static final int rain_0003 = 2130837711;
	public static final int snow_0000 = 2130837715;
	/**
	 * sunshine_000k is 2130837716 + k for k from 1 to 3; for example, sunshine_0002 is 2130837718.
	 */
	public static final int sunshine_0001 = 2130837717;
	public static final int sunshine_0002 = 2130837718;
	public static final int sunshine_0003 = 2130837719;
	/**
	 * These are twenty-two consecutive frames: suffix k has the value 2130837720 + (k − 85). For
	 * example, 00100 gives 2130837720 + 15 = 2130837735, and 00106 ends the run at 2130837741.
	 */
	public static final int thunderlight_00085 = 2130837720;
	public static final int thunderlight_00086 = 2130837721;
	public static final int thunderlight_00087 = 2130837722;
	public static final int thunderlight_00088 = 2130837723;
	public static final int thunderlight_00089 = 2130837724;
	public static final int thunderlight_00090 = 2130837725;
	public static final int thunderlight_00091 = 2130837726;
	public static final int thunderlight_00092 = 2130837727;
	public static final int thunderlight_00093 = 2130837728;
	public static final int thunderlight_00094 = 2130837729;
	public static final int thunderlight_00095 = 2130837730;
	public static final int thunderlight_00096 = 2130837731;
	public static final int thunderlight_00097 = 2130837732;
	public static final int thunderlight_00098 = 2130837733;
	public static final int thunderlight_00099 = 2130837734;
	public static final int thunderlight_00100 = 2130837735;
	public static final int thunderlight_00101 = 2130837736;
	public static final int thunderlight_00102 = 2130837737;
	public static final int thunderlight_00103 = 2130837738;
	public static final int thunderlight_00104 = 2130837739;
	public static final int thunderlight_00105 = 2130837740;
	public static final int thunderlight_00106 = 2130837741;
	/**
	 * This value sits two above thunderlight_00106, so 2130837742 belongs to no constant in this
	 * class.
	 */
	public static final int weather_bad_1 = 2130837743;

}
