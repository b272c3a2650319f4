/*
 * Lazily builds and caches the three sunshine frame file names that WeatherAnimUtils checks before
 * the sunshine animation (type 4) runs; every call returns the same mutable list.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.ArrayList;
import java.util.List;

public class SunshineFrames
{
	private static List frames ;
	public static List getFrames()
	{
		if (frames == null)
		{
			frames = new ArrayList<String>();
			frames.add("sunshine_0001.png");
			frames.add("sunshine_0002.png");
			frames.add("sunshine_0003.png");			
		}

		return frames;
	}   
}
