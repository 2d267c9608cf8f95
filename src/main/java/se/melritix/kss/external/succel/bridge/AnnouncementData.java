package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

/**
 * One announcement of planned work or a known interruption, as Succel lists them for an
 * installation: its id, the text and when it starts and ends.
 */
public class AnnouncementData implements Serializable {

  /**
   * The id is an int, so an entry whose id was never set reads 0, while the text and times stay
   * null.
   */
  private int announcementId;
  private String announcementText;
  /**
   * Start and end are kept as the text Succel sends; nothing here parses or orders them.
   */
  private String startTime;
  private String endTime;

  public int getAnnouncementId() {
    return announcementId;
  }

  public void setAnnouncementId(int announcementId) {
    this.announcementId = announcementId;
  }

  public String getAnnouncementText() {
    return announcementText;
  }

  public void setAnnouncementText(String announcementText) {
    this.announcementText = announcementText;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
}
