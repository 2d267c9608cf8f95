/*
 * Declares the contact lookups for properties, each of which runs on a caller-supplied JDBC
 * Connection. One returns a single filled object and the other a list of matches.
 */
package com.lannezo.dsm.dao.searchpropertycontact;

import com.lannezo.dsm.data.contact.ContactNameAndPhoneData;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

public interface SearchPropertyContactDAO {
    /**
     * The data argument carries the property number in and is returned filled.
     * DataNotFoundException signals that no row matched.
     */
    public ContactNameAndPhoneData loadPropertyContactAddressByPropertyNo(ContactNameAndPhoneData data, Connection conn) throws DAOException,DataNotFoundException;
    public List findPropertyContactByData(ContactNameAndPhoneData data, Connection conn) throws ParameterException,
            DAOException,DataNotFoundException;
}
