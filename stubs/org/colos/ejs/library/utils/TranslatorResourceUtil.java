// Stand-in for the simulation runtime's TranslatorResourceUtil, written from the project's callers.
package org.colos.ejs.library.utils;

/** Translations from the resource bundle of the given name, when one exists. */
public class TranslatorResourceUtil extends TranslatorUtil {
  private java.util.ResourceBundle bundle = null;

  public TranslatorResourceUtil(String bundleName) {
    try { bundle = java.util.ResourceBundle.getBundle(bundleName); }
    catch (java.util.MissingResourceException exc) { bundle = null; }
  }

  @Override public String translate(String key, String defaultValue) {
    if (bundle == null || !bundle.containsKey(key)) return defaultValue;
    return bundle.getString(key);
  }
}
