/*
 * Holds seven int constants with consecutive values from 2131034123 to 2131034129. Each is a
 * compile-time constant, so javac copies its value into every class that reads it.
 */
package com.obsarel.weather;

public final class AnimResourceIds {

	// 动画效果
	public static final int obsarel_refresh_rotate = 2131034123;
	public static final int obsarel_weather_card_weekly_10d_animation_hide = 2131034124;
	public static final int obsarel_weather_card_weekly_10d_animation_show = 2131034125;
	public static final int obsarel_weather_dialog_hide_anim = 2131034126;
	public static final int obsarel_weather_dialog_show_anim = 2131034127;
	public static final int obsarel_weather_setting_dialog_show = 2131034128;
	public static final int obsarel_weather_slow_rotate = 2131034129;

}
