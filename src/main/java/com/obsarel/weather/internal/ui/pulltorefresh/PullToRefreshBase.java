package com.obsarel.weather.internal.ui.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obsarel.weather.StyleableIds;

/**
 * A vertical layout holding a refreshable view and a FlipLoadingLayout header hidden behind a
 * negative padding. Pulling the refreshable view past its edge scrolls the header into sight; let go
 * past the header's content height, it stays open and the OnRefreshListener is told, until
 * onRefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
        implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Which edge the pull starts from (ptrMode 1 pullFromStart, 2 pullFromEnd).
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * The header moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Every smooth scroll, open or close, takes 200 ms whatever the distance.
     */
    private static final int SCROLL_DURATION_MS = 200;

    /**
     * Usual path: RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, then RESET through
     * onRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final Mode mode;
    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final boolean scrollingWhileRefreshing;
    private final int touchSlop;
    private OnRefreshListener refreshListener = null;
    private ValueAnimator scrollAnimator = null;
    private int state = STATE_RESET;
    private boolean dragging = false;
    private float initialY;
    private float lastY;
    private int maxPull = 0;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PullToRefresh);
        // Any ptrMode other than 2, or none, gives PULL_FROM_START.
        mode = a.getInteger(StyleableIds.PullToRefresh_obsarel_weather_ptrMode, 1) == 2
                ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        scrollingWhileRefreshing = a.getBoolean(
                StyleableIds.PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled, false);
        // Must exist before the background below is applied to it.
        refreshableView = createRefreshableView(context, attrs);
        if (a.hasValue(StyleableIds.PullToRefresh_obsarel_weather_ptrRefreshableViewBackground)) {
            Drawable background = a.getDrawable(
                    StyleableIds.PullToRefresh_obsarel_weather_ptrRefreshableViewBackground);
            if (background != null) {
                refreshableView.setBackgroundDrawable(background);
            }
        }
        // The header reads its own background and drawable attributes from the same array.
        headerLayout = new FlipLoadingLayout(context, mode, Orientation.VERTICAL, a);
        // Recycled only after the header has read from it; the array is not used after this.
        a.recycle();

        // super.addView is needed because this class's addView sends children into the refreshable
        // view.
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 puts the header above the content for a start pull; -1 appends it below for an
        // end pull.
        super.addView(headerLayout, mode == Mode.PULL_FROM_END ? -1 : 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view is scrolled to the edge the pull starts from.
     */
    protected abstract boolean isReadyForPull(Mode mode);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Closes the header if a refresh is showing; otherwise does nothing.
     */
    public final void onRefreshComplete() {
        // In any other state, including mid-drag, the call does nothing.
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
        }
    }

    /**
     * Children added from a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Otherwise layout children would land beside the header; a refreshable view that is not a
        // ViewGroup takes none.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * The header is as tall as the furthest pull, and the negative padding keeps it out of sight;
     * the refreshable view keeps this view's full height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example h 1000 gives maxPull 500, used as both the header height and the hiding
        // padding.
        maxPull = Math.round(h / FRICTION);
        headerLayout.setHeight(maxPull);
        if (mode == Mode.PULL_FROM_END) {
            setPadding(0, 0, 0, -maxPull);
        } else {
            setPadding(0, -maxPull, 0, 0);
        }
        // The negative padding would otherwise change the content's height; fixing it to h keeps
        // it full.
        refreshableView.getLayoutParams().height = h;
        // Posted so the new padding and height are laid out in a later pass, not in the one that
        // called onSizeChanged.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel always ends a drag and leaves the gesture to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        // While refreshing, unless scrolling is allowed, every touch is taken so the content
        // cannot move.
        if (state == STATE_REFRESHING && !scrollingWhileRefreshing) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset on each down, so the slop is measured from where the finger lands.
            initialY = lastY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        // Once true, this view takes the rest of the gesture from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING && !scrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                if (isReadyForPull(mode)) {
                    initialY = lastY = event.getY();
                    // Returning true keeps the moves of this gesture coming here.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Without a listener a release past the threshold only closes the header.
                    if (state == STATE_RELEASE_TO_REFRESH && refreshListener != null) {
                        setState(STATE_REFRESHING);
                    } else if (state == STATE_REFRESHING) {
                        // Reached only when scrolling while refreshing is allowed; the header
                        // returns to its open height, not closed.
                        smoothScrollTo(refreshingScroll());
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A move of more than the touch slop away from the edge, while the view sits at that edge,
     * starts a pull.
     */
    private void checkDragStart(MotionEvent event) {
        if (dragging) {
            return;
        }
        // lastY follows the finger until the edge is reached, so the slop counts only movement
        // from there.
        if (!isReadyForPull(mode)) {
            lastY = event.getY();
            return;
        }
        float diff = event.getY() - lastY;
        if (mode == Mode.PULL_FROM_END) {
            // Flipped so a positive diff always means pulling away from the edge.
            diff = -diff;
        }
        // Strictly greater: with a slop of 8, a 9 px move starts a pull and 8 px does not.
        if (diff > touchSlop) {
            // The pull is measured from where the slop was crossed, so the header does not jump.
            initialY = lastY = event.getY();
            dragging = true;
        }
    }

    private void pullEvent() {
        float diff = mode == Mode.PULL_FROM_END ? initialY - lastY : lastY - initialY;
        // For example a 300 px drag gives a pull of 150, capped at maxPull; dragging back past the
        // start gives 0.
        int pull = Math.min(Math.round(Math.max(diff, 0) / FRICTION), maxPull);
        // A negative scroll for a start pull reveals the header above the content.
        scrollTo(0, mode == Mode.PULL_FROM_END ? pull : -pull);
        if (pull != 0 && state != STATE_REFRESHING) {
            int itemSize = headerLayout.getContentSize();
            // Share of the header content shown, for example pull 60 of 120 gives 0.5; it exceeds
            // 1 past the threshold.
            headerLayout.onPull(pull / (float) itemSize);
            // From RESET the state moves only to pull-to-refresh, so a first move already past the
            // content size changes nothing until the pull comes back under it.
            if (state != STATE_PULL_TO_REFRESH && itemSize >= pull) {
                setState(STATE_PULL_TO_REFRESH);
            } else if (state == STATE_PULL_TO_REFRESH && itemSize < pull) {
                setState(STATE_RELEASE_TO_REFRESH);
            }
        }
    }

    private int refreshingScroll() {
        int size = headerLayout.getContentSize();
        // Scroll that leaves exactly the header's content in sight.
        return mode == Mode.PULL_FROM_END ? size : -size;
    }

    /**
     * Drives the header through its states; see LoadingLayout for what each call shows.
     */
    private void setState(int newState) {
        // Set before the header and listener calls, so an onRefreshComplete made from onRefresh
        // sees REFRESHING.
        state = newState;
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                headerLayout.onRefreshStart();
                break;
            case STATE_RELEASE_TO_REFRESH:
                // Starts the arrow's animation chain, which runs on while refreshing.
                headerLayout.onReset();
                break;
            case STATE_REFRESHING:
                headerLayout.onRefreshing();
                // Starts before the listener runs; an immediate onRefreshComplete cancels it and
                // scrolls back to 0.
                smoothScrollTo(refreshingScroll());
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
            case STATE_RESET:
            default:
                // Cleared here too, since onRefreshComplete can arrive in the middle of a gesture.
                dragging = false;
                headerLayout.onPullEnded();
                smoothScrollTo(0);
                break;
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            // Only one scroll runs at a time; a new target starts from wherever the old one
            // stopped.
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SCROLL_DURATION_MS);
        scrollAnimator.addUpdateListener(this);
        scrollAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
