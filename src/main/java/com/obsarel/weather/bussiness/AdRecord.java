/*
 * Wraps one AdData and keeps local file paths for its cover and icon. The paths start from the
 * ad's own paths and are later set by AdImageDownloader. Readiness checks accept either an
 * existing file or an unrecycled bitmap, and the validity check also accepts a non-empty URL.
 */
package com.obsarel.weather.bussiness;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obsarel.weather.util.BitmapLoader;

import java.io.File;

/**
 * 广告封装类
 *
 */
public final class AdRecord {
    public AdData ad = null;
    public String coverPath;
    public String iconPath;

    /**
     * 广告封装类，主要负责广告图片加载时路径和Bitmap转换
     */
    public AdRecord(final AdData nativeAdData) {
        ad = nativeAdData;
        if (ad != null) {
            coverPath = ad.getCoverPath();
            iconPath = ad.getIconPath();
        }
    }

    /**
     * 判断给定图片是否已经下载完成
     */
    private boolean hasImage(final String path, final Bitmap bitmap) {
        // Ready means a regular file exists at the path, or the bitmap is present and not
        // recycled.
        return (path == null ? false : new File(path).isFile()) || (bitmap == null ? false : !bitmap.isRecycled());
    }

    /**
     * 判断ad是否有任何资源可用
     */
    private boolean hasAnyImage(final String url, final String path, final Bitmap bitmap) {
        // Looser than hasImage: a non-empty URL alone is enough, and an empty path string is
        // treated like null.
        return !TextUtils.isEmpty(url)
                || (TextUtils.isEmpty(path) ? false : new File(path).isFile())
                || (bitmap == null ? false : !bitmap.isRecycled());
    }

    /**
     * 获取Icon Bitmap
     */
    public Bitmap getIconBitmap() {
        // Prefers the ad's unrecycled in-memory bitmap and otherwise decodes the cached file at
        // iconPath.
        if (ad != null) {
            Bitmap bitmap = ad.getIconBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            if (iconPath != null && (new File(iconPath)).isFile()) {
                return BitmapLoader.decodeAdImage(iconPath);
            }
        }
        return null;
    }

    public Bitmap getCoverBitmap() {
        if (ad != null) {
            Bitmap bitmap = ad.getCoverBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            if (coverPath != null && (new File(coverPath)).isFile()) {
                return BitmapLoader.decodeAdImage(coverPath);
            }
        }
        return null;
    }

    public boolean isValid() {
        // Requires a title, a cover source and, unless the template is the special type, an icon
        // source, plus the ad's own isValid.
        return ad != null
                && !TextUtils.isEmpty(ad.getTitle())
                && (isSpecialType() || hasAnyImage(ad.getIconUrl(), ad.getIconPath(), ad.getIconBitmap()))
                && hasAnyImage(ad.getCoverUrl(), ad.getCoverPath(), ad.getCoverBitmap()) && ad.isValid();
    }

    public boolean isSpecialType() {
        // Callers in this class evaluate it only after checking that ad is not null.
        return ad.getTemplateType() == 33;
    }

    public boolean isIconReady() {
        // The special template type counts as having its icon ready, so no icon is downloaded for
        // it.
        return ad != null && (isSpecialType() || hasImage(iconPath, ad.getIconBitmap()));
    }

    public boolean isCoverReady() {
        return ad != null && hasImage(coverPath, ad.getCoverBitmap());
    }

    public boolean isFullyCached() {
        return isIconReady() && isCoverReady();
    }
}
