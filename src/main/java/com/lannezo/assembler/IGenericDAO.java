/*
 * Declares the data-access calls for a mapped class: lookup by id, by example or all, save, copy
 * and delete, each failing with DAOException; IAssemblerDAOMapper.findDAO returns instances.
 */
package com.lannezo.assembler;

import com.lannezo.exception.DAOException;

import java.util.List;

public  interface IGenericDAO {
    public Object findById(Long id, boolean lock) throws DAOException;
    
    public List findByExample(Object exampleInstance) throws DAOException;

    public List findByExampleWildCard(Object exampleInstance) throws DAOException;
    
    public List findAll() throws DAOException;
    
    public void makePersistent(Object entity) throws DAOException;


    public void copy(Long id) throws DAOException;

    public void makeTransient(Object entity) throws DAOException;
}
