// Stand-in for the simulation runtime's Simulation class, written from the project's own callers.
package org.colos.ejs.library;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.utils.LocaleItem;

/**
 * Joins a model and its view and runs them: reset, initialize, step and update, and a Swing timer
 * that steps the model while playing.
 */
public abstract class Simulation {
  private static String pathToLibrary = null;

  protected Model model = null;
  protected View view = null;
  public org.colos.ejs.library.utils.VideoUtil videoUtil = null;
  public MoodleConnection eMersion = null;

  private java.net.URL codebase = null;
  private boolean underEjs = false;
  private boolean autoplay = false;
  private int fps = 20;
  private int stepsPerDisplay = 1;
  private javax.swing.Timer timer = null;
  private boolean pausedInStep = false;
  private LocaleItem localeItem = LocaleItem.getDefaultItem();
  private final java.util.List<String> descriptionPages = new java.util.ArrayList<String>();

  public static void setPathToLibrary(String path) { pathToLibrary = path; }

  /** The runtime's own messages, used in the models' error dialogs. */
  public static String getEjsString(String key) {
    if ("ODEError.Continue".equals(key)) return "The ODE solver failed to reach the requested accuracy. Continue?";
    return key;
  }

  public void setModel(Model model) { this.model = model; }
  public Model getModel() { return model; }
  public void setView(View view) { this.view = view; }
  public View getView() { return view; }
  public void setCodebase(java.net.URL codebase) { this.codebase = codebase; }
  public void setUnderEjs(boolean underEjs) { this.underEjs = underEjs; }
  public void setAutoplay(boolean autoplay) { this.autoplay = autoplay; }
  public void setStepsPerDisplay(int steps) { stepsPerDisplay = Math.max(1, steps); }

  public void setFPS(int fps) {
    this.fps = Math.max(1, fps);
    if (timer != null) timer.setDelay(1000 / this.fps);
  }

  /** Restores the model's defaults and the view's constant properties, then initializes. */
  public void reset() {
    pause();
    model._resetModel();
    view.reset();
    initialize();
    if (autoplay) play();
  }

  public void initialize() {
    model._initializeModel();
    update();
  }

  /**
   * Runs the model's evolution stepsPerDisplay times, or until the model pauses itself, the view's
   * data elements collecting after each step; then updates the view once.
   */
  public void step() {
    pausedInStep = false;
    for (int i = 0; i < stepsPerDisplay && !pausedInStep; i++) {
      if (i > 0) {
        model._updateModel();
        ((EjsControl) view).collectData();
      }
      model._stepModel();
    }
    update();
  }

  public void update() {
    model._updateModel();
    view.update();
  }

  public void play() {
    if (timer == null) {
      timer = new javax.swing.Timer(1000 / fps, e -> { if (timer.isRunning()) step(); });
      timer.setCoalesce(true);
    }
    timer.start();
  }

  public void pause() {
    pausedInStep = true;
    if (timer != null) timer.stop();
  }
  public boolean isPlaying() { return timer != null && timer.isRunning(); }
  public boolean isPaused() { return !isPlaying(); }

  /**
   * Each name=value argument sets the view variable of that name and reads it into the model.
   * When any was used the simulation starts again from them, with none of the data collected so
   * far.
   */
  public void processArguments(String[] args) {
    if (args == null || !(view instanceof EjsControl)) return;
    boolean used = false;
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (eq <= 0 || arg.startsWith("-")) continue;
      String name = arg.substring(0, eq).trim();
      if (((EjsControl) view).setValueFromString(name, arg.substring(eq + 1).trim())) {
        view.read(name);
        used = true;
      }
    }
    if (used) {
      ((EjsControl) view).startClean();
      initialize();
    }
  }

  public LocaleItem getLocaleItem() { return localeItem; }

  public void setLocaleItem(LocaleItem item, boolean unused) {
    if (item != null) localeItem = item;
    setViewLocale();
  }

  /** Overridden by each simulation to set its texts in the current language. */
  protected void setViewLocale() { }

  /** The translation of key, or the given default when there is none. */
  public String translateString(String key, String defaultValue) {
    if (Model.__translatorUtil == null) return defaultValue;
    return Model.__translatorUtil.translate(key, defaultValue);
  }

  public java.util.List<String> getWindowsList() { return new java.util.ArrayList<String>(); }
  public String getMainWindow() { return null; }

  /** The applet that hosts the model, or null for an application. */
  public LauncherApplet initEmersion() { return model._getApplet(); }

  public void addDescriptionPage(String title, int width, int height) { descriptionPages.add(title); }
}
