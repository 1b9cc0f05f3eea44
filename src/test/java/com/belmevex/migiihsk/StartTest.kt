/*
 * Checks the first screen after a cold launch. The nav destination must be the splash, its
 * fragment must hold a visible child screen, and the language list's text must appear among the
 * visible texts within the launch's settle time.
 */
package com.belmevex.migiihsk

import com.belmevex.migiihsk.launch.AppRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: launcher intent → MainActivity → nav host → SplashFragment, which shows its first child screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensSplashWithItsFirstScreen() {
        val activity = AppRunner.launch()
        assertEquals("splashFragment", AppRunner.destination(activity))
        // The activity manager's first fragment is the nav host, and its first child is the splash
        // fragment, whose own child manager holds the screen that is shown.
        val splash = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .fragments.first().childFragmentManager.fragments.first()
        val child = splash.childFragmentManager.fragments.firstOrNull()
        assertTrue("splash shows a child screen", child != null && child.isVisible)
        // the data is ready within the launch's 5 s (the splash's fallback leaves only after 15 s): the language list shows, and
        // the visible texts (what the start command prints) hold it
        val texts = AppRunner.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), activity.getString(R.string.choose_language_en) in texts)
    }
}
