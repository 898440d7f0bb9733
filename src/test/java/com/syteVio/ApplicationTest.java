/*
 * Robolectric creates the Application class named in the manifest. The test confirms it is
 * Application and that its static MEDIA_ID was read as media-1001 from the test app.txt.
 */
package com.syteVio;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void startReadsAppIdFromAppTxt() {
        assertEquals(Application.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals("media-1001", Application.MEDIA_ID);
    }
}
