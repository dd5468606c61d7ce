package com.pr.itsolutions.geoaid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.ApiClient;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the credentials to the login endpoint. On success it stores the user and opens
 * MainActivity. A session already marked logged in skips straight to MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
	private static final String TAG = LoginActivity.class.getSimpleName();
	private Button loginButton;

	private EditText emailField;
	private EditText passwordField;
	private ProgressDialog progressDialog;
	// database and session helpers.
	private PreferencesHelper session;
	private RoomDBInstance database;
	private ExecutorService executor;

	/**
	 * ANDROID_ID, sent as hardware_id with every login. AppController.appContext must already be
	 * set.
	 */
	public static String getHardwareId() {
		return Settings.Secure.getString(AppController.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private void hideProgress() {
		// hiding progress dialog if still present.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * id must be a decimal integer string. Otherwise Integer.valueOf throws on the executor
	 * thread, outside the JSONException handling.
	 */
	private void saveUser(String id, String email, String name, String pass) {
		User newUser = new User(Integer.valueOf(id), email, name, pass);
		database.getUserDao().insertUser(newUser);
	}

	/**
	 * Expects "error", and then either "id", "user" and "is_active", or "message". A missing key
	 * throws JSONException, which is shown to the user as an error.
	 */
	private void handleLoginResponse(String email, String pass, JSONObject response) {
		Log.i(TAG, "Login Response: " + response.toString());
		// The dialog is hidden before parsing, so it closes on every path, including JSON
		// failures.
		hideProgress();
		try {
			// Check for error
			boolean hasError = response.getBoolean("error");

			if (!hasError) {
				// Get id, name and activity status
				String uid = response.getString("id");
				String name = response.getString("user");
				boolean activity = response.getBoolean("is_active");

				// Check if user activity is true
				if (!activity) {
					// Inactive user provided credentials. Logging out.
					AppController.logout(this);
					// An inactive account leaves the session not logged in and nothing is stored.
					return;
				}
				// reset activity class stack
				AppController.reset();
				// Mark user as logged in and store his credentials offline.
				session.setLoggedIn(true);

				// Saving the user on the room executor.
				executor.execute(() -> {
					// Insert user to sqlite db
					saveUser(uid, email, name, pass);
				});
				// Store user credentials in offline storage
				session.saveUserCredentials(email, uid, name, pass);
				// Launch main activity
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				// MainActivity may start before the queued database insert has run. Only the
				// preference credentials are saved on this thread.
				startActivity(intent);
				finish();
			} else {
				// Error in login. Get the error message
				String errorMsg = response.getString("message");
				UiMessages.showErrorMessage(errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UiMessages.showErrorMessage("Json error: " + e.getMessage());
		}
	}

	private void handleLoginError(VolleyError error) {
		Log.e(TAG, "Login Error: " + error.getMessage());
		UiMessages.showErrorMessage("Nie udało się nawiązać połączenia z serwerem!");
		hideProgress();
	}

	private void onLoginClick(View view) {
		// Both fields are trimmed, so a password with leading or trailing spaces is sent without
		// them.
		String email = emailField.getText().toString().trim();
		String password = passwordField.getText().toString().trim();
		// Check for empty data in the form
		if (email.isEmpty() || password.isEmpty()) {
			UiMessages.showErrorMessage("Proszę podać dane logowania");
			return;
		}
		// login user
		performLogin(email, password);
	}

	private void performLogin(String email, String password) {
		progressDialog.setMessage("Logging in ...");
		showProgress();

		// Post params to the login url
		JSONObject params = new JSONObject();
		try {
			params.put("email", email);
			params.put("password", password);
			params.put("hardware_id", getHardwareId());
		} catch (JSONException e) {
			Log.e("Login: ", " Could not create request json");
			e.printStackTrace();
		}
		// Volley delivers both callbacks on the main thread, and each of them closes the progress
		// dialog shown above.
		JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, ApiClient.serverUrl("https://fieldsurvey.example") + "/android/api/login",
				     params,
				     response -> handleLoginResponse(email, password, response),
				     error -> handleLoginError(error)) {
			// Just in case we must add something here.
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonReq, "req_login");
	}

	private void showProgress() {
		// showing progress dialog
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ActivityTouchTracker.track(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		emailField = (EditText) findViewById(R.id.email);
		passwordField = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.btnLogin);

		progressDialog = new ProgressDialog(this);
		// Not cancelable, so only the response or error callback can close the dialog.
		progressDialog.setCancelable(false);

		// database and session instance
		database = RoomDBInstance.getInstance();
		session = new PreferencesHelper(getApplicationContext());
		// creating new room database single thread executor.
		executor = Executors.newSingleThreadExecutor();

		// Check if user is already logged in.
		if (session.isLoggedIn()) {
			// finish() does not end onCreate: the click listener below is still attached.
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		// Login button Click Listener
		loginButton.setOnClickListener(this::onLoginClick);
	}
}
