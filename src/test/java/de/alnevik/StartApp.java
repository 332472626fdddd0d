/*
 * Drives the launch chain under Robolectric by building each activity from the intent the previous
 * one started, draining the main looper while it waits for each hand-off. The screen reached is
 * then reported: its visible texts, any dialog still showing, the latest toast, intents it
 * started, and a bitmap drawn from its decor view.
 */
package de.alnevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.activities.MainContainerActivity;
import de.alnevik.activities.SplashActivity;

/**
 * Starts the app as its launcher would (README: mvn test -Dtest=StartApp): SplashActivity, then
 * each screen it hands on to, up to the main screen. Prints the texts of the screen reached and
 * writes target/screenshot.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next;
		// Stops either on reaching the main screen or when a screen starts nothing within the
		// wait, so the report then covers that last screen.
		while (!(activity instanceof MainContainerActivity) && (next = awaitNextActivity(activity)) != null) {
			System.out.println("-> " + next.getComponent().getShortClassName() + " " + next.getExtras());
			// Each activity is built from the received intent, so the extras the previous screen
			// set reach it.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// Runs work still posted to the main thread, so late dialogs and toasts exist before they
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent opened;
		// Takes every intent the final screen started that the loop above did not consume.
		while ((opened = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("Also opened: " + opened.getComponent().getShortClassName());
		}
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out width and height, so the drawing matches the
		// window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			// Quality 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	/** Waits up to a minute for the activity to hand on, running its looper meanwhile. */
	public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
		// 600 rounds of 100 ms give the one-minute limit; each round first runs queued main-looper
		// tasks, since a hand-off posted there only shows after they run.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		// Null means the activity started nothing within the limit.
		return null;
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Text views with empty text print nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
