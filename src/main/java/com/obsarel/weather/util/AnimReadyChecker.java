/*
 * Tells whether an animation can play: its pack must be marked 163 in PrefsStore, and a file named
 * animId must exist in the pack's folder.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.storage.PrefsStore;

/*
* 判断某个动画是否可用
*/
public class AnimReadyChecker {
    /**
     * 判断动画是否完备，若下载好了，可以进行动画了
     */
    public static boolean isAnimReady(Context context, String animKey, String animId) {
        if (context == null || TextUtils.isEmpty(animKey) || TextUtils.isEmpty(animId)) {
            return false;
        }

        PrefsStore preference = PrefsStore.getInstance();
        // A key that was never saved reads as 160, so it is not ready.
        int state = preference.getInt(animKey, 160);

        // 163: 下载成功
        if (state == 163
                && FileUtils.isFileExists(AnimFileManager.getAnimFolder(animKey, context)
                        + animId)) {
            return true;
        }

        return false;
    }
}
