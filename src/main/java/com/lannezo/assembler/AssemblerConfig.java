/*
 * Holds the shared mapper; AssemblerCommand copies it once at class load, so set it before that.
 */
package com.lannezo.assembler;

public class AssemblerConfig {
    
    private static IAssemblerMapper mapper = null;

    public static IAssemblerMapper getCurrentMapper() {
        return AssemblerConfig.mapper;
    }

    /**
     * @param _mapper
     */
    public static void setCurrentMapper(IAssemblerMapper  _mapper) {
        AssemblerConfig.mapper = _mapper;
    }

}
