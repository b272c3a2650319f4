/*
 * Lists the anim keys that downloadMissingAnims checks, one per pack.
 */
package com.obsarel.weather.util;

public class AnimKeys {
    public static String [] animKeys = {"key_thuderstorm_anim_pic",//雷雨
            "key_sunshine_anim_pic"};//晴天
}
