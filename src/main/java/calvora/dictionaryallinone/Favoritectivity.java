/*
 * Reuses the whole history screen and changes only where its words come from.
 */
package calvora.dictionaryallinone;

import database.Dictionary;

import java.util.List;

/**
 * The favourite words of the open dictionary. A word picked is looked up on the main screen.
 */
public class Favoritectivity extends HistoryActivity {

    @Override
    protected List<String> loadWords(Dictionary dictionary) {
        return dictionary.getFavorites();
    }
}
