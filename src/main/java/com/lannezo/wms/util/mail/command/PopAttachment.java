/*
 * Holds one attachment's name and content bytes. Both start empty, and both setters throw
 * NullPointerException on null, so the getters never return null. setContent keeps the given array
 * itself, and getContent returns that same array.
 */
package com.lannezo.wms.util.mail.command;

public class PopAttachment {

  private String name = "";

  private byte[] content = new byte[0];

  // ---------------------------------------------------------------------------
  //
  // Public methods
  //
  // ---------------------------------------------------------------------------

  public void setName(final String name) {
    if (name != null) {
      this.name = name;
    }
    else {
      throw new NullPointerException("Null content");
    }
  }

  public String getName() {
    return name;
  }

  public void setContent(final byte[] content) {
    if (content != null) {
      this.content = content;
    }
    else {
      throw new NullPointerException("Null content");
    }
  }

  public byte[] getContent() {
    return content;
  }

}
