/*
 * Declares the persistence contract for production key types: lookup by key, create, load, store,
 * delete and criteria search, each run on a Connection the caller passes in, plus accessors for
 * user and application names. Results come back through the bean that is passed in, except for
 * search, which returns a collection of new beans.
 */
package se.melritix.kss.ejb.dao.nora.productionkeytype;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;

public interface ProductionKeyTypeDAO {

	public String getUser();

	public void setUser(String user);

	public String getApplication();

	public void setApplication(String application);

	/**
	 * Only confirms that a key exists and fills in nothing.
	 */
	public void findProductionKeyTypeByPK(ProductionKeyTypePK key, Connection conn)
			throws DAOException, DataNotFoundException;

	public void createProductionKeyType( ProductionKeyTypeBeanData bd, Connection conn ) throws DAOException;

	public void storeProductionKeyType( ProductionKeyTypeBeanData bd, Connection conn )
			throws DAOException, DataNotFoundException;

	public void loadProductionKeyType( ProductionKeyTypeBeanData bd, Connection conn )
			throws DAOException, DataNotFoundException;

	public void deleteProductionKeyType( ProductionKeyTypeBeanData bd, Connection conn )
			throws DAOException, DataNotFoundException;

	public Collection searchProductionKeyType( ProductionKeyTypeBeanData bd, Connection conn )
			throws DAOException, DataNotFoundException;
}
