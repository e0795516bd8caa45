// Stand-in for the Firebase Vertex AI content types (not served here): a prompt or answer as a
// role and a list of text parts, the `content { }` builder, and the response that carries the
// stand-in model's text.
package com.google.firebase.vertexai.type

interface Part

class TextPart(val text: String) : Part

class Content(val role: String?, val parts: List<Part>) {
    class Builder {
        var role: String? = "user"
        private val parts = ArrayList<Part>()

        fun addText(text: String): Builder = apply { parts.add(TextPart(text)) }

        fun build(): Content = Content(role, parts.toList())
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content {
    val builder = Content.Builder()
    builder.role = role
    builder.init()
    return builder.build()
}

/** The answer of a generateContent call; text is null when the answer holds no text. */
class GenerateContentResponse(val text: String?)
