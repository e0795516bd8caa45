/*
 * Holds a stateless, shared Kotlin lambda that maps one TextPart to its text. The
 * LiveContentResponse constructor passes it to the joining call so each text part contributes its
 * string.
 */
package com.google.firebase.vertexai.type;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LiveContentResponse$text$1 extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the lambda keeps no state.
     */
    public static final LiveContentResponse$text$1 INSTANCE = new LiveContentResponse$text$1();

    public LiveContentResponse$text$1() {
        super(1);
    }

    public final CharSequence invoke(TextPart it) {
        Intrinsics.f(it, "it");
        return it.getText();
    }

    @Override
    public Object invoke(Object o) {
        // Generic bridge; an argument that is not a TextPart throws ClassCastException at the
        // cast.
        return invoke((TextPart) o);
    }
}
