/*
 * Collects the view IDs used by the weather screens as int constants, grouped under section
 * comments. Each field has a literal initializer, so javac copies the value into every class that
 * reads it, and a changed value reaches a caller only after that caller is recompiled. The values
 * fall into a few tight ranges: 2131689476 to 2131689477, 2131689514 to 2131689522, 2131689568 to
 * 2131689583, and an unbroken run from 2131689601 to 2131689765 that holds most of the IDs.
 * Declaration order does not follow value order, so finding a value's neighbours means searching
 * the whole class.
 */
package com.obsarel.weather;

/**
 * Every member is a public static final int with a literal value, so the class carries no instance
 * state.
 */
public final class ViewIds {

    /**
     * Each of the six hour slots takes three consecutive values in date, icon, temp order, and
     * each slot starts 3 above the one before: date_0 2131689707, icon_0 2131689708, temp_0
     * 2131689709, then date_1 2131689710.
     */
    public static final int  week_weather_hour_icon_0           = 2131689708;
    public static final int  week_weather_hour_icon_1           = 2131689711;
    public static final int  week_weather_hour_icon_2           = 2131689714;
    public static final int  week_weather_hour_icon_3           = 2131689717;
    public static final int  week_weather_hour_icon_4           = 2131689720;
    /**
     * Slot 5 is the last one: date_5 2131689722, icon_5 2131689723, temp_5 2131689724; the next
     * value, 2131689725, belongs to webView.
     */
    public static final int  week_weather_hour_icon_5           = 2131689723;

    /**
     * temp_n is always icon_n plus 1, e.g. temp_3 2131689718 after icon_3 2131689717.
     */
    public static final int  week_weather_hour_temp_0           = 2131689709;
    public static final int  week_weather_hour_temp_1           = 2131689712;
    public static final int  week_weather_hour_temp_2           = 2131689715;
    public static final int  week_weather_hour_temp_3           = 2131689718;
    public static final int  week_weather_hour_temp_4           = 2131689721;
    public static final int  week_weather_hour_temp_5           = 2131689724;

    /**
     * date_n is the lowest value in its slot, one below icon_n, e.g. date_2 2131689713 and icon_2
     * 2131689714.
     */
    public static final int  week_weather_hour_date_0           = 2131689707;
    public static final int  week_weather_hour_date_1           = 2131689710;
    public static final int  week_weather_hour_date_2           = 2131689713;
    public static final int  week_weather_hour_date_3           = 2131689716;
    public static final int  week_weather_hour_date_4           = 2131689719;
    public static final int  week_weather_hour_date_5           = 2131689722;
    /*****************
     * Tab ID
     * ***************/
    public static final int  select_layout                      = 2131689572;
    /**
     * clean_process_toast is 2131689760, between o2o_content 2131689759 and the detail item IDs
     * that start at 2131689761, far from the tab values it is declared among.
     */
    public static final int  clean_process_toast                = 2131689760;
    public static final int  icon_search                        = 2131689574;
    /**
     * option_rg 2131689748 sits between option_content 2131689747 and weather_tab_weather_layout
     * 2131689749.
     */
    public static final int  option_rg                          = 2131689748;
    /**
     * weather_tab_layout is 2131689726, apart from the per-tab layouts that start at 2131689749.
     */
    public static final int  weather_tab_layout                 = 2131689726;
    /**
     * Each tab's layout, icon and content take three consecutive values: weather runs 2131689749
     * to 2131689751 and news runs 2131689752 to 2131689754.
     */
    public static final int  weather_tab_weather_layout         = 2131689749;
    public static final int  weather_tab_news_layout            = 2131689752;
    public static final int  weather_icon                       = 2131689750;
    public static final int  weather_content                    = 2131689751;
    public static final int  news_icon                          = 2131689753;
    public static final int  news_content                       = 2131689754;
    /**
     * The o2o tab breaks that pattern: its layout 2131689755 is followed by o2o_layout 2131689756
     * before o2o_icon 2131689757, and o2o_red_dot 2131689758 comes before o2o_content 2131689759.
     */
    public static final int  weather_tab_o2o_layout             = 2131689755;
    public static final int  o2o_icon                           = 2131689757;
    public static final int  o2o_content                        = 2131689759;
    
