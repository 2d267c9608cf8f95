/*
 * Remote client view of the tariff price list entity, where each method declares RemoteException
 * because calls may cross the network. getData and setData move all nine string values in one
 * TariffPriceListBeanData, so one remote call does the work of nine; the per-value getters and
 * setters below name the same nine values.
 */
package se.melritix.kss.ejb.entity.tariffpricelist.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;

/**
 *  Remote interface: TariffpricelistBean
 * 
 */
public interface TariffPriceList extends EJBObject
{
  // Method for getting values of EJB entity bean
  public TariffPriceListBeanData getData() throws RemoteException;

  // Methods for getting values of EJB entity bean
  public String getTplTariffPriceListId() throws RemoteException;
  /**
   * Each getter returns a single value as a String; dates, fuse sizes and the extranet flag are
   * text too, matching the String fields of TariffPriceListBeanData.
   */
  public String getTplTariffId()          throws RemoteException;
  public String getTplPriceListId()       throws RemoteException; 
  public String getTplStartDate()         throws RemoteException; 
  public String getTplEndDate()           throws RemoteException; 
  public String getTplMinFuseThreePhase() throws RemoteException; 
  public String getTplMaxFuseThreePhase() throws RemoteException; 
  public String getTplMaxFuseSinglePhase()throws RemoteException; 
  public String getTplShowOnExtranet()    throws RemoteException; 


  // Method for setting values to EJB entity bean
  public void setData( TariffPriceListBeanData myData ) throws RemoteException;
  // Methods for setting values EJB entity bean
  public void setTplTariffPriceListId( String myTplTariffPriceListId ) throws RemoteException;
  /**
   * Each setter changes one value per remote call; to change several at once, setData sends them
   * together.
   */
  public void setTplTariffId(          String myTplTariffId ) throws RemoteException;
  public void setTplPriceListId(       String myTplPriceListId ) throws RemoteException; 
  public void setTplStartDate(         String myTplStartDate ) throws RemoteException; 
  public void setTplEndDate(           String myTplEndDate ) throws RemoteException; 
  public void setTplMinFuseThreePhase( String myTplMinFuseThreePhase ) throws RemoteException; 
  public void setTplMaxFuseThreePhase( String myTplMaxFuseThreePhase ) throws RemoteException; 
  public void setTplMaxFuseSinglePhase(String myTplMaxFuseSinglePhase)throws RemoteException; 
  public void setTplShowOnExtranet(    String myTplShowOnExtranet ) throws RemoteException; 
}
