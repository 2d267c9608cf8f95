/*
 * Local factory and lookup for the entity, with the same operations as CaseCurrentTransfHome but
 * returning CaseCurrentTransfLocal and declaring no RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfPK;

/**
 * Local home interface for CaseCurrentTransfBean.
 */

public interface CaseCurrentTransfLocalHome extends EJBLocalHome
{
    /**
     * Both names end in Local, which keeps them apart from the remote home's names for lookups in
     * the component environment and the global context.
     */
    public static final String COMP_NAME="java:comp/env/ejb/CaseCurrentTransfBeanLocal";
    public static final String JNDI_NAME="ejb/entity/cases/casecurrenttransf/CaseCurrentTransfLocal";

    public CaseCurrentTransfLocal create(CaseCurrentTransfBeanData data)
        throws CreateException;

    public CaseCurrentTransfLocal findByPrimaryKey(CaseCurrentTransfPK pk)
        throws FinderException;

    public CaseCurrentTransfLocal findByData(CaseCurrentTransfBeanData data)
        throws FinderException;

    /**
     * Results come back as a raw Collection, so callers cast each element.
     */
    public Collection findByCaseId(String caseId)
        throws FinderException;

    public Collection findByCaseIdAndMeterNo(String caseId ,String meterNo)
        throws FinderException;

}
