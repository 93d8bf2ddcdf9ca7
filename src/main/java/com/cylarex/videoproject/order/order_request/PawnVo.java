/*
 * Groups a Pawn with PawnCar, PawnHouse and PawnOther entries for one order request. Every slot is
 * independent and nothing limits how many are set, so readers must handle any of them being null.
 */
package com.cylarex.videoproject.order.order_request;

public class PawnVo {

    private Pawn pawn;

    private PawnCar pawnCar;

    private PawnHouse pawnHouse;

    private PawnOther pawnOther;

    public Pawn getPawn() {
        return pawn;
    }

    public void setPawn(Pawn pawn) {
        this.pawn = pawn;
    }

    public PawnCar getPawnCar() {
        return pawnCar;
    }

    public void setPawnCar(PawnCar pawnCar) {
        this.pawnCar = pawnCar;
    }

    public PawnHouse getPawnHouse() {
        return pawnHouse;
    }

    public void setPawnHouse(PawnHouse pawnHouse) {
        this.pawnHouse = pawnHouse;
    }

    public PawnOther getPawnOther() {
        return pawnOther;
    }

    public void setPawnOther(PawnOther pawnOther) {
        this.pawnOther = pawnOther;
    }
}
