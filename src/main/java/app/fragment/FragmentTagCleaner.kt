/*
 * When a fragment attaches, removes its tag from the registry's tags and views, and adds the
 * registry's observer only if tags held that tag.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

class FragmentTagCleaner(val registry: FragmentRegistry) :
    FragmentOnAttachListener {
    override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
        with(registry) {
            if (tags.remove(f.tag)) {
                f.lifecycle.addObserver(observer)
            }
            views.remove(f.tag)
        }
    }
}
