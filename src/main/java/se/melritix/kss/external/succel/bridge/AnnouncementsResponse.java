/*
 * Carries an announcements result that SuccelBridgeServer creates empty and the native
 * announcements call fills.
 */
package se.melritix.kss.external.succel.bridge;

public class AnnouncementsResponse extends SuccelResponse {

  /**
   * Set separately from the array; nothing here keeps the two in step.
   */
  private int arrayLength;
  private AnnouncementData[] announcementHistArray;

  public int getArrayLength() {
    return arrayLength;
  }

  public void setArrayLength(int arrayLength) {
    this.arrayLength = arrayLength;
  }

  public AnnouncementData[] getAnnouncementHistArray() {
    return announcementHistArray;
  }

  public void setAnnouncementHistArray(
      AnnouncementData[] announcementHistArray) {
    this.announcementHistArray = announcementHistArray;
  }
}
