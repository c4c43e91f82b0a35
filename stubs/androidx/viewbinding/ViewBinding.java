// Stand-in for androidx.viewbinding's ViewBinding (androidx.databinding:viewbinding, not served
// here), which the whynotimagecarousel stand-in's CarouselListener names.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
