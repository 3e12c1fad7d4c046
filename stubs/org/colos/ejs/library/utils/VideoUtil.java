// Stand-in for the simulation runtime's video tool: the project only creates it.
package org.colos.ejs.library.utils;

/** The video capture tool of a simulation; recording is not part of this stand-in. */
public class VideoUtil {
}
