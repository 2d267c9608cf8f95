/*
 * Implements ConsmptPattDAO with two sets of the same five operations (find, create, load, save
 * and delete), one set taking a Connection and one without. Every body is empty, so no bean is
 * filled or stored and no declared exception is raised. The application and user setters discard
 * their values, and both getters return an empty string.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.measurand.ConsmptPattDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;

public class DummyConsmptPattDAO implements ConsmptPattDAO {

    public DummyConsmptPattDAO() {
    }

    public void findConsmptPattByPK(ConsmptPattPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
    }

    public void createConsmptPatt(ConsmptPattBeanData bean, Connection conn) throws DAOException, ConstraintException {
    }

    /**
     * In both overloads of loadConsmptPatt, the bean's fields stay as the caller left them.
     */
    public void loadConsmptPatt(ConsmptPattBeanData bean, Connection conn) throws DAOException, ConstraintException {
    }

    public void saveConsmptPatt(ConsmptPattBeanData bean, Connection conn) throws DAOException, ConstraintException {
    }

    public void deleteConsmptPatt(ConsmptPattPK key, Connection conn) throws DAOException, ConstraintException {
    }

    /**
     * A null key or bean is accepted here and in the other overloads, since no argument is
     * dereferenced.
     */
    @Override
    public void findConsmptPattByPK(ConsmptPattPK key) throws DAOException {
    }

    @Override
    public void createConsmptPatt(ConsmptPattBeanData bean) throws DAOException {
    }

    @Override
    public void loadConsmptPatt(ConsmptPattBeanData bean) throws DAOException {
    }

    @Override
    public void saveConsmptPatt(ConsmptPattBeanData bean) throws DAOException {
    }

    @Override
    public void deleteConsmptPatt(ConsmptPattPK key) throws DAOException {
    }

    @Override
    public void setApplication(String App) {
    }

    @Override
    public void setUser(String Usr) {
    }

    @Override
    public String getApplication() {
        return "";
    }

    @Override
    public String getUser() {
        return "";
    }
}
