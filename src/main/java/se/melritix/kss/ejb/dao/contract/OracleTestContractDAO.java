/*
 * Adds no members to BaseDAO. It serves as the concrete class that the contract factory
 * instantiates.
 */
package se.melritix.kss.ejb.dao.contract;

import se.melritix.kss.ejb.dao.BaseDAO;

public class OracleTestContractDAO extends BaseDAO {
}
