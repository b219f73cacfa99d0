/*
 * Runs each Dictionary call as one SQL statement on the database it is given, which it neither
 * opens nor closes. The three list queries share words, which collects the first column of every
 * row.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A dictionary file: the table words (_id, english, translation, favorite) and the table
 * history (_id, word_id), one row a lookup.
 */
public class SqlDictionary implements Dictionary {
    private final SQLiteDatabase database;

    public SqlDictionary(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public WordEntry findWord(String text) {
        // NOCASE lets "WATER" find "water"; LIMIT 1 keeps a single row if several rows differ only
        // in case.
        try (Cursor cursor = database.rawQuery(
                "SELECT _id, english, translation, favorite FROM words WHERE english = ? COLLATE NOCASE LIMIT 1",
                new String[]{text})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new WordEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0);
        }
    }

    @Override
    public List<String> getSuggestions(String text) {
        // The typed text is bound as a parameter and joined with '%', so LIKE matches a prefix
        // while ignoring ASCII case: "f" gives fire, fish, flower, friend.
        return words("SELECT english FROM words WHERE english LIKE ? || '%' ORDER BY english COLLATE NOCASE", text);
    }

    @Override
    public void addToHistory(String id) {
        // Every call adds a row, even for a word already looked up; getHistory removes the
        // repeats.
        database.execSQL("INSERT INTO history (word_id) VALUES (?)", new Object[]{id});
    }

    @Override
    public void addFavorite(int id) {
        database.execSQL("UPDATE words SET favorite = 1 WHERE _id = ?", new Object[]{id});
    }

    @Override
    public void removeFavorite(int id) {
        database.execSQL("UPDATE words SET favorite = 0 WHERE _id = ?", new Object[]{id});
    }

    @Override
    public List<String> getHistory() {
        // Grouping by word keeps each word once, and MAX(h._id), its latest lookup, sets the
        // order: lookups water, sun, water list water, then sun.
        return words("SELECT w.english FROM history h JOIN words w ON w._id = h.word_id"
                + " GROUP BY w._id ORDER BY MAX(h._id) DESC");
    }

    @Override
    public List<String> getFavorites() {
        return words("SELECT english FROM words WHERE favorite = 1 ORDER BY english COLLATE NOCASE");
    }

    private List<String> words(String sql, String... args) {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }
}
