/*
 * Stores messages in one SQLite table and reads them back as MessageItem lists. The listing
 * queries keep one row per username, and per social value when unfiltered, newest first.
 * getConversation returns one user's rows oldest first with ad placeholder items mixed in. Item
 * fields map to columns as title to username, type to social, subtitle to message, time to date
 * and count to seen. Each write method opens the database, acts and closes it again.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MessagesDbHelper extends SQLiteOpenHelper {
    public MessagesDbHelper(Context context) {
        super(context, "MessagesManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // position is an INTEGER PRIMARY KEY, so SQLite assigns it when insertMessage leaves it
        // out; date defaults to CURRENT_TIMESTAMP text of the form YYYY-MM-DD HH:MM:SS.
        db.execSQL("CREATE TABLE Messages(position INTEGER PRIMARY KEY,username TEXT,social INTEGER,message TEXT,date DATETIME DEFAULT CURRENT_TIMESTAMP,seen INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored message before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS Messages");
        onCreate(db);
    }

    public List getAllMessages() {
        ArrayList arrayList = new ArrayList();
        // SELECT * is read by column index: 0 position, 1 username, 2 social, 3 message, 4 date, 5
        // seen.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM  Messages group by username,social order by date DESC ", null);
        if (cursor.moveToFirst()) {
            do {
                MessageItem messageItem = new MessageItem();
                messageItem.setId(Integer.parseInt(cursor.getString(0)));
                messageItem.setTitle(cursor.getString(1));
                messageItem.setType(Integer.parseInt(cursor.getString(2)));
                messageItem.setSubtitle(cursor.getString(3));
                // For YYYY-MM-DD HH:MM:SS text, characters 10 to 15 are the space before the time
                // plus HH:MM, so the item gets the time with a leading space.
                messageItem.setTime(cursor.getString(4).substring(10,16));
                // seen is parsed from its text form and carried as the item's count.
                messageItem.setCount(Integer.parseInt(cursor.getString(5)));
                arrayList.add(messageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public List getMessagesBySocial(int social) {
        ArrayList arrayList = new ArrayList();
        // social is an int, so concatenating it yields a plain number in the SQL; here grouping is
        // by username alone.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM  Messages WHERE social = " + social + " group by username order by date DESC ", null);
        if (cursor.moveToFirst()) {
            do {
                MessageItem messageItem = new MessageItem();
                messageItem.setId(Integer.parseInt(cursor.getString(0)));
                messageItem.setTitle(cursor.getString(1));
                messageItem.setType(Integer.parseInt(cursor.getString(2)));
                messageItem.setSubtitle(cursor.getString(3));
                messageItem.setTime(cursor.getString(4).substring(10,16));
                messageItem.setCount(Integer.parseInt(cursor.getString(5)));
                arrayList.add(messageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public List getConversation(String title, int social) {
        ArrayList arrayList = new ArrayList();
        // The username is a bound argument; rows come oldest first and keep the full date text,
        // unlike the listings.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM Messages WHERE username = ? AND social = " + social + " order by date ASC", new String[]{title});
        if (cursor.moveToFirst()) {
            // With seven messages the list becomes ad, m1 to m5, ad, m6, m7.
            int i = 0;
            do {
                // Insert an ad placeholder before every fifth message
                if (i % 5 == 0) {
                    MessageItem messageItem = new MessageItem();
                    // The placeholder id is the running count (0, 5, 10 and so on), and its time
                    // is the date of the message that follows it.
                    messageItem.setId(i);
                    messageItem.setTitle("ad");
                    messageItem.setType(0);
                    messageItem.setSubtitle("ad");
                    messageItem.setTime(cursor.getString(4));
                    messageItem.setCount(0);
                    arrayList.add(messageItem);
                }
                i++;
                MessageItem messageItem = new MessageItem();
                messageItem.setId(Integer.parseInt(cursor.getString(0)));
                messageItem.setTitle(cursor.getString(1));
                messageItem.setType(Integer.parseInt(cursor.getString(2)));
                messageItem.setSubtitle(cursor.getString(3));
                messageItem.setTime(cursor.getString(4));
                messageItem.setCount(Integer.parseInt(cursor.getString(5)));
                arrayList.add(messageItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public void insertMessage(MessageItem messageItem) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", messageItem.getTitle());
        contentValues.put("social", messageItem.getType());
        contentValues.put("message", messageItem.getSubtitle());
        contentValues.put("date", messageItem.getTime());
        contentValues.put("seen", messageItem.getCount());
        // insert returns the new row id or -1 on failure; that result is discarded.
        writableDatabase.insert("Messages", null, contentValues);
        writableDatabase.close();
    }

    public void deleteByUsername(String username) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // Failures are printed and swallowed; the finally block closes the database either
            // way.
            writableDatabase.delete("Messages", "username = ?", new String[]{username});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.close();
        }
    }

    public void deleteAll() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Messages", null, null);
        writableDatabase.close();
    }

    public void deleteBySocial(int social) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // The int is bound as text, and the INTEGER column's affinity makes the comparison
        // numeric.
        writableDatabase.delete("Messages", "social = ?", new String[]{social + ""});
        writableDatabase.close();
    }
}
