// Stand-in for the simulation runtime's TranslatorUtil, written from the project's own callers.
package org.colos.ejs.library.utils;

/** Gives the texts of a simulation in the current language; this base one has no translations. */
public class TranslatorUtil {
  public String translate(String key, String defaultValue) { return defaultValue; }
}
