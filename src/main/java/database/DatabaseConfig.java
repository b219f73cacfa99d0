/*
 * A static field, so every DatabaseHelper created afterwards opens the same file.
 */
package database;

/**
 * The dictionary file that is open, named as in the app's assets; MainActivity.onCreate sets it
 * from the chosen language before it opens the database.
 */
public class DatabaseConfig {
    public static String databaseName;
}
