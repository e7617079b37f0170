/*
 * Robolectric tests that run MainActivity behind a real sign-in driven through
 * SignInActivityTest.logIn with a three-friend account, then work it through clicks. The helpers
 * open side-menu dialogs, click their buttons, read the started intent and render the list rows as
 * text. They check the follower cap, logout, the reward options, the store links and billing.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.PlayBilling;
import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.AppKeys;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs in with a three-friend account and opens MainActivity as SignInActivity starts it. */
    private ActivityController<MainActivity> signInAndOpenMain(int followers) {
        // Set before sign-in, because the adapter reads the limit when MainActivity is created;
        // the sign-in keeps this value.
        PrefHelper.putInt(AppKeys.inAppFollowers, followers);
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        // logIn stores the account under its token, so MainActivity's Graph request finds the
        // three friends; the next started activity is the intent for MainActivity.
        Intent main = SignInActivityTest.logIn(signIn, Activity.RESULT_OK, SignInActivityTest.ACCOUNT)
                .getNextStartedActivity();
        // setup() runs create, start and resume, so the friend fetch and the first refreshList
        // have both run.
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /**
     * Renders each row as its rank plus either the name or "hidden"; with a limit of 2 and three
     * friends this gives "1 Bo, 2 Cy, 3 hidden".
     */
    private static String rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listViewers);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.count_number)).getText())
                    .append(row.findViewById(R.id.hiddenLl).getVisibility() == View.VISIBLE ? " hidden"
                            : " " + ((TextView) row.findViewById(R.id.name_user)).getText());
        }
        return rows.toString();
    }

    /** Clicks a side-menu entry and returns the dialog it opened under the tag. */
    private static Dialog openFromMenu(Activity activity, int entryId, String tag) {
        activity.findViewById(R.id.btnMenu).performClick();
        activity.findViewById(entryId).performClick();
        // Idling runs the pending fragment transactions, because MainActivity shows and hides the
        // menu with commit() and show() also commits later.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Intent click(Activity activity, Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the click started, or null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String alertMessage() {
        // Reads the message view of the most recent dialog, which CoreApp.showAlert has just
        // opened.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void friendsAreListedOnceWithRowsPastFollowersHidden() {
        MainActivity activity = signInAndOpenMain(2).get();

        assertEquals("1 Bo, 2 Cy, 3 hidden", rows(activity));
        // The flag is cleared after the first fetch.
        assertFalse(PrefHelper.getBoolean("isFirst"));
        // A second MainActivity opened without signing in again shows the same three rows, so the
        // rows come from the database and the friends were not stored twice.
        assertEquals("1 Bo, 2 Cy, 3 hidden", rows(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void sideMenuOpensEachDialog() {
        MainActivity activity = signInAndOpenMain(2).get();

        assertTrue(openFromMenu(activity, R.id.btnRewards, "rewards").isShowing());
        assertTrue(openFromMenu(activity, R.id.btnBuy, "purchase").isShowing());
        assertTrue(openFromMenu(activity, R.id.btnDownload, "download").isShowing());
    }

    @Test
    public void logoutClearsSignInAndList() {
        MainActivity activity = signInAndOpenMain(2).get();

        activity.findViewById(R.id.btnLogout).performClick();

        // After clearAll, PrefHelper answers an empty string for the missing token.
        assertEquals("", PrefHelper.getString("Access_token"));
        assertFalse(activity.getDatabasePath("instaView.db").exists());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Signing in again after logout rebuilds the list from a new fetch.
        assertEquals("1 Bo, 2 Cy, 3 hidden", rows(signInAndOpenMain(2).get()));
    }

    @Test
    public void rewardsOptions() {
        MainActivity activity = signInAndOpenMain(2).get();

        Intent share = click(activity, openFromMenu(activity, R.id.btnRewards, "rewards"), R.id.shareFb);
        assertEquals("https://www.facebook.com/sharer/sharer.php?u="
                + "https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.telrivik.faceviewers",
                share.getDataString());
        Intent tweet = click(activity, openFromMenu(activity, R.id.btnRewards, "rewards"), R.id.shareTwitter);
        assertEquals(WebviewActivity.class.getName(), tweet.getComponent().getClassName());
        Intent rate = click(activity, openFromMenu(activity, R.id.btnRewards, "rewards"), R.id.rateUs);
        // The rate option opens the store through the market scheme, not through the web link used
        // for sharing.
        assertEquals("market://details?id=com.telrivik.faceviewers", rate.getDataString());
        assertTrue(PrefHelper.getBoolean("is_ratemeshown"));

        Dialog rewards = openFromMenu(activity, R.id.btnRewards, "rewards");
        // Once rated, the option is hidden the next time the rewards dialog opens.
        assertEquals(View.GONE, rewards.findViewById(R.id.rateUs).getVisibility());
        click(activity, rewards, R.id.installApps);
        assertTrue(((DialogFragment) activity.getFragmentManager().findFragmentByTag("download")).getDialog().isShowing());
    }

    @Test
    public void otherAppsOpenTheirStorePages() {
        MainActivity activity = signInAndOpenMain(2).get();
        int[] buttons = {R.id.btnInsta, R.id.btnTweetView, R.id.btnEmpty};
        String[] packages = {"com.telrivik.inviewer", "com.telrivik.tweetview", "com.telrivik.empty"};

        for (int i = 0; i < buttons.length; i++) {
            Dialog download = openFromMenu(activity, R.id.btnDownload, "download");
            assertEquals("market://details?id=" + packages[i], click(activity, download, buttons[i]).getDataString());
            // Each store button also dismisses the download dialog.
            assertFalse(download.isShowing());
        }
    }

    @Test
    public void tweetUnlocks25Viewers() {
        ActivityController<MainActivity> main = signInAndOpenMain(0);
        // A limit of 0 hides every row.
        assertEquals("1 hidden, 2 hidden, 3 hidden", rows(main.get()));
        WebviewActivity webview = Robolectric.setupActivity(WebviewActivity.class);
        WebView page = (WebView) ((LinearLayout) webview.findViewById(R.id.webviewTwitter)).getChildAt(0);
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://twitter.com/intent/tweet?text="));

        // Starting the page load shows a loading dialog.
        client.onPageStarted(page, page.getUrl(), null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // A start on the redirect page and then the page finish dismiss the loading dialog.
        client.onPageStarted(page, "https://twitter.com/intent/tweet/redirect", null);
        client.onPageFinished(page, page.getUrl());
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Reaching the home page grants the limit of 25 and finishes WebviewActivity.
        client.shouldOverrideUrlLoading(page, "https://twitter.com/home");

        assertEquals(25, PrefHelper.getInt(AppKeys.inAppFollowers));
        assertTrue(webview.isFinishing());
        // The pause and resume make MainActivity re-read the new limit, and 25 covers all three
        // rows.
        main.pause().resume();
        assertEquals("1 Bo, 2 Cy, 3 Di", rows(main.get()));
    }

    @Test
    public void unpaidTierUnlocksNothingAndPaidTierShowsAllRows() {
        MainActivity activity = signInAndOpenMain(2).get();

        // Until it is marked paid, the purchase fails: the alert shows and the limit stays 2.
        click(activity, openFromMenu(activity, R.id.btnBuy, "purchase"), R.id.top_50);
        assertEquals(activity.getString(R.string.purchase_not_completed), alertMessage());
        assertEquals(2, PrefHelper.getInt(AppKeys.inAppFollowers));

        PlayBilling.markPaid(activity, "intopfifty");
        click(activity, openFromMenu(activity, R.id.btnBuy, "purchase"), R.id.top_50);
        assertEquals(50, PrefHelper.getInt(AppKeys.inAppFollowers));
        // A limit of 50 is above the three friends, so no row stays hidden.
        assertEquals("1 Bo, 2 Cy, 3 Di", rows(activity));
    }

    @Test
    public void restoreAndRemoveAdsApplyOwnedProducts() {
        MainActivity activity = signInAndOpenMain(2).get();
        click(activity, openFromMenu(activity, R.id.btnBuy, "purchase"), R.id.restore);
        // A restore with nothing owned shows the alert.
        assertEquals(activity.getString(R.string.purchase_not_completed), alertMessage());

        PlayBilling.markPaid(activity, "inremoveads");
        click(activity, openFromMenu(activity, R.id.btnBuy, "purchase"), R.id.remove_ads);
        assertTrue(PrefHelper.getBoolean(AppKeys.removeAdsKey));

        // The flag is reset so the restore below has to set it again.
        PrefHelper.putBoolean(AppKeys.removeAdsKey, false);
        PlayBilling.markPaid(activity, "intophundred");
        PlayBilling.markPaid(activity, "intopten");
        click(activity, openFromMenu(activity, R.id.btnBuy, "purchase"), R.id.restore);
        // Both tiers are owned; PRODUCTS order applies the hundred tier last, so the limit ends at
        // 100.
        assertEquals(100, PrefHelper.getInt(AppKeys.inAppFollowers));
        assertTrue(PrefHelper.getBoolean(AppKeys.removeAdsKey));
    }
}
