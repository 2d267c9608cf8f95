package se.melritix.kss.ejb.entity.formula.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.entity.formula.FormulaPK;

/**
 * Local home interface for FormulaBean.
 */
public interface FormulaLocalHome extends EJBLocalHome {
    /**
     * Environment name for the local home. It must match the ejb-local-ref in the referencing
     * component's descriptor.
     */
    public final static String COMP_NAME = "java:comp/env/ejb/FormulaBeanLocal";
    /**
     * Global JNDI name of the local home, kept apart from the remote one so the two views are not
     * confused.
     */
    public final static String JNDI_NAME  ="ejb/entity/formula/FormulaLocal";

	/**
 	* Create a local concrete FormulaBean from its local home interface.
	* @param pData the data for the instance of FormulaBean to create.
	* @return the local object of the created bean.
	* @throws CreateException on error creating
     */
    FormulaLocal create(FormulaBeanData pData) throws CreateException;

    /**
 * 		Finder method for single entities.
     *      @param primaryKey the primary key for the formula.
     *      @return           the local object of the formula.
     *      @throws FinderException when the formula can't be found.
     */
    FormulaLocal findByPrimaryKey(FormulaPK primaryKey) throws FinderException;
    
    
}
