package com.evtabex.abenity.navigation;

/**
 * Where Router.openUrl and openHtml show a page.
 */
public enum LinkTarget {
    // hands the url to an external app to open it
    BROWSER,
    // uses an activity in the app to display the page
    ACTIVITY,
    // uses a fragment in the app to display the page
    FRAGMENT
}
