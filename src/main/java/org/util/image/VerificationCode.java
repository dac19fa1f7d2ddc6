/*
 * Renders a 100x30 image holding four random digits or uppercase letters, and remembers that text
 * so it can be checked later. Each call to getVerificationImage builds a fresh image, draws gray
 * lines, writes the characters, scatters colored dots and adds a black border. Calls on one
 * instance share the image, graphics and code fields, so the code read afterwards matches the last
 * image returned.
 */
package org.util.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

public class VerificationCode
{
    private BufferedImage image;
    private String        code;
    /**
     * Filled in the static block with '0'-'9' at indexes 0-9 and 'A'-'Z' at 10-35.
     */
    private static String[]key      = new String[36];
    private static Color[]charColor = new Color[7];
    private Graphics graphics;
    private static String[]fontName =
    { "Arial", "Book Antiqua", "Bookman Old", "Modern", "Corbel Bold", "Georgia Bold" };
    
    static
    {
        // digits 0-9 followed by uppercase letters A-Z
        for (int i = 0; i < 36; i++)
        {
            if (i < 10)
            {
                key[i] = String.valueOf((char) ('0' + i));
            }
            else
            {
                // The +7 skips the seven ASCII characters between '9' and 'A'; i=10 gives '0'+17,
                // which is 'A'.
                key[i] = String.valueOf((char) ('0' + i + 7));
            }
        }
        charColor[0] = Color.BLACK;
        charColor[1] = Color.BLUE;
        charColor[2] = Color.CYAN;
        charColor[3] = Color.GREEN;
        charColor[4] = Color.MAGENTA;
        charColor[5] = Color.ORANGE;
        charColor[6] = Color.RED;
    }
    
    /**
     * Must run before drawLines, which draws through the graphics set here; pixels outside x 1-98,
     * y 1-28 are not painted white.
     */
    private void initImage()
    {
        image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_BGR);
        graphics = image.getGraphics();
        graphics.setColor(Color.WHITE);
        for (int x = 1; x < 99; x++)
            for (int y = 1; y < 29; y++)
                image.setRGB(x, y, Color.WHITE.getRGB());
    }
    
    /**
     * Each segment starts where the last one ended, so the ten lines form one connected gray path.
     */
    private void drawLines()
    {
        graphics.setColor(Color.GRAY);
        Random ran = new Random();
        int lastX = ran.nextInt(100);
        int lastY = ran.nextInt(30);
        for (int i = 0; i < 10; i++)
        {
            int nextX = ran.nextInt(100);
            int nextY = ran.nextInt(30);
            graphics.drawLine(lastX, lastY, nextX, nextY);
            lastX = nextX;
            lastY = nextY;
        }
    }
    
    /**
     * Returns null until the first image is built.
     */
    public String getVerificationCode()
    {
        return code;
    }
    
    public BufferedImage getVerificationImage()
    {
        initImage();
        drawLines();
        code = "";
        String keycode = "";
        Random ran = new SecureRandom();
        int width = 100;
        int height = 30;
        for (int i = 0; i < 4; i++)
        {
            int size = ran.nextInt(30);
            // nextInt(30) gives 0-29, and values below 20 become 20, so sizes fall in 20-29.
            size = size < 20 ? 20 : size;
            keycode = key[ran.nextInt(36)];
            // nextInt(6) picks from the first six colors only, while the dots below can also be
            // red.
            graphics.setColor(charColor[ran.nextInt(6)]);
            graphics.setFont(new Font(fontName[ran.nextInt(fontName.length)], Font.BOLD, size));
            // Characters sit at x = 5, 30, 55, 80 with a baseline between 21 and 25.
            graphics.drawString(keycode, 5 + i * 25, 25 - ran.nextInt(5));
            code += keycode;
        }
        
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font("Arial", Font.PLAIN, 1));
        
        for (int i = 0; i < 200; i++)
        {
            graphics.setColor(charColor[ran.nextInt(charColor.length)]);
            graphics.drawString(".", ran.nextInt(width), ran.nextInt(height));
        }
        graphics.setColor(Color.BLACK);
        graphics.drawRect(0, 0, width - 1, height - 1);
        // The graphics is released here, so initImage must run again before any more drawing.
        graphics.dispose();
        return image;
    }
    
}
