/*
 * Exercises helpers shared by GalaxyActivity subclasses, each on a screen built through
 * Robolectric's full lifecycle: the blocking progress dialog, alert dialogs and their listeners,
 * navigation with slide animations, restart, soft keyboard, fades, mail and the back button.
 * Navigation checks go through assertNavigates, which runs one move on a fresh screen and returns
 * the started Intent for further checks. Dialog clicks go through click, which idles the main
 * looper so that dismissal and listener callbacks run before the asserts.
 */
package com.syterel.com.android.migym.galaxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syterel.com.android.migym.Config.Utilities;
import com.syterel.com.android.migym.View.Views.ScheduleActivity;
import com.syterel.com.android.migym.galaxy.account.LoginActivity;
import com.syterel.com.android.migym.galaxy.challenge.ChallengesActivity;
import com.syterel.com.android.migym.galaxy.dashboard.DashboardActivity;
import com.syterel.com.android.migym.galaxy.goal.GoalCenterActivity;
import com.syterel.com.android.migym.galaxy.models.Challenge;
import com.syterel.com.migym.ElmwoodFC.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GalaxyActivityTest {

    /**
     * Creates, starts and resumes a screen of the given type and returns it.
     */
    private static GalaxyActivity screen(Class<? extends GalaxyActivity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void waitDialogCannotBeDismissedAndIsHiddenOnPause() {
        ActivityController<DashboardActivity> controller =
                Robolectric.buildActivity(DashboardActivity.class).setup();
        GalaxyActivity dashboard = controller.get();
        // Setup records the resumed screen as Utilities.currentActivity.
        assertSame(dashboard, Utilities.currentActivity);

        dashboard.showProgress();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog consumes back and search presses, returning true, and cannot be cancelled by
        // touch or back, so only code can end the wait.
        assertTrue(progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(shadowOf(progress).isCancelable());
        assertFalse(shadowOf(progress).isCancelableOnTouchOutside());
        assertTrue(progress.isShowing());

        // Pausing the screen is expected to hide the dialog, so it does not outlive the visible
        // screen.
        controller.pause();
        assertFalse(progress.isShowing());
    }

    private static void click(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsShowTheirTextsAndCallTheirListeners() {
        GalaxyActivity dashboard = screen(DashboardActivity.class);
        dashboard.displayNoConnection();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sorry", shadowOf(alert).getTitle());
        assertEquals("No internet connection. Please try again later.", shadowOf(alert).getMessage());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertFalse(alert.isShowing());

        AtomicInteger clicked = new AtomicInteger();
        // The listener records which button it received; getting BUTTON_POSITIVE back confirms
        // that the positive button calls it.
        dashboard.createAndShowDialog("Title", "Message", (dialog, which) -> clicked.set(which));
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", shadowOf(alert).getMessage());
        click(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked.get());

        // Takes string resources for the title and message and one listener per button; the
        // negative button, labelled Cancel, is expected to call the second listener.
        dashboard.createAndShowTwoButtonDialog(R.string.g_dialog_sorry, R.string.g_dialog_refresh,
                (dialog, which) -> clicked.set(1), (dialog, which) -> clicked.set(2));
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(alert, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, clicked.get());
    }

    /**
     * Each move is expected to finish the source screen and set the slide-right pair as the
     * pending transition; the started Intent is returned so callers can inspect its extras.
     */
    private static Intent assertNavigates(Class<? extends GalaxyActivity> from, Consumer<GalaxyActivity> move,
            Class<?> target) {
        GalaxyActivity screen = screen(from);
        move.accept(screen);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.slide_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_right_out, shadow.getPendingTransitionExitAnimationResourceId());
        Intent started = shadow.getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void navigationStartsTheTargetAndFinishesTheScreen() {
        assertNavigates(GoalCenterActivity.class, GalaxyActivity::toDashboard, DashboardActivity.class);
        assertNavigates(LoginActivity.class, GalaxyActivity::toDashBoardFromLogin, DashboardActivity.class);
        assertNavigates(DashboardActivity.class, GalaxyActivity::toGoalCenter, GoalCenterActivity.class);
        assertNavigates(DashboardActivity.class, GalaxyActivity::toLogin, LoginActivity.class);
        Intent handed = assertNavigates(DashboardActivity.class,
                screen -> screen.toChallenges(new Challenge("Plank Week")), ChallengesActivity.class);
        // The default of 0 tells an absent extra apart from the expected id 1; the
        // ChallengesActivity built from this Intent takes its title from the handed challenge's
        // name.
        assertEquals(1, handed.getIntExtra("challenge_list_id", 0));
        GalaxyActivity challenges = Robolectric.buildActivity(ChallengesActivity.class, handed).setup().get();
        assertEquals("Plank Week", challenges.getTitle());
    }

    @Test
    public void restartActivityStartsTheSameIntentWithoutAnimation() {
        GalaxyActivity goals = screen(GoalCenterActivity.class);
        goals.restartActivity();
        Intent again = shadowOf(goals).getNextStartedActivity();
        assertEquals(GoalCenterActivity.class.getName(), again.getComponent().getClassName());
        // A restart reuses the screen's own component with the no-animation flag and sets no enter
        // animation, which reads as 0.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(goals.isFinishing());
        assertEquals(0, shadowOf(goals).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void keyboardShowsAndHides() {
        GalaxyActivity login = screen(LoginActivity.class);
        EditText username = new EditText(login);
        login.setContentView(username);
        InputMethodManager imm = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Focuses the field and opens the soft input; hideKeyboard closes it again.
        login.showKeyboard(username);
        assertTrue(username.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        login.hideKeyboard(username);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        Dialog dialog = new Dialog(login);
        EditText field = new EditText(login);
        dialog.setContentView(field);
        dialog.show();
        login.showKeyboardForDialog(field, dialog);
        field.requestFocus();
        // The mask strips the adjust bits, so only the state part of softInputMode is compared.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                dialog.getWindow().getAttributes().softInputMode
                        & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void fadesSetVisibilityWhenTheAnimationEnds() {
        GalaxyActivity dashboard = screen(DashboardActivity.class);
        View view = new View(dashboard);
        dashboard.setContentView(view);

        dashboard.fadeOut(view);
        // Visibility changes only when the animation ends; idling the main looper for one second
        // runs it to the end.
        assertEquals(View.VISIBLE, view.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, view.getVisibility());

        dashboard.fadeIn(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void sendMailOffersMailAppsOrToastsWhenThereAreNone() {
        GalaxyActivity dashboard = screen(DashboardActivity.class);
        dashboard.sendMail("ls -l", "member@example.com");
        // The mail Intent is wrapped in a chooser and read back from the chooser's EXTRA_INTENT.
        Intent mail = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] { "member@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("ls -l", mail.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, Robolectric fails any start that no installed activity can
        // handle, and this is expected to lead to the no-mail-client toast.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        dashboard.sendMail("ls -l", "member@example.com");
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesHomeToTheLaunchScreen() {
        GalaxyActivity challenges = screen(ChallengesActivity.class);
        challenges.onBackPressed();
        Intent home = shadowOf(challenges).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), home.getComponent().getClassName());
        // Back is expected to return to ScheduleActivity with CLEAR_TOP and to finish the current
        // screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(challenges.isFinishing());
    }
}
