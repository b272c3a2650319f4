/*
 * Supplies attribute-ID arrays and matching index constants for five custom view groups:
 * CurveView, HollowCircle, PullToRefresh, StyleTextView and SwipeItemLayout. The five arrays and
 * 19 of the 23 indexes are blank finals, each assigned once in the static block. Only the four
 * indexes initialized at their declaration are compile-time constants that javac inlines. The rest
 * are read at run time after the class initializes. In the shown values, each group's indexes
 * cover 0 to its length minus one exactly once.
 */
package com.obsarel.weather;

/**
 * Styleable arrays and attribute indexes used with obtainStyledAttributes. Each index is a
 * position in its array, so CurveView_obsarel_weather_txtSize = 1 reads CurveView[1] = 2130772017.
 * Each index must stay below its array's length.
 */
public final class StyleableIds {
    /**
     * curveWidth is index 2, the last slot of the three-entry CurveView, and reads 2130772018.
     */
    public static final int CurveView_obsarel_weather_curveWidth;
    public static final int CurveView_obsarel_weather_pointRadius;
    /**
     * Java requires this blank final to be assigned exactly once in the static block; dropping or
     * repeating that assignment stops compilation.
     */
    public static final int[] CurveView;
    public static final int CurveView_obsarel_weather_txtSize;
    public static final int HollowCircle_obsarel_weather_stokenColor;
    public static final int HollowCircle_obsarel_weather_stokenWidth;
    public static final int[] HollowCircle;
    public static final int PullToRefresh_obsarel_weather_ptrAdapterViewBackground;
    public static final int PullToRefresh_obsarel_weather_ptrAnimationStyle;
    public static final int PullToRefresh_obsarel_weather_ptrDrawable;
    public static final int PullToRefresh_obsarel_weather_ptrDrawableBottom;
    public static final int PullToRefresh_obsarel_weather_ptrDrawableEnd;
    public static final int PullToRefresh_obsarel_weather_ptrDrawableStart;
    public static final int PullToRefresh_obsarel_weather_ptrDrawableTop;
    public static final int PullToRefresh_obsarel_weather_ptrHeaderBackground;
    /**
     * Initialized here, so it is a constant inlined by javac: index 10 reads PullToRefresh[10] =
     * 2130772052.
     */
    public static final int PullToRefresh_obsarel_weather_ptrListViewExtrasEnabled = 10;
    public static final int PullToRefresh_obsarel_weather_ptrMode;
    public static final int PullToRefresh_obsarel_weather_ptrOverScroll;
    public static final int PullToRefresh_obsarel_weather_ptrRefreshableViewBackground;
    public static final int PullToRefresh_obsarel_weather_ptrRotateDrawableWhilePulling;
    public static final int PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled;
    /**
     * Index 3 selects 2130772045.
     */
    public static final int PullToRefresh_obsarel_weather_ptrShowIndicator = 3;
    public static final int[] PullToRefresh;
    public static final int StyleTextView_obsarel_weather_font;
    public static final int[] StyleTextView;
    /**
     * Both SwipeItemLayout indexes are inlined constants too: 0 reads 2130772071 and 1 reads
     * 2130772072.
     */
    public static final int SwipeItemLayout_obsarel_weather_font_layout = 0;
    public static final int SwipeItemLayout_obsarel_weather_swipe_offset = 1;
    public static final int[] SwipeItemLayout;
    
    static {
        // The indexes are set before the arrays; the order does not matter here because no
        // assignment reads another field.
        CurveView_obsarel_weather_curveWidth = 2;
        CurveView_obsarel_weather_pointRadius = 0;
        CurveView_obsarel_weather_txtSize = 1;
        HollowCircle_obsarel_weather_stokenColor = 1;
        HollowCircle_obsarel_weather_stokenWidth = 0;
        PullToRefresh_obsarel_weather_ptrAdapterViewBackground = 12;
        PullToRefresh_obsarel_weather_ptrAnimationStyle = 8;
        PullToRefresh_obsarel_weather_ptrDrawable = 4;
        // 14 is the highest valid PullToRefresh index and selects its last entry, 2130772056.
        PullToRefresh_obsarel_weather_ptrDrawableBottom = 14;
        PullToRefresh_obsarel_weather_ptrDrawableEnd = 6;
        PullToRefresh_obsarel_weather_ptrDrawableStart = 5;
        PullToRefresh_obsarel_weather_ptrDrawableTop = 13;
        PullToRefresh_obsarel_weather_ptrHeaderBackground = 1;
        PullToRefresh_obsarel_weather_ptrMode = 2;
        PullToRefresh_obsarel_weather_ptrOverScroll = 7;
        PullToRefresh_obsarel_weather_ptrRefreshableViewBackground = 0;
        PullToRefresh_obsarel_weather_ptrRotateDrawableWhilePulling = 11;
        PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled = 9;
        StyleTextView_obsarel_weather_font = 0;
        // Entries are ascending and consecutive, 2130772016 to 2130772018; inserting one would
        // shift the positions that the indexes above depend on.
        CurveView = new int[] {
                2130772016, 2130772017, 2130772018
        };
        HollowCircle = new int[] {
                2130772027, 2130772028
        };
        // Fifteen ascending entries, five per row, run from 2130772042 at index 0 to 2130772056 at
        // index 14.
        PullToRefresh = new int[] {
                2130772042, 2130772043, 2130772044, 2130772045, 2130772046,
                2130772047, 2130772048, 2130772049, 2130772050, 2130772051,
                2130772052, 2130772053, 2130772054, 2130772055, 2130772056
        };
        // With a single entry, 0 is the only valid index.
        StyleTextView = new int[] {
            2130772070
        };
        SwipeItemLayout = new int[] {
                2130772071, 2130772072
        };
    }

}
