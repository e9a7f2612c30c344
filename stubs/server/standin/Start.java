package standin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric against the stand-in server on
 * stubs/data.json. With -Dstart.url=galnetor://... it opens FragmentDisplayActivity on that URL,
 * with -Dstart.activity=a.b.C that activity, otherwise the manifest's launcher activity; with
 * -Dstart.user=<id> the data's user of that id is stored first as the signed-in user. It lets
 * the main looper run until the app's requests are answered, prints the texts on screen and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start("stubs/data.json");
        try {
            String user = System.getProperty("start.user");
            if (user != null && !user.isEmpty()) {
                TokenUtil.setUser(RuntimeEnvironment.getApplication(), UserEndpoints.user(server, user).toJSONString());
            }
            Intent intent = intent();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            settle(server);
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            print(root);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static Intent intent() {
        String url = System.getProperty("start.url");
        String activity = System.getProperty("start.activity");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (url != null && !url.isEmpty()) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setComponent(new ComponentName(pkg, "net.duohuo.magappx.main.FragmentDisplayActivity"));
        }
        if (activity != null && !activity.isEmpty()) {
            return new Intent().setComponent(new ComponentName(pkg, activity));
        }
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /** Runs the main looper until the server has been quiet for a while (at most 10 s). */
    public static void settle(StandInServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!server.quietFor(700) && System.currentTimeMillis() < end);
    }

    /** Runs the main looper until done holds; fails after 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
