// Stand-in for the simulation runtime's LocaleItem, written from the project's own callers.
package org.colos.ejs.library.utils;

import java.util.Locale;

/** A language the texts of a simulation can be shown in: the default one or a Java locale. */
public class LocaleItem {
  private static final LocaleItem DEFAULT = new LocaleItem(null);
  private final Locale locale;

  private LocaleItem(Locale locale) { this.locale = locale; }

  public static LocaleItem getDefaultItem() { return DEFAULT; }

  /** "_default_" gives the default item, a known locale such as "es" or "en_US" its item, else null. */
  public static LocaleItem getLocaleItem(String name) {
    if (name == null) return null;
    if ("_default_".equals(name)) return DEFAULT;
    for (Locale l : Locale.getAvailableLocales()) {
      if (!l.toString().isEmpty() && l.toString().equals(name)) return new LocaleItem(l);
    }
    return null;
  }

  public boolean isDefaultItem() { return locale == null; }

  @Override public boolean equals(Object o) {
    return o instanceof LocaleItem && java.util.Objects.equals(locale, ((LocaleItem) o).locale);
  }

  @Override public int hashCode() { return java.util.Objects.hashCode(locale); }
}
