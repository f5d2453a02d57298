/*
 * Dialog form of the tutorial: it builds its own ViewPager in code, fills it with the pages from
 * Perks101Fragment.createPages, and listens to their buttons. Closing it by any path runs
 * onDismiss, which tells the optional DismissListener.
 */
package com.evtabex.abenity.ui.fragment.tutorial;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;
import com.evtabex.abenity.ui.fragment.tutorial.view.TutorialItemView;

/**
 * The Perks 101 pages shown over the main screen; the left button turns the page, and the last
 * page or the right button closes it. The listener hears when it is gone.
 */
public class TutorialDialogFragment extends DialogFragment implements TutorialActionListener {

    public interface DismissListener {
        void onTutorialDismissed();
    }

    protected DismissListener listener;
    protected ViewPager pager;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(getActivity());
        WrappedPagerAdapter<TutorialItem, TutorialItemView, ItemViewHolder<TutorialItemView>, TutorialAdapter> adapter =
                new WrappedPagerAdapter<>(new TutorialAdapter());
        adapter.onItems(Perks101Fragment.createPages(this));
        pager.setAdapter(adapter);
        return pager;
    }

    @Override
    public void onAction() {
        // Same check as Perks101Fragment: with four pages, pages 0 to 2 advance and the last page
        // dismisses instead of going home.
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            dismiss();
        }
    }

    @Override
    public void onAlternateAction() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without setListener, the dismissal goes unreported.
        if (listener != null) {
            listener.onTutorialDismissed();
        }
    }
}
