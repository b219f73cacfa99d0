/*
 * Static fields that every activity in one process reads and writes directly, so one screen hands
 * values to the next without intents. Nothing here is written to storage, so a new process starts
 * again from these initial values.
 */
package calvora.dictionaryallinone;

/**
 * Values the screens share while the app runs. The user's settings themselves are stored in the
 * default shared preferences; MainActivity copies them here when it is created.
 */
public class AppSettings {
    /**
     * Interstitial counter, stepped by MainActivity.showInterstitialAdIfDue; it starts at 1.
     */
    public static int interstitialCounter = 1;
    /**
     * The stored language label that picks the dictionary, e.g. "English - Deutsche Dictionary".
     */
    public static String selectedLanguage;
    public static String sourceLanguage;
    public static String targetLanguage;
    /**
     * The last word found, looked up again when the main screen resumes.
     */
    public static String savedWord;
    /**
     * A word picked on the history or favourites screen; looked up once when openFromHistory.
     */
    public static String historyText;
    /**
     * Set to true, together with historyText, by HistoryActivity.onItemClick just before that
     * screen finishes.
     */
    public static boolean openFromHistory;
    public static String translatedTextColor;
    public static String sourceTextColor;
    public static String themeColor;
    public static int fontSize = 20;
}
