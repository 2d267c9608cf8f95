package se.melritix.kss.ejb.dao.nora.productionloantype;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypePK;

/**
 * Denna klass hanterar databas?tkomst. Objekt skapas och
 * lagras bara
 *
 */
public interface ProductionLoanTypeDAO {

	/**
	 * Anv?ndarId
	 */
	public String getUser();

	/**
	 * S?tter anv?ndarid
	 */
	public void setUser(String user);

	/**
	 * Det program som anropar denna DAO:s id.
	 */
	public String getApplication();

	/**
	 * S?tter det program som anv?nder sig av denna DAO.
	 */
	public void setApplication(String application);

	/**
	 * Letar upp ProduktionsL?n
	 */

	public void findProductionLoanTypeByPK(ProductionLoanTypePK key, Connection conn)
			throws DAOException, DataNotFoundException;

	/**
	 * Skapar ProduktionsL?n och tilldelar det ett id. Kopierar
	 * dessutom id till det skickade
	 * ProduktionsLanTypeBeanData -objektet. K?nde data
	 * m?ste inneh?lla alla attribut utom id. H?r k?rs en SQL
	 * INSERT.
	 */
	public void createProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException;

	/**
	 * Lagrar ner ett ProduktionsLanTypeBeanData -objekt i
	 * tabellen nora_production_loan_type.
	 * f?ruts?tter att DTO data inneh?ller PK
	 */
	public void storeProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

	/**
	 * H?mtar upp ett ProduktionslanTypeBeanData -objekt fr?n
	 * databasen och lagrar det i data.
	 * f?ruts?tter att DTO data har ett PK
	 */
	public void loadProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

	/**
	 * Raderar ProduktionsLanTypeBeanData -objektet med det
	 * givna PKet.
	 */
	public void deleteProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

	/**
	 * S?ker efter ProduktionsLanTypeBeanData.
	 * 
	 */
	public Collection searchProductionLoanType(ProductionLoanTypeBeanData data, Connection conn)
			throws DAOException, DataNotFoundException;

}
