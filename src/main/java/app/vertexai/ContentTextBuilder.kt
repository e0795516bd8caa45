/*
 * Adds one fixed text string to each Content builder it is invoked on.
 */
package app.vertexai

import com.google.firebase.vertexai.type.Content

class ContentTextBuilder(
    private val text: String,
) : (Content.Builder) -> Unit {
    override fun invoke(builder: Content.Builder) {
        builder.addText(text)
    }

}
