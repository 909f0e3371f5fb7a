/*
 * Checks the version text and that the library string joins the library name with that version.
 */
package JalriTix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JalriTixTest {
    @Test
    void versionAndLibraryString() {
        assertEquals("1.04", JalriTix.VersionString());
        assertEquals(JalriTix.LibraryName + " V1.04", JalriTix.LibraryString());
    }
}
