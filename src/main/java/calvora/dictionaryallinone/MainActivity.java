/*
 * Main dictionary screen. The stored language choice picks a database file, and a SqlDictionary
 * over it backs every lookup, suggestion, favorite toggle and history entry. onCreate runs in a
 * fixed order: it reads the preferences, builds the views and ads, starts the rating and update
 * checks, opens the dictionary and then wires the controls. Searches all go through searchWord,
 * which fills both text views, records history and reloads suggestions for the word's first
 * letter. State shared across screens and activity instances lives in static AppSettings fields,
 * such as the chosen language, colors, font size, the last found word, history hand-off flags and
 * the interstitial counter. onResume uses those fields to restore a word.
 */
package calvora.dictionaryallinone;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import database.DatabaseConfig;
import database.DatabaseHelper;
import database.Dictionary;
import database.SqlDictionary;
import database.WordEntry;

import rating.RateAppDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The activity is its own listener in four roles: drawer menu clicks, text changes in the word
 * input, picks from the autocomplete list, and text-to-speech engine startup.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextWatcher, AdapterView.OnItemClickListener, TextToSpeech.OnInitListener {
    /**
     * Holds the top banner; the AdView inside it is built in code in onCreate rather than in the
     * layout.
     */
    public FrameLayout topAdContainer;
    public FrameLayout bottomAdContainer;
    private AdView topBannerAd;
    private AdView bottomBannerAd;
    /**
     * Id of the last entry searchWord found. -1 means no word has been found yet, and the favorite
     * button does nothing while it is -1.
     */
    int selectedWordId = -1;
    /**
     * Copied from the found entry and then flipped locally by the favorite button, so the button
     * knows whether its next click adds or removes.
     */
    boolean isFavorite = false;
    ImageView searchButton, backButton, favoriteButton, speakButton, shareButton, copyButton;
    TextView englishText, translatedText;
    AutoCompleteTextView wordInput;
    /**
     * Assigned only in onCreate, and only when the stored language text matches one of the listed
     * keys; otherwise it stays null.
     */
    private Dictionary dictionaryDatabase;
    private TextToSpeech textToSpeech;
    private SharedPreferences preferences;
    private Context appContext;
    LinearLayout headerLayout;
    /**
     * The Bundle onCreate received, kept so that RateAppDialog.show can be handed it later from
     * the drawer or the review fallback.
     */
    Bundle savedState;
    /**
     * Read by showRateAppPromptIfDue for the NOT_RATE_APP value, so it must be built before that
     * method runs.
     */
    PreferenceHelper appSettings;
    /**
     * Filled by the load callback, cleared when a load fails or after the ad is shown once.
     */
    InterstitialAd interstitialAd;
    private AppUpdateManager appUpdateManager;
    /**
     * Fetched once in onCreate and consumed by checkPendingUpdate; onResume asks the manager for
     * fresh info instead of reusing this task.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * Kept in a field so that the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private InstallStateUpdatedListener updateStateListener;
    /**
     * Set to FLEXIBLE in onCreate before checkPendingUpdate attaches its listener; both
     * update-flow calls pass it through.
     */
    private int updateType;

    /**
     * Counts launches in the private "apprater" preferences and asks for an in-app review on every
     * third launch, or on any launch once two days have passed since the first recorded one.
     * Example: counts 3, 6 and 9 trigger before day two; after that every launch triggers. Both
     * triggers are skipped when PreferenceHelper holds "TRUE" for NOT_RATE_APP. When
     * "dontshowagain" is set, nothing is counted or stored at all.
     */
    public void showRateAppPromptIfDue(MainActivity context) {
        SharedPreferences preferences = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (preferences.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        // Incremented before the check, so the very first call sees 1 and the third sees 3, which
        // is the first multiple of 3.
        long launchCount = preferences.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        long firstLaunch = preferences.getLong("date_firstlaunch", 0);

        // Zero means no first-launch time was ever stored. The current time is recorded now, so
        // the two-day branch cannot fire on this same call.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }

        if (launchCount % 3 == 0) {
            if (!appSettings.getValue("NOT_RATE_APP").equals("TRUE")) {
                requestReviewFlow();
            }
        } else if (System.currentTimeMillis() >= firstLaunch + (2 * 24 * 60 * 60 * 1000L)) {
            if (!appSettings.getValue("NOT_RATE_APP").equals("TRUE")) {
                requestReviewFlow();
            }
        }

        // The new count and first-launch time are written whether or not a review was requested,
        // so the counting goes on across launches.
        editor.apply();
    }

    /**
     * History, favorites, settings and share each step the interstitial counter; privacy policy
     * and rate do not. Every branch that opens a screen sets CLEAR_TOP. Returning true marks the
     * clicked item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Verifica qual item do navideo foi clicado
        int itemId = item.getItemId();
        Intent intent = null;
        if (itemId == R.id.nav_hist) {
            intent = new Intent(this, HistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            showInterstitialAdIfDue();
        } else if (itemId == R.id.nav_fav) {
            intent = new Intent(this, Favoritectivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            showInterstitialAdIfDue();
        } else if (itemId == R.id.nav_settings) {
            intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            showInterstitialAdIfDue();
        } else if (itemId == R.id.nav_privacy_policy) {
            intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (itemId == R.id.nav_share_app) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The shared text is a dash, the app name and the store listing address built from
            // this package name, wrapped in parentheses across two lines.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "-" + getApplicationContext().getResources().getString(R.string.app_name)
                    + "\n(" + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n)");
            Intent shareIntent = Intent.createChooser(sendIntent, getApplicationContext().getResources().getString(R.string.app_name));
            startActivity(shareIntent);
            showInterstitialAdIfDue();
        } else if (itemId == R.id.nav_rate_app) {
            // Opens the app's own rating dialog directly, without the Play review request used by
            // showRateAppPromptIfDue.
            RateAppDialog.show(this, savedState);
        }

        // Runs for every item, including unmatched ids, so the drawer always closes after a click.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Shared counter in AppSettings.interstitialCounter, stepped once per counted action. At 6 an
     * interstitial is requested and the counter moves to 7. At 7 the loaded ad is shown once and
     * dropped, or a new load starts if none arrived, and the counter resets to 1. Starting from 1,
     * five actions only count, the sixth preloads, and the seventh shows. The request is made one
     * action early so the ad has time to load before it is shown.
     */
    private void showInterstitialAdIfDue() {
        if (AppSettings.interstitialCounter == 7) {
            AppSettings.interstitialCounter = 1;
            if (interstitialAd != null) {
                interstitialAd.show(MainActivity.this);
                // Dropped after one show; a later show needs a fresh load at the next sixth
                // action.
                interstitialAd = null;
            } else {
                // Reached when no ad arrived by the seventh action, because it failed or is still
                // loading. The result of this load stays in interstitialAd until the counter next
                // reaches 7.
                loadInterstitialAd();
            }
        } else if (AppSettings.interstitialCounter == 6) {
            AppSettings.interstitialCounter = AppSettings.interstitialCounter + 1;
            loadInterstitialAd();
        } else {
            AppSettings.interstitialCounter = AppSettings.interstitialCounter + 1;
        }
    }

    /**
     * Request code 999 matches both startUpdateFlowForResult calls, in checkPendingUpdate and
     * startUpdateFlow. RESULT_OK gets the success toast; any other result, including the user
     * cancelling, gets the retry toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Update Successfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Update flow failed! Try Again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The ad unit id is set in onCreate before this runs. The size must also be set before loadAd,
     * because the AdView needs both in place before a request.
     */
    private void loadBottomBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdSize adSize = getAdSize();
        bottomBannerAd.setAdSize(adSize);

        bottomBannerAd.loadAd(adRequest);
    }

    /**
     * The stored choice is a display string such as "English - Afrikaans Dictionary". If nothing
     * is stored, the fallback is the same text as the first key in onCreate's chain. Only onCreate
     * maps this value to a database, so a change picked up by onRestart does not reopen the
     * dictionary until the activity is created again.
     */
    private void loadSelectedLanguage() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        AppSettings.selectedLanguage = preferences.getString(getString(R.string.sp_key_selectlanguage), "English - \u0985\u09b8\u09ae\u09c0\u09df\u09be Dictionary");
        System.out.println(AppSettings.selectedLanguage);
    }

    /**
     * Back never finishes the activity directly. It closes an open drawer first; otherwise it asks
     * through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Attaches to the info task fetched in onCreate. When Play reports an available update that
     * allows the FLEXIBLE type, the flow starts with request code 999, and its result arrives in
     * onActivityResult. The outer catch only covers registering the listener, since the callback
     * itself runs later.
     */
    private void checkPendingUpdate() {
        try {
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, MainActivity.this, 999);
                        } catch (IntentSender.SendIntentException e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The language must be read before the database is chosen, and the layout
     * must be set before any findViewById. appSettings must exist before showRateAppPromptIfDue
     * reads it. The update task and type must be ready before checkPendingUpdate, and preferences
     * must be loaded before the colors and font size are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // If reading the preference fails, AppSettings.selectedLanguage keeps whatever value
            // it already held in this process.
            loadSelectedLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_main);

        //Initialise ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        //Global Settings
        savedState = savedInstanceState;
        // Must be built before showRateAppPromptIfDue is called further down, since that method
        // reads NOT_RATE_APP through it.
        appSettings = new PreferenceHelper(getApplicationContext());

        topAdContainer = findViewById(R.id.ad_top_view_container);

        // The unit id comes from a string resource and must be set before loading. The view is
        // added to its container first, so the ad has a place to show once it arrives.
        topBannerAd = new AdView(this);
        topBannerAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.admob_bannertopid));
        topAdContainer.addView(topBannerAd);

        loadTopBannerAd();

        //Languages Initialize
        textToSpeech = new TextToSpeech(this, this);

        //Widgets Initialize
        searchButton = findViewById(R.id.BtnSearch);
        backButton = findViewById(R.id.BtnBack);
        favoriteButton = findViewById(R.id.btnAddToFavorites);
        speakButton = findViewById(R.id.btnToSpeach2);
        shareButton = findViewById(R.id.btnShare);
        copyButton = findViewById(R.id.btnCopy);

        wordInput = findViewById(R.id.txtWord);
        englishText = findViewById(R.id.txtEnglish);
        translatedText = findViewById(R.id.txtHindi);

        appContext = getApplicationContext();
        // Loaded again from the application context; the color and font-size reads further down
        // use this instance.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        bottomAdContainer = findViewById(R.id.ad_view_container);

        bottomBannerAd = new AdView(this);
        bottomBannerAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.admob_bannerbottomid));
        bottomAdContainer.addView(bottomBannerAd);

        loadBottomBannerAd();

        showRateAppPromptIfDue(this);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // The lambda forwards each install-state change from the download to onUpdateStateChanged,
        // which shows the restart snackbar when the download finishes.
        updateStateListener = state -> onUpdateStateChanged(state);
        appUpdateManager.registerListener(updateStateListener);
        updateType = AppUpdateType.FLEXIBLE;

        checkPendingUpdate();

        // Every branch follows the same steps: it names the database file, splits the stored text
        // on "-" into the source and target languages, and opens a SqlDictionary over the helper's
        // database. Trace for "English - Afrikaans Dictionary": the tokens are "English " and "
        // Afrikaans Dictionary", so the source is "English", and the target is " Afrikaans "
        // trimmed to "Afrikaans". equalsIgnoreCase lets a stored value that differs only in letter
        // case still match.
        if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0985\u09b8\u09ae\u09c0\u09df\u09be Dictionary")) {
            // This first key is also the fallback in loadSelectedLanguage, so with no stored
            // choice this database is the one opened.
            DatabaseConfig.databaseName = "assamesedictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            //getting English (i.e.The first Token)
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            //getting Assamese (i.e.Removing Dictionary)
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            // DatabaseConfig.databaseName is a static field, set in each branch just before the
            // DatabaseHelper is constructed. If no branch matches, no database is opened, and
            // sourceLanguage and targetLanguage keep their earlier values.
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Afrikaans Dictionary")) {
            // Only the file name differs from the other branches; with "-" as the delimiter, just
            // the first two tokens are used, so a third hyphen would not reach the target name.
            DatabaseConfig.databaseName = "afrikaansdictionary.sqlite";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Kannada Dictionary")) {
            DatabaseConfig.databaseName = "kannadadictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0915\u0949\u0936\u0941\u0930 Dictionary")) {
            DatabaseConfig.databaseName = "kashmiridictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u09ae\u09c8\u09a5\u09bf\u09b2\u09c0 Dictionary")) {
            DatabaseConfig.databaseName = "maithilidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Malayalam Dictionary")) {
            DatabaseConfig.databaseName = "malayalamdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - norsk Dictionary")) {
            DatabaseConfig.databaseName = "norwegiandictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0938\u0902\u0938\u094d\u0915\u0943\u0924\u092e\u094d Dictionary")) {
            DatabaseConfig.databaseName = "sanskritdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0639\u0631\u0628\u0649 Dictionary")) {
            DatabaseConfig.databaseName = "arabicdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u09ac\u09be\u0982\u09b2\u09be Dictionary")) {
            DatabaseConfig.databaseName = "bengalidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u4e2d\u6587 Dictionary")) {
            DatabaseConfig.databaseName = "chinesedictionary.sqlite";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Deutsche Dictionary")) {
            DatabaseConfig.databaseName = "germandictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Gujarati Dictionary")) {
            DatabaseConfig.databaseName = "gujaratidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0939\u093f\u0928\u094d\u0926\u0940 Dictionary")) {
            DatabaseConfig.databaseName = "hindidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - bahasa Indonesia Dictionary")) {
            DatabaseConfig.databaseName = "indonesiandictionary.sqlite";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - italiano Dictionary")) {
            DatabaseConfig.databaseName = "italiandictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u1781\u17d2\u1798\u17c2\u179a Dictionary")) {
            DatabaseConfig.databaseName = "khmerdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0915\u094b\u0902\u0915\u0923\u0940 Dictionary")) {
            DatabaseConfig.databaseName = "konkanidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \ud55c\uad6d\uc5b4 Dictionary")) {
            DatabaseConfig.databaseName = "koreandictionary.sqlite";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Kurd\u00ee Dictionary")) {
            DatabaseConfig.databaseName = "kurdishdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Latine Dictionary")) {
            DatabaseConfig.databaseName = "latindictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u092e\u0930\u093e\u0920\u0940 Dictionary")) {
            DatabaseConfig.databaseName = "marathidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0928\u0947\u092a\u093e\u0932\u0940 Dictionary")) {
            DatabaseConfig.databaseName = "nepalidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Odia Dictionary")) {
            DatabaseConfig.databaseName = "odiadictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u067e\u069a\u062a\u0648 Dictionary")) {
            DatabaseConfig.databaseName = "pashtodictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Polskie Dictionary")) {
            DatabaseConfig.databaseName = "polishdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Punjabi Dictionary")) {
            DatabaseConfig.databaseName = "punjabidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Shona Dictionary")) {
            DatabaseConfig.databaseName = "shonadictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0633\u0646\u068c\u064a Dictionary")) {
            DatabaseConfig.databaseName = "sindhidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Kiswahili Dictionary")) {
            DatabaseConfig.databaseName = "swahilidictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Filipino Dictionary")) {
            DatabaseConfig.databaseName = "tagalogdictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0ba4\u0bae\u0bbf\u0bb4\u0bcd Dictionary")) {
            DatabaseConfig.databaseName = "tamildictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - \u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 Dictionary")) {
            DatabaseConfig.databaseName = "telugudictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        } else if (AppSettings.selectedLanguage.equalsIgnoreCase("English - Urdu Dictionary")) {
            DatabaseConfig.databaseName = "urdudictionary.db";
            StringTokenizer tokens = new StringTokenizer(AppSettings.selectedLanguage, "-");
            AppSettings.sourceLanguage = tokens.nextToken().trim();
            AppSettings.targetLanguage = tokens.nextToken().replace("Dictionary", "").trim();
            dictionaryDatabase = new SqlDictionary(new DatabaseHelper(this).getDatabase());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to drawer slides, and syncState makes the toolbar icon match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The first header view holds the layout whose background is tinted with the theme color
        // below.
        View hView = navigationView.getHeaderView(0);
        //Inicializar Navigation Side Bar
        navigationView.setNavigationItemSelectedListener(this);

        //getColour

        AppSettings.translatedTextColor = "#" + Integer.toHexString(preferences.getInt(getString(R.string.sp_key_translated_language_color), 0xFFFF9800)).substring(2);
        // Colors are stored as ARGB ints and turned into "#RRGGBB" strings. Integer.toHexString
        // gives eight digits when the alpha byte is nonzero, as in both defaults, and substring(2)
        // drops the alpha pair. Example: 0xFF000000 becomes "ff000000", then "000000", then
        // "#000000".
        AppSettings.sourceTextColor = "#" + Integer.toHexString(preferences.getInt(getString(R.string.sp_key_change_your_text_color), 0xFF000000)).substring(2);
        englishText.setTextColor(Color.parseColor(AppSettings.sourceTextColor));
        translatedText.setTextColor(Color.parseColor(AppSettings.translatedTextColor));
        // With the default 0xFFFF9800 this becomes "ffff9800", then "#ff9800". The same string
        // tints the system bars, the toolbar and the drawer header.
        AppSettings.themeColor = "#" + Integer.toHexString((preferences.getInt(getString(R.string.sp_key_themecolor), 0xFFFF9800))).substring(2);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor(AppSettings.themeColor));
            getWindow().setStatusBarColor(Color.parseColor(AppSettings.themeColor));
        }

        toolbar.setBackgroundColor(Color.parseColor(AppSettings.themeColor));
        headerLayout = hView.findViewById(R.id.headercolor);
        headerLayout.setBackgroundColor(Color.parseColor(AppSettings.themeColor));

        // The size is stored as text with a default of "20". If it fails to parse,
        // AppSettings.fontSize keeps its previous value, and both views still take that value.
        String fontSize = preferences.getString(getString(R.string.sp_key_fontsize), "20");
        try {
            AppSettings.fontSize = Integer.parseInt(fontSize);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }
        // SP units scale with the user's system font size as well as the stored value.
        englishText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);
        translatedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);


        // The text watcher swaps the suggestion adapter as the input changes; the item listener
        // runs a search when a suggestion is picked.
        wordInput.addTextChangedListener(this);
        wordInput.setOnItemClickListener(this);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty input shows a prompt instead of calling searchWord, which would
                // otherwise return without doing anything.
                if (wordInput.getText().length() != 0) {
                    searchWord(wordInput.getText().toString());
                } else {
                    Toast.makeText(MainActivity.this, "Enter word to search!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearSearch();
            }
        });

        // Only acts after a successful search has set selectedWordId. The next action depends on
        // isFavorite, which searchWord copies from the entry and each click flips. Example: the
        // entry loads as not a favorite; the first click adds it and sets true, and the second
        // removes it and sets false.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (selectedWordId != -1) {
                    if (!isFavorite) {
                        dictionaryDatabase.addFavorite(selectedWordId);
                        favoriteButton.setImageResource(R.drawable.ic_favorite_black_36dp);
                        Toast.makeText(MainActivity.this, "Add Favorite Successfully", Toast.LENGTH_SHORT).show();
                        isFavorite = true;
                    } else {
                        Toast.makeText(MainActivity.this, "Remove Favorite Successfully", Toast.LENGTH_SHORT).show();
                        favoriteButton.setImageResource(R.drawable.ic_favorite_border_black_36dp);
                        dictionaryDatabase.removeFavorite(selectedWordId);
                        isFavorite = false;
                    }

                    // Counted only when a toggle happened; clicks with no word found do not step
                    // the counter.
                    showInterstitialAdIfDue();
                }
            }
        });

        // Speaks the typed word, not the translation. QUEUE_FLUSH drops any speech still queued,
        // so repeated taps restart the speech instead of queuing copies.
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String text;
                try {
                    text = wordInput.getText().toString();

                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    showInterstitialAdIfDue();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Copies the translated text as plain text; the label is only a description attached to
        // the clip.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text Label", translatedText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
            }
        });

        // The shared text is the translation, a blank line, then the app name and store listing
        // address, the same pattern as the drawer's share item.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share translated text");
                sendIntent.putExtra(Intent.EXTRA_TEXT, translatedText.getText().toString() + "\n\n-" + getApplicationContext().getResources().getString(R.string.app_name)
                        + "\n(" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n)");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
                showInterstitialAdIfDue();
            }
        });
    }

    /**
     * The completion result is not acted upon; nothing follows the review flow once it ends.
     */
    private static void onReviewFlowDone(Task<Void> task) {
    }

    /**
     * The ReviewInfo request is asynchronous, and handleReviewInfo runs when it completes, whether
     * it succeeded or not.
     */
    private void requestReviewFlow() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();

        request.addOnCompleteListener(task -> handleReviewInfo(manager, task));
    }

    /**
     * A successful request launches the Play review flow with the returned ReviewInfo. A failed
     * request falls back to the app's own RateAppDialog, so the user still sees a rating prompt.
     */
    private void handleReviewInfo(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            Task<Void> flow = manager.launchReviewFlow(this, task.getResult());
            flow.addOnCompleteListener(taskFlow -> {
                onReviewFlowDone(taskFlow);
            });
        } else {
            RateAppDialog.show(this, savedState);
        }
    }

    /**
     * Calculates the adaptive banner size from the screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the AdView width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float adWidthPixels = outMetrics.widthPixels;

        float density = outMetrics.density;
        // Pixels are converted to dp because the adaptive size takes a width in dp. Example: 1080
        // px at density 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * An indefinite snackbar stays until its action is tapped or it is dismissed. The catch covers
     * a missing color resource for the action text.
     */
    private void showUpdateSnackbar() {
        try {

            Snackbar mySnackbar = Snackbar.make(findViewById(android.R.id.content),
                    "An update has just been downloaded.\nRestart to update", Snackbar.LENGTH_INDEFINITE);
            mySnackbar.setAction("INSTALL", MainActivity.this::onSnackbarInstallClick);
            mySnackbar.setActionTextColor(getResources().getColor(R.color.white));
            mySnackbar.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * completeUpdate installs the downloaded flexible update, which restarts the app. The null
     * check guards a click arriving before the manager exists.
     */
    private void onSnackbarInstallClick(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * Called from onResume, so an update that finished downloading while the activity was in the
     * background still gets the restart prompt.
     */
    private void onUpdateDownloadedCheck(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Only resumes a flow that is already in progress. New updates are started by
     * checkPendingUpdate, which looks for UPDATE_AVAILABLE instead.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, MainActivity.this, 999);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets every install-state change from the registered listener; all statuses other than
     * DOWNLOADED are ignored.
     */
    private void onUpdateStateChanged(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * The window token identifies which window's keyboard to hide; flag 0 requests no special hide
     * behavior.
     */
    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Required by TextWatcher; all input handling is in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The US English locale is applied only once the engine reports success; on failure no
     * language is set here.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    /**
     * AutoCompleteTextView puts the chosen suggestion into the input before calling this listener,
     * so reading the input text gives the picked word.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
        searchWord(wordInput.getText().toString());
        hideKeyboard(MainActivity.this, wordInput.getWindowToken());
        showInterstitialAdIfDue();
    }

    /**
     * Refreshes AppSettings.selectedLanguage after returning from another screen.
     */
    @Override
    protected void onRestart() {
        try {
            loadSelectedLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The language is refreshed before super.onRestart, which runs before onStart and
        // onResume.
        super.onRestart();
    }

    @Override
    protected void onResume() {
        try {
            // Two separate info requests are made. The first resumes an update flow already in
            // progress, and the second shows the restart snackbar if a download has finished.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateInfo));

            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateDownloadedCheck(appUpdateInfo));

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
        // Clearing first fires onTextChanged with length 0, which hides the back button and
        // empties the suggestions before restoreSearchState sets the text again.
        wordInput.setText("");
        try {
            // If there is no word to restore, searchWord throws, and the rest of
            // restoreSearchState is skipped, so the history flags stay as they were and the input
            // stays empty.
            restoreSearchState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only lengths 0 and 1 are handled. At one character, the suggestions for that letter are
     * loaded, and as typing goes on the ArrayAdapter's filter narrows that same list. Example:
     * typing "c" loads the "c" list, and "ca" filters it without a new query.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<String> searchList;

        if (s.length() == 0) {
            searchButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            // Clear the adapter as there is no chars
            wordInput.setAdapter(new ArrayAdapter<String>(this, R.layout.autocomplete_list_item, new ArrayList<String>()));
        } else if (s.length() == 1) {
            searchButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            searchList = dictionaryDatabase.getSuggestions(s.toString());
            wordInput.setAdapter(
                    new ArrayAdapter<String>(this, R.layout.autocomplete_list_item, searchList));
        }
    }

    /**
     * A word handed over with openFromHistory takes priority over savedWord. Both history fields
     * are reset afterwards, so the next resume falls back to savedWord, which searchWord updates
     * on each successful lookup.
     */
    public void restoreSearchState() {
        String text;
        if (AppSettings.openFromHistory) {
            wordInput.setText(AppSettings.historyText);
            text = AppSettings.historyText;
        } else {
            wordInput.setText(AppSettings.savedWord);
            text = AppSettings.savedWord;
        }

        // Runs before the flags are reset, so if it throws, openFromHistory stays true for the
        // next resume.
        searchWord(text);

        AppSettings.historyText = null;
        AppSettings.openFromHistory = false;

        searchButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Setting savedWord to null means the next onResume has no word to restore; selectedWordId and
     * isFavorite are left unchanged.
     */
    protected void clearSearch() {
        englishText.setText("");
        translatedText.setText("");
        wordInput.setText("");
        searchButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        AppSettings.savedWord = null;
    }

    /**
     * An empty string returns at once. A null string throws on length(); onResume catches that.
     * When no entry is found, the fields keep their previous values and nothing is added to the
     * history.
     */
    void searchWord(String text) {
        if (text.length() == 0) {
            return;
        }

        // The whole typed text is the lookup key; a miss returns null and skips the block below.
        WordEntry entry = dictionaryDatabase.findWord(text);

        if (entry != null) {
            // Set only on a hit, so onResume restores the last word that was actually found, not
            // the last text typed.
            AppSettings.savedWord = text;
            englishText.setText(entry.getEnglish());
            selectedWordId = entry.getId();

            isFavorite = entry.isFavorite();
            translatedText.setText(entry.getTranslation());

            // The history entry is the word's id as text, not the typed word.
            dictionaryDatabase.addToHistory(Integer.toString(selectedWordId));
        }

        List<String> searchList;
        // Suggestions are reloaded for the first character only, matching what onTextChanged loads
        // at length 1. Example: "apple" reloads the "a" list.
        String searchFor = text.substring(0, 1);

        searchList = dictionaryDatabase.getSuggestions(searchFor);

        wordInput.setAdapter(new ArrayAdapter<String>(MainActivity.this, R.layout.autocomplete_list_item, searchList));
    }

    /**
     * Loading is asynchronous, and the field is filled only when the callback fires. That is why
     * showInterstitialAdIfDue starts the load one action before it tries to show the ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                });
    }

    /**
     * Same pattern as the bottom banner: the unit id is already set in onCreate, and the adaptive
     * size is set before the request.
     */
    private void loadTopBannerAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdSize adSize = getAdSize();
        topBannerAd.setAdSize(adSize);

        topBannerAd.loadAd(adRequest);
    }

    /**
     * Hides the bottom banner while the dialog is open, and the Cancel button restores it. A
     * native ad is requested at the same time and put into the dialog's placeholder whenever it
     * arrives, which may be after the dialog is already showing.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to exit ?");
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.layout_custom_dialog, null);

        builder.setView(dialogView);
        // The dialog cannot be dismissed by back or an outside touch, so only Cancel, which
        // restores the banner, or Exit can close it.
        builder.setCancelable(false);

        bottomAdContainer.setVisibility(View.GONE);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                FrameLayout frameLayout =
                        dialogView.findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateNativeAdView(unifiedNativeAd, adView);
                // The placeholder is emptied first, so only the newly loaded ad view is shown
                // there.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                bottomAdContainer.setVisibility(View.VISIBLE);
                dialogInterface.cancel();
            }
        });

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                dialogInterface.cancel();
                // The task is sent to the background and the activity finished before the process
                // itself is ended.
                MainActivity.this.moveTaskToBack(true);
                MainActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Registers each asset view from the ad layout with the NativeAdView, then fills the views
     * from the ad. Headline and media are set without null checks. Missing optional assets are set
     * INVISIBLE, which keeps their space, except the icon, which is set GONE and collapses.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The media view shows the ad's main image or video content.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binds the native ad to the populated view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * shutdown releases the speech engine. savedWord is cleared so the next start has no word
     * to restore. The update listener is removed so it gets no callbacks after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        // stop interrupts any speech in progress before shutdown releases the engine.
        textToSpeech.stop();
        textToSpeech.shutdown();
        AppSettings.savedWord = null;
        appUpdateManager.unregisterListener(updateStateListener);
        super.onDestroy();
    }

}
