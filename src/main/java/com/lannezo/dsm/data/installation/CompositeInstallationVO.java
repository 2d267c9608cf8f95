/*
 * Extends InstallationBeanData with the installation's fuse class data, its latest ContractVO and
 * a CompositeEquipmentVO, so one object carries the installation together with these linked
 * records.
 */
package com.lannezo.dsm.data.installation;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;

public class CompositeInstallationVO extends InstallationBeanData implements Serializable {
   protected InstFuseClassBeanData instFuseClassData;
   protected ContractVO latestContract;
   protected CompositeEquipmentVO equipment;


   /**
    * The only constructor takes existing InstallationBeanData and passes it to the superclass
    * constructor; the three added fields stay null until their setters run, and getEquipment never
    * creates an empty one.
    */
   public CompositeInstallationVO(InstallationBeanData otherData) {
      super(otherData);
   }

   public InstFuseClassBeanData getInstFuseClassData() {
      return instFuseClassData;
   }

   public void setInstFuseClassData(InstFuseClassBeanData instFuseClassData) {
      this.instFuseClassData = instFuseClassData;
   }

   public ContractVO getLatestContract() {
      return latestContract;
   }

   public void setLatestContract(ContractVO latestContract) {
      this.latestContract = latestContract;
   }

   public CompositeEquipmentVO getEquipment() {
      return equipment;
   }

   public void setEquipment(CompositeEquipmentVO equipment) {
      this.equipment = equipment;
   }
}
