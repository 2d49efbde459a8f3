package dorlefen.dev;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dorlefen.dev.main.MainActivity;
import dalvik.system.CloseGuard;

import dorlefen.dev.main.Welcome;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android does (Welcome, then the activity it opens) and runs its AsyncTasks on
 * the test's thread, so every step is finished when a call returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PausedExecutorService tasks;
	protected ActivityController<MainActivity> controller;
	protected MainActivity main;

	@Before
	public void runTasksHere() {
		// The app leaves cursors and database handles to the collector; keep the log readable.
		CloseGuard.setEnabled(false);
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void resetTasks() {
		ShadowPausedAsyncTask.reset();
		tasks.shutdownNow();
	}

	/** Runs queued tasks and main-thread messages until neither has work left. */
	protected void settle() {
		do {
			tasks.runAll();
			shadowOf(getMainLooper()).idle();
		} while (tasks.hasQueuedTasks());
	}

	/** Launches Welcome and follows it to the activity it starts. */
	protected MainActivity start() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		settle();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		main = controller.get();
		settle();
		return main;
	}

	/** The content fragment that is shown. */
	protected Fragment shown() {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) {
				return fragment;
			}
		}
		return null;
	}

	protected String title() {
		return ((TextView) main.findViewById(app.free.dictionaryen_en.R.id.tvTitleMain)).getText().toString();
	}

	/** Picks a menu entry by its position, as a tap on the menu's row does. */
	protected void pickMenu(int position) {
		ListView actions = main.findViewById(android.support.v4.R.id.actions);
		actions.performItemClick(actions.getAdapter().getView(position, null, actions), position, position);
		settle();
	}

	/** Clicks the screen's mic and answers the recognizer's request with these results. */
	protected void answerVoice(View root, String... results) {
		root.findViewById(app.free.dictionaryen_en.R.id.btnVoice).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		Intent data = results == null ? null : new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
		settle();
	}

	protected <T extends View> T view(View root, int id) {
		return root.findViewById(id);
	}
}
