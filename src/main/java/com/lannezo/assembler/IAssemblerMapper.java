package com.lannezo.assembler;

/**
 * Returning null makes execution fail with an ApplicationException.
 */
public  interface IAssemblerMapper {

    /**
     * used by the exute method in the Assembler Command.
     * The pattern is the template method
     * @param commandClass
     * @return the mapped service, or null if none is mapped
     * 
     * @designpattern Template method, Assembly Method  
     */
    IGenericService findService(Class commandClass);

}