    /***********************
     * setting
     * *******************/
    public static final int  obsarel_weather_toast                = 2131689477;

    /** 设置 Activity 最外层的根布局 */
    public static final int  setting_activity_root              = 2131689730;

    /** ActionBar 中的标题 */
    public static final int  tv_title_bar_text                  = 2131689570;

    /**
     * setting_city_layout, setting_city_tv and setting_weather_city run 2131689734 to 2131689736,
     * directly after setting_list 2131689733.
     */
    public static final int  setting_city_layout                = 2131689734;

    public static final int  setting_city_tv                    = 2131689735;

    public static final int  setting_weather_city               = 2131689736;

    /**
     * The temperature trio runs 2131689737 to 2131689739, and the wind speed trio continues from
     * 2131689740 to 2131689742, just ahead of option_btn 2131689743.
     */
    public static final int  setting_temperature_layout         = 2131689737;

    public static final int  setting_temperature_tv             = 2131689738;

    public static final int  setting_temperature_desc_tv        = 2131689739;

    /** 设置-风速layout */
    public static final int  setting_wind_speed_layout          = 2131689740;
    /** 设置-风速title */
    public static final int  setting_wind_speed_title          = 2131689741;
    /** 设置-风速 text */
    public static final int  setting_wind_speed_tv          = 2131689742;

    /***********************
     * 通知栏
     * *******************/
    public static final int  root_view                          = 2131689700;

    /**
     * In value order this group is root_view 2131689700, notif_logo_iv_layout, notif_logo_iv,
     * notif_temprature, clean_btn_green 2131689704, content_title, content_text 2131689706, so
     * clean_btn_green is declared earlier than its value places it.
     */
    public static final int  notif_logo_iv_layout               = 2131689701;
    
    public static final int  clean_btn_green                    = 2131689704;
    
    public static final int  notif_logo_iv                      = 2131689702;
    
    public static final int  notif_temprature                   = 2131689703;
    
    /**
     * content_title and content_text close this group; the next value, 2131689707, is
     * week_weather_hour_date_0.
     */
    public static final int  content_title                      = 2131689705;
    
    public static final int  content_text                       = 2131689706;

    /********************************
     * Card 卡片
     *******************************/
    
    public static final int obsarel_weather_layout_pull_refresh_scrollview = 2131689693;
    /** weather card 卡片父节点 id */
    public static final int  obsarel_weather_layout_card_listview = 2131689694;

    /** 卡片布局根节点 */
    public static final int  obsarel_weather_layout_weather_header    = 2131689695;

    /**
     * The header IDs run one apart from obsarel_weather_layout_weather_header 2131689695 to
     * obsarel_weather_view_weather_header_setting 2131689699.
     */
    public static final int  obsarel_weather_view_weather_header_back = 2131689696;

    /** 城市 ID */
    public static final int obsarel_weather_view_weather_location_city = 2131689697;

    /** 标题 ID */
    public static final int  obsarel_weather_view_weather_title   = 2131689698;

    /** 设置 ID */
    public static final int  obsarel_weather_view_weather_header_setting = 2131689699;

    /**
     * webView 2131689725 follows directly after the last hour slot value, 2131689724.
     */
    public static final int  webView                            = 2131689725;

    /**
     * obsarel_weather_fl_inner 2131689727, obsarel_weather_pull_to_refresh_image 2131689728 and
     * obsarel_weather_arrowView 2131689729 are consecutive.
     */
    public static final int  obsarel_weather_fl_inner             = 2131689727;

    /** 下拉刷新 */
    public static final int  obsarel_weather_pull_to_refresh_image    = 2131689728;

