/*
 * Remote component interface of the terminal input entity. A caller can move all the data at once
 * as TerminalInputBeanData through getData and setData, or read and write one column through the
 * single getters and setters. It has no getter or setter for the terminal id or the input number,
 * which are the two fields of TerminalInputPK. Every call can throw RemoteException.
 */
package se.melritix.kss.ejb.entity.terminalinput.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;

public interface TerminalInput extends EJBObject {
   /**
    * Hands the whole row back as one TerminalInputBeanData in a single remote call, instead of one
    * call for each getter.
    */
   public TerminalInputBeanData getData() throws RemoteException;

   public String getTiEndDate() throws RemoteException;

   public String getTiImpulse() throws RemoteException;

   public String getTiInputFunction() throws RemoteException;

   public String getTiInstallationId() throws RemoteException;

   public String getTiMeasurandId() throws RemoteException;

   public String getTiNetwork() throws RemoteException;

   public String getTiOmsattning() throws RemoteException;

   public String getTiStartDate() throws RemoteException;

   public String getTiTypeOfSerie() throws RemoteException;

   /**
    * Writes every column carried by pData in one call.
    */
   public void setData(TerminalInputBeanData pData) throws RemoteException;

   public void setTiEndDate(String pTiEndDate) throws RemoteException;

   public void setTiImpulse(String pTiImpulse) throws RemoteException;

   public void setTiInputFunction(String pTiInputFunction) throws RemoteException;

   public void setTiInstallationId(String pTiInstallationId) throws RemoteException;

   public void setTiMeasurandId(String pTiMeasurandId) throws RemoteException;

   public void setTiNetwork(String pTiNetwork) throws RemoteException;

   public void setTiOmsattning(String pTiOmsattning) throws RemoteException;

   public void setTiStartDate(String pTiStartDate) throws RemoteException;

   public void setTiTypeOfSerie(String pTiTypeOfSerie) throws RemoteException;
}
