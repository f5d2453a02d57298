/*
 * Maps each client platform constant to the lowercase string returned by toString, for example
 * PERKS_WEB gives "web".
 */
package com.evtabex.abenity.models;

public enum ClientPlatform {
   PERKS_ANDROID_APP("perksandroidapp"),
   PERKS_IOS_APP("perksiosapp"),
   PERKS_WEB("web");

   String value;

   private ClientPlatform(final String value) {
      this.value = value;
   }

   @Override public String toString() {
      return value;
   }
}
