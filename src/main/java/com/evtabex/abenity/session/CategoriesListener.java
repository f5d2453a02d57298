/*
 * Callback run by SessionPreferences after setCategories, unless notify is false.
 */
package com.evtabex.abenity.session;

public interface CategoriesListener {
    public void onCategoriesChanged();
}
