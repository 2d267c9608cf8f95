package se.melritix.kss.ejb.dao.prodat;

import java.sql.Connection;

import se.melritix.kss.ejb.service.elvira.Z06Bean;
import se.melritix.kss.ejb.service.elvira.Z10Bean;

/**
 * Both methods fill in the bean they are given and return that same bean. They take no ownership
 * of the connection and never close it.
 */
public interface PampProdatMessageDAO {

	/**Method where an Z06Bean object is checked against the database in order to get the message id(primary key) and the issue ref
     * @param z06 The Z06Bean object to be checked
	 * @param dbConn The database coonnection to be used
	 * @return Z06Bean object with message id and issue ref
	 */
	public Z06Bean checkForIdenticatalZ06Message(Z06Bean z06,Connection dbConn);


    /**Method where an Z10Bean object is checked against the database in order to get the message id(primary key) and the issue ref
     * @param z10 The Z10Bean object to be checked
     * @param dbConn The database coonnection to be used
     * @return Z10Bean object with message id and issue ref
     */
	public Z10Bean checkForIdenticatalZ10Message(Z10Bean z10,Connection dbConn);
}
