package com.elrilor.proteus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone's launcher would, under Robolectric: MainActivity, its two-second
 * splash, then the screen that it asks for. Prints each screen's class name. Its name keeps it out
 * of surefire's default run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println(main.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(main).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println(Robolectric.buildActivity(screen, next).setup().get().getClass().getName());
	}
}
