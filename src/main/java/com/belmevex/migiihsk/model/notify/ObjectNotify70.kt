/*
 * Holds three notification lists and a country code, each read-only from outside.
 */
package com.belmevex.migiihsk.model.notify

import java.util.ArrayList

class ObjectNotify70 {

    var list_first: ArrayList<Notify>? = null
        private set

    var list_second: ArrayList<Notify>? = null
        private set

    var list_thirt: ArrayList<Notify>? = null
        private set

    var country_code: String? = null
        private set

    /**
     * Each notification is a title and content, both nullable, with private setters.
     */
    class Notify {
        var title: String? = null
            private set
        var content: String? = null
            private set
    }
}
