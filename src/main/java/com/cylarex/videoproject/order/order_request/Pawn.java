/*
 * Serializable bean for one pawn record carrying its own id, the pawn1 and pawn1Picture Strings, a
 * contractId, an int pawnType and an otherPawnId; its accessors store and return values unchanged.
 */
package com.cylarex.videoproject.order.order_request;

import java.io.Serializable;

public class Pawn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pawnId;

    private String pawn1;

    private String pawn1Picture;

    private String contractId;

    /**
     * An int that reads 0 until set, so 0 and unset look the same; no allowed set of values is
     * enforced here.
     */
    private int pawnType;

    /**
     * Only a String; nothing here matches it to PawnOther.pawnId.
     */
    private String otherPawnId;

    public String getPawnId() {
        return pawnId;
    }

    public void setPawnId(String pawnId) {
        this.pawnId = pawnId;
    }

    public String getPawn1() {
        return pawn1;
    }

    public void setPawn1(String pawn1) {
        this.pawn1 = pawn1;
    }

    public String getPawn1Picture() {
        return pawn1Picture;
    }

    public void setPawn1Picture(String pawn1Picture) {
        this.pawn1Picture = pawn1Picture;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getPawnType() {
        return pawnType;
    }

    public void setPawnType(int pawnType) {
        this.pawnType = pawnType;
    }

    public String getOtherPawnId() {
        return otherPawnId;
    }

    public void setOtherPawnId(String otherPawnId) {
        this.otherPawnId = otherPawnId;
    }

}
