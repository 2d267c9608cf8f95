/*
 * Groups an installation's meters, held in a raw List, with its InstallationClockData clock.
 */
package com.lannezo.dsm.data.installation;

import com.lannezo.dsm.data.installation.clock.InstallationClockData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompositeEquipmentVO implements Serializable {
   protected List meters;
   protected InstallationClockData clock;

   public CompositeEquipmentVO() {
      super();
   }

   /**
    * Creates and stores an empty ArrayList when meters is null, so this getter never returns null;
    * after setMeters(null), the next call creates a fresh empty list.
    */
   public List getMeters() {
      if (meters == null) {
         meters = new ArrayList();
      }
      return meters;
   }

   public void setMeters(List meters) {
      this.meters = meters;
   }

   public InstallationClockData getClock() {
      return clock;
   }

   public void setClock(InstallationClockData clock) {
      this.clock = clock;
   }

}
