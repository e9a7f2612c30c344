/*
 * Keeps channel pages in one SQLite table, opened through greenDAO's DatabaseOpenHelper. Every
 * write goes through a single INSERT OR REPLACE keyed by page id. The helper is created lazily and
 * shared by all callers, and each query maps its rows into new Page objects.
 */
package cn.com.lnyun.bdy.basic.greendao.ope;

import android.content.Context;
import android.database.Cursor;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.com.lnyun.bdy.basic.entity.page.Page;

/** The locally stored channel pages: table PAGE in pages.db, through greenDAO's database helper. */
public class PageDaoOpe {
    /**
     * The application context the current helper was built with; if db is given a different one,
     * it builds a new helper.
     */
    private static Context helperContext;
    private static DatabaseOpenHelper helper;

    /**
     * Synchronized so that two threads cannot each build a helper; it takes the application
     * context so that no activity is held.
     */
    private static synchronized Database db(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helperContext != app) {
            helperContext = app;
            helper = new DatabaseOpenHelper(app, "pages.db", 1) {
                @Override
                public void onCreate(Database db) {
                    // Runs only when pages.db is first created; as INTEGER PRIMARY KEY, _id is the
                    // row id, so the page id is the key.
                    db.execSQL("CREATE TABLE PAGE (_id INTEGER PRIMARY KEY, TITLE TEXT, TYPE TEXT, COMMENDED INTEGER)");
                }
            };
        }
        return helper.getWritableDb();
    }

    public static void insertData(Context context, Page page) {
        // INSERT OR REPLACE makes insert and update the same: an existing id overwrites its row,
        // and a new id adds one.
        db(context).execSQL("INSERT OR REPLACE INTO PAGE (_id, TITLE, TYPE, COMMENDED) VALUES (?, ?, ?, ?)",
                new Object[] {page.getId(), page.getTitle(), page.getType(), page.getCommended()});
    }

    public static void insertData(Context context, List<Page> pages) {
        for (Page page : pages) {
            insertData(context, page);
        }
    }

    public static void updateData(Context context, Page page) {
        insertData(context, page);
    }

    public static void deleteData(Context context, Page page) {
        db(context).execSQL("DELETE FROM PAGE WHERE _id = ?", new Object[] {page.getId()});
    }

    public static List<Page> queryAll(Context context) {
        return query(context, "SELECT _id, TITLE, TYPE, COMMENDED FROM PAGE ORDER BY _id", null);
    }

    /** The pages in the given channel state. */
    public static List<Page> queryCommended(Context context, int commended) {
        // The state is bound as a string; SQLite's type affinity compares it with the integer
        // column.
        return query(context, "SELECT _id, TITLE, TYPE, COMMENDED FROM PAGE WHERE COMMENDED = ? ORDER BY _id",
                new String[] {String.valueOf(commended)});
    }

    private static List<Page> query(Context context, String sql, String[] args) {
        List<Page> pages = new ArrayList<>();
        try (Cursor c = db(context).rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // A NULL COMMENDED stays null rather than being read as 0, so such a page matches
                // no state query.
                pages.add(new Page(c.getLong(0), c.getString(1), c.getString(2), c.isNull(3) ? null : c.getInt(3)));
            }
        }
        return pages;
    }
}
