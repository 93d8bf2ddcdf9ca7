/*
 * Computes equal-installment loan figures. perMonth works out the unrounded monthly payment at
 * DECIMAL128 precision, and total multiplies it by the month count. Each public method rounds only
 * its final result, to two places with half-up rounding.
 */
package com.cylarex.videoproject.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 等额本息：每月偿还相同的金额（本金 + 利息），月利率 = 年利率 / 12。
 * 每月本息 = 本金 * 月利率 * (1 + 月利率)^期数 / ((1 + 月利率)^期数 - 1)
 * 年利率为小数（AverageCapitalUtils.getPercentageTodecimal("6.5") = 0.065），结果保留两位小数。
 */
public class AverageCapitalPlusInterestUtils {

    /**
     * 每月应还本息（保留两位小数）
     * @param principal 本金（元）
     * @param yearRate 年利率（小数）
     * @param months 期数（月）
     */
    public static String getPerMonthPrincipalInterest(String principal, double yearRate, int months) {
        return round(perMonth(principal, yearRate, months));
    }

    /**
     * 借款期间总偿还额（本金 + 利息）
     */
    public static String getPrincipalInterestCount(String principal, double yearRate, int months) {
        return round(total(principal, yearRate, months));
    }

    /**
     * 借款期间总利息 = 总偿还额 - 本金
     */
    public static String getInterestCount(String principal, double yearRate, int months) {
        // Example: principal "12000", yearRate 0.12 and 12 months give a monthly 1066.19, a total
        // of 12794.23 and interest of 794.23. The total comes from the unrounded 1066.1855..., not
        // from 1066.19 x 12 = 12794.28.
        return round(total(principal, yearRate, months).subtract(new BigDecimal(principal)));
    }

    private static BigDecimal total(String principal, double yearRate, int months) {
        return perMonth(principal, yearRate, months).multiply(new BigDecimal(months));
    }

    // 未舍入的每月本息；利率为 0 时为 本金 / 期数
    private static BigDecimal perMonth(String principal, double yearRate, int months) {
        BigDecimal p = new BigDecimal(principal);
        BigDecimal n = new BigDecimal(months);
        // Double.toString keeps 0.065 as the decimal 0.065 rather than the binary double's long
        // expansion.
        BigDecimal monthRate = new BigDecimal(Double.toString(yearRate)).divide(new BigDecimal(12), MathContext.DECIMAL128);
        // A zero rate would make the formula divide by zero, so it falls back to principal /
        // months, e.g. 1200 over 12 gives 100.00. Months must be positive in both branches, or the
        // division throws ArithmeticException.
        if (monthRate.signum() == 0) {
            return p.divide(n, MathContext.DECIMAL128);
        }
        BigDecimal pow = BigDecimal.ONE.add(monthRate).pow(months, MathContext.DECIMAL128);
        return p.multiply(monthRate).multiply(pow)
                .divide(pow.subtract(BigDecimal.ONE), MathContext.DECIMAL128);
    }

    private static String round(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
}