    /**
     * setting_activity_root follows at 2131689730, and city_select and settting_scrollview take
     * 2131689731 and 2131689732.
     */
    public static final int  obsarel_weather_arrowView            = 2131689729;
    
    /************************
     * 卡片
     * *******************/

     /** 当前城市卡片 根布局 ID*/
     public static final int  obsarel_weather_card_real_time_weather_layout_success   = 2131689610;
     /** 当前城市卡片 根布局 ID*/
     public static final int obsarel_weather_card_real_time_weather_layout_failStub    = 2131689609;
     /** 当前城市天气图标布局 ID*/
     public static final int obsarel_weather_card_real_time_weather_layout_icon    = 2131689611;
     /** 当前天气图标 ID*/
     public static final int obsarel_weather_card_real_time_weather_view_icon  = 2131689612;
     /** 当前城市天气描述布局 ID*/
     public static final int obsarel_weather_card_real_time_weather_view_des   = 2131689613;
     /**
      * In value order the real-time card runs failStub 2131689609 and success 2131689610, then the
      * icon layout through the publish time from 2131689611 to 2131689616.
      */
     public static final int obsarel_weather_card_real_time_weather_layout_temperature   = 2131689614;
     /** 当前天气温度 ID*/
     public static final int obsarel_weather_card_real_time_weather_view_temperature   = 2131689615;
     /**
      * publish_time 2131689616 sits just below the pm25 layout 2131689617.
      */
     public static final int obsarel_weather_card_real_time_weather_view_publish_time   = 2131689616;
     /** 当前城市 pm25view ID*/
     public static final int obsarel_weather_card_real_time_weather_layout_pm25   = 2131689617;
     /** 当前城市 pm25图标 ID*/
     public static final int obsarel_weather_card_real_time_weather_view_pm25_icon   = 2131689619;
     /** 当前城市 pm25 数值 ID*/
     public static final int obsarel_weather_card_real_time_weather_view_pm25   = 2131689618;

     /**
      * The retrieve-fail title and description take 2131689620 and 2131689621, right after the
      * pm25 icon 2131689619, which is one above the pm25 value 2131689618 declared after it.
      */
     public static final int week_weather_retrieve_fail_title   = 2131689620;
     public static final int week_weather_retrieve_fail_des   = 2131689621;
     
