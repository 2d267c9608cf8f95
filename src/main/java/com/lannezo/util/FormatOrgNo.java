/*
 * Trims an organisation number, then removes its first hyphen and its first space, so 556677-8899
 * becomes 5566778899; null input gives null.
 */
package com.lannezo.util;

public class FormatOrgNo {

  public FormatOrgNo() {
  }

  public String formatOrgNo(String inOrgNo) {
    String retOrgNo = null;

    try {
      if (inOrgNo != null) {
        inOrgNo = inOrgNo.trim();
        int index;
        index = inOrgNo.indexOf("-");
        if (index!=-1) {
          inOrgNo = inOrgNo.substring(0, index) + inOrgNo.substring(index + 1);
        }
        // Only one space is removed, so a second one survives.
        index = inOrgNo.indexOf(" ");
        if (index!=-1) {
          inOrgNo = inOrgNo.substring(0, index) + inOrgNo.substring(index + 1);
        }
        retOrgNo = inOrgNo;
      }
    }
    catch (Exception e) {
      //retOrgNo stays = null
    }
    return retOrgNo;
  }
}
