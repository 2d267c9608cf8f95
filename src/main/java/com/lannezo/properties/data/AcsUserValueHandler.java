/*
 * Checks that a string is an existing acs-username and, if so, passes it through unchanged.
 * validate returns null for a valid value and an error message otherwise, and the same convention
 * holds in every handler in this package. To decide, it opens a connection from ConnectionFactory,
 * searches users through the DAO with the name as criterion, and accepts only a case-insensitive
 * exact match. resolve does no lookup.
 */
package com.lannezo.properties.data;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.dao.acsadmin.AcsUserDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

/**
 * Valid values are one of this users' acs-usernames.
 *
 *
 */
public class AcsUserValueHandler extends PropertyValueHandler{
    @Override
    public  String validate(String acsUsername)  {

      // Blank input is rejected here, before any connection is opened.
      if(StringUtil.isBlank(acsUsername)) {
          return "null or '' does not count as a valid acs-username";
      }

        Connection conn  = null;
      try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            AcsUserDAO dao = new OracleAcsUserDAO();

            AcsUserBeanData aubd = new AcsUserBeanData();
            aubd.setUserName(acsUsername);

            // The result is checked name by name below, so a search that returns only similar
            // names still counts as invalid.
            Collection users = dao.searchAcsUser(aubd, conn);

            if(users == null) {
                return "'"+acsUsername+"' is not an acs-username";
            }

            for(Iterator it = users.iterator(); it.hasNext();) {
                aubd = (AcsUserBeanData) it.next();
                if(StringUtil.equalsIgnoreCase(aubd.getUserName(),acsUsername)) {
                  return null;
                }
            }
          return "'"+acsUsername+"' is not an acs-username";
        }catch(Exception e) {
            return "Could not decide if "+acsUsername+" is an acs-username "+"due to: "+e.getMessage();
        }finally{
            ConnectionFactory.closeConnection(conn);
        }

    }

    /**
     * Produces the username itself.
     */
    @Override
    public Object resolve(String acsUsername) {
        return acsUsername;
    }

}
