/*
 * Mutable holder pairing an Int typeView, defaulting to 0, with nullable text and video strings.
 */
package com.belmevex.migiihsk.model.certificate

class ObjectCertificateLoadMore {
    var typeView: Int = 0
    var data: String? = null
    var dataVideo: String? = null
    var nameVideo: String? = null
}
