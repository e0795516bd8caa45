/*
 * Static sample data: three hard-coded FeedBackModel reviews, each built from a reviewer name, a
 * date string and review text, plus an appInReview flag that starts false.
 */
package app.support;

import com.velronex.calvovia.model.FeedBackModel;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class FeedbackData {

    public static boolean appInReview = false;

    /**
     * Built once when the class loads, and the same list is shared by every reader of this field.
     */
    public static final List<FeedBackModel> feedbacks = CollectionsKt.listOf(new FeedBackModel[]{
            new FeedBackModel("Alex Morgan", "2025-4-24", "Very good and practical and completely correct and accurate. In my opinion, this wonderful application is necessary for every smartphone, or rather, it is necessary, and I recommend to all my friends who have ever installed this application that they should definitely install it and enjoy it."),
            new FeedBackModel("Jamie Rivera", "2025-4-15", "Very useful app for mobile health and so many other purposes."),
            new FeedBackModel("Chris Parker", "2025-4-11", "It's really great, thank you very much, it even has artificial intelligence, be sure to install it.")
    });
}
