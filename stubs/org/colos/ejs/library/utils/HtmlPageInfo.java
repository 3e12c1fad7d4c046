// Stand-in for the simulation runtime's HtmlPageInfo, written from the project's own callers.
package org.colos.ejs.library.utils;

/** A description page of a simulation in one language. */
public class HtmlPageInfo {
  private final LocaleItem localeItem;
  private final String title;
  private final String link;

  public HtmlPageInfo(LocaleItem localeItem, String title, String link) {
    this.localeItem = localeItem;
    this.title = title;
    this.link = link;
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  @Override public boolean equals(Object o) {
    if (!(o instanceof HtmlPageInfo)) return false;
    HtmlPageInfo p = (HtmlPageInfo) o;
    return localeItem.equals(p.localeItem) && java.util.Objects.equals(title, p.title) && java.util.Objects.equals(link, p.link);
  }

  @Override public int hashCode() { return java.util.Objects.hash(localeItem, title, link); }
}
