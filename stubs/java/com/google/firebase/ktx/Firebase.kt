// Stand-in for the Firebase common KTX library's Firebase object: the receiver of the
// Firebase.analytics and Firebase.remoteConfig extension properties.
package com.google.firebase.ktx

object Firebase
