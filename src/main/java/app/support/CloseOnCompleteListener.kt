/*
 * Closes the wrapped resource when a Play services task ends. As a completion listener it fires on
 * any outcome; as a failure listener it fires only on failure.
 */
package app.support

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import app.util.p1_2

class CloseOnCompleteListener(val resource: p1_2) :
    OnFailureListener, OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        resource.close()
    }

    override fun onFailure(exception: Exception) {
        resource.close()
    }
}
