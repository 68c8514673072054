package com.daltavia.model;

/**
 * A withdrawal before it is asked for: the amount and what is kept of it, in cents, and the
 * Alipay account that it goes to.
 */
public class CashPreview extends BaseModel {
    public int amount;
    public int amount_arrival;
    public int tax;
    public int management_fee;
    public RealNameCertification real_name_certification;

    /**
     * The member's bound Alipay account; status is null until one is sent, then "submitted", then
     * "passed" once checked.
     */
    public static class RealNameCertification extends BaseModel {
        public String alipay_login;
        public String real_name;
        public String status;
    }
}
