package dorlefen.dev;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dorlefen.dev.main.MainActivity;
import dalvik.system.CloseGuard;

import dorlefen.dev.main.Welcome;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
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

	/** Waits for work that the platform does on threads of its own, such as a Filter. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			settle();
		}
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

	protected <T extends View> T view(View root, int id) {
		return root.findViewById(id);
	}
}
