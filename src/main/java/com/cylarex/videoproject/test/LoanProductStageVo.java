/*
 * Holds one repayment stage: its principal, its interest and their sum, as filled in by the
 * calculators in PrincipalAndInterestEquals.
 */
package com.cylarex.videoproject.test;

import java.math.BigDecimal;

public class LoanProductStageVo {
    //本息
    private BigDecimal principalAddInterset;
    //本金
    private BigDecimal principal;
    //利息
    private BigDecimal interset;

    /**
     * 获取本息
     *
     * @return
     */
    public BigDecimal getPrincipalAddInterset() {
        // The sum is computed only when unset and both parts are present, then kept. Later changes
        // to principal or interest do not update it; for example, 497.51 + 10.00 gives 507.51.
        if (this.principalAddInterset == null && this.principal != null && this.interset != null) {
            this.principalAddInterset = this.principal.add(this.interset);
        }
        return principalAddInterset;
    }

    public void setPrincipalAddInterset(BigDecimal principalAddInterset) {
        this.principalAddInterset = principalAddInterset;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public void setPrincipal(BigDecimal principal) {
        this.principal = principal;
    }

    public BigDecimal getInterset() {
        return interset;
    }

    public void setInterset(BigDecimal interset) {
        this.interset = interset;
    }


}
