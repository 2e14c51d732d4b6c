/* STAND-IN: the phone (see PhoneSession), run with Robolectric's native graphics. */
package social.tsu.android;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativePhoneSession extends PhoneSession {
}
