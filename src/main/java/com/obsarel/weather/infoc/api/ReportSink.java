/*
 * Receives a table name and typed key-value fields, then sends them as one record.
 */
package com.obsarel.weather.infoc.api;

public interface ReportSink {

    void setTableName(String tableName);

    void putString(String key, String value);

    void putByte(String key, byte value);
    void putInt(String key, int value);

    /**
     * BaseReport passes its appendOnly flag here.
     */
    void send(boolean twice);

}
