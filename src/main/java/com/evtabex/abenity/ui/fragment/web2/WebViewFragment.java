/*
 * Completes WebViewFragmentBase by supplying its layout, its services and its view fields through
 * the AndroidAnnotations notifier. onCreate registers this fragment on its own notifier and
 * fetches the session and image loader singletons. onCreateView inflates fragment_web_view unless
 * the base returns a view. onViewCreated then fires onViewChanged, which looks up the views, hooks
 * up the tickets button, and only then sets up the toolbar and loads content. onDestroyView drops
 * the root and each field set in onViewChanged.
 */
package com.evtabex.abenity.ui.fragment.web2;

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
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment extends WebViewFragmentBase implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> serviceCache = new HashMap();

    public WebViewFragment() {
    }

    public void onCreate(Bundle bundle) {
        // This notifier is current only during injectServices and super.onCreate, so listeners
        // registered there go to it; the previous one is restored afterwards.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.injectServices(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times
        // yield null fields.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the old view tree be freed while the fragment instance
        // lives on.
        this.rootView = null;

        toolbar = null;
        webView = null;
        progressBar = null;
        buyTicketsButton = null;
        backButton = null;
        forwardButton = null;
        controlPanel = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is kept; only a null leads to inflating
        // fragment_web_view, unattached because the fragment manager attaches it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        }

        return this.rootView;
    }

    private void injectServices(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.sessionManager = AppSessionPreferences.getInstance(this.getActivity());
        this.imageLoader = ImageLoader.getInstance(this.getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the view exists, because onViewChanged searches rootView.
        this.injectionHelper.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        this.progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.pbToolbarProgress));
        this.buyTicketsButton = ((ImageView) hasViews.internalFindViewById(R.id.ivBuyTickets));
        this.backButton = ((ImageView) hasViews.internalFindViewById(R.id.ivBackNavigationIcon));
        this.forwardButton = ((ImageView) hasViews.internalFindViewById(R.id.ivForwardNavigationIcon));
        this.controlPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.llControlPanel));

        View buyTicketsView = hasViews.internalFindViewById(R.id.ivBuyTickets);
        if (buyTicketsView != null) {
            buyTicketsView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WebViewFragment.this.onBuyTicketsClicked();
                }
            });
        }

        // Setup waits until every field is set, because configureWebView reads the web view,
        // progress bar, buttons and control panel.
        this.setupToolbar();
        this.loadContent();
    }
}
