/*
 * Callback interface through which a list of items of type T is handed back.
 */
package com.evtabex.abenity.adapter;

import java.util.ArrayList;

public interface ItemsCallback<T> {
    void onItems(ArrayList<T> items);
}
