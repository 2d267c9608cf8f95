/*
 * Converts the plain addresses and contacts held by an errand's added and changed customers into
 * errand data records owned by the errand. First, every address and contact object the customers
 * currently hold is collected. Errand data added earlier under one of these customers but no
 * longer held is then dropped from the errand. Finally, each plain address or contact is copied
 * into a new record, registered on the errand as added data, and swapped into the customer's list.
 */
package com.norlelor.wms.casehandling.model.util;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Contact;
import com.norlelor.wms.casehandling.model.ErrandAddressInfo;
import com.norlelor.wms.casehandling.model.ErrandContactInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ManipulationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Helpers that keep the data of an errand consistent.
 */
public class ErrandInfoUtil {

    /**
     * Only static helpers; there are no instances.
     */
    private ErrandInfoUtil() {
    }

    /**
     * Makes the addresses and contacts of the errand's added and changed customers errand data of
     * their own: each address and contact that is not errand data yet is added to the errand as an
     * ErrandAddressInfo or ErrandContactInfo under its customer and takes its place in the
     * customer's list. Addresses and contacts added earlier under a customer that no longer has them
     * (for example after the customer was filled in anew) are taken off the errand.
     */
    public static void propagateCustomerInfo(ErrandInfo errandInfo) {
        // A copy, so appending the changed customers does not alter the errand's own added list.
        List<ErrandCustomerInfo> customers = new ArrayList<ErrandCustomerInfo>(errandInfo.getAddChangeDataList(ErrandCustomerInfo.class));
        customers.addAll(errandInfo.getChangeDataList(ErrandCustomerInfo.class));
        // Collected before any conversion, and compared by identity, not equals.
        List<Object> heldData = new ArrayList<Object>();
        for (ErrandCustomerInfo customer : customers) {
            if (customer.getAddresses() != null) {
                heldData.addAll(customer.getAddresses());
            }
            if (customer.getContacts() != null) {
                heldData.addAll(customer.getContacts());
            }
        }
        // Stale removal must come before conversion. The records created below are not in
        // heldData, so removing afterwards would delete them again.
        removeStale(errandInfo.getAddChangeDataList(ErrandAddressInfo.class), customers, heldData);
        removeStale(errandInfo.getAddChangeDataList(ErrandContactInfo.class), customers, heldData);

        for (ErrandCustomerInfo customer : customers) {
            if (customer.getAddresses() != null) {
                List<Address> addresses = new ArrayList<Address>();
                for (Address address : customer.getAddresses()) {
                    // Records that are already errand data stay as the same object. They are in
                    // heldData, so they survived removal and are not added twice.
                    if (address instanceof ErrandAddressInfo) {
                        addresses.add(address);
                    } else {
                        addresses.add(addData(errandInfo, customer, address, new ErrandAddressInfo()));
                    }
                }
                // The customer's list is replaced by a new list, not changed in place.
                customer.setAddresses(addresses);
            }
            if (customer.getContacts() != null) {
                List<Contact> contacts = new ArrayList<Contact>();
                for (Contact contact : customer.getContacts()) {
                    if (contact instanceof ErrandContactInfo) {
                        contacts.add(contact);
                    } else {
                        contacts.add(addData(errandInfo, customer, contact, new ErrandContactInfo()));
                    }
                }
                customer.setContacts(contacts);
            }
        }
    }

    /**
     * Adds the errand data to the errand under the customer, with the values of the source.
     */
    private static <T extends ErrandInfoData> T addData(ErrandInfo errandInfo, ErrandCustomerInfo customer, Object source, T data) {
        // Spring copies each readable property of the source to a writable property of the same
        // name on the new record.
        BeanUtils.copyProperties(source, data);
        data.setManipulationType(ManipulationType.Type.ADD);
        // The parent is the customer's id, which may be null. sameId never matches null, so such
        // records are never treated as stale on a later run.
        data.setParentId(customer.getId());
        // Added to the errand's list for the record's runtime class.
        errandInfo.getAddChangeDataList((Class<T>) data.getClass()).add(data);
        return data;
    }

    /**
     * Removes from the errand the added data under one of the customers that no customer holds.
     */
    private static void removeStale(List<? extends ErrandInfoData> addedData, List<ErrandCustomerInfo> customers, List<Object> heldData) {
        for (Iterator<? extends ErrandInfoData> it = addedData.iterator(); it.hasNext();) {
            ErrandInfoData data = it.next();
            // Only records whose parent is one of the processed customers are candidates, so data
            // under other customers is left untouched.
            if (isUnderOneOf(data, customers) && !containsSame(heldData, data)) {
                it.remove();
            }
        }
    }

    private static boolean isUnderOneOf(ErrandInfoData data, List<ErrandCustomerInfo> customers) {
        for (ErrandCustomerInfo customer : customers) {
            if (sameId(data.getParentId(), customer.getId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameId(Long a, Long b) {
        // A null id never matches, not even another null.
        return a != null && a.equals(b);
    }

    private static boolean containsSame(List<?> list, Object object) {
        if (list != null) {
            for (Object element : list) {
                // Identity comparison: an equal but different object does not count as held.
                if (element == object) {
                    return true;
                }
            }
        }
        return false;
    }
}
