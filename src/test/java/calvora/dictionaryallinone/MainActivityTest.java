/*
 * Robolectric tests that drive MainActivity and the screens it opens through their views and menu,
 * then check what a user would see: texts, colours, toasts, dialogs, started intents and listed
 * words. Activities are created through launch, which records each controller so that
 * destroyActivities can take it down after the test. Robolectric records startActivity calls but
 * does not follow them, so a test that opens another screen launches the fired intent itself. The
 * AppSettings fields and the update store's answer are static and outlive any one activity, so
 * resetSharedState puts them back before every test.
 */
package calvora.dictionaryallinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import database.DatabaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job of JOBS.md, started from MainActivity as the manifest launches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controllers in launch order, kept so that every activity started in a test is torn down at
     * its end.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Without this, a value such as interstitialCounter or openFromHistory left by an earlier test
     * would change what the next test's activities do.
     */
    @Before
    public void resetSharedState() {
        AppSettings.interstitialCounter = 1;
        AppSettings.savedWord = null;
        AppSettings.historyText = null;
        AppSettings.openFromHistory = false;
        // The store reports no update, so no install offer appears unless a test sets another
        // answer, as aDownloadedUpdateOffersInstall does.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }

    /** Destroyed, the activities take their update listeners off the store stand-in. */
    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * fully shown.
     */
    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    /**
     * With a null intent, Robolectric builds a plain intent for MainActivity, as a launcher start
     * would.
     */
    private MainActivity launchMain() {
        return launch(MainActivity.class, null).get();
    }

    /**
     * The lookup has finished when performClick returns, so a test can read the result right away.
     */
    private static MainActivity search(MainActivity activity, String word) {
        activity.wordInput.setText(word);
        activity.searchButton.performClick();
        return activity;
    }

    /**
     * Calls the navigation listener for the item as a tap would, without opening the drawer.
     */
    private static void pick(MainActivity activity, int menuItem) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(menuItem, 0);
    }

    /**
     * setValue saves through persistString, so a ColorListPreference stores the colour as an int;
     * unlike a choice made in the dialog, it does not call change listeners.
     */
    private static void choose(SettingsActivity settings, int key, String value) {
        ((ListPreference) settings.findPreference(settings.getString(key))).setValue(value);
    }

    /**
     * A depth-first search of the view tree; buttons count too, because Button extends TextView.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the rows into a list so the whole list can be compared in one assertEquals; every
     * item must be a String.
     */
    private static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /**
     * Each call consumes the next started intent, which must be a chooser; it unwraps the
     * EXTRA_INTENT inside and checks that its type is plain text.
     */
    private static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Runs on empty preferences, so the values checked are the ones MainActivity uses when nothing
     * is stored.
     */
    @Test
    public void startsOnTheDefaultDictionaryWithTheDefaultLook() {
        MainActivity activity = launchMain();

        assertEquals("assamesedictionary.db", DatabaseConfig.databaseName);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(0xFFFF9800, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(0xFFFF9800, activity.translatedText.getCurrentTextColor());
        assertEquals(0xFF000000, activity.englishText.getCurrentTextColor());
        // getTextSize is in pixels; it equals 20 because Robolectric's default screen has a
        // density of 1.
        assertEquals(20f, activity.translatedText.getTextSize(), 0.01f);
    }

    /**
     * "WATER" is found through the case-insensitive lookup. An unknown word then leaves the
     * previous texts on screen instead of clearing them, and an empty field only raises a toast.
     */
    @Test
    public void searchShowsTheEntryAndKeepsTheTextsForAnUnknownWord() {
        MainActivity activity = search(launchMain(), "WATER");
        assertEquals("water", activity.englishText.getText().toString());
        assertEquals("পানী", activity.translatedText.getText().toString());

        search(activity, "xylophone");
        assertEquals("পানী", activity.translatedText.getText().toString());

        search(activity, "");
        assertEquals("Enter word to search!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstLetterSuggestsTheDictionarysWordsAndPickingOneLooksItUp() {
        MainActivity activity = launchMain();
        activity.wordInput.setText("f");
        // The default dictionary's words that start with "f", in the order getSuggestions sorts
        // them.
        assertEquals(List.of("fire", "fish", "flower", "friend"), items(activity.wordInput.getAdapter()));

        // Picking writes the suggestion into the field, then tells the field's item click listener.
        activity.wordInput.setText((String) activity.wordInput.getAdapter().getItem(1));
        // Position 1 is "fish"; the parent and view passed are null, so the listener does not use
        // them.
        activity.wordInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals("মাছ", activity.translatedText.getText().toString());
    }

    @Test
    public void clearEmptiesTheTextsAndTheField() {
        MainActivity activity = search(launchMain(), "moon");
        activity.backButton.performClick();
        assertEquals("", activity.englishText.getText().toString());
        assertEquals("", activity.translatedText.getText().toString());
        assertEquals("", activity.wordInput.getText().toString());
    }

    /**
     * Looking up sun and then moon again rebuilds the entry, so isFavorite reflects what was
     * written to the database, not the earlier click.
     */
    @Test
    public void favouriteTogglesAndSurvivesTheNextLookup() {
        MainActivity activity = search(launchMain(), "moon");
        activity.favoriteButton.performClick();
        assertEquals("Add Favorite Successfully", ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId shows which drawable resource the button now displays.
        assertEquals(R.drawable.ic_favorite_black_36dp, shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId());

        search(activity, "sun");
        search(activity, "moon");
        assertTrue(activity.isFavorite);
        activity.favoriteButton.performClick();
        assertEquals("Remove Favorite Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_black_36dp, shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId());
        // Another fresh lookup, proving the removal was written too.
        search(activity, "moon");
        assertFalse(activity.isFavorite);
    }

    @Test
    public void speakSaysTheTypedWord() {
        MainActivity activity = launchMain();
        activity.wordInput.setText("tree");
        activity.speakButton.performClick();
        // The shadow records the text instead of speaking it; the last engine created is taken to
        // be the activity's.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("tree", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() {
        MainActivity activity = search(launchMain(), "rice");
        activity.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ভাত", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTranslationAndShareAppSendsTheStoreLink() {
        MainActivity activity = search(launchMain(), "milk");
        activity.shareButton.performClick();
        String link = "https://play.google.com/store/apps/details?id=calvora.dictionaryallinone";
        String translation = sharedText(activity);
        assertTrue(translation.startsWith("গাখীৰ\n\n-Dictionary All in One"));
        assertTrue(translation.contains(link));

        pick(activity, R.id.nav_share_app);
        // The second sharedText call reads the next started intent, the one from the drawer's
        // share item, which also carries the store link.
        assertTrue(sharedText(activity).contains(link));
    }

    /**
     * The counter starts at 1 from resetSharedState, and each speak click adds one: five clicks
     * leave 6 and no ad, the sixth click loads the ad and leaves 7, and the seventh puts the
     * counter back to 1.
     */
    @Test
    public void theSixthCountedActionLoadsAnInterstitialAndTheSeventhShowsIt() {
        MainActivity activity = launchMain();
        activity.wordInput.setText("tree");
        for (int i = 0; i < 5; i++) {
            activity.speakButton.performClick();
        }
        assertNull(activity.interstitialAd);
        activity.speakButton.performClick();
        assertNotNull(activity.interstitialAd);
        assertEquals(7, AppSettings.interstitialCounter);
        activity.speakButton.performClick();
        assertEquals(1, AppSettings.interstitialCounter);
    }

    @Test
    public void bannersArePlacedAtTopAndBottomWithTheScreenWidth() {
        // Both banners must already be in place and laid out when setup() returns, each as the
        // first child of its container.
        MainActivity activity = launchMain();
        for (ViewGroup container : List.of(activity.topAdContainer, activity.bottomAdContainer)) {
            View banner = container.getChildAt(0);
            assertTrue(banner instanceof AdView);
            assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
            assertTrue(banner.getHeight() > 0);
        }
    }

    @Test
    public void backClosesTheDrawerThenOffersExitWithTheNativeAd() {
        MainActivity activity = launchMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without the slide, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The close is animated, so time must pass and the posted work must run before
        // isDrawerOpen turns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer; no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit dialog shows the loaded native ad's headline in its ad_headline view.
        assertEquals("Advertisement", ((TextView) exit.findViewById(R.id.ad_headline)).getText().toString());
        // The bottom banner is hidden while the exit dialog is shown, and shown again once the
        // negative button dismisses it.
        assertEquals(View.GONE, activity.bottomAdContainer.getVisibility());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismiss listeners run from a posted message, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bottomAdContainer.getVisibility());
    }

    @Test
    public void aDownloadedUpdateOffersInstall() {
        MainActivity activity = launchMain();
        // Set after launch, the new answer reaches the listener that the running activity
        // registered; idling delivers it.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.DOWNLOADED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsText(activity.getWindow().getDecorView(), "INSTALL"));

        // 999 is the request code whose OK result MainActivity answers with this toast.
        activity.onActivityResult(999, Activity.RESULT_OK, null);
        assertEquals("Update Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsChosenAreInForceOnTheMainScreenCreatedAnew() {
        MainActivity main = launchMain();
        pick(main, R.id.nav_settings);
        // The menu's settings intent is launched by hand, because Robolectric records it but does
        // not start it.
        SettingsActivity settings = launch(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).get();
        choose(settings, R.string.sp_key_selectlanguage, "English - Deutsche Dictionary");
        choose(settings, R.string.sp_key_themecolor, "#2E7D32");
        choose(settings, R.string.sp_key_change_your_text_color, "#1565C0");
        choose(settings, R.string.sp_key_fontsize, "24");
        // Back finishes the settings screen and fires a CLEAR_TOP intent; the test starts that
        // intent itself as the new main screen.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        MainActivity renewed = search(launch(MainActivity.class, back).get(), "house");
        // "Haus" comes from the German file, so the language choice changed
        // DatabaseConfig.databaseName during onCreate.
        assertEquals("Haus", renewed.translatedText.getText().toString());
        assertEquals(0xFF2E7D32, ((ColorDrawable) ((Toolbar) renewed.findViewById(R.id.toolbar)).getBackground()).getColor());
        assertEquals(0xFF1565C0, renewed.englishText.getCurrentTextColor());
        assertEquals(24f, renewed.englishText.getTextSize(), 0.01f);

        pick(renewed, R.id.nav_settings);
        settings = launch(SettingsActivity.class, shadowOf(renewed).getNextStartedActivity()).get();
        ListPreference theme = (ListPreference) settings.findPreference(settings.getString(R.string.sp_key_themecolor));
        // The stored int reads back as "#2E7D32", which matches its entry value, so the list shows
        // Green as chosen.
        assertEquals("Green", theme.getEntry());
    }

    @Test
    public void everyLanguageOfferedOpensADictionaryThatAnswers() {
        for (String language : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.languages)) {
            // Each offered label must lead to a database file. The label is the assert message, so
            // a failing check names the language.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("selectlanguage", language).commit();
            MainActivity activity = search(launchMain(), "mother");
            assertEquals(language, "mother", activity.englishText.getText().toString());
        }
    }

    @Test
    public void historyAndFavouritesListTheWordsAndAPickIsLookedUp() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        // "xylophone" is not in the dictionary, so it never appears in the history list below.
        MainActivity main = search(controller.get(), "xylophone");
        search(main, "water");
        search(main, "sun");
        main.favoriteButton.performClick();
        // The lookups are water, sun, water: water's newest lookup puts it first, and each word
        // shows once.
        search(main, "water");

        pick(main, R.id.nav_hist);
        HistoryActivity history = launch(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ListView list = history.findViewById(R.id.word_list);
        assertEquals(List.of("water", "sun"), items(list.getAdapter()));
        // Item 1 is "sun".
        shadowOf(list).performItemClick(1);
        assertTrue(history.isFinishing());
        // Pausing and then resuming runs MainActivity's resume path, which looks up the picked
        // word because openFromHistory is set.
        controller.pause().resume();
        assertEquals("সূৰ্য", main.translatedText.getText().toString());

        pick(main, R.id.nav_fav);
        Favoritectivity favourites = launch(Favoritectivity.class, shadowOf(main).getNextStartedActivity()).get();
        assertEquals(List.of("sun"), items(((ListView) favourites.findViewById(R.id.word_list)).getAdapter()));

        // The main screen still shows sun, so this click removes it from favourites and the next
        // list is empty.
        main.favoriteButton.performClick();
        pick(main, R.id.nav_fav);
        favourites = launch(Favoritectivity.class, shadowOf(main).getNextStartedActivity()).get();
        assertEquals(0, ((ListView) favourites.findViewById(R.id.word_list)).getAdapter().getCount());
        // The setEmptyView call in HistoryActivity shows this view when the adapter has no rows.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_list).getVisibility());
    }

    @Test
    public void privacyPolicyShowsItsText() {
        MainActivity main = launchMain();
        pick(main, R.id.nav_privacy_policy);
        PrivacyPolicyActivity policy = launch(PrivacyPolicyActivity.class, shadowOf(main).getNextStartedActivity()).get();
        assertTrue(showsText(policy.getWindow().getDecorView(), "ads from an ad service"));
    }

    @Test
    public void rateNowOpensTheStorePageAndAsksNoMore() {
        MainActivity main = launchMain();
        // The menu item shows the rate dialog at once, so it is the latest dialog.
        pick(main, R.id.nav_rate_app);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=calvora.dictionaryallinone", store.getDataString());

        // These are the second and third launches; the third would prompt if the flag had not been
        // saved, so the latest dialog stays the one clicked.
        launchMain();
        launchMain();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /**
     * Launches one and two show nothing, and the third prompts; after No thanks, launches four to
     * six show no new dialog, so the latest is still the declined one.
     */
    @Test
    public void theThirdLaunchAsksForARatingUntilTheUserDeclines() {
        launchMain();
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
        launchMain();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        launchMain();
        launchMain();
        launchMain();
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
