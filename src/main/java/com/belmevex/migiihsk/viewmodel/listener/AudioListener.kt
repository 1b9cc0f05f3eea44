/*
 * Single-method callback receiving a part String and the ImageView it concerns.
 */
package com.belmevex.migiihsk.viewmodel.listener

import android.widget.ImageView

fun interface AudioListener {
    fun execute(part: String, imageView: ImageView)
}
