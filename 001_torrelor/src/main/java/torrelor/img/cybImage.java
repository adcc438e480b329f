package torrelor.img;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Funzioni sulle immagini.
 */
public class cybImage {

    /**
     * Scala l'immagine perche' stia nel riquadro larghezza x altezza, mantenendo le proporzioni.
     */
    public static Icon Scala(Image img, int larghezza, int altezza) {
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        if (w <= 0 || h <= 0) {
            return new ImageIcon(img.getScaledInstance(larghezza, altezza, Image.SCALE_SMOOTH));
        }
        double scala = Math.min((double) larghezza / w, (double) altezza / h);
        return new ImageIcon(img.getScaledInstance(Math.max(1, (int) (w * scala)), Math.max(1, (int) (h * scala)), Image.SCALE_SMOOTH));
    }
}
