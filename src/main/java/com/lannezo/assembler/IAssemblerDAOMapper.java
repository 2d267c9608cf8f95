package com.lannezo.assembler;

/**
 * Same lookup as IAssemblerMapper but returning DAOs.
 */
public  interface IAssemblerDAOMapper {

    /**
     * finds the DAO mapped for the given class.
     * @param commandClass
     * @return the mapped DAO
     * 
     * @designpattern Template method, Assembly Method  
     */
    IGenericDAO findDAO(Class commandClass);

}
