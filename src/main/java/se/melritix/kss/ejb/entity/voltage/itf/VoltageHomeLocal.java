/*
 * Local counterpart of the remote home, with its own lookup names. Its create and findByPrimaryKey
 * return local references and never declare RemoteException, since calls stay inside the
 * container.
 */
package se.melritix.kss.ejb.entity.voltage.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltagePK;

public interface VoltageHomeLocal extends EJBLocalHome {

     public static final String COMP_NAME="java:comp/env/ejb/VoltageBeanLocal";
     public static final String JNDI_NAME="ejb/entity/voltage/VoltageLocal";

     public VoltageLocal create(VoltageBeanData data)
          throws CreateException;

     public VoltageLocal findByPrimaryKey(VoltagePK pk)
          throws FinderException;

}
