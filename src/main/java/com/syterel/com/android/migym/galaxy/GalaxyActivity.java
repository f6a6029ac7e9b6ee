/*
 * Base activity for the galaxy screens that builds their dialogs, progress spinner, keyboard and
 * fade helpers, and slide-in navigation to the login, dashboard, goal and challenge screens.
 * activityInitialzation fills static fields (the current activity, its launch intent and the names
 * of the screens that may resync). onResume calls syncDataFromServer on later resumes of those
 * screens, and its SyncHandler observer restarts the stored activity from the stored intent once
 * GalaxySyncData notifies. Because the statics are shared, they always point at the most recently
 * initialized screen, and the handler clears them after one restart.
 */
package com.syterel.com.android.migym.galaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.syterel.com.android.migym.Config.Utilities;
import com.syterel.com.android.migym.View.Views.BaseSherlockActivity;
import com.syterel.com.android.migym.galaxy.account.LoginActivity;
import com.syterel.com.android.migym.galaxy.challenge.ChallengesActivity;
import com.syterel.com.android.migym.galaxy.dashboard.DashboardActivity;
import com.syterel.com.android.migym.galaxy.goal.GoalCenterActivity;
import com.syterel.com.android.migym.galaxy.models.Challenge;
import com.syterel.com.migym.ElmwoodFC.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class GalaxyActivity extends BaseSherlockActivity {

	/**
	 * Created in activityInitialzation, so showProgress and hideProgress do nothing before that
	 * call.
	 */
	private ProgressDialog progress;
	private SyncHandler syncHandler;
	private boolean isActivityLoaded = false;
	private boolean isLoadingExternalApplication;
	private String activityName;
	/**
	 * Holds only the most recent dialog from the create helpers; each call replaces the previous
	 * reference.
	 */
	private AlertDialog alert;
	/**
	 * Static and shared by every instance; SyncHandler reads it and sets it to null after a
	 * restart, so it is non-null only between activityInitialzation and the first restart.
	 */
	private static Activity context;
	private static Intent intent;
	/**
	 * Names compared case-insensitively with activityName by isActivityFound; only these screens
	 * resync on resume or restart on sync.
	 */
	private static ArrayList<String> activityList;
	

	protected void displayNoConnection() {

		createAndShowDialog(R.string.g_dialog_sorry,
				R.string.g_dialog_no_connection, null);

	}

	/**
	 * A null listener still gives a button that closes the dialog, because AlertDialog buttons
	 * dismiss by default.
	 */
	protected void createAndShowDialog(int titleId, int msgId,
			DialogInterface.OnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(titleId);
		builder.setMessage(msgId);
		builder.setPositiveButton(R.string.g_dialog_positive, listener);

		alert = builder.create();
		alert.show();

	}
	
	protected void createAndShowTwoButtonDialog(int titleId, int msgId,
			DialogInterface.OnClickListener postiveListener, DialogInterface.OnClickListener negativeListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(titleId);
		builder.setMessage(msgId);
		builder.setPositiveButton(R.string.g_dialog_positive, postiveListener);
		builder.setNegativeButton(R.string.g_dialog_negative, negativeListener);
		

		alert = builder.create();
		alert.show();

	}

	protected void createAndShowDialog(String title, String message,
			DialogInterface.OnClickListener listener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.g_dialog_positive, listener);

		alert = builder.create();
		alert.show();

	}

	@Override
	public void activityInitialzation() {
		
		Utilities.currentActivity = this;
		context = this;
		intent = getIntent();
		activityList = new ArrayList<String>();
		activityList.add("DashboardActivity");
		activityList.add("GoalCenterActivity");
		activityList.add("ChallengesActivity");
		
		activityName = getClass().getSimpleName();
		progress = new ProgressDialog(this);
		// Returning true consumes Back and Search, so together with setCancelable(false) the
		// spinner can only be closed through hideProgress.
		progress.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)

			{
				return (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event
						.getKeyCode() == KeyEvent.KEYCODE_BACK);

			}
		});
		progress.setMessage(getString(R.string.g_dialog_please_wait));
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
	}

	@Override
	public void refreshScreen() {

	}

	/**
	 * finish() drops this screen from the back stack; the Challenge extra must be Serializable or
	 * Parcelable for this putExtra overload to compile.
	 */
	protected void toChallenges(Challenge challenge) {
		Intent i = new Intent(GalaxyActivity.this,
				ChallengesActivity.class);
		i.putExtra("challenge_id_key", challenge);
		i.putExtra("challenge_list_id", 1); // challenge
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

	protected void toLogin() {
		startActivity(new Intent(GalaxyActivity.this,
				LoginActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	protected void toDashboard() {

		startActivity(new Intent(GalaxyActivity.this,
				DashboardActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	protected void toDashBoardFromLogin() {

		startActivity(new Intent(GalaxyActivity.this,
				DashboardActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	protected void toGoalCenter() {

		startActivity(new Intent(GalaxyActivity.this,
				GoalCenterActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);

	}

	@Override
	protected void onPause() {
		// Dismissed before pausing so a spinner left open by an unfinished request does not stay
		// shown over the next screen.
		hideProgress();
		super.onPause();
	}

	protected void showProgress() {
		if (progress != null) {
			progress.show();
		}
	}

	protected void hideProgress() {
		if (progress != null) {
			progress.dismiss();
		}

	}

	/**
	 * The window token of the given field selects which window's soft keyboard is closed.
	 */
	protected void hideKeyboard(EditText yourEditText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(yourEditText.getWindowToken(), 0);
	}

	protected void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first so the toggled keyboard attaches to this field.
		editText.requestFocus();
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * The dialog's window must already exist when the field gains focus, or getWindow() has
	 * nothing to set the input mode on.
	 */
	protected void showKeyboardForDialog(EditText Etext, final Dialog dialog) {
		Etext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	public void restartActivity() {
		// Restarts with the same intent and extras; overridePendingTransition(0, 0) around
		// finish() plus FLAG_ACTIVITY_NO_ANIMATION suppresses both the exit and entry transitions.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);

		startActivity(intent);
	}

	public void fadeOut(final View view) {
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		fade.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE, so the view keeps its layout space after fading out.
				view.setVisibility(View.INVISIBLE);
			}

		});
		view.setAnimation(fade);
		view.startAnimation(fade);
	}

	public void fadeIn(final View view) {
		Animation fade = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fade.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

		});
		view.setAnimation(fade);
		view.startAnimation(fade);
	}

	public void sendMail(String command, String from) {
		Intent i = new Intent(Intent.ACTION_SEND);
		// The rfc822 type narrows the chooser to mail apps; the from argument is placed in
		// EXTRA_EMAIL, which is the recipient list.
		i.setType("message/rfc822");

		i.putExtra(Intent.EXTRA_EMAIL, new String[] { from });
		i.putExtra(Intent.EXTRA_SUBJECT, "IOException");
		i.putExtra(Intent.EXTRA_TEXT, command);

		try {
			startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	
	@Override
	protected void onResume() {
		// On the first resume of a listed screen the else branch only marks it loaded; every later
		// resume with the sync flag at 0 and isLoadingExternalApplication false triggers
		// syncDataFromServer.
		if (GalaxySyncData.isSyncCompleted == 0 && isActivityFound(activityList)) {
			if (isActivityLoaded && !isLoadingExternalApplication) {
				syncDataFromServer();
			} else {
				isActivityLoaded = true;
				isLoadingExternalApplication = false;
			}
		}

		

		super.onResume();
	}
	
	public void syncDataFromServer(){
		
		String loadingMessage = getResources().getString(R.string.g_dialog_refresh);

		GalaxySyncData galaxySyncData = new GalaxySyncData(getCurrentContext(), loadingMessage);
		syncHandler = new SyncHandler();
		// Clears any observers already attached so only the new handler receives the result.
		if (galaxySyncData.countObservers() > 0)
			galaxySyncData.deleteObservers();
		galaxySyncData.addObserver(syncHandler);
		galaxySyncData.getAcitiveGoals();
	}

    /**
     * Observer whose update may run after the user has left this screen, so it acts through the
     * static context and intent rather than this instance.
     */
    public class SyncHandler implements Observer
    {

        public void update(Observable observable, Object data)
        {            
            // Restarts only when the foreground activity directly extends GalaxyActivity and this
            // screen is listed; setting context and intent to null makes any later notification a
            // no-op until the next activityInitialzation.
            if(context != null && intent != null && (Utilities.currentActivity.getClass().getSuperclass().equals(GalaxyActivity.class))
            		&& isActivityFound(activityList)){
            	context.finish();
            	context.startActivity(intent);
            	context.overridePendingTransition(0, 0);
            	context = null;
            	intent = null;
            }
        }
    }
    
    
    /**
     * Example: activityName "GoalCenterActivity" matches the list entry " goalcenteractivity "
     * after trim and case-insensitive compare; a null name or null list returns false.
     */
    private boolean isActivityFound(ArrayList<String> activities)
    {
    	Boolean isActivityFound = false;
    	
    	if(activityName != null && activities != null)
    		for(String activity:activities)
    			if(activity.trim().equalsIgnoreCase(activityName))
    			{
    				isActivityFound = true;
    				break;
    			}
    	return isActivityFound;
    }
    
    @Override
	protected boolean shouldGoHomeOnBackPress() {
		return true;
	}

}
