/*
 * Wraps the location table that holds the WiFi rules, each a named longitude/latitude pair with an
 * enabled flag. Each method gets a database from the open helper and runs one insert, query,
 * update or delete. It returns a row id, a row count, a list or an emptiness flag. Rows are
 * addressed either by name or by id, and the name-based methods touch every row carrying that
 * name. Screens and the service treat a rule as enabled only when its flag text equals what
 * changeTheRuleSate writes for true.
 */
package com.Telnotia.WIFI.databaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase {
    /**
     * Shared by all methods; each call gets its own database handle from it.
     */
    MySQLDatabaseOpenHelper mySQLDatabaseOpenHelper;

    public MyDatabase(Context context) {
        mySQLDatabaseOpenHelper = new MySQLDatabaseOpenHelper(context);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; coordinates are stored as the
     * given strings, unchecked.
     */
    public long insert(String name, String lngitude, String latitude) {
//        调用getWritableDatabase，拿到数据库
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();
//        生成键值对，并插入数据
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("longitude", lngitude);
        contentValues.put("latitude", latitude);
        // A new rule never starts with the "ture" text that other code treats as enabled, so it
        // begins disabled.
        contentValues.put("isEnable", false);

        long result = sqLiteDatabase.insert("location", null, contentValues);
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Deletes every row with this name and returns how many were removed, 0 when none match.
     */
    public long delete(String name) {
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();

        //执行删除sql语句
        // 1.表名
        // 2.条件
        // 3.条件参数的数组
        long result = sqLiteDatabase.delete("location", "name = ?", new String[]{name});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * 数据库中是否为空
     *
     * @return true为空，false为不为空
     */
    public boolean isEnmpty() {
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getReadableDatabase();

        String sql = "select * from location";

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        /**
         * 移动到下一个
         * true 如果可以移动到下一个位置
         * false 如果不能移动到下一个。
         */
        boolean isEmpty = !cursor.moveToNext();
        cursor.close();
        sqLiteDatabase.close();
        return isEmpty;
    }

    /**
     * 查询所有数据的方法
     */
    public List<Location> findAllData() {
        //1.获取数据库连接对象
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getReadableDatabase();
        //2.写sql语句
        String sql = "select * from location";
        //3.执行sql
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        List<Location> list = new ArrayList<Location>();

        // Builds one Location per row in query order; columns are looked up by name, and isEnable
        // is read back as text whatever was stored.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
            String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
            String isEnable = cursor.getString(cursor.getColumnIndex("isEnable"));
            //获取到了一条数据
            Location location = new Location(id, name, longitude, latitude, isEnable);
            list.add(location);
        }

        cursor.close();
        sqLiteDatabase.close();

        return list;
    }

    /**
     * 按名称更新经纬度
     */
    public int updata(String name, String longitude, String latitude) {

        // Changes only the coordinates; every row with a matching name is updated and the count
        // returned.
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("longitude", longitude);
        contentValues.put("latitude", latitude);

        int result = sqLiteDatabase.update("location", contentValues, "name = ?", new String[]{name});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Rewrites name and coordinates of the row with this id and returns the number of rows
     * changed, 0 when no row has that id.
     */
    public int updata(int id, String name, String longitude, String latitude) {

        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("longitude", longitude);
        contentValues.put("latitude", latitude);

        int result = sqLiteDatabase.update("location", contentValues, "id = ?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Removes the row with this id and returns the number of rows deleted.
     */
    public int delete(int id) {
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();

        int result = sqLiteDatabase.delete("location", "id = ?", new String[]{String.valueOf(id)});

        return result;
    }

    /**
     * @param name       目标地址名
     * @param changeToOn 改变规则为可以使用的
     * @return 返回更新结果
     */
    public int changeTheRuleSate(String name, boolean changeToOn) {
        // The enabled value is the exact text "ture", which MyAdapter, MainActivity and
        // CoreService compare against; any other text counts as disabled.
        String isEnable = changeToOn ? "ture" : "false";
        SQLiteDatabase sqLiteDatabase = mySQLDatabaseOpenHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("isEnable", isEnable);

        int result = sqLiteDatabase.update("location", contentValues, "name = ?", new String[]{name});
        sqLiteDatabase.close();
        return result;
    }




}
