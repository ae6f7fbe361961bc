/*
 * Starts the full app under Robolectric with native graphics and checks the first screen: Home
 * with its empty-library message and the four bottom-bar labels. It also draws the window into a
 * bitmap and writes it as a PNG, so the start screen can be looked at after the run.
 */
package com.pelrorio.blossomtune

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Starts the app as a device would: BlossomApp, the real Dagger graph and database, MainActivity. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppHost()).around(compose)

    @Test
    fun startsOnHomeWithEmptyLibraryAndBottomBar() {
        compose.onNodeWithText("Your library is empty").assertIsDisplayed()
        for (tab in listOf("Home", "Search", "Library", "Settings")) {
            compose.onNodeWithText(tab).assertIsDisplayed()
        }
        val view = compose.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so the window must have been laid out
        // by this point.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing runs on the UI thread, where the view may be touched.
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The test takes a file over 1000 bytes as a sign that the PNG holds a drawn screen.
        assertTrue(png.length() > 1_000)
    }
}
