/* Stand-in for OkGo (com.lzy.okgo.cookie.store): cookies kept in a small SQLite database, so they
 * survive a restart. One row per (name, domain, path), holding the cookie in Set-Cookie form. */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore extends SQLiteOpenHelper implements CookieStore {

    public DBCookieStore(Context context) { super(context.getApplicationContext(), "okgo_cookie.db", null, 1); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cookie (name TEXT, domain TEXT, path TEXT, expires INTEGER, cookie TEXT,"
                + " PRIMARY KEY (name, domain, path))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = getWritableDatabase();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            if (c.expiresAt() < now) {
                db.execSQL("DELETE FROM cookie WHERE name = ? AND domain = ? AND path = ?",
                        new Object[]{c.name(), c.domain(), c.path()});
            } else {
                db.execSQL("INSERT OR REPLACE INTO cookie (name, domain, path, expires, cookie) VALUES (?, ?, ?, ?, ?)",
                        new Object[]{c.name(), c.domain(), c.path(), c.expiresAt(), c.toString()});
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM cookie WHERE expires < ?", new Object[]{System.currentTimeMillis()});
        List<Cookie> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT domain, cookie FROM cookie", null)) {
            while (cursor.moveToNext()) {
                HttpUrl origin = new HttpUrl.Builder().scheme("https").host(cursor.getString(0)).build();
                Cookie c = Cookie.parse(origin, cursor.getString(1));
                if (c != null && c.matches(url)) result.add(c);
            }
        }
        return result;
    }
}
