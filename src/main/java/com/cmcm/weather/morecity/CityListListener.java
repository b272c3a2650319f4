/*
 * Declares the one callback that receives a changed list of city codes.
 */
package com.cmcm.weather.morecity;

import java.util.List;

public interface CityListListener {
    void onCitiesChanged(List cityCodes);
}
