/*
 * A base weather card that inflates its root view once and tracks where that view sits inside the
 * enclosing ScrollView, which yields a one-way "seen" state. Scroll callbacks call updatePosition,
 * which compares the card's rectangle with the scroll viewport and stores the result in
 * positionState. It sets visibilityState to 1 once the card has height and overlaps the viewport;
 * after that, isPositionChangeable returns false and the position is no longer recomputed.
 * onRefresh queues a PauseViewTask on the root view, and onDestroy removes it before calling
 * onDestroyView. setListView has to be called before updatePosition first runs, because the scroll
 * parent is taken from the list view's parent.
 */
package com.obsarel.weather.internal.ui;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;

public abstract class AbstractScrollAwareView implements WeatherCard {
    /**
     * A single instance is kept so that removeCallbacks can find it; removing it before each post
     * keeps at most one copy queued on the view.
     */
    private final Runnable pauseViewRunnable = new PauseViewTask(this);
    /**
     * Starts at 2, becomes 3 while the root is GONE and 1 once the card has been seen.
     * updatePosition never changes the value again after it reaches 1.
     */
    public byte visibilityState = 2;
    public boolean isScrolledDown = false;
    public ViewGroup rootView = null;
    protected boolean isVisibleFlag = false;
    private LinearLayoutForListView listView = null;
    private ScrollView scrollParent;
    private Rect drawingRect = new Rect();
    private Rect parentRect = new Rect();
    /**
     * Stays -1 until updatePosition first classifies the card; the values 0 to 5 are set in
     * updatePosition.
     */
    protected int positionState = -1;

    @Override
    public final View inflateView(LayoutInflater inflater, View parent) {
        // The root is created only on the first call, and later calls return the cached view.
        // onViewCreated runs only when creation produced a non-null view.
        if (rootView == null) {
            rootView = (ViewGroup) createRootView(inflater, parent);
            if (rootView != null) {
                onViewCreated(rootView);
            }
        }
        return rootView;
    }

    protected abstract View createRootView(LayoutInflater inflater, View parent);

    @Override
    public void onPageSelected(int position) {
        if (!isVisibleFlag) {
            isVisibleFlag = true;
        }
    }

    protected void onViewCreated(View view) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRefresh() {
        if (getView() != null) {
            getView().removeCallbacks(pauseViewRunnable);
            getView().post(pauseViewRunnable);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onHide2() {
    }

    @Override
    public void layoutItems(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
    }

    protected boolean isPositionChangeable() {
        // Once the card has counted as seen, the position is frozen, which saves the rectangle
        // work on every later scroll event.
        return this.visibilityState != 1;
    }

    protected void onPauseView() {
    }

    @Override
    public void onStop() {
        if (isVisibleFlag) {
            isVisibleFlag = false;
        }
    }

    @Override
    public final void onDestroy() {
        if (getView() != null) {
            getView().removeCallbacks(pauseViewRunnable);
        }
        onDestroyView();
    }

    protected void onDestroyView() {
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int old_l, int old_t) {
        // A scroll offset of 0 is ignored. Only a positive offset sets isScrolledDown, and nothing
        // here clears it again.
        if (t != 0 && rootView != null) {
            if (t > 0) {
                isScrolledDown = true;
            }
            updatePosition();
        }
    }

    public void updatePosition() {
        // The scroll parent is looked up once and cached; it is the list view's parent cast to
        // ScrollView.
        if (scrollParent == null) {
            scrollParent = (ScrollView) listView.getParent();
        }
        if (rootView != null && scrollParent != null) {
            if (isPositionChangeable()) {
                rootView.getDrawingRect(drawingRect);
                // Converts the card's rectangle into the scroll parent's content coordinates. The
                // parent's own drawing rect includes its scroll offset, so both rectangles are
                // compared in the same space.
                scrollParent.offsetDescendantRectToMyCoords(rootView, drawingRect);
                scrollParent.getDrawingRect(parentRect);
                // The states are 3 for fully above, 0 for top clipped with the bottom inside, 5
                // for spanning the whole viewport, 1 for fully inside, 2 for top inside with the
                // bottom below, and 4 for fully below. Example: with a viewport of 100..600, a
                // card at 50..300 gets state 0 and a card at 650..900 gets state 4.
                if (drawingRect.top < parentRect.top) {
                    if (drawingRect.bottom <= parentRect.top) {
                        positionState = 3;
                    } else if (drawingRect.bottom > parentRect.top && drawingRect.bottom <= parentRect.bottom) {
                        positionState = 0;
                    } else if (drawingRect.bottom > parentRect.bottom) {
                        positionState = 5;
                    }
                } else if (drawingRect.top >= parentRect.top && drawingRect.top < parentRect.bottom) {
                    if (drawingRect.bottom <= parentRect.bottom) {
                        positionState = 1;
                    } else if (drawingRect.bottom > parentRect.bottom) {
                        positionState = 2;
                    }
                } else if (drawingRect.top >= parentRect.bottom) {
                    positionState = 4;
                }
            }
            if (this.visibilityState != 1) {
                // GONE gives state 3. A card counts as seen (state 1) only if it has height and
                // overlaps the viewport.
                if (rootView.getVisibility() == View.GONE) {
                    this.visibilityState = 3;
                } else if (rootView.getHeight() != 0 && (this.positionState == 1 || this.positionState == 0 || this.positionState == 2 || this.positionState == 5)) {
                    this.visibilityState = 1;
                }
            }
        }
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    public void setListView(LinearLayoutForListView listView) {
        this.listView = listView;
    }

    protected final void setRootVisibility(int visibility) {
        // Acts only on a real change, so repeated calls with the same value do not reschedule the
        // background update.
        if (rootView != null && rootView.getVisibility() != visibility) {
            rootView.setVisibility(visibility);
            if (listView != null) {
                // Changing visibility can move the gradient to another card, so the backgrounds
                // are updated again.
                listView.scheduleBackgroundUpdate();
            }
        }
    }
}
