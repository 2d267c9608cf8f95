package com.norlelor.wms.psl.model;

/**
 * A customer as answered by the customer system, with its verification state.
 */
public class Customer extends com.norlelor.utility.model.customer.Customer {

    private static final long serialVersionUID = 1L;

    private Verified verified;

    /** How the customer's identity has been verified. */
    public enum Verified {
        NOT_VERIFIED(0), VERIFIED(1), PROTECTED_IDENTITY(2);

        private final int id;

        private Verified(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public Verified getVerified() {
        return verified;
    }

    public void setVerified(Verified verified) {
        this.verified = verified;
    }

}
