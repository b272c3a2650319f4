/*
 * Draws up to 28 fixed-width columns of hourly weather, each stacking a time label, an icon glyph
 * and a bottom label from top to bottom. setItems stores the array and requests a layout.
 * onMeasure reports one fixed size whatever the items hold. onDraw walks the items and centres
 * each string in its column when it fits. The three Paint objects are configured once by every
 * constructor and reused on each draw, as is the shared bounds rectangle.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.ColorResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.internal.ui.TypefaceCache;
import com.obsarel.weather.util.DrawUtils;

public final class HourlyDataPaintView extends View {
    public static final int verticalPadding = DrawUtils.dpToPx(6.0F);
    public static final int columnWidth = DrawUtils.dpToPx(50.0F);
    public static final int timeTextSize = DrawUtils.dpToPx(12.0F);
    public static final int iconTextSize = DrawUtils.dpToPx(32.0F);
    public static final int iconSpacing = DrawUtils.dpToPx(5.0F);
    public static final int bottomTextSize = DrawUtils.dpToPx(12.0F);
    /**
     * Top and bottom padding plus the three text rows and the icon gap; in the dp arguments that
     * is 6*2 + 12 + 32 + 5 + 12 = 73.
     */
    public static final int totalHeight = verticalPadding * 2 + timeTextSize + iconTextSize + iconSpacing + bottomTextSize;
    // 28 is hardcode of max count
    public static final int totalWidth = columnWidth * 28;

    private final Paint timePaint = new Paint();
    private final Paint iconPaint = new Paint();
    private final Paint bottomPaint = new Paint();

    /**
     * Scratch rectangle overwritten by each getTextBounds call, so it is only valid for the string
     * measured just before.
     */
    private final Rect textBounds = new Rect();

    /**
     * Stays null until the first non-null setItems, and onDraw draws nothing while it is null.
     */
    private HourlyItem[] items = null;

    public HourlyDataPaintView(Context context) {
        super(context);
        initPaints();
    }

    public HourlyDataPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HourlyDataPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        timePaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        timePaint.setTextSize(timeTextSize);
        timePaint.setFakeBoldText(true);
        timePaint.setColor(getContext().getResources().getColor(ColorResourceIds.obsarel_weather_color_weather_good_45percent));

        iconPaint.setTypeface(TypefaceCache.getTypeface(getContext(), getContext().getString(StringIds.obsarel_weather_sdk_font_icon)));
        iconPaint.setTextSize(iconTextSize);
        iconPaint.setColor(Color.WHITE);

        bottomPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        bottomPaint.setTextSize(bottomTextSize);
        bottomPaint.setFakeBoldText(true);
        bottomPaint.setColor(getContext().getResources().getColor(ColorResourceIds.obsarel_weather_color_dialog_text_pos));
    }

    public void setItems(HourlyItem[] items) {
        // A null array is ignored and the earlier items are kept, but requestLayout still runs.
        if (items != null) {
            this.items = items;
        }
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null) {
            return;
        }

        int left = 0;
        // Capped at 28 to match totalWidth. left advances only after a column is drawn, so a null
        // slot takes no space: later items shift left and the unused width stays at the right end.
        for (int i = 0; i < Math.min(28, items.length); i++) {
            // Slots the card left unfilled (a null hour, no sunrise or sunset hour) stay empty.
            if (items[i] == null) {
                continue;
            }
            // 1. time text
            String text = items[i].getTimeText();
            timePaint.getTextBounds(text, 0, text.length(), textBounds);
            // Narrower text is centred: with a 50 px column and a 30 px wide string, x is left +
            // 10. Wider text starts at the column's left edge and may run into the next column.
            if (textBounds.width() < columnWidth) {
                canvas.drawText(text, left + (columnWidth - textBounds.width()) / 2, verticalPadding + timeTextSize, timePaint);
            } else {
                canvas.drawText(text, left, verticalPadding + timeTextSize, timePaint);
            }
            // 2. icon
            text = items[i].getIconText();
            iconPaint.getTextBounds(text, 0, text.length(), textBounds);
            if (textBounds.width() < columnWidth) {
                // drawText takes a baseline, so the icon baseline sits one icon size below the
                // time baseline.
                canvas.drawText(text, left + (columnWidth - textBounds.width()) / 2, verticalPadding + timeTextSize + iconTextSize, iconPaint);
            } else {
                canvas.drawText(text, left, verticalPadding + timeTextSize + iconTextSize, iconPaint);
            }
            // 3. bottom
            text = items[i].getLabelText();
            bottomPaint.getTextBounds(text, 0, text.length(), textBounds);
            if (textBounds.width() < columnWidth) {
                // This baseline sits verticalPadding above the bottom, so the iconSpacing counted
                // in totalHeight becomes the gap between the icon baseline and the bottom row.
                canvas.drawText(text, left + (columnWidth - textBounds.width()) / 2, totalHeight - verticalPadding, bottomPaint);
            } else {
                canvas.drawText(text, left, totalHeight - verticalPadding, bottomPaint);
            }
            left += columnWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always 28 columns wide and can scroll
        // inside its horizontal parent.
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
