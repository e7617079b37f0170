/*
 * Runs a Facebook login through the SDK's LoginManager and stores the resulting profile in
 * preferences before opening MainActivity. The button checks connectivity, then starts a web-only
 * login asking for email, public_profile and user_friends. The SDK result returns through
 * onActivityResult into callbackManager. The callback registered there issues a Graph "me"
 * request, and its response is written to PrefHelper.
 */
package com.telrivik.faceviewers.MainPackageClasses;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telrivik.faceviewers.R;
import com.telrivik.faceviewers.UtilityClasses.AppKeys;
import com.telrivik.faceviewers.UtilityClasses.CoreApp;
import com.telrivik.faceviewers.UtilityClasses.PrefHelper;

import java.util.Arrays;

import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity {
    /**
     * These are filled from the login result and the Graph response. email stays null when the
     * account does not share one.
     */
    String email, accessToken = "", userId = "", userName = "";
    CallbackManager callbackManager;
    CookieManager cookieManager;
    TextView loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CoreApp.getInstance().isNetworkConnected())
                    CoreApp.showAlert(getString(R.string.err_internet), SignInActivity.this);
                else {
                    // WEB_ONLY makes the login run in a web dialog instead of handing off to a
                    // native app.
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
                    LoginManager.getInstance().logInWithReadPermissions(SignInActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
                }
            }
        });

        // The callback has to be registered before any login result arrives, which is why this
        // runs during onCreate.
        setupFacebookLogin();

        cookieManager = CookieManager.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in setupFacebookLogin never
        // fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Kept in a field so the Graph callback, which runs later, can store it.
                accessToken = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("Fb Login", response.toString());
                        // object is null when the Graph request fails. In that case nothing is
                        // stored and no navigation happens.
                        if (object != null) {

                            try {
                                PrefHelper.putString("Access_token", accessToken);

                                userId = object.getString("id");
                                PrefHelper.putString("User_id", userId);

                                // The picture address is derived from the user id alone rather
                                // than requested from the Graph API.
                                PrefHelper.putString("PROFILE_PIC",
                                        "https://graph.facebook.com/" + userId + "/picture?type=large");

                                userName = object.getString("name");
                                PrefHelper.putString("USERNAME", userName);

                                // email is only present when the user granted it, so its presence
                                // is checked first; getString on a missing key would throw
                                // JSONException.
                                if (object.has("email")) {
                                    email = object.getString("email");
                                    PrefHelper.putString("EMAIL", email);
                                }

                                PrefHelper.putBoolean("isFirst", true);
                                startActivity(new Intent(SignInActivity.this, MainActivity.class));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // These two writes run even if the try block threw, as long as the
                            // response carried an object.
                            PrefHelper.putLong("sync_millis", System.currentTimeMillis());
                            PrefHelper.putBoolean(AppKeys.removeAdsKey, false);
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Limits the response to the three fields the callback reads.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                // Returns at once, and onCompleted runs when the response arrives.
                request.executeAsync();
            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }
}
