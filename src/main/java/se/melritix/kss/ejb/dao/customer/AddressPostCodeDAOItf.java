/*
 * Declares find, create, delete, load and save for a single address post code, plus a validation
 * check. It extends BaseCustomerAccessDAOItf, and every method runs on a Connection supplied by
 * the caller.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodePK;

public interface AddressPostCodeDAOItf extends BaseCustomerAccessDAOItf{
	public void findAddressPostCodeByPK( AddressPostCodePK addrPostCodePK, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void createAddressPostCode( AddressPostCodeBeanData addrPostCodeBean, Connection conn) throws DAOException, ConstraintException;
	public void deleteAddressPostCode( AddressPostCodeBeanData addrPostCodeBean, Connection conn) throws DAOException, ConstraintException;
	public void loadAddressPostCode( AddressPostCodeBeanData addrPostCodeBean, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void saveAddressPostCode( AddressPostCodeBeanData addrPostCodeBean, Connection conn) throws DAOException, ConstraintException;
	/**
	 * validatePostcode returns nothing, so a postcode and country code pair is judged only by
	 * whether the call throws. The declared outcomes are DAOException, ConstraintException and
	 * DataNotFoundException.
	 */
	public void validatePostcode( String postCode, String countryCode, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
}
