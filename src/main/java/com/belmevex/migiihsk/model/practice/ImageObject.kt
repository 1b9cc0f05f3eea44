/*
 * Holds a mutable position, title and image URL for one image.
 */
package com.belmevex.migiihsk.model.practice

class ImageObject (
    var pos: Int,
    var title: String,
    var urlImage: String
)
