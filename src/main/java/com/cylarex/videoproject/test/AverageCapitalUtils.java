/*
 * Builds an equal-principal repayment schedule with BigDecimal. getPerMonthPrincipalInterest
 * produces one map per period, and the other public methods build on it: getPerMonthInterest keys
 * each period's interest by period number, and getInterestCount sums those values. Annual rates
 * are given as percentages and divided by 100, and the divisions truncate with ROUND_DOWN.
 */
package com.cylarex.videoproject.test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AverageCapitalUtils {

    //每年12个月
    private static final Integer month = 12;

    /**
     * 根据期数获取每月的利息和金额
     *
     * @param originalLoan     本金
     * @param annualInterest   年利率
     * @param dayInterest      日利息
     * @param monthRepayPeriod 期数
     * @return
     */
    public static List<Map<String, Object>> getPerMonthPrincipalInterest(BigDecimal originalLoan,
                                                                         BigDecimal annualInterest, BigDecimal dayInterest, int monthRepayPeriod) {
        // Turns the percentage into a fraction truncated to 6 places: 12 becomes 0.120000, so
        // per_rete below is 0.010000.
        annualInterest = annualInterest.divide(new BigDecimal("100"), 6, BigDecimal.ROUND_DOWN);//年利率
        List<Map<String, Object>> monthPrincipalInterest = new ArrayList<>();
        // Holds the principal scheduled so far; each period's interest is charged on originalLoan
        // minus this.
        BigDecimal allPrincipal = BigDecimal.ZERO;
        // 每期应还本金（截断保留两位小数）
        BigDecimal perMonthPrincipal = getPerMonthPrincipal(originalLoan, monthRepayPeriod);
        //利率每月利率
        BigDecimal per_rete = annualInterest.divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN);
        // dayInterest gets the same division by 12 and feeds monthOtherInvest; every caller in
        // this file passes zero.
        BigDecimal per_comp = dayInterest.divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN);

        for (int i = 1; i <= monthRepayPeriod; i++) {
            // The last period takes the remainder left by truncation. For 1000 over 3 periods that
            // is 333.33, 333.33, then 333.34, so the principals add up exactly to the loan.
            if (i == monthRepayPeriod) {
                //最后一期是本金是剩下的本金
                perMonthPrincipal = originalLoan.subtract(allPrincipal);
            }
            //每期利息=（本金-之前各期本金）*利率（每月利率即年/12）
            BigDecimal per_month = (originalLoan.subtract(allPrincipal)).multiply(per_rete);
            BigDecimal per_month_comp = (originalLoan.subtract(allPrincipal)).multiply(per_comp);
            // Runs after both interest lines, so each period's interest uses the balance before
            // its own principal: 1000 × 0.01 = 10 in period 1, then 666.67 × 0.01 = 6.6667 in
            // period 2.
            allPrincipal = allPrincipal.add(perMonthPrincipal);
            // The installment is interest plus principal, cut to cents: 6.6667 + 333.33 = 339.9967
            // gives 339.99.
            BigDecimal per_repayment_money = per_month.add(perMonthPrincipal).setScale(2, BigDecimal.ROUND_DOWN);
            Map<String, Object> perMonthMap = new HashMap<>();
            perMonthMap.put("periods", i);//期数
            perMonthMap.put("monthResAndPri", per_repayment_money);//每月还款金额
            perMonthMap.put("monthPri", perMonthPrincipal);//每月还款本金
            perMonthMap.put("monthInvest", per_month.setScale(6, BigDecimal.ROUND_DOWN));//每月还款利息
            perMonthMap.put("monthOtherInvest", per_month_comp.setScale(6, BigDecimal.ROUND_DOWN));//日利息部分
            perMonthMap.put("surplusMoney", originalLoan.subtract(allPrincipal));//剩余本金
            monthPrincipalInterest.add(perMonthMap);
        }
        return monthPrincipalInterest;
    }


    /**
     * 获取每期的利息
     */
    public static Map<String, Object> getPerMonthInterest(BigDecimal originalLoan,
                                                          BigDecimal annualInterest, int monthRepayPeriod) {
        Map<String, Object> monthInterest = new HashMap<>();
        for (Map<String, Object> map : getPerMonthPrincipalInterest(originalLoan, annualInterest, BigDecimal.ZERO, monthRepayPeriod)) {
            // Keys are period numbers as strings in a HashMap, so iteration order does not follow
            // the periods.
            monthInterest.put(map.get("periods").toString(), map.get("monthInvest"));
        }
        return monthInterest;
    }

    /**
     * 每月本金
     *
     * @param originalLoan
     * @param monthRepayPeriod
     * @return
     */
    private static BigDecimal getPerMonthPrincipal(BigDecimal originalLoan, int monthRepayPeriod) {
        // Truncates to cents. A period count of zero throws ArithmeticException here, so callers
        // must pass a positive count.
        return originalLoan.divide(new BigDecimal(monthRepayPeriod), 2, BigDecimal.ROUND_DOWN);
    }

    //获取总利息
    public static BigDecimal getInterestCount(BigDecimal originalLoan,
                                              BigDecimal annualInterest, int monthRepayPeriod) {

        BigDecimal _sum = new BigDecimal(0);
        // Adds every period's interest; the map's iteration order does not affect the total.
        for (Map.Entry<String, Object> fac : getPerMonthInterest(originalLoan, annualInterest, monthRepayPeriod).entrySet()) {
            BigDecimal val = (BigDecimal) fac.getValue();
            _sum = _sum.add(val);
        }

        return _sum;
    }

    //获取每期的日利息
    public static BigDecimal getPerMonthInterestByDay(BigDecimal originalLoan,
                                                      BigDecimal annualInterest, int monthRepayPeriod) {
        // Computes loan × (annual ÷ 100 ÷ 12) ÷ periods, truncating each step to 6 places: 1000 at
        // 12 over 30 gives 10 ÷ 30 = 0.333333.
        return originalLoan.multiply(annualInterest.divide(new BigDecimal("100"), 6, BigDecimal.ROUND_DOWN).divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN)).divide(new BigDecimal(monthRepayPeriod), 6, BigDecimal.ROUND_DOWN).setScale(6, BigDecimal.ROUND_DOWN);

    }

    /**
     * 等额本金单元测试
     *
     * @param args
     */
    public static void main(String[] args) {
        /** 等额本金 */
        BigDecimal originalLoan = new BigDecimal("123456789"); // 本金
        // The methods treat this as a percentage and divide it by 100 before use.
        BigDecimal annualInterest = new BigDecimal("0.0065"); // 年利率
        int monthRepayPeriod = 6;
        /**
         * 获取每月还款相关明细
         */
        List<Map<String, Object>> perMonthPrincipalInterest = getPerMonthPrincipalInterest(originalLoan,
                annualInterest, BigDecimal.ZERO, monthRepayPeriod);
        System.out.println("等额本金---每月本息：" + perMonthPrincipalInterest);

        /**
         * 获取每月还款本金（不包括利息 ）
         */
        BigDecimal perMonthPrincipal = getPerMonthPrincipal(originalLoan, monthRepayPeriod);
        System.out.println("等额本金---每月本金:" + perMonthPrincipal);

        /**
         * 获取每月利息
         */
        Map<String, Object> perMonthInterest = getPerMonthInterest(originalLoan, annualInterest, monthRepayPeriod);
        System.out.println("等额本金---每月利息:" + perMonthInterest);

        /**
         * 获取利息总额
         */
        BigDecimal intereseSum = getInterestCount(originalLoan, annualInterest, monthRepayPeriod);
        System.out.println("等额本金---总利息：" + intereseSum);

        //获取每期的日利息
        BigDecimal perMonthInterestByDay = getPerMonthInterestByDay(originalLoan, annualInterest, 31);
        System.out.println(perMonthInterestByDay);
    }

}
