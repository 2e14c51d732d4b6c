/*
 * End-to-end Robolectric tests of publishing. Setup installs the keystore and media store classes,
 * seeds StubServer and marks the app as its default process. It also makes the network connected
 * and validated, grants storage permissions, logs in as alice and starts MainActivity. Each test
 * drives a create-content path to postDraftFragment, clicks publish, then polls with runUntil
 * until the server's posts table holds an id above 103, the highest id left when nothing is
 * posted. newest() reads the server state under its lock. runUntil mixes main looper idling, a 500
 * ms clock advance and a real 100 ms sleep, so both looper work and background threads make
 * progress.
 */
package social.tsu.android.ui.new_post

import android.content.ContentUris
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.feed.nav.AppDirections
import app.postdraft.PostDraftFragmentArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.testing.idle
import social.tsu.android.testing.logInAs
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import standin.MediaStoreStandIn
import stubserver.StubServer
import java.time.Duration

/**
 * From the create-content screens to the server: a text post (the canvas saved as a
 * picture in the phone's media store), a photo and a video from the camera stand-in, a picture of
 * the phone's gallery, and a photo shared into the app each open the draft; publishing runs the
 * upload workers through WorkManager (a video through its stream and upload URL), the server stores
 * the post as the user's and the main feed shows it. An empty draft posts nothing; a video recorded
 * for another screen (IMAGE_SELECTION) goes back to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class PublishPostTest {

    private lateinit var activity: MainActivity
    private lateinit var server: StubServer
    private lateinit var app: TsuApplication

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        MediaStoreStandIn.install()
        server = StubServer.forTests(StubServer.seed("stubs/seed-create.json"))
        app = RuntimeEnvironment.getApplication() as TsuApplication
        // the app's default process, where WorkManager runs its work
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // online (WorkManager runs the upload only when connected)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Both the legacy NetworkInfo and the capabilities of the active network are set, so a
        // check by either route sees a connected, validated network.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        // Granted up front so the flows that read or write media do not stop at a permission
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        logInAs("alice", "alice-secret")
        activity = startMainActivity()
        idle()
    }

    @Test
    fun aTextPostIsPublishedWithItsCaptionAndLandsInTheFeed() {
        val main = MainActivity.mainNavController(activity)!!
        main.navigate(R.id.createContentFragment)
        idle()
        activity.findViewById<View>(R.id.create_content_text).performClick()
        idle()
        activity.findViewById<EditText>(R.id.canvas_text).setText("Hello from the canvas")
        // Saving the canvas leads to the draft; runUntil waits for that because the save finishes
        // off the main looper.
        activity.findViewById<View>(R.id.btn_save).performClick()
        runUntil { main.currentDestination?.id == R.id.postDraftFragment }

        activity.findViewById<EditText>(R.id.composePost).setText("My first text post")
        // The draft's preview must have its image before publishing, so the draft has its media
        // when publish is pressed.
        runUntil { (activity.findViewById<android.widget.ImageView>(R.id.imgPreview).drawable != null) }
        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        // Any id above 103 is a newly stored post.
        runUntil { newest().get("id").asInt > 103 }

        val post = newest()
        assertEquals("My first text post", post.get("content").asString)
        // Stored as user 1, alice, and with a picture url under /media/, so the canvas went up as
        // a picture.
        assertEquals(1, post.get("user_id").asInt)
        assertTrue(post.get("picture_url").asString.contains("/media/"))
        assertEquals(R.id.mainFeedFragment, main.currentDestination?.id)
        // the worker put it in the local feed: the main feed shows it on top
        runUntil { feed().firstOrNull()?.id == post.get("id").asLong }
    }

    @Test
    fun aPhotoFromTheCameraIsPublished() {
        // The system property points the camera at a file on disk; it must be set before the
        // camera screen opens.
        System.setProperty("phone.camera.photo", java.io.File("stubs/media/camera-photo.png").absolutePath)
        val main = MainActivity.mainNavController(activity)!!
        main.navigate(R.id.createContentFragment)
        idle()
        activity.findViewById<View>(R.id.create_content_camera_btn).performClick()
        runUntil { nested().currentDestination?.id == R.id.photoCaptureFragment2 }
        activity.findViewById<View>(R.id.camera_record_button).performClick()
        runUntil { main.currentDestination?.id == R.id.postDraftFragment }
        runUntil { activity.findViewById<android.widget.ImageView>(R.id.imgPreview).drawable != null }

        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        runUntil { newest().get("id").asInt > 103 }
        assertTrue(newest().get("has_picture").asBoolean)
        // A photo with no caption is stored with an empty content string.
        assertEquals("", newest().get("content").asString)
    }

    @Test
    fun aVideoFromTheCameraIsUploadedToItsStreamAndPosted() {
        System.setProperty("phone.camera.video", java.io.File("stubs/media/camera-video.mp4").absolutePath)
        val main = MainActivity.mainNavController(activity)!!
        // defaultPostType makes the nested graph open on video capture instead of its home screen.
        main.navigate(R.id.createContentFragment, android.os.Bundle().apply { putInt("defaultPostType", R.id.videoCaptureFragment2) })
        runUntil { nested().currentDestination?.id == R.id.videoCaptureFragment2 }
        val record = activity.findViewById<View>(R.id.camera_record_button)
        record.performClick()
        idle()
        // The first click starts recording and marks the button activated; the second click stops
        // it and moves on to the draft.
        assertTrue(record.isActivated)
        record.performClick()
        runUntil { main.currentDestination?.id == R.id.postDraftFragment }

        activity.findViewById<EditText>(R.id.composePost).setText("A walk in the park")
        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        runUntil { newest().get("id").asInt > 103 }
        val post = newest()
        assertEquals("A walk in the park", post.get("content").asString)
        assertTrue(post.get("has_video").asBoolean)
        // single() also asserts that exactly one stream row was made.
        val stream = server.state().table("streams").single().asJsonObject
        assertEquals(java.io.File("stubs/media/camera-video.mp4").length(), stream.get("size").asLong)
        // The stream's size matches the source file, and the post points at that stream's id.
        assertEquals(stream.get("stream_id").asString, post.getAsJsonObject("stream").get("id").asString)
    }

    @Test
    fun aPictureOfThePhonesGalleryIsPickedForTheDraft() {
        // add returns the new picture's content uri; the gallery grid should then show exactly
        // this one picture.
        val picture = MediaStoreStandIn.add(app, java.io.File("stubs/media/river.png"), "image/png", "Camera")
        val main = MainActivity.mainNavController(activity)!!
        main.navigate(R.id.createContentFragment)
        val grid = { activity.findViewById<RecyclerView>(R.id.create_content_files_list) }
        runUntil { grid().childCount == 1 }
        grid().getChildAt(0).findViewById<View>(R.id.mediaImageView).performClick()
        // The next button only appears once a picture is selected.
        runUntil { activity.findViewById<View>(R.id.create_content_next_btn).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.create_content_next_btn).performClick()
        runUntil { main.currentDestination?.id == R.id.postDraftFragment }

        val args = PostDraftFragmentArgs.fromBundle(main.currentBackStackEntry!!.arguments!!)
        // the same picture, through the media store's files collection
        assertEquals(ContentUris.parseId(picture), ContentUris.parseId(args.photoUri!!))
        assertEquals("image/png", app.contentResolver.getType(args.photoUri!!))
        // A picture draft carries no video uri.
        assertEquals(null, args.videoContentUri)
    }

    @Test
    fun aPhotoSharedIntoTheAppOpensAsADraftAndIsPublished() {
        val shared = MediaStoreStandIn.add(app, java.io.File("stubs/media/river.png"), "image/png", "Shared")
        // A second activity is built with the image_uri extra and replaces the field, so helpers
        // like nested() and feed() use it.
        activity = Robolectric.buildActivity(
            MainActivity::class.java,
            android.content.Intent(app, MainActivity::class.java).putExtra("image_uri", shared)
        ).setup().get()
        val main = MainActivity.mainNavController(activity)!!
        runUntil { main.currentDestination?.id == R.id.postDraftFragment }
        runUntil { activity.findViewById<android.widget.ImageView>(R.id.imgPreview).drawable != null }

        activity.findViewById<EditText>(R.id.composePost).setText("Sunrise on the river")
        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        runUntil { newest().get("id").asInt > 103 }
        assertEquals("Sunrise on the river", newest().get("content").asString)
        assertTrue(newest().get("has_picture").asBoolean)
    }

    @Test
    fun anEmptyDraftIsNotPosted() {
        // nothing to post: the draft stays open and nothing is uploaded
        val main = MainActivity.mainNavController(activity)!!
        // Both draft arguments are null, so there is no photo and no video.
        main.navigate(AppDirections.postDraftAction(null, null))
        idle()
        shadowOf(activity).clickMenuItem(R.id.publish_btn)
        var waited = 0
        // Used as a fixed wait: done() first returns true on its 11th call, after 10 rounds, that
        // is 5 s of looper time plus about 1 s of sleep.
        runUntil { ++waited > 10 }

        assertEquals(R.id.postDraftFragment, main.currentDestination?.id)
        // The newest post is still the seed's 103, so nothing was stored.
        assertEquals(103, newest().get("id").asInt)
    }

    @Test
    fun aVideoRecordedForAnotherScreenGoesBackToIt() {
        System.setProperty("phone.camera.video", java.io.File("stubs/media/camera-video.mp4").absolutePath)
        val main = MainActivity.mainNavController(activity)!!
        val caller = main.currentBackStackEntry!!
        main.navigate(R.id.createContentFragment, android.os.Bundle().apply {
            // Both arguments are needed: the mode sends the result back and the post type opens
            // video capture directly.
            putSerializable("mode", CreateContentFragment.Mode.IMAGE_SELECTION)
            putInt("defaultPostType", R.id.videoCaptureFragment2)
        })
        runUntil { nested().currentDestination?.id == R.id.videoCaptureFragment2 }
        activity.findViewById<View>(R.id.camera_record_button).performClick()
        idle()
        activity.findViewById<View>(R.id.camera_record_button).performClick()
        runUntil { main.currentDestination?.id == caller.destination.id }

        val video = caller.savedStateHandle.get<android.net.Uri>("RESULT_SELECTED_FILE_URI")!!
        // The returned uri is a file path whose length equals the source video's, so the recording
        // comes back whole.
        assertEquals(java.io.File("stubs/media/camera-video.mp4").length(), java.io.File(video.path!!).length())
    }

    /** The nested graph of the create-content screen. */
    private fun nested(): androidx.navigation.NavController {
        // The create-content fragment is the primary fragment of the main nav host; the nested
        // host sits inside it.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val create = host.childFragmentManager.primaryNavigationFragment!!
        return (create.childFragmentManager.findFragmentById(R.id.post_types_nav_host_fragment) as androidx.navigation.fragment.NavHostFragment).navController
    }

    /** The posts the main feed shows, top first. */
    private fun feed(): List<Post> {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The cast fails if the primary fragment is not a feed; currentList is what its adapter
        // holds, top first.
        val main = host.childFragmentManager.primaryNavigationFragment as social.tsu.android.ui.post_feed.BaseFeedFragment<*>
        return main.postAdapterBase.currentList
    }

    // the server writes its tables on its own threads, holding the state's lock
    private fun newest(): JsonObject = synchronized(server.state()) {
        // The !! throws if the posts table is empty.
        server.state().table("posts").maxByOrNull { it.asJsonObject.get("id").asInt }!!.asJsonObject
    }

    /** Lets the app's clock, its main looper and its background work run until [done] (at most 75 s of the app's time; WorkManager delays go by the wall clock). */
    private fun runUntil(done: () -> Boolean) {
        // 150 rounds, each advancing the looper 500 ms, give the 75 s limit; the 100 ms sleeps add
        // about 15 s of real time for background threads.
        repeat(150) {
            idle()
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100)
        }
        // Reached only when done() never returned true in all 150 rounds.
        throw AssertionError("did not happen in time")
    }

}