     /**
      * space 2131689640 follows weather_ad_description 2131689639 directly.
      */
     public static final int space= 2131689640;
     /**
      * weather_temperature_layout is 2131689641, one below the first detail card ID.
      */
     public static final int weather_temperature_layout   = 2131689641;
    /**
     * The detail card runs in three-value groups from 2131689642: temperature 642 to 644, humidity
     * 645 to 647, visibility 648 to 650, uv 651 to 653 (last three digits shown).
     */
    public static final int obsarel_weather_card_detail_view_temperature_text   = 2131689642;
    public static final int obsarel_weather_card_detail_view_temperature_warm   = 2131689643;
    /** 温度  ID*/
    public static final int obsarel_weather_card_detail_view_temperature_temp   = 2131689644;
    /** 当前湿度  ID*/
    public static final int obsarel_weather_card_detail_view_humidity_text   = 2131689645;
    /** 湿度是否适宜 ID*/
    public static final int obsarel_weather_card_detail_view_humidity_suitable   = 2131689646;
    /** 湿度百分比  ID*/
    public static final int obsarel_weather_card_detail_view_humidity_per   = 2131689647;
    /** 能见度文字  ID*/
    public static final int obsarel_weather_card_detail_view_visibility_text   = 2131689648;
    /** 能见度是否适宜 ID*/
    public static final int obsarel_weather_card_detail_view_visibility_warming   = 2131689649;
    /** 能见度距离  ID*/
    public static final int obsarel_weather_card_detail_view_visibility_km   = 2131689650;
    /** 紫外线文字  ID*/
    public static final int obsarel_weather_card_detail_view_uv_text   = 2131689651;
    /** 紫外线是否适宜  ID*/
    public static final int obsarel_weather_card_detail_view_uv_safe   = 2131689652;
    /** 紫外线百分比  ID*/
    public static final int obsarel_weather_card_detail_view_uv_per   = 2131689653;
    /** 小时天气ID 根view */
    public static final int obsarel_weather_card_hourly_view_hourly_layout_bounce_scrollview = 2131689654;
    /** 生活指数标题  ID*/
    public static final int weather_life_index_title   = 2131689655;
    /** 详细指数1  ID*/
    public static final int weather_life_index_image_1   = 2131689656;
    /** 指数贴士1  ID*/
    public static final int weather_life_index_warming_1   = 2131689657;
    /** 指数1  ID*/
    public static final int weather_life_index_sport_1   = 2131689658;
    /** 详细指数2  ID*/
    public static final int weather_life_index_image_2   = 2131689659;
    /** 指数贴士2  ID*/
    public static final int weather_life_index_warming_2   = 2131689660;
    /** 指数2  ID*/
    public static final int weather_life_index_sport_2   = 2131689661;
    /** 详细指数3  ID*/
    public static final int weather_life_index_image_3   = 2131689662;
    /** 指数贴士3  ID*/
    public static final int weather_life_index_warming_3   = 2131689663;
    /** 指数3  ID*/
    public static final int weather_life_index_sport_3   = 2131689664;
    /** 详细指数4  ID*/
    public static final int weather_life_index_image_4   = 2131689665;
    /** 指数贴士4  ID*/
    public static final int weather_life_index_warming_4   = 2131689666;
    /** 指数4  ID*/
    public static final int weather_life_index_sport_4   = 2131689667;
    /** 风力卡片布局 ID*/
    public static final int weather_wind_windView   = 2131689668;
    /** 风力指数  ID*/
    public static final int weather_wind_from   = 2131689669;
    /** 5天切换按钮  ID*/
    public static final int week_weather_card_button_5day   = 2131689671;
    /** 5天切换按钮的空位置  ID*/
    public static final int week_weather_card_button_5day_extra_space   = 2131689670;
    /**
     * The 5day button is declared first, but its extra space has the lower value (2131689670
     * against 2131689671). This separator, 2131689672, sits between the 5day and 10day buttons,
     * and the 10day extra space 2131689674 comes after its button 2131689673.
     */
    public static final int week_weather_card_button_sep   = 2131689672;
    /** 10天切换按钮  ID*/
    public static final int week_weather_card_button_10day   = 2131689673;
    /** 10天切换按钮的空位置  ID*/
    public static final int week_weather_card_button_10day_extra_space   = 2131689674;
    /** 一周天气的父布局 */
    public static final int week_weather_days_layout   = 2131689675;
    /** 第一天的父布局 */
    public static final int week_weather_day1_layout   = 2131689676;
    /** 第二天的父布局 */
    public static final int week_weather_day2_layout   = 2131689677;
    /** 第三天的父布局 */
    public static final int week_weather_day3_layout   = 2131689678;
    /** 第四天的父布局 */
    public static final int week_weather_day4_layout   = 2131689679;
    /** 第五天的父布局 */
    public static final int week_weather_day5_layout   = 2131689680;
    /** 第六天的父布局 */
    public static final int week_weather_day6_layout   = 2131689681;
    /**
     * week_weather_curveview 2131689682 follows the day layouts, which run day1 2131689676 to day6
     * 2131689681.
     */
    public static final int week_weather_curveview   = 2131689682;
    /** 10天天气父布局 */
    public static final int week_weather_card_10day_view   = 2131689683;
    /** 10天天气 日期*/
    public static final int week_weather_card_10day_date_view   = 2131689684;
    /** 10天天气 图标*/
    public static final int week_weather_card_10day_icon_view   = 2131689685;
    /** 10天天气 温度*/
    public static final int week_weather_card_10day_temperature_view   = 2131689686;

