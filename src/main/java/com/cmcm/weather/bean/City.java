package com.cmcm.weather.bean;

import java.io.Serializable;

/**
 * Plain serializable holder for the city row written to the weather content provider.
 */
public class City implements Serializable {

    /**
     * Starts at 0, so a city that was never set has id 0.
     */
    public int id = 0;
    public String name;

}
