/*
 * An immutable copy of one words row, made by SqlDictionary.findWord. addFavorite and
 * removeFavorite do not update favorite here, so a new findWord is needed to see the change.
 */
package database;

/**
 * One word of a dictionary.
 */
public class WordEntry {
    private final int id;
    private final String english;
    private final String translation;
    private final boolean favorite;

    public WordEntry(int id, String english, String translation, boolean favorite) {
        this.id = id;
        this.english = english;
        this.translation = translation;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }

    public String getTranslation() {
        return translation;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
