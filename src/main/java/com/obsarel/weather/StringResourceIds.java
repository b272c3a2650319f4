/*
 * Holds three int constants with consecutive values 2131296258 to 2131296260.
 */
package com.obsarel.weather;

public final class StringResourceIds {

	public static final int o2o_citys_code = 2131296258;
	public static final int o2o_citys_name = 2131296259;

	public static final int wind_speed_unit = 2131296260;
}
