/*
 * Drives a cold start the way a user would. It launches the package's launcher activity, then
 * repeatedly lets the main looper run and follows whatever screen the current one started. When
 * none was started, it taps the intro image. It stops when HomeActivity comes up or after five
 * hops.
 */
package com.jalvevia.poptoy.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalvevia.poptoy.camera.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher activity
 * first, then each screen it opens, tapping the intro image, until Home. Run it alone with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsAtTheLauncherAndReachesHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Five hops bound the walk, so a loop between screens ends in the final assertion failing
        // rather than running forever.
        for (int step = 0; step < 5 && !(activity instanceof HomeActivity); step++) {
            // Splash animations and the intro's 3 s delay run on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // When nothing started during the wait, the intro image is tapped; if that starts
                // nothing either, launch receives null and the test ends with an exception.
                activity.findViewById(R.id.imageView2).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = launch(next);
        }
        assertTrue(activity instanceof HomeActivity);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle up to a visible, resumed activity.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Reached " + screen.getSimpleName());
        return activity;
    }
}
