/*
 * Serializable bean holding a pawnId with two String links, invoiceUrl and otherUrl; the setters
 * accept any text, including null, without checking that it is a URL.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

public class PawnOther implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Same field name as Pawn.pawnId, but nothing here links the two.
     */
    private String pawnId;

    private String invoiceUrl;

    private String otherUrl;

    public String getPawnId() {
        return pawnId;
    }

    public void setPawnId(String pawnId) {
        this.pawnId = pawnId;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

}
