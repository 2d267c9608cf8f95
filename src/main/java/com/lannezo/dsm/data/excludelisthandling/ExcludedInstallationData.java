/*
 * Carries one excluded installation as four plain String values: its id, the reason it is
 * excluded, a rollout list and case information, each with a getter and setter pair.
 */
package com.lannezo.dsm.data.excludelisthandling;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ExcludedInstallationData extends KSSSerializer implements Serializable {

   /**
    * All four fields start as empty strings, so a fresh object reports "" for each; a getter
    * returns null only after null is passed to its setter.
    */
   private String installationId = "";
   private String reasonToExclude = "";
   private String rolloutList = "";
   private String caseInfo = "";

    public String getInstallationId() {
      return installationId;
    }

    public void setInstallationId(String installationId) {
      this.installationId = installationId;
    }

    public String getReasonToExclude() {
      return reasonToExclude;
    }

    public void setReasonToExclude(String reasonToExclude) {
      this.reasonToExclude = reasonToExclude;
    }

    public String getRolloutList() {
      return rolloutList;
    }

    public void setRolloutList(String rolloutList) {
      this.rolloutList = rolloutList;
    }

    public String getCaseInfo() {
      return caseInfo;
    }

    public void setCaseInfo(String caseInfo) {
      this.caseInfo = caseInfo;
    }
}
