/*
 * A single Robolectric test that launches the app on a 411 by 891 dp xxhdpi configuration with
 * native graphics, settles it, prints where it is and what it shows, saves a screenshot and stops
 * the shared server.
 */
package com.belmevex.migiihsk.launch

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`) launches the app under Robolectric, lets the main
 * looper settle, prints the current navigation destination and the visible texts, and saves a screenshot under
 * app/target/screenshots/. Not part of the test suite (surefire excludes it unless named).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = AppRunner.launch()
        // This adds to the 5 seconds launch already settles; settle.seconds defaults to 10.
        AppRunner.settle(System.getProperty("settle.seconds", "10").toLong())
        println("== destination: " + AppRunner.destination(activity))
        println("== visible texts:")
        AppRunner.visibleTexts(activity.window.decorView).forEach { println("   $it") }
        println("== screenshot: " + AppRunner.screenshot(activity, "start").absolutePath)
        AppRunner.server?.stop()
    }
}
