/*
 * Checks BankCardUtils' Luhn check of card numbers, its masked display formats and its whitespace
 * stripping, using fixed inputs.
 */
package com.cyvirel.baseframework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BankCardUtilsTest {

    @Test
    public void luhnAcceptsOnlyCardsWhoseLastDigitChecksTheRest() {
        assertTrue(BankCardUtils.checkBankCard("6217001234567890122"));
        // A Luhn trace for 4111111111111111, counting from the right: the doubled digits are seven
        // 1s (14) and the 4 (8), 22 in all. The undoubled digits are eight 1s (8). The total of 30
        // is a multiple of 10.
        assertTrue(BankCardUtils.checkBankCard("4111111111111111"));
        assertTrue(BankCardUtils.checkBankCard("6222021000000005"));
        assertFalse(BankCardUtils.checkBankCard("6217001234567890123"));
        // The 2 sits in a doubled position, so the sum becomes 22 + 2 = 32 and is no longer a
        // multiple of 10.
        assertFalse(BankCardUtils.checkBankCard("4111111111111121"));
        // under 13 characters, and letters in the payload
        assertFalse(BankCardUtils.checkBankCard("411111111111"));
        assertFalse(BankCardUtils.checkBankCard("41111111a1111111"));
    }

    @Test
    public void formattingMasksTheMiddleGroups() {
        // For 16 digits, the first and last four are kept and the two middle groups of four are
        // masked.
        assertEquals("4111 **** **** 1111", BankCardUtils.getFormatCardNum("4111111111111111"));
        // For 19 digits, the layout is 4 shown, three masked groups of four, and the leftover 3
        // digits. getLastFourBankNum instead ends on the final four digits, "0122".
        assertEquals("6217 **** **** **** 122", BankCardUtils.getFormatCardNum("6217001234567890122"));
        assertEquals("6217 **** **** **** 0122", BankCardUtils.getLastFourBankNum("6217001234567890122"));
        // Spaces, a tab and a newline are all removed, wherever they sit in the number.
        assertEquals("6217001234567890122", BankCardUtils.replaceBlank(" 6217 0012\t3456 7890 122\n"));
    }
}
