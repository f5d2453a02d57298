/*
 * A concrete ArrayList subtype holding Category items, adding no members.
 */
package com.evtabex.abenity.network.lists.models;

import com.evtabex.abenity.models.Category;

import java.util.ArrayList;

public class CategoryList extends ArrayList<Category> {}
