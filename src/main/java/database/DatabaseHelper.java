/*
 * Finds the file in the app's database folder, copies it from assets when it is absent, then opens
 * it read-write; getDatabase gives that open handle to SqlDictionary.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the dictionary named by DatabaseConfig.databaseName. On first use the file is copied from
 * the app's assets to its database folder, where favourites and history are then written.
 */
public class DatabaseHelper {
    private final SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        File file = context.getDatabasePath(DatabaseConfig.databaseName);
        // An existing copy is kept, so saved favourites and history survive, and a changed asset
        // under the same name is not picked up.
        if (!file.exists()) {
            copyFromAssets(context, file);
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static void copyFromAssets(Context context, File file) {
        // The database folder need not exist before the first database is written.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DatabaseConfig.databaseName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // Removes the partial copy so that a later attempt copies again instead of opening a
            // truncated file.
            file.delete();
            throw new IllegalStateException("Cannot copy " + DatabaseConfig.databaseName, e);
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
