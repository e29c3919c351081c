// Stand-in for androidx.viewbinding (a build-tools library that no registry here serves): the
// interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
