/*
 * Computes an equal-principal loan schedule: the principal is split evenly across the months and
 * each month adds interest on the balance still owed, so payments shrink over time. Per-month
 * interest is the payment minus the fixed principal share, the total interest sums those, and the
 * grand total adds the principal back; the remaining methods format amounts or parse a percentage.
 * Maps are keyed by month from 1, with intermediate values rounded half up to 16 places.
 */
package com.cylarex.videoproject.utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 等额本金：每月偿还相同的本金，利息按剩余本金计算，逐月递减。
 */
public class AverageCapitalUtils {

	/**
	 * 每月应还本息 = 每月本金 + 剩余本金 * 月利率
	 * @param principal 初始本金
	 * @param interRate 年利率
	 * @param month 期限
	 */
	public static Map<Integer,Double> getPerMonthPrincipalInterest(double principal, double interRate, int month) {
		Map<Integer,Double> map = new HashMap<Integer, Double>();
		double monPrin = getPerMonthPrincipal(principal, month);// 每月本金
		// Going through Double.toString keeps the short decimal form of the double instead of its
		// full binary expansion.
		BigDecimal monthRate = new BigDecimal(Double.toString(interRate / 12));
		monthRate = monthRate.setScale(16, BigDecimal.ROUND_HALF_UP);// 月利率
		for (int i = 1; i <= month; i++) {
			// The balance before month i is principal minus (i-1) monthly principals; for 10000
			// over 6 months at 0.0065 a year, month 1 is about 1666.67 + 10000 × 0.000541667 ≈
			// 1672.08 and month 6 about 1667.57.
			BigDecimal doub = new BigDecimal(Double.toString(monPrin + ((principal - (i-1)*monPrin) * monthRate.doubleValue())));
			doub =doub.setScale(16, BigDecimal.ROUND_HALF_UP);
			map.put(i,doub.doubleValue());
		}
		return map;
	}

	//将金额保留两位小数转为字符串
	public static Map<Integer,String> getMouth(Map<Integer,Double> data){
		Set<Integer> je = data.keySet();
		Map<Integer,String> map = new HashMap<>();
		for(Integer s : je) {
			// new BigDecimal(double) takes the exact binary value before rounding to two places,
			// so 1672.0833... becomes "1672.08".
			BigDecimal s1 = new BigDecimal(data.get(s));
			BigDecimal s2 = s1.setScale(2, BigDecimal.ROUND_HALF_UP);
			map.put(s,s2.toString());
		}

		return map;
	}

	/**
	 * 每月还本息计算 = 每月本金 + 剩余本金 * 月利率
	 */
	public static Map<Integer,Double> getPerMonthPrincipalInterestInner(double principal, double interRate, int month) {
		// Same arithmetic as getPerMonthPrincipalInterest, producing a separate map.
		Map<Integer,Double> map = new HashMap<Integer, Double>();
		double monPrin = getPerMonthPrincipal(principal, month);// 每月本金
		BigDecimal monthRate = new BigDecimal(Double.toString(interRate / 12));
		monthRate = monthRate.setScale(16, BigDecimal.ROUND_HALF_UP);// 月利率
		for (int i = 1; i <= month; i++) {
			//每个月的总额 monPrin + ((principal - (i-1)*monPrin) * monthRate.doubleValue()
			BigDecimal doub = new BigDecimal(Double.toString(monPrin + ((principal - (i-1)*monPrin) * monthRate.doubleValue())));
			doub =doub.setScale(16, BigDecimal.ROUND_HALF_UP);
			map.put(i,doub.doubleValue());
		}

		return map;
	}

	/**
	 * 每月偿还利息
	 */
	public static Map<Integer, Double> getPerMonthInterest(double principal, double interRate, int month) {
        Map<Integer,Double> map = new HashMap<Integer, Double>();
        double monthPri = getPerMonthPrincipal(principal, month);//每月本金
        // Each month's interest is its payment minus the fixed principal share, i.e. remaining
        // balance times the monthly rate, about 5.42 in month 1 of the 10000-over-6-months case.
        Map<Integer, Double> perMo = getPerMonthPrincipalInterest(principal, interRate, month);
        for (Map.Entry<Integer, Double> entry: perMo.entrySet()) {
			BigDecimal b = new BigDecimal(Double.toString(monthPri));
			BigDecimal b1 = new BigDecimal(entry.getValue());
			BigDecimal doub = b1.subtract(b);
			doub =doub.setScale(16, BigDecimal.ROUND_HALF_UP);
			map.put(entry.getKey(),doub.doubleValue());
		}
        return map;
    }

