// Stand-in for the Firebase Kotlin entry point (not served here): the `Firebase` object that
// Firebase's Kotlin extensions (here only `vertexAI`) hang from. It holds nothing.
package com.google.firebase

object Firebase
