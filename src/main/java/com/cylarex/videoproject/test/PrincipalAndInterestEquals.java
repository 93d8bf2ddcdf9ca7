/*
 * Calculates loan repayments for equal installments and for equal principal.
 * equalPI_everyMonthPrincipalAddInterset finds the fixed installment from the annuity formula.
 * equalPI_stage and equalPI_stageAtNum split that installment into principal and interest per
 * stage, while equalP_stage keeps the principal fixed and charges interest on the remaining
 * balance. Each method turns the annual percentage into a monthly fraction (÷100, ÷12, at 10
 * places) and rounds amounts to cents with the caller's RoundingMode.
 */
package com.cylarex.videoproject.test;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PrincipalAndInterestEquals {

    /**
     * Serves both to derive the monthly rate and to scale a monthly installment up to a yearly
     * one.
     */
    private static final BigDecimal MONTH_YEAR = new BigDecimal("12");
    /**
     * The number of days per month assumed when a monthly installment is converted to a daily one.
     */
    private static final BigDecimal DAY_MONTH = new BigDecimal("30");
    // rate 传百分数的时候 使用%N 为小数点几位数字
    private static final BigDecimal RATE_CONVERT_PERCENT = new BigDecimal("100");
    // 本息 = (本金*利率*pow(利率+1,期数))/(pow(利率+1,期数)-1)

    /**
     * 计算每期本息
     *
     * @param periods     期数
     * @param rate        期利率
     * @param timeUnits   期单位 年(year)/月(month)/天(day)
     * @param prcipal     本金
     * @param roundingMod 舍入模式
     * @return
     */
    public static BigDecimal equalPI_everyMonthPrincipalAddInterset(Integer periods,
                                                                    BigDecimal rate,
                                                                    TimeUnits timeUnits,
                                                                    BigDecimal prcipal,
                                                                    RoundingMode roundingMod) {

        // 等额本息 月利率计算
        // 年利率(百分数) / 100 / 12
        rate = rate.divide(RATE_CONVERT_PERCENT, 10, roundingMod).divide(MONTH_YEAR, 10, roundingMod);

        // Example: 1000 at 12% over 2 periods with HALF_UP gives a monthly rate of 0.01 and
        // (1+r)^n = 1.0201. The installment is 1000 × 0.01 × 1.0201 ÷ 0.0201 = 507.51.
        BigDecimal covn_rate = rate.add(new BigDecimal("1"));
        covn_rate = covn_rate.pow(periods);
        BigDecimal n_covn_rate_1 = covn_rate.subtract(new BigDecimal("1"));
        BigDecimal pre = prcipal.multiply(rate).multiply(covn_rate);
        // A zero monthly rate would divide by zero, so the installment falls back to principal ÷
        // periods, e.g. 1000 over 3 gives 333.33. A period count of zero still throws
        // ArithmeticException.
        pre = n_covn_rate_1.signum() == 0 ? prcipal.divide(new BigDecimal(periods), 2, roundingMod) : pre.divide(n_covn_rate_1, 2, roundingMod);

        // Year and day units rescale the monthly figure: 507.51 becomes 6090.12 a year, or 16.92 a
        // day (÷30, HALF_UP).
        if (TimeUnits.year.equals(timeUnits)) {
            // 按年计算即每月本息 * 12
            pre = pre.multiply(MONTH_YEAR);
            return pre.setScale(2, roundingMod);
        } else if (TimeUnits.day.equals(timeUnits)) {
            // 按日计算即除以30
            pre = pre.divide(DAY_MONTH, 2, roundingMod);
            return pre;
        }
        return pre;
    }

    /**
     * 计算每期本金和利息
     *
     * @param periods     期数
     * @param rate        年利率/日利率
     * @param timeUnits   时间单位 年(year)/月(month)/天(day)
     * @param prcipal     本金
     * @param roundingMod 舍入模式
     * @return
     */
    public static List<LoanProductStageVo> equalPI_stage(Integer periods,
                                                         BigDecimal rate,
                                                         TimeUnits timeUnits,
                                                         BigDecimal prcipal,
                                                         RoundingMode roundingMod) {

        List<LoanProductStageVo> stageVoList = new ArrayList<>();
        // Always computed with monthly units, so every stage carries the same monthly installment.
        BigDecimal stage_principal_interest = equalPI_everyMonthPrincipalAddInterset(periods, rate, TimeUnits.month, prcipal, roundingMod);

        // 等额本息 月利率计算
        // 年利率(百分数) / 100 / 12
        rate = rate.divide(RATE_CONVERT_PERCENT, 10, roundingMod).divide(MONTH_YEAR, 10, roundingMod);
        LoanProductStageVo stagevo = null;

        BigDecimal allInterest = new BigDecimal(0);
        BigDecimal allPrincipal = new BigDecimal(0);
        // 计算每期本金和利息
        for (int i = 0; i < periods; i++) {
            stagevo = new LoanProductStageVo();
            stagevo.setPrincipalAddInterset(stage_principal_interest);
            // The last stage is balanced against the totals instead of the formula. Interest is
            // installment × periods − principal − interest so far, and principal is loan −
            // principal so far. In the example that gives 1015.02 − 1000 − 10.00 = 5.02 interest
            // and 1000 − 497.51 = 502.49 principal.
            if ((i + 1) == periods) {
                // 最后一期:
                // 本息 * 期数 - 本金 - 已还利息 = 最后一期利息
                BigDecimal a = stage_principal_interest.multiply(new BigDecimal(periods));
                BigDecimal b = a.subtract(prcipal);
                BigDecimal c = b.subtract(allInterest);
                stagevo.setInterset(c);

                stagevo.setPrincipal(prcipal.subtract(allPrincipal));
            } else {
                BigDecimal covn_rate = rate.add(new BigDecimal(1));
                // The exponent is the zero-based i, so the first stage uses (1+r)^0 = 1. Its
                // interest is then exactly principal × rate: 10.00 in the example, leaving 497.51
                // of principal.
                covn_rate = covn_rate.pow(i);

                // 当期利息计算: (本金 * 月利率 - 每月本息) * (月利率 + 1)^i + 每月本息
                BigDecimal stage_interest = prcipal.multiply(rate).subtract(stage_principal_interest);
                stage_interest = stage_interest.multiply(covn_rate).add(stage_principal_interest);
                stage_interest = stage_interest.setScale(2, roundingMod);

                // 当期本息 - 利息 = 当期待还本金
                stagevo.setInterset(stage_interest);
                stagevo.setPrincipal(stage_principal_interest.subtract(stage_interest));
            }

            // 记录前期利息  前期本金
            allInterest = allInterest.add(stagevo.getInterset());
            allPrincipal = allPrincipal.add(stagevo.getPrincipal());

            stageVoList.add(stagevo);
        }

        return stageVoList;
    }


    /**
     * 计算第nums 期 本息 本金
     *
     * @param stage       第几期
     * @param periods     期数
     * @param rate        期利率
     * @param prcipal     本金
     * @param roundingMod 舍入模式
     * @return
     */
    public static LoanProductStageVo equalPI_stageAtNum(int stage,
                                                        int periods,
                                                        BigDecimal rate,
                                                        BigDecimal prcipal,
                                                        RoundingMode roundingMod) {

        // Stages are 1-based; zero, negatives and anything past periods return null.
        if (stage <= 0) return null;
        if (stage > periods) return null;

        LoanProductStageVo stagevo = new LoanProductStageVo();
        // 每期应还本息
        BigDecimal stage_principal_interest = equalPI_everyMonthPrincipalAddInterset(periods, rate, TimeUnits.month, prcipal, roundingMod);

        // 等额本息 月利率计算
        // 年利率(百分数) / 100 / 12
        rate = rate.divide(RATE_CONVERT_PERCENT, 10, roundingMod).divide(MONTH_YEAR, 10, roundingMod);
        BigDecimal covn_rate = rate.add(new BigDecimal(1));
        // Uses the same closed form as equalPI_stage with exponent stage − 1, but even the last
        // stage is not balanced against the totals, so it can differ from the list by rounding.
        // Stage 2 of the example gives (10 − 507.51) × 1.01 + 507.51 = 5.02.
        covn_rate = covn_rate.pow(stage - 1);

        // 当期利息计算: (本金 * 月利率 - 每期本息) * (月利率 + 1)^(期-1) + 每期本息
        BigDecimal stage_interest = prcipal.multiply(rate).subtract(stage_principal_interest);
        stage_interest = stage_interest.multiply(covn_rate).add(stage_principal_interest);
        stage_interest = stage_interest.setScale(2, roundingMod);

        // 当期本息 - 利息 = 当期待还本金
        stagevo.setPrincipalAddInterset(stage_principal_interest);
        stagevo.setInterset(stage_interest);
        stagevo.setPrincipal(stage_principal_interest.subtract(stage_interest));

        return stagevo;
    }

    /**
     * 等额本金
     *
     * @return
     */
    public static List<LoanProductStageVo> equalP_stage(int periods,
                                                        BigDecimal rate,
                                                        BigDecimal prcipal,
                                                        RoundingMode roundingMod) {
        // 分期
        BigDecimal pre = new BigDecimal("" + periods);
        // 月利率计算
        // 年利率(百分数) / 100 / 12 计算月利率
        rate = rate.divide(RATE_CONVERT_PERCENT, 10, roundingMod).divide(MONTH_YEAR, 10, roundingMod);

        List<LoanProductStageVo> stageVoList = new ArrayList<>();
        // 每期应该还款的本金为 总本金/期数
        BigDecimal rate_priciple = prcipal.divide(pre, 2, roundingMod);

        // Holds the principal repaid so far; each stage's interest is charged on prcipal minus
        // this.
        BigDecimal surplus_pricple = new BigDecimal("0");
        BigDecimal surplus_interest = new BigDecimal("0");

        // 计算每期本金和利息
        for (int i = 0; i < periods; i++) {
            LoanProductStageVo stagevo = new LoanProductStageVo();
            // The last stage repays the truncation remainder. Example: 1000 at 12% over 3 stages
            // with HALF_UP gives principals of 333.33, 333.33 and 333.34, with interest of 10.00,
            // 6.67 and 3.33.
            if ((i + 1) == periods) {
                // 最后一期待还本金 = 总本金-前面已还本金
                stagevo.setPrincipal(prcipal.subtract(surplus_pricple));

                // 最后一期待还利息：待还本金 * 月利率
                BigDecimal sd = stagevo.getPrincipal().multiply(rate);
                sd = sd.setScale(2, roundingMod);
                stagevo.setInterset(sd);
            } else {
                // 待还本金
                stagevo.setPrincipal(rate_priciple);
                // 待还利息：待还本金 * 月利率 (注意这里的待还本金是总本金-已还本金)
                BigDecimal sd = prcipal.subtract(surplus_pricple).multiply(rate);
                sd = sd.setScale(2, roundingMod);
                stagevo.setInterset(sd);
            }
            // 每期已还本金和利息
            surplus_pricple = surplus_pricple.add(stagevo.getPrincipal());
            surplus_interest = surplus_interest.add(stagevo.getInterset());
            stageVoList.add(stagevo);
        }

        return stageVoList;

    }


    /**
     * Runs the calculators on sample values; only the monthly equal-installment schedule at the
     * end is printed stage by stage.
     */
    public static void main(String[] args) {

        TimeUnits timeUnits = TimeUnits.day;
        RoundingMode roundingMode = RoundingMode.UP;
        //年利率(百分数)
        BigDecimal rate = new BigDecimal("0.6");
        BigDecimal prinic = new BigDecimal("123456789");
        // 期数
        Integer periods = 12;

        equalPI_stage(periods, rate, timeUnits, prinic, roundingMode);

        System.out.println("每月本息和（等额本息）：" + equalPI_everyMonthPrincipalAddInterset(periods, rate, TimeUnits.month, prinic, RoundingMode.UP).toString());

        equalP_stage(12, rate, prinic, roundingMode);

        List<LoanProductStageVo> loanProductStageVos = equalPI_stage(periods, rate, TimeUnits.month, prinic, RoundingMode.UP);
        for (int a = 0; a < loanProductStageVos.size(); a++) {
            System.out.println("------------" + (a + 1) + "期");
            System.out.println("本金：" + loanProductStageVos.get(a).getPrincipal());
            System.out.println("利息：" + loanProductStageVos.get(a).getInterset());
        }
    }

}
