/*
 * Base for list item views: a vertical LinearLayout that fills its parent's width and wraps its
 * content's height. It keeps the ViewType it was built for and the model it currently shows. The
 * subclasses here override setViewBindedModel to call super first and then fill their child views
 * from the model.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtabex.abenity.ui.item.ViewType;

public abstract class BaseItemView<T> extends LinearLayout {
    protected ViewType viewType;
    protected T viewBindedModel;

    public BaseItemView(Context context, ViewType viewType) {
        super(context);
        this.viewType = viewType;
        setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewBindedModel(T model) {
        viewBindedModel = model;
    }

    public T getViewBindedModel() {
        return viewBindedModel;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
