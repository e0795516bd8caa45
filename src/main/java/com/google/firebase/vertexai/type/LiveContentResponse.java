/*
 * Holds one immutable live response: optional content, a status code and a list of function calls.
 * The private constructor derives the text field once, by keeping only the TextPart entries of the
 * content's parts and joining their texts through the shared lambda. Status wraps an int in the
 * manner of a Kotlin value class: the codes are 0 normal, 1 interrupted and 2 turn complete.
 * Getters and the companion hand out raw ints, and box_impl wraps one in an object only when one
 * is needed.
 */
package com.google.firebase.vertexai.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveContentResponse {
    private final Content data;
    private final int status;
    private final String text;
    private final List<FunctionCallPart> functionCalls;

    /**
     * Returns the raw status int, not a Status object, so compare it with the companion's getters.
     */
    public final int getStatus_6V_q554() {
        return this.status;
    }

    public final Content getData() {
        return this.data;
    }

    public final String getText() {
        return this.text;
    }

    public final List<FunctionCallPart> getFunctionCalls() {
        return this.functionCalls;
    }

    /**
     * Example: parts [TextPart "Hi", FunctionCallPart, TextPart "there"] keep two text parts and
     * give text "Hi there".
     */
    private LiveContentResponse(Content content, int status, List<FunctionCallPart> functionCalls) {
        String text;
        this.data = content;
        this.status = status;
        // The list reference is stored as passed, so later changes to that list show through
        // getFunctionCalls.
        this.functionCalls = functionCalls;
        List<Part> parts;
        // A null content or a null parts list both leave text null.
        if (content != null && (parts = content.getParts()) != null) {
            List<Part> allParts = parts;
            Collection destination = new ArrayList();
            for (Object obj : allParts) {
                if (obj instanceof TextPart) {
                    destination.add(obj);
                }
            }
            // Joins the text of all text parts, separated by spaces
            text = CollectionsKt.w(destination, " ", null, null, LiveContentResponse$text$1.INSTANCE, 30);
        } else {
            text = null;
        }
        this.text = text;
    }

    /**
     * The marker argument is ignored; it only makes this signature differ from the private
     * constructor.
     */
    public LiveContentResponse(Content content, int status, List functionCalls, DefaultConstructorMarker marker) {
        this(content, status, functionCalls);
    }

    public static final class Status {

        public static final Companion Companion = new Companion(null);
        /**
         * constructor_impl returns its argument unchanged, so these fields are the plain ints 1, 0
         * and 2.
         */
        private static final int INTERRUPTED = constructor_impl(1);
        private static final int NORMAL = constructor_impl(0);
        private static final int TURN_COMPLETE = constructor_impl(2);
        private final int value;

        private Status(int value) {
            this.value = value;
        }

        /**
         * Allocates a new wrapper on each call, so two boxes of the same value must be compared
         * with equals, not ==.
         */
        public static final Status box_impl(int value) {
            return new Status(value);
        }

        private static int constructor_impl(int value) {
            return value;
        }

        @Override
        public boolean equals(Object obj) {
            return equals_impl(this.value, obj);
        }

        @Override
        public int hashCode() {
            return hashCode_impl(this.value);
        }

        @Override
        public String toString() {
            return toString_impl(this.value);
        }

        public final int unbox_impl() {
            return this.value;
        }

        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final int getNORMAL_6V_q554() {
                return Status.NORMAL;
            }

            public final int getINTERRUPTED_6V_q554() {
                return Status.INTERRUPTED;
            }

            public final int getTURN_COMPLETE_6V_q554() {
                return Status.TURN_COMPLETE;
            }
        }

        public static boolean equals_impl(int value, Object obj) {
            // True only for another Status with the same int; a raw Integer of the same value
            // gives false.
            return (obj instanceof Status) && value == ((Status) obj).unbox_impl();
        }

        /**
         * Compares two unboxed values directly, with no allocation.
         */
        public static final boolean equals_impl0(int first, int second) {
            return first == second;
        }

        public static int hashCode_impl(int value) {
            return Integer.hashCode(value);
        }

        public static String toString_impl(int value) {
            return "Status(value=" + value + ")";
        }
    }
}