	/**
	 * 每月本金
	 */
	public static double getPerMonthPrincipal(double principal,int month){
		BigDecimal b = new BigDecimal(Double.toString(principal));
		BigDecimal b2 = new BigDecimal(month);

		// Giving a scale avoids the exception an unbounded BigDecimal division raises for
		// repeating results such as 10000/6; a month of 0 still throws ArithmeticException.
		BigDecimal doub = b.divide(b2,16, BigDecimal.ROUND_HALF_UP);
		return doub.doubleValue();
	}

	/**
	 * 借款期间总利息
	 */
	public static double getInterestCount(double principal, double interRate, int month) {
		BigDecimal perPrinInter = new BigDecimal(0);// 累计利息
		BigDecimal b = new BigDecimal(0);
		// For 10000 over 6 months at 0.0065 the interests add up to about 10000 × 0.000541667 ×
		// 3.5 ≈ 18.96.
		for (Map.Entry<Integer, Double> entry: getPerMonthInterest(principal, interRate, month).entrySet()) {
             b = perPrinInter.add(new BigDecimal(Double.toString(entry.getValue())));
			perPrinInter = b;
		}
		perPrinInter = perPrinInter.setScale(16, BigDecimal.ROUND_HALF_UP);
		return perPrinInter.doubleValue();
	}

	/**
	 * 借款期间总偿还额（本金 + 利息）
	 */
	public static String getPrincipalInterestCount(double principal, double interRate, int month){
		double interN = getInterestCount(principal, interRate, month);

		BigDecimal b = new BigDecimal(Double.toString(principal));
		BigDecimal b2 = new BigDecimal(interN);

		BigDecimal doub = b.add(b2);
		// Only the final total is rounded to cents, so 10000 plus 18.958... gives "10018.96".
		doub =doub.setScale(2, BigDecimal.ROUND_HALF_UP);
		return doub.toString();
	}


	/**
	 * 保留两位小数转为字符串
	 */
	public static String getCountInterest(double s){
		BigDecimal s2 = new BigDecimal(s);
		BigDecimal s3 = s2.setScale(2, BigDecimal.ROUND_HALF_UP);
		return s3.toString();
	}

	/**
	 * 计算输入年利率转换为小数
	 */
	public static double getPercentageTodecimal(String s) {
		// Every % sign is removed before parsing, so "4.9%" and "4.9" both give about 0.049; text
		// left empty after stripping returns 0.0.
		if (s.contains("%"))
			s = s.replace("%", "");
		if ("".equals(s) || s==null){
			BigDecimal defaultNull = new BigDecimal("0.00");
			return defaultNull.doubleValue();
		}else {
			double dou = strToDouble(s);
			System.out.println("年利率%double是几  ：" + dou);
			BigDecimal b = new BigDecimal(dou);
			BigDecimal doub = b.divide(new BigDecimal(100));

			return doub.doubleValue();
		}
	}

	/**
	 * 字符串转化为double类型工具方法
	 */
	public static double strToDouble(String str){
		// BigDecimal parsing throws NumberFormatException for text such as "abc" or a value with
		// surrounding spaces.
		BigDecimal b = new BigDecimal(str);
		return b.doubleValue();
	}

	public static void main(String[] args) {
		Map<Integer,String> s = getMouth(getPerMonthPrincipalInterest(10000.00,0.0065,6));
		String s1 = getCountInterest(getInterestCount(10000.00,0.0065,6));
		System.out.println("等额本金---每月本息："+s);
		double s2 = getPerMonthPrincipal(10000.00,6);
		System.out.println("等额本金---每月本金:"+s2);

		Map<Integer,Double> y = getPerMonthInterest(10000.00,0.0065,6);
		System.out.println("等额本金---每月利息:"+y);
		System.out.println("等额本金---总利息："+s1);
		System.out.println("总金额："+getPrincipalInterestCount(10000.00,0.0065,6));
	}
}
