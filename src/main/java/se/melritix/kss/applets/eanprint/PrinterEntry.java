package se.melritix.kss.applets.eanprint;

import java.io.Serializable;

/**
 * A label printer in the applet's list: the printer name the print script copies to (the name
 * typed when the printer was added) and a description. The list is kept serialized on the
 * user's disk, so the class stays serializable and its fields stay as they are.
 */
class PrinterEntry implements Serializable {

  /**
   * Fixed so that printer lists serialized earlier still read back after the class is recompiled.
   */
  static final long serialVersionUID = 2466291418376551018L;

  private String name;
  private String description;

  public PrinterEntry(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The name, followed by the description when there is one.
   */
  public String toString() {
    // An empty description counts as none. Name "A" with description "" shows "A"; with "B" it
    // shows "A (B)".
    if (description == null || description.length() == 0) {
      return name;
    }
    return name + " (" + description + ")";
  }
}
