/*
 * One-shot layout listener: on a global layout it unregisters the list view's stored listener,
 * then applies the list view's saved selection position.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.view.ViewTreeObserver;

class ScrollSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    ScrollSelectionListener(AScrollableView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(listView.globalLayoutListener);
        listView.setSelection(listView.selectionPosition);
    }

    final AScrollableView listView;

}