    /********************************
     * 城市选择
     *******************************/
    /** root 城市选择 view 根布局 */
    public static final int root_city_select                   = 2131689687;

    /** 定位图标 */
    public static final int auto_location_img                  = 2131689688;
    /** 定位文字背景容器 */
    public static final int line11                   = 2131689689;
    /** 当前城市 TextView */
    public static final int current_location_text               = 2131689577;

    /** 正在刷新
     */
    public static final int searching_layout                   = 2131689578;
    /** 正在刷新文本
     */
    public static final int searching_refresh                  = 2131689579;

    /** 加载错误布局容器 */
    public static final int search_error_layout                = 2131689580;
    /** 错误提示文字 */
    public static final int error_text                         = 2131689581;
    /** 打开锁屏按钮 */
    public static final int setting_enable_locker_layout                      = 2131689582;

    /**
     * auto_location_desc 2131689583 closes the search run that starts at city_auto_complete
     * 2131689573; the city select IDs declared above it belong to the later 2131689687 range.
     */
    public static final int auto_location_desc                  = 2131689583;

    /**
     * item_name 2131689691 sits between head 2131689690 and obsarel_weather_anim_host 2131689692.
     */
    public static final int item_name                         = 2131689691;
    /** 广告 */
    public static final int ad_top                         = 2131689634;
    
    
    /** 设置 */
    public static final int  setting_title                       = 2131689568;

    /** 返回 */
    public static final int  btn_back_main                       = 2131689569;

    /** 城市列表选择布局 */
    public static final int  city_select                          = 2131689731;

    /** 设置 根布局 */
    public static final int setting_list = 2131689733;

    /*******************************************
     * 城市搜索
     * ****************************************/
    /** city_auto_complete 搜索框 id */
    public static final int city_auto_complete = 2131689573;

    /** 设置界面滚动条 */
    public static final int  settting_scrollview                 = 2131689732;

    /** 最外层的容器布局 */
    public static final int  top_layout                          = 2131689744;

    /** setting option窗口的根布局 */
    public static final int  optiondlg_layout                    = 2131689745;

    /**
     * option_title 2131689746 and option_content 2131689747 follow optiondlg_layout 2131689745
     * directly.
     */
    public static final int  option_title                        = 2131689746;

    public static final int  option_content                      = 2131689747;

    /**
     * option_btn 2131689743 is one below top_layout 2131689744 and one above setting_wind_speed_tv
     * 2131689742.
     */
    public static final int  option_btn                          = 2131689743;

    /*******************************************
     * ID resource in pulltorefresh library
     * ****************************************/
    public static final int  both                                = 2131689514;

    /**
     * The first seven IDs of this group run 2131689514 to 2131689520 in alphabetical order of
     * name, from both to pullUpFromBottom.
     */
    public static final int  disabled                            = 2131689515;

    public static final int  manualOnly                          = 2131689516;

    public static final int  pullDownFromTop                     = 2131689517;

    public static final int  pullFromEnd                         = 2131689518;

    public static final int  pullFromStart                       = 2131689519;

    public static final int  pullUpFromBottom                    = 2131689520;

    /**
     * flip 2131689521 and rotate 2131689522 continue that run directly after pullUpFromBottom.
     */
    public static final int  flip                                = 2131689521;

    public static final int  rotate                              = 2131689522;

    /**
     * One of only two IDs below 2131689500, together with obsarel_weather_toast.
     */
    public static final int  obsarel_weather_scrollview            = 2131689476;

    /**
     * line1 2131689575 lies between icon_search 2131689574 and search_no_result_layout 2131689576.
     */
    public static final int line1 = 2131689575;
    /**
     * no result in search
     */
    public static final int search_no_result_layout = 2131689576;
    /**
     * anim host
     */
    public static final int  obsarel_weather_anim_host                    = 2131689692;

