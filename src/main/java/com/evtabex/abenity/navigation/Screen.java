/*
 * Lists the fragment screens the router can show, each pairing a toolbar title with the fragment
 * class to instantiate and an optional fragment tag. The Router creates fragments through
 * createFragment, tags them with getTag and names back-stack entries after the constant. It maps a
 * fragment back to its screen through fromFragment. Because that reverse lookup compares classes,
 * the first constant declared for a class is the one returned.
 */
package com.evtabex.abenity.navigation;

import androidx.fragment.app.Fragment;

import com.evtabex.abenity.ui.activity.registration.choice.FieldChoiceFragment_;
import com.evtabex.abenity.ui.activity.registration.choice.ChoiceFragment_;
import com.evtabex.abenity.ui.fragment.category2.CategoryFragment;
import com.evtabex.abenity.ui.fragment.favorites.FavoritesFragment;
import com.evtabex.abenity.ui.fragment.filter.FilterFragment;
import com.evtabex.abenity.ui.fragment.home.HomeFragment;
import com.evtabex.abenity.ui.fragment.home.detail.OfferDetailFragment;
import com.evtabex.abenity.ui.fragment.location.AnnotatedLocationSettingsFragment;
import com.evtabex.abenity.ui.fragment.location.search.ManualLocationFragment;
import com.evtabex.abenity.ui.fragment.webview.GeoWebFragment_;
import com.evtabex.abenity.ui.fragment.couponlist.FeaturedCouponsFragment_;
import com.evtabex.abenity.ui.fragment.nearby.NearbyOffersFragment_;
import com.evtabex.abenity.ui.fragment.latest.NewCouponsView;
import com.evtabex.abenity.ui.fragment.popular.PopularCouponsView;
import com.evtabex.abenity.ui.fragment.provideroffers.ProviderOffersFragment_;
import com.evtabex.abenity.ui.fragment.redemption2.MobileRedemptionDetailView;
import com.evtabex.abenity.ui.fragment.redemption2.MobileRedemptionListView;
import com.evtabex.abenity.ui.fragment.registration.RegistrationCodeFragment;
import com.evtabex.abenity.ui.fragment.registration2.RegistrationFragment;
import com.evtabex.abenity.ui.fragment.renew.RenewFragment;
import com.evtabex.abenity.ui.fragment.search.FilteredOffersFragment;
import com.evtabex.abenity.ui.fragment.settings.SettingsFragment;
import com.evtabex.abenity.ui.fragment.about.AboutFragment;
import com.evtabex.abenity.ui.fragment.category.CategoriesFragmentWrapper;
import com.evtabex.abenity.ui.fragment.share.ScanToJoinFragment;
import com.evtabex.abenity.ui.fragment.tutorial.Perks101Fragment;
import com.evtabex.abenity.ui.fragment.web2.WebViewFragment;

/**
 * Collection of fragments that can be opened
 */
public enum Screen {

  HOME("Member Perks", HomeFragment.class),
  HOME_DETAIL("Offer", OfferDetailFragment.class),
  NEARBY("Nearby", NearbyOffersFragment_.class),
  POPULAR("Popular", PopularCouponsView.class),
  NEW("New", NewCouponsView.class),
  FAVORITE("Favorites", FavoritesFragment.class),
  CATEGORY("Category", CategoryFragment.class),
  MOVIE("Movies", GeoWebFragment_.class),
  MOVIE_TICKETS("Movie Tickets", FeaturedCouponsFragment_.class),
  /**
   * An empty title leaves the toolbar name blank unless the caller's bundle supplies one, as
   * openUrl does for non-empty text.
   */
  WEB_VIEW("", WebViewFragment.class),
  SCAN_TO_JOIN("Scan To Join", ScanToJoinFragment.class),
  PERKS_101("Perks 101", Perks101Fragment.class),
  LOCATION("Location", AnnotatedLocationSettingsFragment.class),
  MANUAL_LOCATION("", ManualLocationFragment.class),
  SETTINGS("Settings", SettingsFragment.class),
  SETTINGS_CATEGORIES("Alert Categories", CategoriesFragmentWrapper.class),
  SETTINGS_ABOUT("About", AboutFragment.class),
  SEARCH("Search Results", FilteredOffersFragment.class),
  FILTER("Filters", FilterFragment.class),
  MOBILE_REDEMPTION("Mobile Redemption", MobileRedemptionListView.class),
  MOBILE_REDEMPTION_DETAIL("Mobile Redemption", MobileRedemptionDetailView.class),
  PERKS_ALERT("Perks Alert", ProviderOffersFragment_.class),

  /**
   * REGISTRATION and CUSTOM_REGISTRATION share a fragment class and the tag register, so
   * findFragment by that tag cannot tell them apart and fromFragmentClass returns REGISTRATION for
   * both.
   */
  REGISTRATION("Register", RegistrationFragment.class, "register"),

  REGISTRATION_CHOICE("Register", ChoiceFragment_.class),
  REGISTRATION_CHOICE_CALLBACK("Register", FieldChoiceFragment_.class),
  REGISTRATION_CODE("Register", RegistrationCodeFragment.class),
  RENEW("Renew", RenewFragment.class),

  CUSTOM_REGISTRATION("Register", RegistrationFragment.class, "register"),

  ;

  private String title;
  private Class<? extends Fragment> fragmentClass;
  /**
   * Null for most constants; getTag then falls back to the class name.
   */
  private String tag;

  Screen(String title, Class<? extends Fragment> fragmentClass) {
    this(title, fragmentClass, null);
  }

  Screen(String title, Class<? extends Fragment> fragmentClass, String tag) {
    this.title = title;
    this.fragmentClass = fragmentClass;
    this.tag = tag;
  }

  public String getTitle() {
    return title;
  }

  public static Screen fromFragment(Fragment fragment) {
    if (fragment == null) {
      return null;
    }
    // A null fragment gives null; otherwise the fragment is matched by its runtime class.
    return fromFragmentClass(fragment.getClass());
  }

  public static <T extends Fragment> Screen fromFragmentClass(Class<T> clazz) {
    if (clazz == null) {
      return null;
    }
    // Linear scan in declaration order with exact class equality, so a subclass of a listed
    // fragment gives null.
    for (Screen screen : Screen.values()) {
      if (screen.fragmentClass == clazz) {
        return screen;
      }
    }
    return null;
  }

  public Fragment createFragment() {
    try {
      // Reflective creation needs an accessible no-argument constructor; any failure is rethrown
      // unchecked, so navigation stops with the cause attached.
      return fragmentClass.newInstance();

    } catch (Exception e) {
      throw new RuntimeException("Can't create fragment", e);
    }

  }

  public String getTag() {
    // E.g. HOME yields the fully qualified name of HomeFragment, while REGISTRATION yields
    // register.
    return (tag == null) ? fragmentClass.getName() : tag;
  }
}
