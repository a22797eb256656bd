/*
 * Checks Helper.getMappingLanguageLabel. The two- and three-letter codes de and ger give one
 * French label, and qaa, off and default each give their own label. A code with no mapping comes
 * back as given.
 */
package com.mk2.curiosity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelperTest {
    @Test
    public void mapsCodesToFrenchLabels() {
        Helper helper = new Helper();
        assertEquals("Allemand", helper.getMappingLanguageLabel("de"));
        assertEquals("Allemand", helper.getMappingLanguageLabel("ger"));
        assertEquals("Version originale", helper.getMappingLanguageLabel("qaa"));
        assertEquals("Désactivé", helper.getMappingLanguageLabel("off"));
        assertEquals("Défaut", helper.getMappingLanguageLabel("default"));
        assertEquals("xx-unknown", helper.getMappingLanguageLabel("xx-unknown"));
    }
}
