/*
 * Resolves each client's base URL, sending every client to one server named by a system property
 * while keeping each client's own path.
 */
package com.belmevex.migiihsk.viewmodel.utils.api

import java.net.URI

/**
 * The one setting shared by every API client in this package: the Java system property
 * [PROPERTY] ("migii.server.url", e.g. "http://127.0.0.1:8080"). When it is unset the clients use
 * their own hosts; when it is set, every base URL becomes that URL plus the original path part
 * (so "https://api.example/resapi/" becomes "http://127.0.0.1:8080/resapi/"). The property is read
 * each time a client is created.
 */
object ApiServer {
    const val PROPERTY = "migii.server.url"

    @JvmStatic
    fun baseUrl(defaultUrl: String): String {
        // A blank value or one made only of slashes trims to empty and keeps the default; a
        // trailing slash is dropped so that joining the path leaves a single slash, as in a value
        // ending "/" joined with "/ads/".
        val server = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (server.isNullOrEmpty()) return defaultUrl
        val path = URI(defaultUrl).rawPath
        // A default with no path gets a lone "/", so the result still ends with the slash Retrofit
        // requires of a base URL.
        return server + if (path.isNullOrEmpty()) "/" else path
    }
}
