package se.melritix.kss.ejb.entity.tariffpricelist.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;

/**
 *  Local interface: TariffpricelistBean
 * 
 */
public interface TariffPriceListLocal extends EJBLocalObject 
{
  // Method for getting values of EJB entity bean
  public TariffPriceListBeanData getData();

  // Methods for getting values of EJB entity bean
  public String getTplTariffPriceListId();
  /**
   * Local calls throw no RemoteException, and the local container passes arguments and results by
   * reference rather than by copy.
   */
  public String getTplTariffId();  
  public String getTplPriceListId();
  public String getTplStartDate();
  public String getTplEndDate();
  public String getTplMinFuseThreePhase();
  public String getTplMaxFuseThreePhase();
  public String getTplMaxFuseSinglePhase();
  public String getTplShowOnExtranet();

  // Method for setting values to EJB entity bean
  public void setData( TariffPriceListBeanData myData );

  // Methods for setting values EJB entity bean
  public void setTplTariffPriceListId( String myTplTariffPriceListId );
  /**
   * Because the local view shares references, the TariffPriceListBeanData given to setData may be
   * the same object the caller keeps and later changes.
   */
  public void setTplTariffId(          String myTplTariffId );
  public void setTplPriceListId(       String myTplPriceListId );
  public void setTplStartDate(         String myTplStartDate );
  public void setTplEndDate(           String myTplEndDate );
  public void setTplMinFuseThreePhase( String myTplMinFuseThreePhase );
  public void setTplMaxFuseThreePhase( String myTplMaxFuseThreePhase );
  public void setTplMaxFuseSinglePhase(String myTplMaxFuseSinglePhase );
  public void setTplShowOnExtranet(    String myTplShowOnExtranet );
}
