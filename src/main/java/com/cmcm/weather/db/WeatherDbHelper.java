/*
 * Opens cmcmweatherprovider.db at schema version 2 and creates four tables from WeatherDataUtils
 * SQL strings when the file is first created.
 */
package com.cmcm.weather.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cmcm.weather.contentprovider.WeatherDataUtils;

/**
 * 数据库操作帮助类
 * 
 */
public class WeatherDbHelper extends SQLiteOpenHelper {

	public WeatherDbHelper(Context context) {
		super(context, "cmcmweatherprovider.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//创建相关表
		db.execSQL(WeatherDataUtils.cityTableSql);
		db.execSQL(WeatherDataUtils.cityFlagsTableSql);
		db.execSQL(WeatherDataUtils.weatherTableSql);
		db.execSQL(WeatherDataUtils.cityWeatherTableSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion) {
			Log.i("DBHelper","database updagrade success!");
			// An upgrade runs only the city-weather statement, so the other three tables must
			// already exist.
			db.execSQL(WeatherDataUtils.cityWeatherTableSql);
		}
	}

}
