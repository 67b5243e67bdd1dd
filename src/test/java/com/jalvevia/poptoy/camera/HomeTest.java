package com.jalvevia.poptoy.camera;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import com.jalvevia.poptoy.camera.activities.*;
import com.jalvevia.poptoy.camera.dialogs.CCAuthoursDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.IOException;
import java.util.*;

import static android.content.pm.PackageManager.*;
import static com.jalvevia.poptoy.camera.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home's permission flow, pick frame, credits, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String[] W = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the action of the Snackbar shown, which must be there. */
    static void tap(Activity a, String action) {
        idle(0);
        View v = find(a.getWindow().getDecorView(), action);
        assertNotNull(action, v);
        v.performClick();
    }

    static int asked(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        return r == null ? 0 : r.requestCode;
    }

    @Test
    public void homeAsksStorageThenDenialOffersSettingsAndGrantToasts() {
        Activity a = start(HomeActivity.class);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(1, asked(a));
        assertArrayEquals(W, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        a.onRequestPermissionsResult(1, W, new int[]{PERMISSION_DENIED});
        tap(a, "SETTING");
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        a.onRequestPermissionsResult(2, W, new int[]{PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        a.onRequestPermissionsResult(1, W, new int[]{PERMISSION_GRANTED});
        assertEquals("Permission granted, let's start make your artwork", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsRationaleInsteadOfAsking() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(W[0], true);
        Activity a = start(HomeActivity.class);
        assertEquals(0, asked(a));
        idle(0);
        assertNotNull(find(a.getWindow().getDecorView(), "OK"));
    }

    @Test
    public void pickFrameOpensListWithPermissionElseRationale() {
        shadowOf(app).grantPermissions(W);
        Activity a = start(HomeActivity.class);
        assertEquals(0, asked(a));
        View pick = a.findViewById(R.id.btnPickFrame);
        pick.performClick();
        assertOpens(ListFramesActivity.class, a);
        shadowOf(app).denyPermissions(W);
        pick.performClick();
        assertOpens(null, a);
        tap(a, "OK");
        assertEquals(1, asked(a));
    }

    @Test
    public void creditsShowLicenseTextAndOkCloses() throws IOException {
        start(HomeActivity.class).findViewById(R.id.btnCredit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CCAuthoursDialog && d.isShowing());
        TextView text = d.findViewById(R.id.txtCredit);
        assertEquals(new Scanner(app.getAssets().open("license/credit"), "UTF-8").useDelimiter("\\A").next(),
                text.getText().toString());
        assertSame(AppConfigs.getInstance().APP_TYPE_FACE, text.getTypeface());
        d.findViewById(R.id.btnOK).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void backOnHomeOrIntroOpensExitScreenWhoseNoGoesHome() {
        for (Class<? extends Activity> c : Arrays.asList(HomeActivity.class, IntroSplash.class)) {
            Activity a = start(c);
            a.onBackPressed();
            assertOpens(BackScreen.class, a);
            assertTrue(a.isFinishing());
        }
        Activity exit = start(BackScreen.class);
        exit.findViewById(R.id.btnExitNo).performClick();
        assertOpens(HomeActivity.class, exit);
        assertTrue(exit.isFinishing());
        exit = start(BackScreen.class);
        exit.findViewById(R.id.btnExitYes).performClick();
        assertTrue(exit.isFinishing());
    }
}
