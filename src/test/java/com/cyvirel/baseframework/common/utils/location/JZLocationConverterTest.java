/*
 * Converts two BD-09 points back to WGS-84 with bd09ToWgs84, one inside China and one in Paris.
 * Each result must land within 1e-5 degrees of the WGS-84 point it was made from.
 */
package com.cyvirel.baseframework.common.utils.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JZLocationConverterTest {

    @Test
    public void bd09ToWgs84RemovesBothShiftsInChinaAndOnlyBaidusOutside() {
        // BD-09 of WGS-84 (39.9087, 116.3975) in Beijing, and of (48.8584, 2.2945) in Paris
        JZLocationConverter.LatLng beijing = JZLocationConverter.bd09ToWgs84(
                new JZLocationConverter.LatLng(39.91644274963076, 116.4101165864734));
        // 1e-5 degrees of latitude is roughly one metre.
        assertEquals(39.9087, beijing.getLatitude(), 1e-5);
        assertEquals(116.3975, beijing.getLongitude(), 1e-5);

        JZLocationConverter.LatLng paris = JZLocationConverter.bd09ToWgs84(
                new JZLocationConverter.LatLng(48.86442139790451, 2.300894448476437));
        assertEquals(48.8584, paris.getLatitude(), 1e-5);
        assertEquals(2.2945, paris.getLongitude(), 1e-5);
    }
}
