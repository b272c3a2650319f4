/*
 * Contract for one native ad: title and description, icon and cover as URL, local path or bitmap,
 * view registration, status and exposure reporting, and a validity check.
 */
package com.obsarel.weather.bussiness;

import android.graphics.Bitmap;
import android.view.View;

public interface AdData {

	String getTitle();

	String getDescription();

	String getIconUrl();

	String getIconPath();

	Bitmap getIconBitmap();

	String getCoverUrl();

	String getCoverPath();

	Bitmap getCoverBitmap();

	String getAdId();

	int getTemplateType();

	void registerView(final View view, final Runnable runnable);

    void setClickStatus(int status);

	void setDisplayStatus(int status);

	void onExposed();

	long getCreateTime();

	boolean isValid();
}
