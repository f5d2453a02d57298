/*
 * Shows the tutorial in a ViewPager inside the main activity and listens to the buttons on every
 * page. createPages builds the four pages and attaches the listener to each; it is public and
 * static, so TutorialDialogFragment shows the same pages. onViewCreated wraps a TutorialAdapter in
 * WrappedPagerAdapter, loads the pages and sets the adapter on the pager. onAction and
 * onAlternateAction then either turn the pager's page or replace this screen with home.
 */
package com.evtabex.abenity.ui.fragment.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.models.Perks101Model;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.tutorial.model.TutorialItem;
import com.evtabex.abenity.ui.fragment.tutorial.view.TutorialItemView;

import java.util.ArrayList;

/**
 * Perks 101: the tutorial pages in a pager. The left button turns the page, and on the last page
 * and through the right button the tutorial ends on the home screen.
 */
public class Perks101Fragment extends BaseFragment<MainActivity_> implements TutorialActionListener {

    protected ViewPager pager;

    /**
     * The pages of the tutorial, whose buttons report to the listener.
     */
    public static ArrayList<TutorialItem> createPages(TutorialActionListener listener) {
        ArrayList<TutorialItem> pages = new ArrayList<>();
        // The first page uses the constructor without a drawable, while the others pass a menu
        // icon.
        pages.add(new TutorialItem(new Perks101Model("Welcome to Member Perks",
                "Exclusive discounts from local and national merchants, wherever you are.", "Next", "Skip")));
        pages.add(new TutorialItem(R.drawable.menu_icon_nearby, new Perks101Model("Nearby",
                "Find offers around your current location or a city you choose.", "Next", "Skip")));
        pages.add(new TutorialItem(R.drawable.menu_icon_favorites, new Perks101Model("Favorites",
                "Tap the heart on an offer to keep it in your favorites.", "Next", "Skip")));
        // The last page's first label reads Done, and its second label is empty.
        pages.add(new TutorialItem(R.drawable.menu_icon_categories, new Perks101Model("Categories",
                "Browse offers by category from the menu, or search by name.", "Done", "")));
        // Every page reports to the same listener, the fragment or dialog that called this method.
        for (TutorialItem page : pages) {
            page.setCallback(listener);
        }
        return pages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The session is assigned before super.onCreate runs.
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_perks_101, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        pager = view.findViewById(R.id.vpTutorial);
        WrappedPagerAdapter<TutorialItem, TutorialItemView, ItemViewHolder<TutorialItemView>, TutorialAdapter> adapter =
                new WrappedPagerAdapter<>(new TutorialAdapter());
        // The pages are loaded before setAdapter, so the pager has all four when it first asks for
        // a count.
        adapter.onItems(createPages(this));
        pager.setAdapter(adapter);
        setupToolbar();
    }

    @Override
    public void onAction() {
        // Compares the page with count - 1: with four pages, pages 0 to 2 advance and page 3 goes
        // to onAlternateAction.
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            onAlternateAction();
        }
    }

    @Override
    public void onAlternateAction() {
        Router.getInstance().replace(Screen.HOME, false, false);
    }
}
