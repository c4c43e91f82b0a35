/*
 * Runs the app from its launcher activity against AppServer, which the class rule keeps up for the
 * whole class, and records each screen it reaches. Both Host's leaving hook and the test call
 * show. show keeps the activities already recorded and prints the visible texts. It then draws the
 * window, with any showing dialog over it, into a bitmap that NATIVE graphics mode fills with real
 * pixels.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The start (README): the replacement server, then the app from its launcher activity as a
 * device would run it. Each screen is printed with its visible texts and saved as a PNG in
 * target/screens. As the user, it swipes to the intro's last slide and taps its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @ClassRule
    public static final AppServer app = new AppServer();
    /**
     * Keyed by the activity object, so each one is recorded once; the set's size numbers the
     * files.
     */
    private final Set<Activity> shown = new HashSet<>();

    @Test
    public void start() {
        System.out.println("Replacement server at " + app.server.url());
        Host host = new Host();
        // Set before launch, so each screen is recorded just before another covers it.
        host.leaving = this::show;
        host.launch();
        Activity top = host.settle(1500);
        while (top instanceof WelcomeActivity) {
            show(top);
            ViewPager pager = top.findViewById(R.id.view_pager);
            // The last index comes from the adapter's count, e.g. 3 for four slides.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            host.settle(300);
            top.findViewById(R.id.btn_go).performClick();
            top = host.settle(3000);
        }
        show(top);
    }

    private void show(Activity activity) {
        if (!shown.add(activity)) return;
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View decor = activity.getWindow().getDecorView();
        printTexts(decor, "  ");
        View dialogDecor = null;
        // The list keeps dismissed dialogs too, hence isShowing. Every showing dialog is printed,
        // but only the last one is drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  -- dialog");
                dialogDecor = dialog.getWindow().getDecorView();
                printTexts(dialogDecor, "    ");
            }
        }
        // E.g. if MainActivity is the second activity recorded, this gives
        // target/screens/2-MainActivity.png.
        File file = new File("target/screens", shown.size() + "-" + name + ".png");
        try {
            screenshot(decor, dialogDecor, file);
            System.out.println("  screenshot: " + file.getPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden or off-screen view is skipped along with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    private static void screenshot(View decor, View dialogDecor, File file) throws IOException {
        // createBitmap rejects a side of 0, and a window not yet laid out can measure 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogDecor != null) {
            // Alpha 128 of 255 dims the screen by about half under the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Centres the dialog: in a 720 by 1280 px window (360 by 640 dp at xhdpi), a 600 by
            // 400 px dialog is drawn from (60, 440).
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
