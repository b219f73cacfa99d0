/*
 * The lookups and lists the screens need, independent of how they are stored; SqlDictionary
 * answers them from one SQLite file.
 */
package database;

import java.util.List;

/**
 * A dictionary of English words with their translations into one language, and the user's
 * history and favourites in it.
 */
public interface Dictionary {
    /**
     * The entry whose English word equals the text, ignoring case; null if there is none.
     */
    WordEntry findWord(String text);

    /**
     * The English words that start with the text, in alphabetical order.
     */
    List<String> getSuggestions(String text);

    /**
     * Records a lookup of the word with this id.
     */
    void addToHistory(String id);

    /**
     * Takes the int id from WordEntry.getId, whereas addToHistory takes an id as a string.
     */
    void addFavorite(int id);

    /**
     * Undoes addFavorite for the same id.
     */
    void removeFavorite(int id);

    /**
     * The English words looked up, newest first, each once.
     */
    List<String> getHistory();

    /**
     * The favourite English words, in alphabetical order.
     */
    List<String> getFavorites();
}
