/*
 * Lazily built, cached lists of frame names for rain, snow and thunder animations. Names carry no
 * extension because ParticleAnimator resolves them as drawable resource names, and
 * WeatherAnimUtils checks the rain and thunder lists before allowing the storm animations. Each
 * getter returns the same mutable list on every call, so a caller that changes it changes it for
 * everyone.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.ArrayList;
import java.util.List;

public class WeatherFrames
{
	private static List rainFrames ;
	private static List thunderFrames;
	private static List snowFrames;
	public static List getRainFrames()
	{
		// Three rain frames; ParticleAnimator.loadBitmaps decodes them in this order and stops at
		// the first that fails.
		if (rainFrames == null)
		{
			rainFrames = new ArrayList<String>();
			rainFrames.add("rain_0001");
			rainFrames.add("rain_0002");
			rainFrames.add("rain_0003");
		}

		return rainFrames;
	}
	
	public static List getSnowFrames()
	{
		if (snowFrames == null)
        {
		    snowFrames = new ArrayList<String>();
		    // A single frame, so snow has no frame-to-frame animation from this list.
		    snowFrames.add("snow_0000");
        }
        return snowFrames;
	}
	
	public static List getThunderFrames()
	{
		if (thunderFrames == null)
		{
			thunderFrames = new ArrayList<String>();
			// Twenty-two consecutive frames, numbered 00085 through 00106, in playback order;
			// isResourcesReady checks each of them for type 3.
			thunderFrames.add("thunderlight_00085");
			thunderFrames.add("thunderlight_00086");
			thunderFrames.add("thunderlight_00087");
			thunderFrames.add("thunderlight_00088");
			thunderFrames.add("thunderlight_00089");
			
			thunderFrames.add("thunderlight_00090");
			thunderFrames.add("thunderlight_00091");
			thunderFrames.add("thunderlight_00092");
			thunderFrames.add("thunderlight_00093");
			thunderFrames.add("thunderlight_00094");
			
			thunderFrames.add("thunderlight_00095");
			thunderFrames.add("thunderlight_00096");
			thunderFrames.add("thunderlight_00097");
			thunderFrames.add("thunderlight_00098");
			thunderFrames.add("thunderlight_00099");
			
			thunderFrames.add("thunderlight_00100");
			thunderFrames.add("thunderlight_00101");
			thunderFrames.add("thunderlight_00102");
			thunderFrames.add("thunderlight_00103");
			thunderFrames.add("thunderlight_00104");
			
            thunderFrames.add("thunderlight_00105");
            thunderFrames.add("thunderlight_00106");
		}

		return thunderFrames;
	}
}
