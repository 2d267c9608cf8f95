package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

/**
 * One contact with the customer in Succel's customer history: when, the kind of contact, the
 * user (sign) and the comment.
 */
public class CustomerHistoryData implements Serializable {

  /**
   * The timestamp is plain text, and nothing here parses or sorts by it.
   */
  private String timestamp;
  /**
   * The contact type is a bare number whose meaning comes from Succel; left unset it reads 0.
   */
  private int contactType;
  private String sign;
  private String comment;

  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public int getContactType() {
    return contactType;
  }

  public void setContactType(int contactType) {
    this.contactType = contactType;
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }
}
