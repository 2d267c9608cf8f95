package se.melritix.kss.ejb.entity.cases.conrecord.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;

/**
 * Home interface for Record.
 *
 */public interface ConRecordHome extends EJBHome
{

/**
 * Global JNDI name of the remote home; callers look it up under this exact string, so renaming it
 * breaks lookups.
 */
public static final String JNDI_NAME = "ejb/entity/conrecord/ConRecord";

/**
 * Name under the component's java:comp/env namespace; it must match the EJB reference declared for
 * the component.
 */
public static final String COMP_NAME =
    "java:comp/env/ejb/ConRecordBean";

	  /**
	   * Builds the record from a ConRecordBeanData; its caseId and recordNr presumably form the
	   * ConRecordPK, the same pair that findByPrimaryKey takes.
	   */
	  public ConRecord create( ConRecordBeanData crbd )
	  throws RemoteException
         , CreateException;
  
	  /**
	   * Finds a ConRecord by its PK.
	   *
	   * @param pk the primary key value
	   * @return ConRecord the record instance, in this case a PK and a transient ref
	   * to the underlying data
	   */
    public ConRecord findByPrimaryKey( ConRecordPK pk )
    throws RemoteException
         , FinderException;

  }
