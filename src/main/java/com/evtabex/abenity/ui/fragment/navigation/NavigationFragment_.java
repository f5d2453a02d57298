/*
 * Binds NavigationFragmentBase to its layout. onCreate sets the session, image and API singletons
 * while its own view notifier is current; onCreateView inflates fragment_navigation unless the
 * superclass supplies a view. onViewCreated then fires onViewChanged, which looks up the toolbar
 * and menu list and only after that runs toolbar and menu setup.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class NavigationFragment_ extends NavigationFragmentBase implements HasViews, OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The own notifier is current only around injection and super.onCreate, and the previous
		// one is restored, so this fragment registers on its own notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		initInjected(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null until onCreateView has set the root view, and again after onDestroyView() clears it.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the superclass takes precedence; the layout is inflated only when it returns
		// null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_navigation, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Super runs first, so the session listener is unregistered before the view references are
		// dropped.
		super.onDestroyView();
		rootView = null;
		this.toolbar = null;
		this.menuList = null;
	}

	private void initInjected(Bundle savedInstanceState) {
	    OnViewChangedNotifier.registerOnViewChangedListener(this);
	    this.sessionManager = (AppSessionPreferences.getInstance(getActivity()));
	    this.imageLoader = (ImageLoader.getInstance(getActivity()));
	    this.siteConfig = (ApiClient.getInstance(getActivity()));
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
		this.menuList = hasViews.internalFindViewById(R.id.rwNavigationList);
		// Views are bound first because setupMenu uses menuList.
		setupToolbar();
		setupMenu();
	}
}
