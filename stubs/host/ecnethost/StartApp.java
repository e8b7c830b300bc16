// The start command's host run (not a test): starts the stub server and the app as the device would,
// optionally logs in with -Decnet.user/-Decnet.password, prints what the screen shows and saves it
// as target/screen.png. Run as README says.
package ecnethost;

import android.app.Activity;
import android.widget.EditText;

import ecnetstub.StubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tech.britebex.ecnet.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Activity activity = AppHost.launch();
            String user = System.getProperty("ecnet.user");
            if (user != null) {
                ((EditText) activity.findViewById(R.id.mUsername)).setText(user);
                ((EditText) activity.findViewById(R.id.mPassword)).setText(System.getProperty("ecnet.password", ""));
                activity.findViewById(R.id.mLoginButton).performClick();
                AppHost.settle(4000);
                activity = AppHost.current();
                AppHost.settle(2000);
            }
            System.out.println("== Screen: " + activity.getClass().getSimpleName());
            for (String text : AppHost.texts(activity)) {
                System.out.println("  " + text);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== Last toast: " + ShadowToast.getTextOfLatestToast());
            }
            File png = new File("target/screen.png");
            AppHost.screenshot(activity, png);
            System.out.println("== Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
