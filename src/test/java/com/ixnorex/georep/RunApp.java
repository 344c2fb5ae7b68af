/*
 * Walks the app from its launcher activity through sign-in to the home screen, with Robolectric's
 * native graphics, and saves a PNG of the window at each stage. The portal is started and set
 * online first. The launcher class is read from the package manager rather than named, and the
 * screen after sign-in is built from whatever intent the sign-in started.
 */
package com.ixnorex.georep;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a person would, for the README's run command (not part of the test suite):
 * the server replacement, the launcher activity the manifest declares, sign-in with the seeded
 * user, the dashboard; a screenshot of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Portal.start();
        Portal.online();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails with that message if the manifest declares no launcher activity.
        assertNotNull("no launcher activity in the manifest", launch);
        Activity signIn = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screenshot(signIn, "1-sign-in");
        ((EditText) signIn.findViewById(R.id.user_name)).setText(Portal.USER);
        ((EditText) signIn.findViewById(R.id.password)).setText(Portal.PASSWORD);
        screenshot(signIn, "2-sign-in-filled");
        signIn.findViewById(R.id.login).performClick();
        // The sign-in screen finishes once it has started the next screen, so finishing is what
        // the test waits for.
        Portal.waitFor(signIn::isFinishing);

        Intent next = shadowOf(signIn).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        screenshot(home, "3-home-downloading");
        // The last screenshot waits until the home screen's download dialog is cleared and the
        // portal reports its downloads done.
        Portal.waitFor(() -> DashBoardActivity.progressDialog == null && Portal.downloadsDone());
        Thread.sleep(500);
        Portal.waitFor(() -> true);
        screenshot(home, "4-home");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 480×800 frame. Measuring with EXACTLY specs and then laying out gives the decor
        // view that size before it draws.
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use; its result is not checked, since the
        // directory may already exist.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getPath());
    }
}
