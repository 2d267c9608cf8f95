/*
 * Remote home for production key loans: create inserts a loan from a data object, and
 * findByPrimaryKey looks one up by its key. Both return the remote ProductionKeyLoan view.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan.itf;

public interface ProductionKeyLoanHome extends javax.ejb.EJBHome
{
   /**
    * Name under the component's java:comp/env namespace; JNDI_NAME below is the global binding of
    * the same home.
    */
   public static final String COMP_NAME="java:comp/env/ejb/ProductionKeyLoanBean";
   public static final String JNDI_NAME="ejb/entity/productionkeyloan/ProductionKeyLoan";

   public se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoan create(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData dataHolder) throws java.rmi.RemoteException, javax.ejb.CreateException;
   public se.melritix.kss.ejb.entity.nora.productionkeyloan.itf.ProductionKeyLoan findByPrimaryKey(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanPK pk) throws java.rmi.RemoteException, javax.ejb.FinderException;
}
