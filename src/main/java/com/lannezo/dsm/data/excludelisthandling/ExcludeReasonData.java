/*
 * Holds an exclude reason as an id and its text. Both fields start as empty strings, so the
 * getters return "" rather than null until a setter stores another value.
 */
package com.lannezo.dsm.data.excludelisthandling;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ExcludeReasonData extends KSSSerializer implements Serializable {

    private String excludeReasonId = "";
    private String excludeReason = "";


    public String getExcludeReasonId() {
      return excludeReasonId;
    }

    public void setExcludeReasonId(String excludeReasonId) {
      this.excludeReasonId = excludeReasonId;
    }

   public String getExcludeReason() {
      return excludeReason;
    }

    public void setExcludeReason(String excludeReason) {
      this.excludeReason = excludeReason;
    }

}
