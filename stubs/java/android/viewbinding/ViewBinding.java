// Stand-in for android.viewbinding.ViewBinding (the view binding runtime): the interface every generated binding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
