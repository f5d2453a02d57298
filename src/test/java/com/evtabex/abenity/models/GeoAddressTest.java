package com.evtabex.abenity.models;

import static org.junit.Assert.assertEquals;

import com.evtabex.abenity.core.TextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The city lists of the location screen are read line by line with GeoAddress.parse. */
@RunWith(RobolectricTestRunner.class)
public class GeoAddressTest {

    @Test
    public void parsesQuotedFieldsAndCoordinates() {
        // The first field is quoted: its comma stays and "" becomes one quote. Fields run street,
        // city, zip, state, latitude, longitude.
        GeoAddress address = GeoAddress.parse("\"1 Main St, Suite \"\"B\"\"\",Montgomery,36104,AL,32.3668,-86.3000");

        // The output reads street, then city, state and zip, so zip and state swap places.
        assertEquals("1 Main St, Suite \"B\", Montgomery AL 36104", address.getFormattedAddress());
        assertEquals(32.3668f, address.getLatitude(), 0.0001f);
        assertEquals(-86.3f, address.getLongitude(), 0.0001f);
    }

    // A doubled quote before a comma stays in its field, a quoted last field loses its quotes, and
    // a quote never closed runs to the end of the row.
    @Test
    public void quotedLastFieldEscapedQuoteBeforeCommaAndUnclosedQuote() throws Exception {
        GeoAddress address = GeoAddress.parse("\"1 Main St \"\"B\"\", Suite 2\",Montgomery,36104,AL,32.3668,\"-86.3000\"");
        assertEquals("1 Main St \"B\", Suite 2, Montgomery AL 36104", address.getFormattedAddress());
        assertEquals(-86.3f, address.getLongitude(), 0.0001f);
        assertEquals(List.of("Montgomery", "AL,36104"),
                CompletableFuture.supplyAsync(() -> TextHelper.splitCsv("Montgomery,\"AL,36104")).get(10, TimeUnit.SECONDS));
    }
}
