/*
 * Pairs the pomaxId and measureBoxName strings in a serializable bean.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;

public class PomaxSeriesVO implements Serializable {

  String pomaxId = "";
  String measureBoxName = "";

  /**
   * Leaves both fields as empty strings for later setters, while the two-argument constructor
   * stores its arguments as given, null included.
   */
  public PomaxSeriesVO() {
  }

  public PomaxSeriesVO(String pomaxId, String measureBoxName) {
    this.pomaxId = pomaxId;
    this.measureBoxName = measureBoxName;
  }

  public String getPomaxId() {
    return pomaxId;
  }

  public void setPomaxId(String pomaxId) {
    this.pomaxId = pomaxId;
  }

  public String getMeasureBoxName() {
    return measureBoxName;
  }

  public void setMeasureBoxName(String measureBoxName) {
    this.measureBoxName = measureBoxName;
  }
}
