// Stand-in for the simulation runtime's video tool: the project only creates it.
package org.colos.ejs.library.utils;

/** The video capture tool that the Iteration simulation creates. */
public class VideoUtilClass extends VideoUtil {
}
