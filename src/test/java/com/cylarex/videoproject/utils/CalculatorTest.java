/*
 * Checks the repayment calculators against hand-worked figures, and runs the two demo programs of
 * the test package with System.out captured so their printed schedules can be compared line by
 * line. Each expected figure can be traced from the loan, the yearly rate and the month count
 * given in the comment above it.
 */
package com.cylarex.videoproject.utils;

import com.cylarex.videoproject.test.PrincipalAndInterestEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repayment calculators of step 1 and the two demo programs of the test package (plain JUnit). */
public class CalculatorTest {

    @Test
    public void equalInstalments() {
        // 10000 元, 6% a year, 12 months: monthly rate 0.005, payment 10000*0.005*1.005^12/(1.005^12-1) = 860.664...
        double rate = AverageCapitalUtils.getPercentageTodecimal("6");
        // Passing "6" must give 0.06: the rate is read as a percentage, without a percent sign.
        assertEquals(0.06, rate, 1e-12);
        assertEquals("860.66", AverageCapitalPlusInterestUtils.getPerMonthPrincipalInterest("10000", rate, 12));
        // The expected total is 12 times the unrounded payment (860.664... × 12 = 10327.97), not
        // 12 × 860.66 = 10327.92, so the payment is rounded only for display.
        assertEquals("10327.97", AverageCapitalPlusInterestUtils.getPrincipalInterestCount("10000", rate, 12));
        // Interest is the total less the loan: 10327.97 − 10000 = 327.97.
        assertEquals("327.97", AverageCapitalPlusInterestUtils.getInterestCount("10000", rate, 12));
        // no interest: 12000 / 12
        assertEquals("1000.00", AverageCapitalPlusInterestUtils.getPerMonthPrincipalInterest("12000", 0, 12));
        assertEquals("12000.00", AverageCapitalPlusInterestUtils.getPrincipalInterestCount("12000", 0, 12));
        assertEquals("0.00", AverageCapitalPlusInterestUtils.getInterestCount("12000", 0, 12));
    }

    @Test
    public void equalPrincipal() {
        // 12000 元, 6% a year, 12 months: 1000 principal + interest on 12000, 11000, ... 1000 at 0.5%
        double rate = AverageCapitalUtils.getPercentageTodecimal("6%");
        Map<Integer, String> months = AverageCapitalUtils.getMouth(AverageCapitalUtils.getPerMonthPrincipalInterest(12000, rate, 12));
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Month i repays 1000 plus 0.5% of the 12000 − 1000(i−1) still owed, so 1060 in month
            // 1, 1055 in month 2 and 1005 in month 12.
            expected.add(String.format("%d.00", 1060 - 5 * (i - 1)));
            assertEquals("month " + i, expected.get(i - 1), months.get(i));
        }
        // Total interest is 5 × (12 + 11 + ... + 1) = 5 × 78 = 390.
        assertEquals("390.00", AverageCapitalUtils.getCountInterest(AverageCapitalUtils.getInterestCount(12000, rate, 12)));
        assertEquals("12390.00", AverageCapitalUtils.getPrincipalInterestCount(12000, rate, 12));
    }

    @Test
    public void principalAndInterestEqualsPrintsItsSchedule() {
        // 0.6% a year -> 0.0005 a month; 123456789 over 12 months, every figure rounded up to the cent:
        // payment 123456789*0.0005*1.0005^12/(1.0005^12-1) = 10321532.6058... -> 10321532.61;
        // interest of month k = (P*r - A)*(1+r)^(k-1) + A; the last month takes what is left.
        String[][] schedule = {
                {"10259804.21", "61728.40"}, {"10264934.11", "56598.50"}, {"10270066.58", "51466.03"},
                {"10275201.61", "46331.00"}, {"10280339.21", "41193.40"}, {"10285479.38", "36053.23"},
                {"10290622.12", "30910.49"}, {"10295767.43", "25765.18"}, {"10300915.32", "20617.29"},
                {"10306065.78", "15466.83"}, {"10311218.81", "10313.80"}, {"10316374.44", "5158.17"}};
        // The printout is one payment line, then three lines for each of the 12 months.
        List<String> lines = run(() -> PrincipalAndInterestEquals.main(new String[0]));
        assertEquals("每月本息和（等额本息）：10321532.61", lines.get(0));
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        for (int k = 0; k < 12; k++) {
            assertEquals("------------" + (k + 1) + "期", lines.get(1 + 3 * k));
            assertEquals("本金：" + schedule[k][0], lines.get(2 + 3 * k));
            assertEquals("利息：" + schedule[k][1], lines.get(3 + 3 * k));
            principal = principal.add(new BigDecimal(schedule[k][0]));
            interest = interest.add(new BigDecimal(schedule[k][1]));
        }
        // 1 + 12 × 3 = 37, so nothing else is printed; split drops trailing empty strings, so a
        // final newline adds no line.
        assertEquals(37, lines.size());
        // the schedule repays exactly the loan, and the interest is 12 payments less the loan
        assertEquals(new BigDecimal("123456789.00"), principal);
        // 12 × 10321532.61 = 123858391.32, less the loan 123456789 gives 401602.32.
        assertEquals(new BigDecimal("401602.32"), interest);
    }

    @Test
    public void averageCapitalDemoPrintsItsSchedule() {
        // 123456789 over 6 months at 0.0065% a year: 20576131.50 principal a month, monthly rate 0.000005
        List<String> lines = run(() -> com.cylarex.videoproject.test.AverageCapitalUtils.main(new String[0]));
        String all = String.join("\n", lines);
        for (int i = 1; i <= 6; i++) {
            // The lines are joined so that a failure shows the whole printout.
            assertTrue(all, all.contains("periods=" + i));
        }
        // First month: 123456789 / 6 = 20576131.50 of principal plus 123456789 × 0.000005 = 617.28
        // of interest.
        assertTrue(all, all.contains("monthResAndPri=20576748.78"));
        // lines.contains needs the whole line to match exactly, unlike the substring checks above.
        assertTrue(all, lines.contains("等额本金---每月本金:20576131.50"));
        assertTrue(all, lines.contains("等额本金---总利息：2160.493806"));
    }

    /** Runs a program and returns the lines it printed. */
    private static List<String> run(Runnable program) {
        // The real stream is kept so that the finally block can restore it even if the program
        // throws; otherwise every later test's output would go into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(buffer, true, "UTF-8"));
            program.run();
            // \R matches any line break, so both \n and \r\n endings split the same way.
            return Arrays.asList(buffer.toString("UTF-8").split("\\R"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
    }
}
