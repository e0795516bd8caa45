/*
 * The feature-request sheet's views (itemfeaturerequest), filled by FeatureRequestSheet once the
 * layout's views are found and read by its click handlers (ClickHandler kind 2 reads the text).
 */
package holder

import android.view.View

class BindingHolder {
    lateinit var divider: View
    lateinit var edtFeature: View
    lateinit var notNow: View
    lateinit var submitBtn: View
}
