/*
 * Local-view counterpart of the remote home. It offers the same create, key lookup and two
 * collection finders. It returns MeterCurrentTransfLocal references and declares no
 * RemoteException, so it is for callers in the same container.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;

public interface MeterCurrentTransfHomeLocal extends EJBLocalHome
{
   /**
    * Both names end in Local and so differ from the remote home's names; the two views bind
    * separately.
    */
   public static final String COMP_NAME="java:comp/env/ejb/MeterCurrentTransfBeanLocal";
   public static final String JNDI_NAME="ejb/entity/metercurrenttransf/MeterCurrentTransfLocal";
   public Collection findByMeterNo(String mctMeterNo)
      throws FinderException;
   public Collection findByMeterNoAndDate(String mctMeterNo, String mctStartDate)
      throws FinderException;
   public MeterCurrentTransfLocal create(MeterCurrentTransfBeanData dataHolder)
      throws CreateException;
   public MeterCurrentTransfLocal findByPrimaryKey(MeterCurrentTransfPK primaryKey)
      throws FinderException;
}
