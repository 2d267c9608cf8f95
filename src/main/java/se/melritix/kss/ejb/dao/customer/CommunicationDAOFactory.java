/*
 * Fills the three DAO slots of FocusDAOFactory for communication data. The CAB slot picks its
 * implementation from server configuration on every call. The Elegans and internal slots always
 * return OracleCommunicationDAO and OracleWMSCommunicationDAO respectively.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class CommunicationDAOFactory extends FocusDAOFactory {

	@Override
	protected BaseDAOItf getCABDAO() {
			// equals is called on the configured value, so that value must not be null. Only the
			// exact string "ISCU" selects OracleISCUCommunicationDAO; any other value, including
			// different case, selects OracleCABCommunicationDAO.
			if( WMSConfig.getServerProperty().getPhoneNumberService().equals("ISCU")){
				return new OracleISCUCommunicationDAO();
			} else  {
				return new OracleCABCommunicationDAO();
			}
	}

	@Override
	protected BaseDAOItf getElegansDAO() {
		return (BaseDAOItf)new OracleCommunicationDAO();
	}

	@Override
	protected BaseDAOItf getInternalDAO() {
		return (BaseDAOItf)new OracleWMSCommunicationDAO();
	}

}
