/*
 * Pairs an InstallationBeanData with its InstallationTypeData, and offers a static lookup that
 * turns a numeric installation-type code into a fixed display label.
 */
package com.lannezo.dsm.data.installation;

import com.lannezo.util.StringUtil;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CompositeSimpleInstallationVO implements Serializable {
   public InstallationBeanData getInst() {
		return inst;
	}

	public void setInst(InstallationBeanData inst) {
		this.inst = inst;
	}

	public InstallationTypeData getInstType() {
		return instType;
	}

	public void setInstType(InstallationTypeData instType) {
		this.instType = instType;
	}

	private InstallationBeanData inst;
   private InstallationTypeData instType;
   
   /**
    * Both parts are created empty here, so getInst and getInstType return non-null objects until a
    * setter replaces them.
    */
   public CompositeSimpleInstallationVO() {
      inst = new InstallationBeanData();
      instType = new InstallationTypeData();
   }

   public static String getInstallationTypeText(String id){
      if (StringUtil.isBlank(id)) {
         return "";
      }
      // Codes 1 to 5 each map to one label, and any other number, such as "9", gives ""; a
      // non-numeric id makes Integer.parseInt throw NumberFormatException.
      switch(Integer.parseInt(id)) {
         case 1:
            return "Uttagspunkt";
         case 2:
            return "Inmatningspunkt";
         case 3:
            return "Uttag i inmatningspunkt";
         case 4:
            return "Gränspunkt";
         case 5:
            return "Gränspunkt extern";
         default:
            return "";
      }
   }
}
