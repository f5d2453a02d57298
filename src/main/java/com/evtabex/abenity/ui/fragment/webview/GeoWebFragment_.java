/*
 * Connects the geo web screen to its views and to the session and image loader services over the
 * fragment lifecycle. onCreate fills those two fields under this instance's notifier before the
 * parent creates itself. onCreateView keeps the parent's view, or inflates the web view layout
 * when the parent returns none. onViewCreated then fires onViewChanged, which finds the toolbar,
 * web view, progress bar, navigation buttons and control panel, binds the buy-tickets click, and
 * then calls setupToolbar and loadContent. onDestroyView clears the content view and all seven
 * bound view fields.
 */
package com.evtabex.abenity.ui.fragment.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeoWebFragment_ extends GeoWebFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is installed
        // for the call and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null outside the window between onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent returns no view, the web view layout is inflated without attaching it to
        // the container, and the fragment adds it there itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_web_view, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the destroyed hierarchy, including the WebView, be
        // freed while the fragment lives on.
        contentView_ = null;
        toolbar = null;
        webView = null;
        progressBar = null;
        buyTicketsButton = null;
        backButton = null;
        forwardButton = null;
        controlPanel = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        // Only the session and image loader are assigned here. getOpenUrl reads sessionManager
        // when building the address.
        mImageLoader = ImageLoader.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget in the layout, or a ClassCastException is thrown here.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.pbToolbarProgress);
        buyTicketsButton = (ImageView) hasViews.internalFindViewById(R.id.ivBuyTickets);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.ivBackNavigationIcon);
        forwardButton = (ImageView) hasViews.internalFindViewById(R.id.ivForwardNavigationIcon);
        controlPanel = (LinearLayout) hasViews.internalFindViewById(R.id.llControlPanel);
        // A layout without the buy-tickets icon gets no click handler.
        if (buyTicketsButton != null) {
            buyTicketsButton.setOnClickListener((v) -> onBuyTicketsClicked());
        }
        setupToolbar();
        // Content loads only after the web view and toolbar are bound, so the page opens into the
        // views just found.
        loadContent();
    }
}
