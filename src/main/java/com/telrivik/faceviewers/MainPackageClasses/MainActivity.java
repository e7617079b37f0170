/*
 * Loads the signed-in account's friends into the local database and shows them through
 * ViewerListAdapter, capped by the follower limit stored in PrefHelper. On the first open after a
 * sign-in, onCreate starts a Graph request whose callback saves each friend and clears the
 * "isFirst" flag; every onResume then rebuilds the list from the database. The side menu and the
 * dialogs it opens call back into handleDrawerItem, handleMenuClick and purchaseProduct. A
 * purchase or restore either raises the follower limit or sets the remove-ads flag. Logout wipes
 * the preferences and the database before returning to SignInActivity.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.PlayBilling;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.AppKeys;
import com.telrivik.faceviewers.UtilityClasses.CoreApp;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;
import com.telrivik.faceviewers.adapters.DbAdapter;
import com.telrivik.faceviewers.adapters.ViewerListAdapter;
import com.telrivik.faceviewers.model.FacebookUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Shows the signed-in account's friends as the ranked viewer list and hosts the side menu with
 * its rewards, purchase, other apps and logout entries.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // Restore applies owned products in this order, so the largest tier is the one that stays.
    private static final List<String> PRODUCTS = Arrays.asList("intopten", "intoptwenty", "intopfifty",
            "intophundred", "intoptwohundred", "inremoveads");
    /**
     * Index i here matches index i of PRODUCTS, so "intopfifty" at index 2 gives a limit of 50.
     * "inremoveads" sits at index 5, which equals FOLLOWERS.length, and unlock treats that index
     * as remove-ads.
     */
    private static final int[] FOLLOWERS = {10, 20, 50, 100, 200};
    private static final int BLUR_RADIUS = 8;
    private static final float DOWN_SCALE_FACTOR = 4f;

    /**
     * Opened in onCreate and closed in onDestroy or logout; every friend read and write goes
     * through it.
     */
    DbAdapter dbAdapter;
    ViewerListAdapter listAdapter;
    Fragment sideMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        dbAdapter = new DbAdapter(this).open();
        // Starts empty because onResume, which always runs after onCreate, fills it through
        // refreshList.
        listAdapter = new ViewerListAdapter(this, new ArrayList<FacebookUser>(),
                PrefHelper.getInt(AppKeys.inAppFollowers));
        ((ListView) findViewById(R.id.listViewers)).setAdapter(listAdapter);

        sideMenu = getSupportFragmentManager().findFragmentById(R.id.sideMenu);
        // commitNow hides the menu at once, so sideMenu.isHidden() is already true when the first
        // btnMenu click toggles it.
        getSupportFragmentManager().beginTransaction().hide(sideMenu).commitNow();
        findViewById(R.id.btnMenu).setOnClickListener(this);

        // The friends are fetched once after each sign-in and kept in the database after that.
        if (PrefHelper.getBoolean("isFirst"))
            fetchFriends();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a limit changed in another activity, such as the 25
        // set by the tweet flow.
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbAdapter.close();
    }

    @Override
    public void onClick(View v) {
        // Toggles the menu: a hidden menu is shown, a shown menu is hidden.
        if (v.getId() == R.id.btnMenu)
            showSideMenu(sideMenu.isHidden());
    }

    private void showSideMenu(boolean show) {
        if (show)
            getSupportFragmentManager().beginTransaction().show(sideMenu).commit();
        else
            getSupportFragmentManager().beginTransaction().hide(sideMenu).commit();
    }

    private void fetchFriends() {
        // Uses the token that sign-in stored under "Access_token".
        GraphRequest request = GraphRequest.newMeRequest(new AccessToken(PrefHelper.getString("Access_token")), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the request failed; nothing is saved, the list is not
                // refreshed and "isFirst" stays true.
                if (object == null)
                    return;
                try {
                    // Expects friends.data to be an array of objects with id and name. A missing
                    // key throws into the catch below, after any friends before it were already
                    // inserted.
                    JSONArray friends = object.getJSONObject("friends").getJSONArray("data");
                    for (int i = 0; i < friends.length(); i++) {
                        FacebookUser user = new FacebookUser();
                        user.setId(friends.getJSONObject(i).getString("id"));
                        user.setName(friends.getJSONObject(i).getString("name"));
                        // The picture URL is built from the id alone, so no picture field is asked
                        // for.
                        user.setImageUrl("https://graph.facebook.com/" + user.getId() + "/picture?type=large");
                        dbAdapter.insertUser(user);
                    }
                    // Cleared only after every friend was inserted, so a partial fetch is retried
                    // on the next start.
                    PrefHelper.putBoolean("isFirst", false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after a failure too, showing whatever rows were saved before the exception.
                refreshList();
            }
        });

        Bundle parameters = new Bundle();
        // Only the friends field is requested; the response carries nothing else.
        parameters.putString("fields", "friends");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void refreshList() {
        ArrayList<FacebookUser> users = new ArrayList<>();
        // The cursor order sets each row's rank, so the first friend stored is numbered 1.
        Cursor cursor = dbAdapter.getAllUsers();
        while (cursor.moveToNext()) {
            FacebookUser user = new FacebookUser();
            user.setId(cursor.getString(cursor.getColumnIndexOrThrow("FBID")));
            user.setName(cursor.getString(cursor.getColumnIndexOrThrow("FBNAME")));
            user.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("FBIMAGE")));
            users.add(user);
        }
        cursor.close();
        // Passes the current limit as well, so a changed limit takes effect without recreating the
        // adapter.
        listAdapter.updateUsers(users, PrefHelper.getInt(AppKeys.inAppFollowers));
    }

    /**
     * Called by SideMenuFragment with the title of the entry that was clicked.
     */
    public void handleDrawerItem(String title) {
        // The menu is closed first, so it is no longer shown once a dialog opens.
        showSideMenu(false);
        // Entries are matched by their displayed string, so a title that matches none of these
        // only closes the menu.
        if (title.equals(getString(R.string.rewards_title))) {
            RewardsDialogFragment.newInstance(BLUR_RADIUS, DOWN_SCALE_FACTOR, true, false)
                    .show(getFragmentManager(), "rewards");
        } else if (title.equals(getString(R.string.buy_list_title))) {
            PurchaseDialogFragment.newInstance(BLUR_RADIUS, DOWN_SCALE_FACTOR, true, false)
                    .show(getFragmentManager(), "purchase");
        } else if (title.equals(getString(R.string.get_other_amazing_apps))) {
            showDownloadDialog();
        } else if (title.equals(getString(R.string.logout))) {
            logout();
        }
    }

    /**
     * Called by RewardsDialogFragment with the id of the option that was clicked.
     */
    public void handleMenuClick(int id) {
        String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        switch (id) {
            case R.id.shareFb:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeLink))));
                break;
            case R.id.shareTwitter:
                startActivity(new Intent(this, WebviewActivity.class));
                break;
            case R.id.rateUs:
                DownloadDialogFragment.openPlayStore(this, getPackageName());
                // Marks the rating as done; the rewards dialog hides its rate option once this is
                // set.
                PrefHelper.putBoolean("is_ratemeshown", true);
                break;
            case R.id.installApps:
                showDownloadDialog();
                break;
        }
    }

    private void showDownloadDialog() {
        DownloadDialogFragment.newInstance(BLUR_RADIUS, DOWN_SCALE_FACTOR, true, false)
                .show(getFragmentManager(), "download");
    }

    /**
     * Called by PurchaseDialogFragment with a product id, or "Restore" to apply every owned product.
     */
    public void purchaseProduct(String productId) {
        if (productId.equals("Restore")) {
            Set<String> owned = PlayBilling.ownedProducts(this);
            // The alert covers the case where nothing is owned; the loop below then unlocks
            // nothing.
            if (owned.isEmpty())
                CoreApp.showAlert(getString(R.string.purchase_not_completed), this);
            // Products are applied in PRODUCTS order, so owning both "intopten" and "intophundred"
            // sets 10 and then 100, leaving 100.
            for (String product : PRODUCTS) {
                if (owned.contains(product))
                    unlock(product);
            }
        } else if (PlayBilling.purchase(this, productId)) {
            unlock(productId);
        } else {
            CoreApp.showAlert(getString(R.string.purchase_not_completed), this);
        }
    }

    private void unlock(String product) {
        // A product not in PRODUCTS gives -1 and changes nothing.
        int index = PRODUCTS.indexOf(product);
        if (index == FOLLOWERS.length) {
            PrefHelper.putBoolean(AppKeys.removeAdsKey, true);
        } else if (index >= 0) {
            PrefHelper.putInt(AppKeys.inAppFollowers, FOLLOWERS[index]);
            // Refreshes so the newly allowed rows show at once; the remove-ads branch needs no
            // refresh.
            refreshList();
        }
    }

    private void logout() {
        PrefHelper.getInstance().clearAll();
        // The database must be closed before its file is deleted.
        dbAdapter.close();
        // Deleting the file removes the stored friends, so the next sign-in fetches them again.
        deleteDatabase("instaView.db");
        startActivity(new Intent(this, SignInActivity.class));
        // Finishing keeps the back button from returning to a list whose database is gone.
        finish();
    }
}
