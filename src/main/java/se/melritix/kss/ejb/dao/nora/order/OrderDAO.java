/*
 * Declares the data access contract for orders, which OracleOrderDAO implements: user and
 * application accessors plus find, create, store, load and delete operations. Every operation
 * works on a Connection the caller supplies, and the bean-based ones read their input from, or
 * write their result into, the passed OrderBeanData.
 */
package se.melritix.kss.ejb.dao.nora.order;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.entity.nora.order.OrderPK;

public interface OrderDAO {
    public String getUser();

    public void setUser(String newUser);

    public String getApplication();

    public void setApplication(String newApplication);

    public void findOrderByPK(OrderPK key, Connection conn) throws DAOException,DataNotFoundException;

    /**
     * In OracleOrderDAO the new order id comes from a database sequence and is written back into
     * data, so callers read it from data after this returns.
     */
    public void createOrder(OrderBeanData data, Connection conn) throws DAOException;

    public void storeOrder(OrderBeanData data, Connection conn) throws DAOException,DataNotFoundException;

    public void loadOrder(OrderBeanData data, Connection conn) throws DAOException,DataNotFoundException;

    public void deleteOrder(OrderBeanData data, Connection conn) throws DAOException,DataNotFoundException;
}
