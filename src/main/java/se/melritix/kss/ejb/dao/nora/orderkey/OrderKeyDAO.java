/*
 * Declares the data access contract for order keys, which OracleOrderKeyDAO implements: user and
 * application accessors, single-row find, create, store, load and delete on an ord id and cke id
 * pair, and a lookup that lists all pairs for one order. Each operation runs on a Connection the
 * caller supplies.
 */
package se.melritix.kss.ejb.dao.nora.orderkey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyPK;

public interface OrderKeyDAO {
    public String getUser();

    public void setUser(String newUser);

    public String getApplication();

    public void setApplication(String newApplication);

    public void findOrderKeyByPK(OrderKeyPK key, Connection conn) throws DAOException,DataNotFoundException;

    public void createOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException;

    public void storeOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException,DataNotFoundException;

    public void loadOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException,DataNotFoundException;

    public void deleteOrderKey(OrderKeyBeanData data, Connection conn) throws DAOException,DataNotFoundException;

    /**
     * In OracleOrderKeyDAO this returns OrderKeyPK elements, and an empty collection when the
     * order has no keys. A name other than ordId for the parameter does not matter to
     * implementers.
     */
    public Collection findOrderKeyByOrdId(String key, Connection conn) throws DAOException;

}
