/*
 * Local home for production key loans, with the same create and key lookup as the remote home, but
 * it returns ProductionKeyLoanLocal and declares no RemoteException, for callers in the same
 * container.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan.itf;

public interface ProductionKeyLoanHomeLocal extends javax.ejb.EJBLocalHome
{
   /**
    * Local counterparts of the remote home's two names, each ending in Local.
    */
   public static final String COMP_NAME="java:comp/env/ejb/ProductionKeyLoanBeanLocal";
   public static final String JNDI_NAME="ejb/entity/productionkeyloan/ProductionKeyLoanLocal";

   public se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoanLocal create(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData dataHolder) throws javax.ejb.CreateException;
   public se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoanLocal findByPrimaryKey(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanPK pk) throws javax.ejb.FinderException;
}
