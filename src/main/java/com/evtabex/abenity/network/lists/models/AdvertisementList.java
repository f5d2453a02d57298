/*
 * A concrete ArrayList subtype holding Advertisement items, adding no members.
 */
package com.evtabex.abenity.network.lists.models;

import com.evtabex.abenity.models.Advertisement;

import java.util.ArrayList;

public class AdvertisementList extends ArrayList<Advertisement> {}
