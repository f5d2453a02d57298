/*
 * Tutorial page that adds the item's image resource to the shared text binding; imageView must be
 * set by inflation before bind runs.
 */
package com.evtabex.abenity.ui.fragment.tutorial.view;

import android.content.Context;
import android.widget.ImageView;

import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;

public class ImageTutorialItemView extends TutorialItemView {

    protected ImageView imageView;

    public ImageTutorialItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(TutorialItem item) {
        super.bind(item);

        imageView.setImageResource(item.getImageRes());
    }
}
