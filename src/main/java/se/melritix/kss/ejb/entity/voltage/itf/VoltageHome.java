/*
 * Remote home interface for voltage records. create stores a new record from a VoltageBeanData,
 * and findByPrimaryKey locates one by VoltagePK. The constants hold the environment name and the
 * global name used to look up this home.
 */
package se.melritix.kss.ejb.entity.voltage.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltagePK;

public interface VoltageHome extends EJBHome {

     public static final String COMP_NAME="java:comp/env/ejb/VoltageBean";
     public static final String JNDI_NAME="ejb/entity/voltage/Voltage";

     public Voltage create(VoltageBeanData data)
          throws CreateException, RemoteException;

     public Voltage findByPrimaryKey(VoltagePK pk)
          throws FinderException, RemoteException;

}
