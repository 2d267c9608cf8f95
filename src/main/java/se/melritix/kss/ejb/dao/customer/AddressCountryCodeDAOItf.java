/*
 * Declares find, create, delete, load and save for a single address country code, plus a list of
 * all codes, on top of BaseCustomerAccessDAOItf. Each method runs on a Connection passed in by the
 * caller. The finder returns void, so its only way to report a missing code is to throw
 * DataNotFoundException.
 */
package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodePK;

public interface AddressCountryCodeDAOItf extends BaseCustomerAccessDAOItf{
	public void findAddressCountryCodeByPK( AddressCountryCodePK addrCountryCodePK , Connection conn) throws DAOException, ConstraintException, DataNotFoundException;
	public void createAddressCountryCode( AddressCountryCodeBeanData addrCountryCodeBean , Connection conn) throws DAOException, ConstraintException;
	public void deleteAddressCountryCode( AddressCountryCodeBeanData addrCountryCodeBean , Connection conn) throws DAOException, ConstraintException;
	public void loadAddressCountryCode( AddressCountryCodeBeanData addrCountryCodeBean , Connection conn ) throws DAOException, ConstraintException,DataNotFoundException;
	public void saveAddressCountryCode( AddressCountryCodeBeanData addrCountryCodeBean, Connection conn ) throws DAOException, ConstraintException;
	/**
	 * getCountryCodeList declares no checked exceptions. Any database failure therefore cannot
	 * surface to callers as a DAOException through this signature.
	 */
	public Collection getCountryCodeList(Connection conn);

}
