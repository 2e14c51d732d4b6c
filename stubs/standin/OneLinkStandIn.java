/*
 * STAND-IN: the attribution SDK's (AppsFlyer's) link service, which this host can't reach, as a
 * Robolectric shadow of com.appsflyer.share.LinkGenerator (registered in
 * src/test/resources/robolectric.properties with its package instrumented, for the tests and the
 * start program). Asked for a link, it answers at once with the one that the generator builds from
 * what the app gave it (the invite's base URL, channel, referrer and parameters); nothing is sent.
 */
package standin;

import android.content.Context;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(LinkGenerator.class)
public class OneLinkStandIn {

    @RealObject
    private LinkGenerator generator;

    @Implementation
    protected void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        listener.onResponse(generator.generateLink());
    }
}
