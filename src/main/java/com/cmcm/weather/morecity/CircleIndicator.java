package com.cmcm.weather.morecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Page dots under the city pager: one dot per page in a centred row, and a selected dot that
 * follows the pager's position.
 */
public class CircleIndicator extends View {

    /**
     * INSIDE draws the selected dot at the dots' size and moves it with every scroll step;
     * OUTSIDE draws it larger than the others; SOLO moves it only once a swipe has settled.
     */
    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }

    /**
     * Only onDataChanged reads this, so a new mode takes effect at the next data change.
     */
    Mode mode = Mode.INSIDE;
    private ViewPager viewPager;
    private final List<IndicatorDot> dots = new ArrayList<IndicatorDot>();
    private IndicatorDot selectedDot;
    private final float radius;
    private final float margin;
    private int position;
    private float offset;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp. At density 2 the radius is 6 px and the gap 16 px, so dot centres are
        // 28 px apart.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        margin = 8 * density;
    }

    /**
     * Follows the pager's scrolling and its adapter's page count; the adapter must be set first.
     */
    public void setViewPager(ViewPager pager) {
        // Each call adds another page listener and data observer to the pager.
        viewPager = pager;
        pager.addOnPageChangeListener(new IndicatorPageListener(this));
        // getAdapter returns null until the pager has an adapter, and then this line throws.
        pager.getAdapter().registerDataSetObserver(new IndicatorDataObserver(this));
        onDataChanged();
    }

    /**
     * Rebuilds the dots for the adapter's current page count.
     */
    void onDataChanged() {
        // With a page count of 0 there are no dots, and the selected dot is then neither placed
        // nor drawn.
        dots.clear();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // White at half alpha (0x80) for the dots that are not selected.
            dots.add(createDot(radius, 0x80FFFFFF));
        }
        float selectedRadius;
        // The case 2 mode draws the selected dot at 1.5 times the radius, which is 4.5 dp for a 3
        // dp radius.
        switch (ModeSwitchMap.CASE_OF_MODE[mode.ordinal()]) {
            case 2:
                selectedRadius = radius * 1.5f;
                break;
            default:
                selectedRadius = radius;
                break;
        }
        selectedDot = createDot(selectedRadius, Color.WHITE);
        // Layout must come first, because moveIndicator reads the first dot's x.
        layoutDots();
        moveIndicator(viewPager.getCurrentItem(), 0f);
    }

    private IndicatorDot createDot(float dotRadius, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAntiAlias(true);
        IndicatorDot dot = new IndicatorDot(this, drawable);
        dot.setPaint(drawable.getPaint());
        // The size is the diameter; drawDot centres the drawable on the dot's x and y.
        dot.resize(2 * dotRadius, 2 * dotRadius);
        return dot;
    }

    private void layoutDots() {
        float step = 2 * radius + margin;
        // Centres the row. With width 300, 3 dots and a step of 28, startX is (300 - 56) / 2 =
        // 122. Before the first layout the width is 0, and onSizeChanged recomputes the positions.
        float startX = (getWidth() - (dots.size() - 1) * step) / 2f;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setX(startX + i * step);
            dots.get(i).setY(getHeight() / 2f);
        }
    }

    /**
     * Puts the selected dot at page position plus the scroll offset (0 to 1) towards the next
     * page.
     */
    void moveIndicator(int position, float offset) {
        // Kept so onSizeChanged can put the dot back after the size changes.
        this.position = position;
        this.offset = offset;
        if (selectedDot != null && !dots.isEmpty()) {
            // Position 1 with offset 0.5 puts the dot halfway between dots 1 and 2, at x0 + 1.5 *
            // step.
            selectedDot.setX(dots.get(0).getX() + (position + offset) * (2 * radius + margin));
            selectedDot.setY(getHeight() / 2f);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots();
        moveIndicator(position, offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (IndicatorDot dot : dots) {
            drawDot(canvas, dot);
        }
        // Drawn last so it covers the page dot beneath it.
        if (selectedDot != null && !dots.isEmpty()) {
            drawDot(canvas, selectedDot);
        }
    }

    private void drawDot(Canvas canvas, IndicatorDot dot) {
        // save and restoreToCount undo the translate, so each dot starts from the view's origin.
        int count = canvas.save();
        canvas.translate(dot.getX() - dot.getWidth() / 2f, dot.getY() - dot.getHeight() / 2f);
        dot.getDrawable().draw(canvas);
        canvas.restoreToCount(count);
    }
}
