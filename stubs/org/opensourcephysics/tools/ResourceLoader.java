// Stand-in for the simulation runtime's ResourceLoader, written from the project's own callers.
package org.opensourcephysics.tools;

import java.util.ArrayList;
import java.util.List;

/** Finds resources (images) on the class path or under a list of search paths. */
public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  public static void addSearchPath(String path) {
    if (path != null && !searchPaths.contains(path)) searchPaths.add(path);
  }

  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** The URL of the resource: on the class path, as a file, or under a search path; else null. */
  public static java.net.URL getResource(String name) {
    if (name == null || name.isEmpty()) return null;
    java.net.URL url = ResourceLoader.class.getResource(name.startsWith("/") ? name : "/" + name);
    if (url != null) return url;
    List<String> bases = new ArrayList<String>();
    bases.add("");
    bases.addAll(searchPaths);
    for (String base : bases) {
      try {
        if (base.contains(":/") && !base.startsWith("file:")) continue;
        String prefix = base.startsWith("file:") ? new java.io.File(new java.net.URI(base)).getPath() : base;
        java.io.File f = new java.io.File(prefix, name);
        if (f.isFile()) return f.toURI().toURL();
      } catch (Exception exc) { }
    }
    return null;
  }
}
