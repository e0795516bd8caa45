// Stand-in for Firebase Vertex AI (not served here, and no generative model can run on this
// machine): `Firebase.vertexAI(location)` gives an entry point whose `generativeModel(name)` is
// the local stand-in GenerativeModel. Nothing leaves the process.
package com.google.firebase.vertexai

import com.google.firebase.Firebase

class FirebaseVertexAI internal constructor(val location: String) {
    fun generativeModel(modelName: String): GenerativeModel = GenerativeModel(modelName)
}

fun Firebase.vertexAI(location: String = "us-central1"): FirebaseVertexAI = FirebaseVertexAI(location)
