/*
 * Draws one verification image, writes it as a PNG to the first argument or verification.png, then
 * prints the code that image shows.
 */
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.util.image.VerificationCode;

public class SaveVerificationImage
{
    public static void main(String[] args) throws IOException
    {
        String path = args.length > 0 ? args[0] : "verification.png";
        VerificationCode verificationCode = new VerificationCode();
        ImageIO.write(verificationCode.getVerificationImage(), "png", new File(path));
        // The code is read only after the image is drawn, since it stays null until
        // getVerificationImage has run.
        System.out.println(verificationCode.getVerificationCode());
    }
}
