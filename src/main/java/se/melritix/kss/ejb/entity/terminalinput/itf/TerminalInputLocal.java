/*
 * Local component interface of the terminal input entity. It offers the same data access as
 * TerminalInput: a whole TerminalInputBeanData through getData and setData, or single columns
 * through the getters and setters. Its methods declare no RemoteException. Like the remote
 * interface, it gives no access to the terminal id or the input number, which make up the primary
 * key.
 */
package se.melritix.kss.ejb.entity.terminalinput.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;

public interface TerminalInputLocal extends EJBLocalObject {
   public TerminalInputBeanData getData();

   public String getTiEndDate();

   public String getTiImpulse();

   public String getTiInputFunction();

   public String getTiInstallationId();

   public String getTiMeasurandId();

   public String getTiNetwork();

   public String getTiOmsattning();

   public String getTiStartDate();

   public String getTiTypeOfSerie();

   /**
    * Sets every column carried by pData in one call.
    */
   public void setData(TerminalInputBeanData pData);

   public void setTiEndDate(String pTiEndDate);

   public void setTiImpulse(String pTiImpulse);

   public void setTiInputFunction(String pTiInputFunction);

   public void setTiInstallationId(String pTiInstallationId);

   public void setTiMeasurandId(String pTiMeasurandId);

   public void setTiNetwork(String pTiNetwork);

   public void setTiOmsattning(String pTiOmsattning);

   public void setTiStartDate(String pTiStartDate);

   public void setTiTypeOfSerie(String pTiTypeOfSerie);
}
