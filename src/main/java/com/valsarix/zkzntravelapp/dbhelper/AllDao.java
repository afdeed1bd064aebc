package com.valsarix.zkzntravelapp.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.model.GetCityListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: recently picked cities, the "my functions" shortcuts, and the history of
 * home searches and of home/company address searches. Lists come back in insertion order.
 */
public class AllDao extends SQLiteOpenHelper {

    private static final String CITY = "city_history";
    private static final String FUNCTION = "functions";
    private static final String HOME_SEARCH = "home_search";
    private static final String RECENT_ADDRESS = "recent_address";
    private final Gson gson = new Gson();

    public AllDao(Context context) {
        super(context, "zkzn.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A city row keeps the whole bean as JSON, so it comes back exactly as it was picked.
        db.execSQL("CREATE TABLE " + CITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, json TEXT)");
        db.execSQL("CREATE TABLE " + FUNCTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, imgName TEXT, tvName TEXT)");
        for (String table : new String[]{HOME_SEARCH, RECENT_ADDRESS}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, poiId TEXT, lat REAL, lng REAL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertCity(GetCityListBean.ResultBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("json", gson.toJson(bean));
        getWritableDatabase().insert(CITY, null, values);
    }

    public void delCity(GetCityListBean.ResultBean bean) {
        getWritableDatabase().delete(CITY, "name = ?", new String[]{bean.getName()});
    }

    public List<GetCityListBean.ResultBean> SearchAllCity() {
        List<GetCityListBean.ResultBean> list = new ArrayList<>();
        // The picker makes a new AllDao each time it shows: close the database this opens, or it is left open.
        try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.query(CITY, new String[]{"json"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), GetCityListBean.ResultBean.class));
            }
        }
        return list;
    }

    public void insertData(EditBean bean) {
        ContentValues values = new ContentValues();
        values.put("imgName", bean.getImgName());
        values.put("tvName", bean.getTvName());
        getWritableDatabase().insert(FUNCTION, null, values);
    }

    public void delData(EditBean bean) {
        getWritableDatabase().delete(FUNCTION, "imgName = ?", new String[]{bean.getImgName()});
    }

    public List<EditBean> SearchAllData() {
        List<EditBean> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(FUNCTION, new String[]{"imgName", "tvName"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new EditBean(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public void insertHomeSearch(Tip tip) {
        insertTip(HOME_SEARCH, tip);
    }

    public List<Tip> SearchAllHomeSearch() {
        return searchTips(HOME_SEARCH);
    }

    public void ClearAllHomeSearch() {
        getWritableDatabase().delete(HOME_SEARCH, null, null);
    }

    public void insertRecentAddress(Tip tip) {
        insertTip(RECENT_ADDRESS, tip);
    }

    public List<Tip> SearchAllRecentAddress() {
        return searchTips(RECENT_ADDRESS);
    }

    /** Empties every table. */
    public void ClearAllData() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[]{CITY, FUNCTION, HOME_SEARCH, RECENT_ADDRESS}) {
            db.delete(table, null, null);
        }
    }

    private void insertTip(String table, Tip tip) {
        ContentValues values = new ContentValues();
        values.put("name", tip.getName());
        values.put("address", tip.getAddress());
        values.put("poiId", tip.getPoiID());
        if (tip.getPoint() != null) {
            values.put("lat", tip.getPoint().getLatitude());
            values.put("lng", tip.getPoint().getLongitude());
        }
        getWritableDatabase().insert(table, null, values);
    }

    private List<Tip> searchTips(String table) {
        List<Tip> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(table, new String[]{"name", "address", "poiId", "lat", "lng"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                Tip tip = new Tip();
                tip.setName(c.getString(0));
                tip.setAddress(c.getString(1));
                tip.setID(c.getString(2));
                if (!c.isNull(3) && !c.isNull(4)) {
                    tip.setPostion(new LatLonPoint(c.getDouble(3), c.getDouble(4)));
                }
                list.add(tip);
            }
        }
        return list;
    }
}
