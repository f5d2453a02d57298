package com.evtabex.abenity.models;

/**
 * A site logo, as read by UILogoConverter.
 */
public class UILogo {
}
