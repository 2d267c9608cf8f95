package com.norlelor.wms.ext.utils.generators;

/**
 * Interface for all file generators
 *
 * @param <T>            The type of data being used
 */
public interface Generator<T> {

    /**
     * initializes the generator.
     *
     * @throws Exception exception
     */
    void initialize() throws Exception;

    /**
     * notifies the generator to destroy itself.
     *
     * @throws Exception exception
     */
    void destroy() throws Exception;

    /**
     * Adds a line of data that can be used to generate file data.
     *
     * @param line the line
     * @throws Exception exception
     */
    void addLine(T line) throws Exception;

    /**
     * Gets the generated file data.
     * @return the generated file data.
     * @throws Exception exception
     */
    String getResult() throws Exception;
}
