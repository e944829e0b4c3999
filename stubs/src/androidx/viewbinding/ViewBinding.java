package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime is not served): the one
 * member the generated bindings implement.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
