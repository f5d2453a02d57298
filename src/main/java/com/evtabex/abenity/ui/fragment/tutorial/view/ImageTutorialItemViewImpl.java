/*
 * Inflates the static tutorial layout into ImageTutorialItemView and wires its fields and button
 * clicks through the AndroidAnnotations view notifier. The constructor registers this view as a
 * listener on its own notifier. create then calls onFinishInflate, which inflates the layout once
 * and fires that notifier. onViewChanged looks up the text views, image view and buttons, and
 * routes the two button clicks to the parent's handlers. Only after this is the view ready for
 * bind.
 */
package com.evtabex.abenity.ui.fragment.tutorial.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageTutorialItemViewImpl
    extends ImageTutorialItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once even if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds the listener registered in init_; calling notifyViewChanged on it runs onViewChanged.
     */
    private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

    public ImageTutorialItemViewImpl(Context context) {
        super(context);
        init_();
    }

    public static ImageTutorialItemView create(Context context) {
        ImageTutorialItemViewImpl instance = new ImageTutorialItemViewImpl(context);
        // Without this call the view stays empty and bind would dereference null fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the inflated views as children of this FrameLayout.
            inflate(getContext(), R.layout.item_perks_tutorial_static, this);
            injectionHelper_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for registration and the previous one is restored, so
        // this listener lands in this instance's own helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it searches this view's own subtree.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tvPerksTitle));
        messageView = ((TextView) hasViews.internalFindViewById(R.id.tvPerksMessage));
        leftButton = ((TextView) hasViews.internalFindViewById(R.id.tvPerksLeftButton));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.tvPerksRightButton));
        // These ids must exist in the static layout: a missing one leaves its field null, and bind
        // then fails on it.
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.ivPerksBackground));
        {
            View view = hasViews.internalFindViewById(R.id.tvPerksLeftButton);
            // Click wiring is guarded by a null check, so a layout without this button simply gets
            // no handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // A left tap reaches the item's onAction, and a right tap its
                        // onAlternateAction, through TutorialItemView.
                        ImageTutorialItemViewImpl.this.onLeftButtonClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tvPerksRightButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ImageTutorialItemViewImpl.this.onRightButtonClick();
                    }

                }
                );
            }
        }
    }

}
