/*
 * Ties one Order to its pawn details in a PawnVo and its contract details in a Contractvo; it only
 * holds the three references, each null until its setter is called.
 */
package com.cylarex.videoproject.order.order_request;

public class OrderRequest {
    private Order order;
    private PawnVo pawnVo;
    private Contractvo contractVo;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public PawnVo getPawnVo() {
        return pawnVo;
    }

    public void setPawnVo(PawnVo pawnVo) {
        this.pawnVo = pawnVo;
    }

    public Contractvo getContractVo() {
        return contractVo;
    }

    public void setContractVo(Contractvo contractVo) {
        this.contractVo = contractVo;
    }
}
