/*
 * Maps each CircleIndicator.Mode ordinal to a fixed case number: INSIDE 1, OUTSIDE 2 and SOLO 3.
 * The mapping follows ordinals, not declaration order; a mode absent at runtime is skipped and
 * keeps 0.
 */
package com.cmcm.weather.morecity;

class ModeSwitchMap
{
  static final int[] CASE_OF_MODE = new int[CircleIndicator.Mode.values().length];

  static
  {
    try
    {
      CASE_OF_MODE[CircleIndicator.Mode.INSIDE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      CASE_OF_MODE[CircleIndicator.Mode.OUTSIDE.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      CASE_OF_MODE[CircleIndicator.Mode.SOLO.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
