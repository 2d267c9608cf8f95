/*
 * AssemblerCommand picks one call per entry by its find method, keeping search results and
 * ignoring what save and copy return.
 */
package com.lannezo.assembler;

import java.util.List;

public  interface IGenericService {
    public Object findById(Long id, boolean lock) throws Exception;
    
    public List findByExample(Object exampleInstance) throws Exception;

    public List findByExampleWildCard(Object exampleInstance) throws Exception;
    
    public List findAll() throws Exception;
    
    public Object makePersistent(Object entity) throws Exception;


    public Long copy(Long id) throws Exception;

    /**
     * For DELETE, AssemblerCommand first loads the entity with findById, then passes it here.
     */
    public void makeTransient(Object entity) throws Exception;
    
    public boolean valueEquals(Long id, Object value) throws Exception;
}
