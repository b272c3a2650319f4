/*
 * Static gatekeeping for weather animations: whether the platform level is supported, whether the
 * user setting allows the storm animations, and whether the frame files each type needs are on
 * hand. getWeatherAnimType maps a weather code to one of the animation types 2 to 7, or 0 when
 * none applies. The readiness checks use that type, and a missing file triggers a download of
 * missing animations when the network is connected.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.os.Build;

import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.AnimFileManager;
import com.obsarel.weather.util.AnimReadyChecker;

import java.util.List;

public class WeatherAnimUtils
{

    // 是否支持动画
    public static boolean isSdkSupported()
    {

        // Only API levels 14 and 15 are rejected; every other level passes.
        return !((Build.VERSION.SDK_INT == 14) || (Build.VERSION.SDK_INT == 15));
        
    }

    // 判断当前的天气是否准备好动画，该函数不是判断网络图片是否准备好，检查有没有启用动画
    public static boolean isAnimReady(int type) {
        boolean ok = true;
        WeatherPrefs prefs = WeatherPrefs.getInstance();
        if( type == 2 || type == 3) // 打雷下雨
        {
        	if (prefs.isThunderstormAnimChecked())
            {
                WeatherLog.debug("anim", "hasCheckThunderStormAnim");
        		ok = prefs.isThunderstormAnimEnabled();
            }
            else
            {
                WeatherLog.debug("anim", "not   hasCheckThunderStormAnim");
            }
        } 

        return ok;
    }    
    
    // 判断当前天气类型的图片，是否准备OK
    public static boolean isResourcesReady(Context context, int type) {
    	boolean ok = false;

        if (type == 2) // 打雷下雨
    	{
            // 检查所有的雨滴图片
            List<String> fileList = WeatherFrames.getRainFrames();
    		// Rain and thunder frames are both checked under the thunderstorm key, so type 2 and
    		// type 3 share one readiness record.
    		ok = checkPictures(context, fileList, "key_thuderstorm_anim_pic");
    	}
    	else if( type == 3 )
    	{
    		List<String> fileList = WeatherFrames.getRainFrames();
    		List<String> thunderFrames = WeatherFrames.getThunderFrames();
    		ok = checkPictures(context, fileList, "key_thuderstorm_anim_pic");
    		// The thunder frames are checked only if every rain frame passed, so at most one
    		// download is triggered per call.
    		if( ok ) {
    		    ok = checkPictures(context, thunderFrames, "key_thuderstorm_anim_pic");
    		}
    	}        
    	else if (type == 4) // 晴天动画
    	{
    		List<String> fileList = SunshineFrames.getFrames();
    		ok = checkPictures(context, fileList, "key_sunshine_anim_pic");
    	}    	
    	else if (type == 5 || type == 6 || type == 7)
        {
            // 这些类型不需要额外图片
            ok = true;
        }
        // Types without a branch, including 0, report not ready.
        return ok;
    }

    private static boolean checkPictures(Context context, List<String> fileList, String animKey)
    {
    	boolean ok = false;
		// An empty list leaves ok false, so it counts as not ready.
		for (String fileName: fileList)
		{
			ok = AnimReadyChecker.isAnimReady(context, animKey, fileName);
			if (!ok)
			{
                // Download is only attempted when connected; either way the missing file makes
                // this call return false right away.
                if( AnimFileManager.isNetworkConnected(AppContext.getInstance().getContext()) ) {
                    AnimFileManager.downloadMissingAnims(AppContext.getInstance().getContext());
                }
			    return ok;
			}
		}

		return ok;
    }

    public static int getWeatherAnimType(int weatherType)
    {
    	// Codes outside every range (31 to 32, 66 to 71, and above 72 apart from 72 itself) stay
    	// 0; for example, code 20 falls in 16 to 23 and gives 3.
    	int animType = 0;	// 默认未知类型
    	
    	if (weatherType >= 1 && weatherType <= 15) animType = 2; // 雨
    	else if(weatherType >= 16 && weatherType <=23) animType = 3; // 雷阵雨
    	else if(weatherType >= 24 && weatherType <= 30) animType = 4; 	// 晴天动画
    	else if(weatherType >= 33 && weatherType <= 39) animType = 7;
    	else if(weatherType >= 40 && weatherType <= 51) animType = 6;
    	else if(weatherType >= 52 && weatherType <= 54) animType = 2;
    	else if(weatherType >= 55 && weatherType <= 58) animType = 6;
    	else if(weatherType >= 59 && weatherType <= 61) animType = 5;
    	else if(weatherType >= 62 && weatherType <= 65) animType = 2;
    	else if(weatherType == 72) animType = 7;
    	
		return animType;    	
    }
}
