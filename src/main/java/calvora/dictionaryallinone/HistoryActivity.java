/*
 * Lists words from the current dictionary file and hands the picked one back through AppSettings
 * rather than through an activity result. onCreate opens the database that DatabaseConfig names,
 * asks loadWords for the rows once and binds them to the list, whose empty view shows when there
 * are none. Subclasses change only loadWords.
 */
package calvora.dictionaryallinone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseHelper;
import database.Dictionary;
import database.SqlDictionary;

import java.util.List;

/**
 * The words looked up in the open dictionary, newest first. A word picked is looked up on the
 * main screen.
 */
public class HistoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);

        ListView list = findViewById(R.id.word_list);
        list.setEmptyView(findViewById(R.id.empty_list));
        // Opens the file that DatabaseConfig.databaseName already names, so MainActivity must have
        // set it in this process before this screen is created.
        Dictionary dictionary = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.autocomplete_list_item, loadWords(dictionary)));
        list.setOnItemClickListener(this);
    }

    /**
     * The hook Favoritectivity overrides; it is called only from onCreate, so the list is not
     * refreshed while the screen stays open.
     */
    protected List<String> loadWords(Dictionary dictionary) {
        return dictionary.getHistory();
    }

    /**
     * MainActivity.restoreSearchState looks the word up when the main screen resumes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppSettings.historyText = (String) parent.getItemAtPosition(position);
        AppSettings.openFromHistory = true;
        finish();
    }
}
