/*
 * Exposes four SQLite tables (city, weather, city_flags, city_weather) through content URIs under
 * the com.cmcm.weather.provider authority. onCreate builds the URI matcher and the database
 * helper. Each of query, insert, update and delete maps the matched code to a table name and runs
 * the matching SQLiteDatabase call. insert, update and delete then notify observers of the URI
 * passed in. applyBatch wraps the standard per-operation dispatch in one database transaction, so
 * a batch commits or rolls back as a whole.
 */
package com.cmcm.weather.contentprovider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cmcm.weather.db.WeatherDbHelper;

import java.util.ArrayList;

public class WeatherContentProvider extends ContentProvider {

    /**
     * Created in onCreate, and every data method opens its database through it.
     */
    private WeatherDbHelper dbHelper;
    /**
     * Maps URIs to integer codes. Even codes (0, 2, 4, 6) stand for whole tables; odd codes (1, 3,
     * 5, 7) stand for single rows whose id is the numeric last path segment.
     */
    private UriMatcher uriMatcher;

    /**
     * Paths are not always table names: cities goes to city and weathers goes to weather, while
     * city_flags and city_weather match their tables. A URI outside these eight patterns matches
     * NO_MATCH, and each data method throws for it.
     */
    private void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cmcm.weather.provider", "cities", 0);
        uriMatcher.addURI("com.cmcm.weather.provider", "cities/#", 1);
        uriMatcher.addURI("com.cmcm.weather.provider", "city_flags", 4);
        uriMatcher.addURI("com.cmcm.weather.provider", "city_flags/#", 5);
        uriMatcher.addURI("com.cmcm.weather.provider", "weathers", 2);
        uriMatcher.addURI("com.cmcm.weather.provider", "weathers/#", 3);
        uriMatcher.addURI("com.cmcm.weather.provider", "city_weather", 6);
        uriMatcher.addURI("com.cmcm.weather.provider", "city_weather/#", 7);
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // The base applyBatch calls this provider's own insert, delete and update for each
        // operation. They all get their database from the same helper, so they run inside the
        // transaction opened here.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // If any operation throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back the whole batch, including operations that already ran.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int deletedRows = 0;
        // For a single-row code, the caller's selection is replaced by _id = the parsed id; for
        // example, cities/12 deletes the city row where _id = 12. Table codes pass the selection
        // through, so a null selection deletes every row.
        switch (uriMatcher.match(uri)) {
            case 0:
                deletedRows = db.delete("city", selection, selectionArgs);
                break;
            case 1:
                deletedRows = db.delete("city", "_id = " + ContentUris.parseId(uri), selectionArgs);
                break;

            case 4:
                deletedRows = db.delete("city_flags", selection, selectionArgs);
                break;
            case 5:
                deletedRows = db.delete("city_flags", "_id = " + ContentUris.parseId(uri), selectionArgs);
                break;

            case 2:
                deletedRows = db.delete("weather", selection, selectionArgs);
                break;

            case 3:
                deletedRows = db.delete("weather", "_id = " + ContentUris.parseId(uri), selectionArgs);
                break;

            case 6:
                deletedRows = db.delete("city_weather", selection, selectionArgs);
                break;

            case 7:
                deletedRows = db.delete("city_weather", "_id = " + ContentUris.parseId(uri), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("unknown uri" + uri
                        .toString());
        }
        // Observers of this URI are notified even when deletedRows is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return deletedRows;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the four table URIs are accepted; an item URI such as cities/3 falls to default and
        // throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri retUri = null;
        long newId = 0;
        switch (uriMatcher.match(uri)) {
            case 0:
                newId = db.insert("city", null, values);
                // The returned URI is the table URI with the new row id appended, e.g. cities/5.
                // If the insert fails, SQLiteDatabase.insert returns -1 and that value is
                // appended.
                retUri = ContentUris.withAppendedId(uri, newId);
                break;

            case 2:
                newId = db.insert("weather", null, values);
                retUri = ContentUris.withAppendedId(uri, newId);
                break;

            case 4:
                newId = db.insert("city_flags", null, values);
                retUri = ContentUris.withAppendedId(uri, newId);
                break;

            case 6:
                newId = db.insert("city_weather", null, values);
                retUri = ContentUris.withAppendedId(uri, newId);
                break;
            default:
                throw new IllegalArgumentException("unknown uri" + uri
                        .toString());
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return retUri;
    }

    @Override
    public boolean onCreate() {
        // The matcher and the helper are both used by every data method, so both are set up here
        // before any call arrives.
        initUriMatcher();
        dbHelper = new WeatherDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        // Only table URIs are accepted here. A single row is fetched by passing an _id selection
        // with the table URI; no groupBy or having is applied.
        switch (uriMatcher.match(uri)) {
            case 0:
                cursor = db.query("city", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;

            case 2:
                cursor = db.query("weather", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;

            case 4:
                cursor = db.query("city_flags", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            case 6:
                cursor = db.query("city_weather", projection, selection, selectionArgs,
                        null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("unknown uri" + uri
                        .toString());
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = 0;
        // Only single-row URIs are accepted; table URIs throw. The caller's selection is replaced
        // by _id = the parsed id, so weathers/7 updates the weather row with _id 7.
        switch (uriMatcher.match(uri)) {
            case 1:
                updatedRows = db.update("city", values, "_id = " + ContentUris.parseId(uri),
                        selectionArgs);
                break;

            case 3:
                updatedRows = db.update("weather", values, "_id = " + ContentUris.parseId(uri),
                        selectionArgs);
                break;

            case 5:
                updatedRows = db.update("city_flags", values, "_id = " + ContentUris.parseId(uri),
                        selectionArgs);
                break;

            case 7:
                updatedRows = db.update("city_weather", values, "_id = " + ContentUris.parseId(uri),
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("unknown uri" + uri
                        .toString());
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return updatedRows;
    }

}
