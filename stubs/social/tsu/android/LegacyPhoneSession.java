/* STAND-IN: the phone (see PhoneSession), run with Robolectric's legacy graphics. */
package social.tsu.android;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LegacyPhoneSession extends PhoneSession {
}
