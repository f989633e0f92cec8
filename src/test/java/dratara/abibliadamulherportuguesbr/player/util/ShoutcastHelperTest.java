/*
 * Runs ShoutcastHelper.retrieveShoutcasts with a Robolectric application Context, so no device is
 * needed, and expects exactly two entries; any change in how many it returns must update the 2
 * here.
 */
package dratara.abibliadamulherportuguesbr.player.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoutcastHelperTest {

    @Test
    public void leOsStreamsDoRecursoRaw() {
        assertEquals(2, ShoutcastHelper.retrieveShoutcasts(RuntimeEnvironment.getApplication()).size());
    }
}
