package com.evtabex.abenity.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city lists of the location screen are read line by line with GeoAddress.parse. */
@RunWith(RobolectricTestRunner.class)
public class GeoAddressTest {

    @Test
    public void parsesQuotedFieldsAndCoordinates() {
        GeoAddress address = GeoAddress.parse("\"1 Main St, Suite \"\"B\"\"\",Montgomery,36104,AL,32.3668,-86.3000");

        assertEquals("1 Main St, Suite \"B\", Montgomery AL 36104", address.getFormattedAddress());
        assertEquals(32.3668f, address.getLatitude(), 0.0001f);
        assertEquals(-86.3f, address.getLongitude(), 0.0001f);
    }
}
