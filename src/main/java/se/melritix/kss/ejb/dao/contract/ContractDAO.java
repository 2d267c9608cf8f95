/*
 * Declares get, create, update and remove operations for contracts, on top of the shared
 * BaseDAOItf. A contract is addressed by network, contract type, contract and version, and each
 * call uses a caller-supplied Connection.
 */
package se.melritix.kss.ejb.dao.contract;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.contract.ContractVO;

public interface ContractDAO extends BaseDAOItf{
	
	/**
	 * A contract that is missing is reported with the EJB ObjectNotFoundException.
	 */
	public ContractVO getContract(String network, String contractType, String contract, String version, Connection con) throws ObjectNotFoundException, DAOException;
	
	public void removeContract(ContractVO contract, Connection con) throws DAOException, ObjectNotFoundException;
	
	public void createContract(ContractVO contract, Connection con) throws DAOException, ParameterException;
	
	public void updateContract(ContractVO contract, boolean setDeleteLoadshapeFlag, Connection con) throws DAOException, ParameterException;

}
