/*
 * Launches the app under Robolectric the way a phone's launcher would, follows it for a set time,
 * and prints where it ended up. The nested Runner's static block uses canDraw to pick native
 * graphics before any test runs, and start() checks canDraw again at the end to decide whether to
 * write a PNG. start() resolves the launcher activity and builds it. It then repeatedly steps the
 * main looper through TestSupport.idle and takes over each activity the current one starts, so the
 * report describes the last screen reached. The backend rule runs around the test so that the
 * app's network calls get answers.
 */
package com.brisalor.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stub.backend.Backend;
import stub.backend.BackendRule;

/**
 * The start command of the README (not a test; surefire leaves it out of normal runs):
 * {@code mvn -q test -Dtest=StartApp}. It starts the stand-ins (backend and push server, stubs/server), then
 * launches the app in Robolectric as a phone would: the Application class of the manifest, then the intent
 * that the package manager resolves for MAIN/LAUNCHER. It runs the main looper for a while (-Dstart.seconds,
 * default 6), following the screens the app starts, and prints the screen it reached (activity, visible
 * texts, a shown dialog's texts). Where the machine can draw natively (x86-64) it also saves a PNG of the
 * screen to target/start-screen.png; elsewhere (e.g. Linux on Arm) it runs the same without the picture.
 * -Dstart.seconds=N runs the looper longer (the first screens come within a few seconds).
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartApp {
    /** Robolectric with NATIVE graphics where its native runtime exists for this machine, LEGACY elsewhere. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // This runs in a static initializer, once when the class loads, so before any Runner
            // is constructed. When canDraw is false the property is left as it was.
            if (canDraw()) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        /**
         * JUnit creates the runner reflectively with the test class, and this constructor only
         * forwards it.
         */
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    /**
     * Robolectric's native graphics runtime ships for x86-64 (Linux, macOS, Windows) and for macOS on Arm.
     * -Dstart.picture=false runs without it anywhere.
     */
    static boolean canDraw() {
        // The opt-out is checked first. Any value other than a case-insensitive "true" (for
        // example "false" or "no") turns drawing off whatever the architecture.
        if (!Boolean.parseBoolean(System.getProperty("start.picture", "true"))) return false;
        // The empty defaults keep a missing property from throwing. An empty arch matches none of
        // the names below, so canDraw returns false.
        String arch = System.getProperty("os.arch", "").toLowerCase();
        boolean mac = System.getProperty("os.name", "").toLowerCase().contains("mac");
        // Example: amd64 on Linux gives true. aarch64 on Linux gives false because mac is false.
        // aarch64 with an os.name containing "mac" gives true.
        return arch.equals("amd64") || arch.equals("x86_64") || (mac && arch.equals("aarch64"));
    }

    /**
     * Declared as a public field so that JUnit applies the rule around each test method.
     */
    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        // Long.getLong returns the default 6 when the property is absent or not a number. The
        // value is multiplied by 1000 for the loop deadline.
        long seconds = Long.getLong("start.seconds", 6);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // setPackage limits resolution to this app's own activities, so a launcher from another
        // package is never picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // When the manifest has several launchers, the first match is taken. Setting the class
        // name makes the intent explicit, which start() needs to load the class by name.
        launch.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        StringBuilder out = new StringBuilder("\n======================== app start ========================\n");
        out.append("Application   ").append(app.getClass().getName()).append('\n');
        out.append("Launcher      ").append(launch.getComponent().flattenToShortString()).append(" (MAIN/LAUNCHER)\n");
        out.append("Stand-ins     backend HTTPS ").append(Backend.HTTPS_PORT).append(" / HTTP ").append(Backend.HTTP_PORT)
                .append(", push ").append(Backend.PUSH_HOST).append(':').append(Backend.PUSH_PORT).append('\n');
        out.append("Hosts file    ").append(System.getProperty("jdk.net.hosts.file")).append('\n');
        out.append("Trust store   ").append(System.getProperty("javax.net.ssl.trustStore")).append('\n');

        // Each pass idles about 100 ms. If the current activity has asked to start another, that
        // one is built and becomes current, so only the latest screen is kept. A started intent
        // without a component is skipped.
        Activity current = start(launch);
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            TestSupport.idle(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) current = start(next);   // the app went on: show that screen
        }

        // The decor view is the window's root, so the texts and the picture cover the whole window
        // and not just the content layout.
        View screen = current.getWindow().getDecorView();
        Dialog dialog = TestSupport.latestDialog();
        // latestDialog can return a dialog that was already dismissed, so isShowing decides
        // whether its texts and drawing are included.
        boolean dialogShown = dialog != null && dialog.isShowing();
        out.append("After ").append(seconds).append(" s     ").append(current.getClass().getName())
                .append(current.isFinishing() ? " (finishing)" : "").append('\n');
        out.append("Screen texts  ").append(TestSupport.texts(screen)).append('\n');
        if (dialogShown) out.append("Dialog texts  ").append(TestSupport.texts(dialog.getWindow().getDecorView())).append('\n');
        // canDraw is evaluated again with the same system properties, so it agrees with the
        // graphics mode the Runner chose at class load.
        if (canDraw()) {
            File png = new File(targetDir(), "start-screen.png");
            draw(screen, dialogShown ? dialog.getWindow().getDecorView() : null, png);
            out.append("Picture       ").append(png.getAbsolutePath()).append('\n');
        } else {
            out.append("Picture       none (native graphics not used on ").append(System.getProperty("os.name")).append(' ')
                    .append(System.getProperty("os.arch")).append(")\n");
        }
        out.append("===========================================================\n");
        System.out.println(out);
    }

    /**
     * Loads the named class, checks that it is an Activity (asSubclass throws ClassCastException
     * otherwise), and takes it through Robolectric's setup lifecycle. A class that is not on the
     * classpath becomes an IllegalStateException carrying its name.
     */
    private static Activity start(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** The build directory (target/, or -DbuildDir): the parent of test-classes. */
    private static File targetDir() throws Exception {
        // Finds this class's own .class file through the class loader, then climbs out of the
        // package directories.
        java.net.URL self = StartApp.class.getClassLoader().getResource("com/brisalor/user/StartApp.class");
        // Four parents lead from StartApp.class through user, brisalor and com to test-classes.
        // This holds only while the package keeps three segments and the class comes from a
        // directory: a jar URL would make new File(URI) throw.
        File testClasses = new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        return testClasses.getParentFile();
    }

    /** The screen, and over it (dimmed behind, centred) the dialog, as a PNG. */
    private static void draw(View screen, View dialog, File png) throws Exception {
        // Math.max(1, …) keeps createBitmap from getting a zero size when the view has never been
        // laid out.
        int w = Math.max(1, screen.getWidth()), h = Math.max(1, screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first because a new ARGB bitmap starts transparent, and any area the
        // view leaves undrawn would otherwise stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            // Semi-transparent black over the whole screen dims it. The translation by half the
            // free space centres the dialog: w 720 and a dialog width of 600 give an x offset of
            // 60. save and restore keep the translation to the dialog alone.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
