// Stand-in for the Firebase Vertex AI generative model (not served here, and no model can run on
// this machine). generateContent answers at once, without any network, with a short summary
// computed from the prompt it is given: how many words it has, what kind of question it is and
// its main words. It is no language model: the answer only restates the prompt.
package com.google.firebase.vertexai

import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.GenerateContentResponse
import com.google.firebase.vertexai.type.TextPart

class GenerativeModel internal constructor(val modelName: String) {

    /** Throws IllegalArgumentException when the prompt holds no words, as there is nothing to answer. */
    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse {
        val text = prompt.flatMap { it.parts }.filterIsInstance<TextPart>().joinToString(" ") { it.text }
        val words = WORD.findAll(text).map { it.value }.toList()
        require(words.isNotEmpty()) { "The prompt holds no text" }
        val kind = when (words.first().lowercase()) {
            "why" -> "a question about a cause"
            "how" -> "a question about a way to do something"
            "what", "which", "who", "when", "where" -> "a question about a fact"
            else -> if (text.trimEnd().endsWith("?")) "a question" else "a statement"
        }
        val keywords = words.filter { it.length > 3 && it.lowercase() !in COMMON }
            .distinctBy { it.lowercase() }
            .take(MAX_KEYWORDS)
        val about = if (keywords.isEmpty()) "" else " Main words: ${keywords.joinToString(", ")}."
        return GenerateContentResponse(
            "[$modelName stand-in] You sent ${words.size} words: $kind.$about"
        )
    }

    private companion object {
        const val MAX_KEYWORDS = 6
        val WORD = Regex("[\\p{L}\\p{N}][\\p{L}\\p{N}'_-]*")
        val COMMON = setOf(
            "does", "doesn't", "have", "that", "this", "what", "with", "from", "your", "mine",
            "there", "their", "about", "into", "when", "where", "which", "will", "would", "should",
            "could", "can't", "won't", "they", "them", "then", "than", "just", "some", "very"
        )
    }
}
