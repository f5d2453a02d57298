package com.evtabex.abenity.ui.activity;

/**
 * Lets child components intercept back presses on the owning activity.
 */
public interface BackHandlerOwner {
    /** Adds a callback that will be called if back is pressed in {@link AbsActivity#dispatchBack()} 
     * A {@link java.lang.ref.WeakReference} will be used, so keeping a reference is necessary.
     **/
    void addBackHandler(BackHandler handler);
    /**
     * Removes the first registration of this same instance.
     */
    void removeBackHandler(BackHandler handler);
}
