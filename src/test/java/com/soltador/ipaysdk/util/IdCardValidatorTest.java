/*
 * Expects IdCardValidator to return an empty string when a number passes, and an error text for
 * wrong length (null too), a non-digit in the first 17 places, or a wrong check character.
 */
package com.soltador.ipaysdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void theCheckCodeIsTheWeightedSumModEleven() {
        // Worked example: the weighted sum of the first 17 digits is 196, 196 mod 11 is 9, and 9
        // maps to check character 3.
        assertEquals("", IdCardValidator.validate("440304199001011233"));
        assertEquals("", IdCardValidator.validate("11010519491231002X"));
        assertEquals("", IdCardValidator.validate("11010519491231002x"));
        assertEquals("身份证号码校验码不正确", IdCardValidator.validate("440304199001011234"));
        assertEquals("身份证号码校验码不正确", IdCardValidator.validate("110105194912310020"));
    }

    @Test
    public void lengthAndDigitsComeFirst() {
        assertEquals("身份证号码长度应该为18位", IdCardValidator.validate("44030419900101123"));
        assertEquals("身份证号码长度应该为18位", IdCardValidator.validate(null));
        assertEquals("身份证号码前17位应为数字", IdCardValidator.validate("4403041990010112X3"));
    }
}
