package com.lannezo.wms.adoptations.skagerak.amm.dao.ammbookinginfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;

import java.sql.Connection;

/**
 * Interface for the DAO of BookingInfoAmm
 *
 */
public interface BookingInfoAmmDAO {

    /**
     * Creates a new BookingInfoAmm in the persistent store
     *
     * @param bookingInfoAmmData BookingInfoAmmData object containing the values
     *            to be stored in persistent storage
     */
    public BookingInfoAmmData createBookingInfoAmm(
        BookingInfoAmmData bookingInfoAmmData, Connection con) throws DAOException, LogicException;


    /**
     * Updates a BookingInfoAmm in persistent storage
     *
     * @param bookingInfoAmmData BookingInfoAmmData object containing the
     *            values to be stored in persistent storage
     */
    public BookingInfoAmmData updateBookingInfoAmm(
        BookingInfoAmmData bookingInfoAmmData, Connection con) throws DAOException, LogicException;


    /**
     * Retrieves all data for a BookingInfoAmm
     *
     * @param bookingInfoId The primary key for the BookingInfoAmm in persistent
     *            storage
     */
    public BookingInfoAmmData findBookingInfoAmmByPrimaryKey(
        int bookingInfoId, Connection con)
        throws ParameterException, DAOException, DataNotFoundException;


    /**
     * Removes a BookingInfoAmm from persistent storage
     *
     * @param bookingInfoAmmData BookingInfoAmmData object with primary key field
     *            set
     */
    public void removeBookingInfoAmm(
        BookingInfoAmmData bookingInfoAmmData, Connection con)
        throws ParameterException, DAOException, DataNotFoundException;

}
