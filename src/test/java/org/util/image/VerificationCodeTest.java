/*
 * JUnit tests for VerificationCode. The first checks a 100 by 30 image with a black one-pixel
 * frame and an interior holding both colored and gray pixels. The second checks that the code is
 * null before any image is drawn, then four digits or capitals per image.
 */
package org.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class VerificationCodeTest
{
    @Test
    public void imageHasBlackBorderCharactersAndGrayLines()
    {
        BufferedImage image = new VerificationCode().getVerificationImage();
        // The frame and interior loops below hard-code these bounds, so a size change must update
        // them too.
        assertEquals(100, image.getWidth());
        assertEquals(30, image.getHeight());
        int black = Color.BLACK.getRGB();
        for (int x = 0; x < 100; x++)
        {
            assertEquals(black, image.getRGB(x, 0));
            assertEquals(black, image.getRGB(x, 29));
        }
        for (int y = 0; y < 30; y++)
        {
            assertEquals(black, image.getRGB(0, y));
            assertEquals(black, image.getRGB(99, y));
        }
        boolean colored = false;
        boolean gray = false;
        // Starting at 1 and stopping before 99 and 29 skips the black frame, so the border cannot
        // satisfy either check.
        for (int x = 1; x < 99; x++)
        {
            for (int y = 1; y < 29; y++)
            {
                int rgb = image.getRGB(x, y);
                // Any pixel that is neither black nor white counts, whether it comes from a
                // character or a dot.
                colored |= rgb != black && rgb != Color.WHITE.getRGB();
                gray |= rgb == Color.GRAY.getRGB();
            }
        }
        assertTrue("no characters or dots drawn", colored);
        assertTrue("no gray noise lines drawn", gray);
    }

    @Test
    public void codeIsNullFirstThenFourCharactersOfTheLastImage()
    {
        VerificationCode verificationCode = new VerificationCode();
        assertNull(verificationCode.getVerificationCode());
        Set<String> codes = new HashSet<String>();
        for (int i = 0; i < 5; i++)
        {
            verificationCode.getVerificationImage();
            String code = verificationCode.getVerificationCode();
            assertTrue(code, code.matches("[0-9A-Z]{4}"));
            codes.add(code);
        }
        // With five draws, this fails only when all five codes are identical.
        assertTrue("code never changes", codes.size() > 1);
    }
}
