/*
 * Defines the drawer menu entries: section headers, items tied to a Screen, items handled by the
 * menu filter, and MY_ACCOUNT with child entries. The constructors chain down to one that sets
 * every field, and the ones without a selectable flag that take a menu id pass true. getMenuItems
 * builds the ordered top-level list once and caches it, while MY_ACCOUNT_LOCATION overrides
 * getLabel to show the user's postal code.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import android.content.Context;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.navigation.Screen;

import java.util.Arrays;

public enum NavigationItem {
	DISCOUNTS_GROUP ("DISCOUNTS", true),
	SEARCH (null),
    HOME (Screen.HOME, "Home", R.drawable.menu_icon_home, R.id.home_menu_item),
    NEARBY (Screen.NEARBY, R.drawable.menu_icon_nearby, R.id.nearby_menu_item),
    POPULAR (Screen.POPULAR, R.drawable.menu_icon_popular, R.id.popular_menu_item),
    NEW (Screen.NEW, R.drawable.menu_icon_new, R.id.new_menu_item),
    FAVORITES (Screen.FAVORITE, R.drawable.menu_icon_favorites, R.id.favorites_menu_item),
    CATEGORIES (null, "Categories", R.drawable.menu_icon_categories, R.id.categories_menu_item),

	MORE_PERKS_GROUP("MORE PERKS", true),
	MOVIE_SHOWTIME (Screen.MOVIE, "Movie Showtimes", R.drawable.menu_icon_showtimes, R.id.movie_showtime_menu_item),
    VACATION_PLANER (null, "Vacation Planner", R.drawable.menu_icon_vacations, R.id.vacation_menu_item),
    MONTHLY_GIVEAWAYS (null, "Monthly Giveaways", R.drawable.menu_icon_giveaways, R.id.monthly_menu_item),
    HOLIDAYS_DEALS (null, "Holiday Offers", R.drawable.menu_icon_holidays, R.id.holiday_menu_item),
    WELLNESS_PROGRAM (null, "Wellness", R.drawable.menu_icon_wellness, R.id.wellness_menu_item),

	SUPPORT_GROUP("SUPPORT", true),
	SCAN_TO_JOIN (null, "Scan To Join", R.drawable.menu_icon_scan, R.id.scan_menu_item),
	PERKS_101 (Screen.PERKS_101, "Perks 101", R.drawable.menu_icon_101, R.id.perks_101_menu_item),
	MY_ACCOUNT_LOCATION (Screen.LOCATION, 0, R.id.my_account_location_menu_item) {
		@Override
		public String getLabel(Context context) {
			AppSessionPreferences sessionManager = AppSessionPreferences.getInstance(context);
			UserLocation userLocation = sessionManager.getUserLocation();
			// Without a stored location the zip is empty, giving "Location ()".
			String zip = userLocation != null ? userLocation.getPostalCode() : "";
			return String.format(Constants.locale, "Location (%s)", zip);
		}
	},
	MY_ACCOUNT_ORDER_HISTORY ("Order History"),
	MY_ACCOUNT_SEND_INVITE ("Send Invite"),
	MY_ACCOUNT_SETTINGS (Screen.SETTINGS, 0, R.id.my_account_settings_menu_item),
	MY_ACCOUNT_MEMBER_CARD ("Member Card"),
	MY_ACCOUNT(null, "My Account", R.drawable.menu_icon_profile,
			new NavigationItem[] {
					MY_ACCOUNT_LOCATION,
					MY_ACCOUNT_ORDER_HISTORY,
					MY_ACCOUNT_SEND_INVITE,
					MY_ACCOUNT_SETTINGS,
					MY_ACCOUNT_MEMBER_CARD},
			true,
			R.id.my_account_menu_item),
	LOGOUT (null, "Logout", R.drawable.menu_icon_logout, R.id.logout_menu_item),

	/**
	 * Passes selectable false, unlike the other entries that have an icon and menu id.
	 */
	ROTATE_FOR_SUPPORT(null, "Rotate for Member Card", R.drawable.menu_icon_support, false, R.id.rotate_menu_item),
	;

	protected Screen action;
	protected String title;
	protected int iconRes;
	protected NavigationItem[] children;
	protected boolean selectable;
	protected int menuId;
	protected boolean header;

	/**
	 * Title-only entries leave action null, icon and menu id 0, and selectable false.
	 */
	NavigationItem(String title) {
		this.title = title;
	}

	/**
	 * A header is made non-selectable; a false flag instead gives a selectable entry with no
	 * action, icon or menu id.
	 */
	NavigationItem(String title, boolean header) {
		this.title = title;
		this.header = header;
		this.selectable = !header;
	}

    /**
     * Takes the title from the Screen, so action must not be null here.
     */
    NavigationItem(Screen action, int iconRes, int menuId) {
        this(action, action.getTitle(), iconRes, menuId);
    }

    NavigationItem(Screen action, String name, int iconRes, int menuId) {
        this(action, name, iconRes, true, menuId);
    }

	NavigationItem(Screen action, String name, int iconRes, boolean selectable, int menuId) {
		this(action, name, iconRes, null, selectable, menuId);
	}

	NavigationItem(Screen action, String name, int iconRes, NavigationItem[] children, boolean selectable, int menuId) {
		this.menuId = menuId;
        this.action = action;
        title = name;
        this.iconRes = iconRes;
        this.children = children;
        this.selectable = selectable;
    }

	/**
	 * Set on the first getMenuItems call and returned unchanged afterwards, so the
	 * displayMemberCard argument of later calls has no effect.
	 */
	private static NavigationItem[] cachedValues;

	public static NavigationItem[] getMenuItems(boolean displayMemberCard) {
		if (cachedValues == null) {
			// The member card is the last child of MY_ACCOUNT
			if (!displayMemberCard) {
				// Drops the last child, MY_ACCOUNT_MEMBER_CARD, from the shared enum constant
				// itself, turning five children into four; the null cache check keeps this from
				// trimming again.
				MY_ACCOUNT.children = Arrays.copyOf(MY_ACCOUNT.children, MY_ACCOUNT.children.length - 1);
			}
			// Headers, SEARCH and ROTATE_FOR_SUPPORT are part of the list; child entries appear
			// only under MY_ACCOUNT.
			cachedValues = new NavigationItem[] {
					DISCOUNTS_GROUP,
					SEARCH,
					HOME,
					NEARBY,
					POPULAR,
					NEW,
					FAVORITES,
					CATEGORIES,

					MORE_PERKS_GROUP,
					MOVIE_SHOWTIME,
					VACATION_PLANER,
					MONTHLY_GIVEAWAYS,
					HOLIDAYS_DEALS,
					WELLNESS_PROGRAM,

					SUPPORT_GROUP,
					SCAN_TO_JOIN,
					PERKS_101,
					MY_ACCOUNT,
					LOGOUT,
					ROTATE_FOR_SUPPORT
			};
		}
		return cachedValues;
	}

	public int getMenuId() {
		return menuId;
	}

	public Screen getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

	public String getLabel(Context context) {
        return getTitle();
    }

    public int getIconRes() {
        return iconRes;
    }

	public NavigationItem[] getChildren() {
        return children;
    }

    public boolean isSelectable() {
        return selectable;
    }

	public boolean isHeader() {
		return header;
	}
}
