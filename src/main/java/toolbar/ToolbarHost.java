/*
 * Lets hosted fragments change the shared toolbar and find the popup anchor without depending on
 * the concrete activity class.
 */
package toolbar;

import android.view.View;

import com.milalio.barcelona.ui.components.NToolbar;

/**
 * An activity that owns the NToolbar; the fragments it hosts set the title and the navigation
 * icon through it when they attach.
 */
public interface ToolbarHost {

    void setToolbarTitle(String title);

    void setToolbarType(NToolbar.Type type);

    /**
     * The view popups of the hosted fragments are anchored to.
     */
    View getMenuAnchor();
}
