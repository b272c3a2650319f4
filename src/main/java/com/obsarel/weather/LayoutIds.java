/*
 * Gathers the weather module's layout IDs as int constants with literal initializers, which javac
 * inlines into every class that reads them, so a changed value reaches a caller only after that
 * caller is recompiled. The 33 values fill 2130968607 through 2130968639 with each used once, so
 * an added or edited ID that repeats one of them would give two fields the same value.
 */
package com.obsarel.weather;

/**
 * 天气用到的布局id
 */
public final class LayoutIds {
    /**
     * 主界面
     */
    public static final int obsarel_weather_main_layout              = 2130968625;

    /**
     * header
     */
    public static final int obsarel_weather_main_layout_header       = 2130968626;
    
    /**
     * 2130968607 is the lowest value in this class; the alert layouts follow it at 2130968608 and
     * 2130968609.
     */
    public static final int obsarel_weather_bottom_layout            = 2130968607;

    /**
     * The notification pair takes 2130968627 and 2130968628, right after the main layout
     * 2130968625 and its header 2130968626.
     */
    public static final int obsarel_weather_notification_layout      = 2130968627;
    
    public static final int obsarel_weather_notification_layout_stay= 2130968628;

    /** tab 的 layout */
    public static final int obsarel_weather_tab_layout               = 2130968635;

    /** 浮层 toast */
    public static final int obsarel_weather_toast_layout             = 2130968636;

    /** Setting layout */
    public static final int obsarel_weather_setting_layout           = 2130968632;

    /** Setting layout */
    public static final int obsarel_weather_setting_option_layout    = 2130968634;

    public static final int obsarel_weather_city_select_layout        = 2130968622;

    /**
     * From here the card layouts count down in declaration order, from 2130968621 to 2130968614 at
     * obsarel_weather_card_weather_ab_shared.
     */
    public static final int obsarel_weather_card_weekly_10d_layout    = 2130968621;
    
    public static final int obsarel_weather_card_weekly         = 2130968620;
    
    public static final int obsarel_weather_card_weather_wind         = 2130968619;
    
    public static final int obsarel_weather_card_weather_life_index         = 2130968618;
    
    
    public static final int obsarel_weather_card_weather_hour         = 2130968617;
    
    public static final int obsarel_weather_card_weather_detail         = 2130968616;
    
    public static final int obsarel_weather_card_weather_ad_normal         = 2130968615;
    
    public static final int obsarel_weather_card_weather_ab_shared         = 2130968614;
    
    /**
     * The countdown flips here: tips 2130968612 is declared before today_tomorrow 2130968613.
     */
    public static final int obsarel_weather_card_tips         = 2130968612;
    
    public static final int obsarel_weather_card_today_tomorrow       = 2130968613;
    /** 当前城市天气卡片 id */
    public static final int obsarel_weather_card_real_time_weather = 2130968610;
    /** 当前城市天气卡片 实况失败searchResult id*/
    public static final int obsarel_weather_card_real_time_weather_layout_fail_stub = 2130968611;
    /**
     * 下拉刷新主界面组件
     */
    public static final int obsarel_weather_pull_to_refresh_header_vertical = 2130968631;
    /**
     * The initializer wraps onto the next line but is still one constant, 2130968630, one below
     * the vertical header.
     */
    public static final int obsarel_weather_pull_to_refresh_header_horizontal =
                                                                                  2130968630;
    /** Setting layout */
    public static final int obsarel_weather_setting_option_item       = 2130968633;

    /**
     * 2130968624 sits between obsarel_weather_layout_setting_header_inner 2130968623 and the main
     * layout 2130968625.
     */
    public static final int obsarel_weather_list_item                 = 2130968624;
    
    /**
     * The daily and detail item views take 2130968637 and 2130968638, and
     * obsarel_weather_week_weather_single_layout at 2130968639 is the highest value.
     */
    public static final int obsarel_weather_view_daily                        = 2130968637;
    
    public static final int obsarel_weather_view_detail_item                  = 2130968638;
    
    public static final int obsarel_weather_card_alert                        = 2130968608;
    
    public static final int obsarel_weather_card_alert_item                   = 2130968609;

    /*********
     * O2O Tab
     * *******/
    public static final int obsarel_weather_o2o_layout                = 2130968629;

    /*********
     * view
     * *******/
    public static final int obsarel_weather_layout_setting_header_inner = 2130968623;
    
    /** 日期和预警的横向view */
    public static final int obsarel_weather_week_weather_single_layout = 2130968639;
}
