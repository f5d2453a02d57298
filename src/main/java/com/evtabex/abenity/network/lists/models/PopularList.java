/*
 * A concrete ArrayList subtype holding Popular items, adding no members.
 */
package com.evtabex.abenity.network.lists.models;

import com.evtabex.abenity.models.Popular;

import java.util.ArrayList;

public class PopularList extends ArrayList<Popular> {}
