/*
 * Turns the image at a given file path into a list of BufferedImage objects.
 */
package torrelor.utility.image2pdf;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

public interface Image2BufferedImageConverter {
	public ArrayList<BufferedImage> convert(String imagePath) throws IOException;
}