    /********************************
     * 广告卡片
     *******************************/
    /** 广告 icon*/
    public static final int weather_ad_icon   = 2131689636;
    /** 广告 title*/
    public static final int weather_ad_title   = 2131689637;
    /** 广告主图*/
    public static final int weather_ad_image   = 2131689638;
    /** 广告 description*/
    public static final int weather_ad_description   = 2131689639;
    /** 查看详情按钮   @Id:R.id.* */
    public static final int  weather_ad_button              = 2131689635;

    /** Head */
    public static final int head = 2131689690;

    /********************************
     * 卡片
     *******************************/
    /** 提示卡片 (相关信息)文本 Id:R.id** */
    public static final int  obsarel_weather_card_tips_content_string         = 2131689624;
    /** 提示卡片(去锁屏领优惠券) id:R.id** */
    public static final int  obsarel_weather_card_tips_to_get_locker = 2131689625;
    /** 提示卡片（相关信息）图片id** */
    public static final int  obsarel_weather_card_tips_content_img= 2131689622;
    /** 提示卡片   @Id:R.id* */
    public static final int  obsarel_weather_card_tips_ad_get              = 2131689623;
    /** special—date view @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_small_title_1               = 2131689628;
    /** special_today - icon和icon描述 @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_iconview_1      = 2131689626;
    /** special_today - icon描述 @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_icon_description_1  = 2131689627;
    /** special_today - 详细信息 @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_small_content_1  = 2131689629;
    /** special_tomorrow - 日期@Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_small_title_2               = 2131689632;
    /** special_tomorrow - icon和icon描述 @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_iconview_2     = 2131689630;
    /** special_tomorrow - icon描述 @Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_icon_description_2          = 2131689631;
    /** special - 内容以及提示@Id:R.id* */
    public static final int  obsarel_weather_card_today_tomorrow_small_content_2       = 2131689633;
    /** o2o root @Id:R.id* */
    public static final int  o2o_layout                = 2131689756;
    /**
     * o2o_red_dot 2131689758 is one above o2o_icon 2131689757 and one below o2o_content
     * 2131689759.
     */
    public static final int  o2o_red_dot               = 2131689758;
    
    /**
     * The three alert stubs take 2131689602 to 2131689604, directly above
     * obsarel_weather_card_alert_layout_main 2131689601 and below the item views that start at
     * 2131689605.
     */
    public static final int  obsarel_weather_card_alert_layout_stub1         = 2131689602;
    public static final int  obsarel_weather_card_alert_layout_stub2         = 2131689603;
    public static final int  obsarel_weather_card_alert_layout_stub3         = 2131689604;
    
    /********************************
     * 每日预警卡片
     *******************************/
    public static final int  obsarel_weather_card_alert_layout_main = 2131689601;
    /** 预警信号icon id:R.id***/
    public static final int  obsarel_weather_card_alert_item_view_alert_img      = 2131689605;
    /** 预警信号title id:R.id***/
    public static final int  obsarel_weather_card_alert_item_view_alert_title     = 2131689606;
    /** 预警信号发布单位 id:R.id***/
    public static final int  obsarel_weather_card_alert_item_view_alert_publish    = 2131689607;
    /** 预警信号内容 id:R.id***/
    public static final int  obsarel_weather_card_alert_item_view_alert_des     = 2131689608;
    /**
     * The detail item trio runs 2131689761 to 2131689763, after clean_process_toast 2131689760.
     */
    public static final int  obsarel_weather_detailItem_iconText     = 2131689761;
    public static final int  obsarel_weather_detailItem_feeling     = 2131689762;
    /**
     * Only week_weather_day_des 2131689764 and week_weather_day_icon 2131689765, declared next,
     * are higher than this value.
     */
    public static final int  obsarel_weather_detailItem_number     = 2131689763;
    
    /** 每周天气描述 */
    public static final int week_weather_day_des = 2131689764;
    /** 周几的天气图片 */
    public static final int week_weather_day_icon = 2131689765;
}
