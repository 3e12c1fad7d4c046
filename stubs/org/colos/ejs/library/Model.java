// Stand-in for the simulation runtime's Model class, written from the project's own callers.
package org.colos.ejs.library;

/**
 * Base of every model: the life-cycle methods that the simulation calls and the short-hands that
 * the models' own code uses to drive their simulation.
 */
public abstract class Model {
  public static org.colos.ejs.library.utils.TranslatorUtil __translatorUtil = null;
  public boolean __shouldBreak = false;
  public String[] __theArguments = null;
  public LauncherApplet __theApplet = null;

  public abstract Simulation _getSimulation();
  public abstract View _getView();
  public void _resetModel() { }
  public void _initializeModel() { }
  public void _stepModel() { }
  public void _updateModel() { }
  public int _getPreferredStepsPerDisplay() { return 1; }

  /** The model's description page for a locale; each model gives its own. */
  public org.colos.ejs.library.utils.HtmlPageInfo _getHtmlPageInfo(String page, org.colos.ejs.library.utils.LocaleItem locale) { return null; }

  public void _play() { _getSimulation().play(); }
  public void _pause() { _getSimulation().pause(); }
  public void _step() { _getSimulation().step(); }
  public void _reset() { _getSimulation().reset(); }
  public void _initialize() { _getSimulation().initialize(); }
  public boolean _isPlaying() { return _getSimulation().isPlaying(); }
  public boolean _isPaused() { return _getSimulation().isPaused(); }
  public void _setStepsPerDisplay(int steps) { _getSimulation().setStepsPerDisplay(steps); }

  /** Stops the run, as when the main window closes or the applet stops. */
  public void _onExit() { if (_getSimulation() != null) _getSimulation().pause(); }

  public boolean _isApplet() { return __theApplet != null; }
  public LauncherApplet _getApplet() { return __theApplet; }

  /** Formats a number with a DecimalFormat pattern, always with '.' as decimal separator. */
  public String _format(double value, String pattern) {
    return new java.text.DecimalFormat(pattern, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(value);
  }
}
