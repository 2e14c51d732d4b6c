/*
 * Writes the placeholder art of the buttons that show only an image: one solid rounded square
 * each with the button's word on it, in colours that tell the buttons and their states apart. Each PNG is
 * square, in res/drawable-xhdpi: 96 px is 48 dp, the buttons' box (an ImageButton draws its image
 * unscaled and centred, so the art of a smaller box, 36 or 40 dp, is smaller); an older file of the
 * same name in res/drawable is removed (aapt must see one). Run from the repo root:
 * java tools/GenButtonArt.java
 */
import java.awt.*;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class GenButtonArt {
    // drawable, word, fill, text colour, size in px; then an outline's colour, if any
    static final String[][] ART = {
        {"ic_like_outlined", "Like", "#FFFFFF", "#424242", "96", "#9E9E9E"},
        {"ic_like_filled", "Liked", "#E53935", "#FFFFFF", "96"},
        {"ic_comment", "Comment", "#1E88E5", "#FFFFFF", "96"},
        {"ic_share", "Share", "#26A69A", "#FFFFFF", "96"},
        {"ic_share_filled", "Shared", "#00594F", "#FFFFFF", "96"},
        {"ic_support_enabled", "Support", "#FFC107", "#3E2723", "96"},
        {"ic_support_disabled", "Support", "#E0E0E0", "#616161", "96"},
        {"ic_support_own", "Supporters", "#8D6E00", "#FFFFFF", "96"},
        {"ic_tsu_plus_button", "Create", "#5E35B1", "#FFFFFF", "96"},
        {"ic_more", "More", "#616161", "#FFFFFF", "96"},
        {"ic_drawer_menu", "Menu", "#FFFFFF", "#0D47A1", "96"},
        {"ic_navigation_back", "Back", "#37474F", "#FFFFFF", "96"},
        {"ic_navigation_back_white", "Back", "#FFFFFF", "#212121", "96"},
        {"ic_sound_on", "Sound", "#43A047", "#FFFFFF", "80"},
        {"ic_mute_android", "Muted", "#B71C1C", "#FFFFFF", "80"},
        {"ic_add", "Add", "#2E7D32", "#FFFFFF", "96"},
        {"ic_delete", "Delete", "#D32F2F", "#FFFFFF", "96"},
        {"ic_product_add_icon", "Add", "#1E88E5", "#FFFFFF", "72"},
        {"ic_product_add_icon_disabled", "Add", "#E0E0E0", "#616161", "72"},
        {"ic_product_done_icon", "Added", "#2E7D32", "#FFFFFF", "72"},
        {"ic_product_delete", "Delete", "#D32F2F", "#FFFFFF", "72"},
        {"ic_product_add_plus", "Add", "#1E88E5", "#FFFFFF", "96"},
        {"ic_product_done_check_green", "Added", "#2E7D32", "#FFFFFF", "96"},
        {"ic_sup_charity", "Charity", "#AD1457", "#FFFFFF", "96"},
        {"ic_captions", "CC", "#263238", "#FFFFFF", "80"},
        {"ic_gallery", "Gallery", "#00838F", "#FFFFFF", "96"},
        {"ic_record", "Record", "#C62828", "#FFFFFF", "96"},
        {"ic_camera_flip", "Flip", "#FFFFFF", "#212121", "96"},
        {"ic_close", "Close", "#FFFFFF", "#212121", "96", "#757575"},
        {"ic_clear_text", "Clear", "#78909C", "#FFFFFF", "96"},
        {"ic_send", "Send", "#1565C0", "#FFFFFF", "96"},
        {"ic_retry", "Retry", "#EF6C00", "#FFFFFF", "96"},
    };
    static final int PAD = 6;

    public static void main(String[] args) throws Exception {
        File dir = new File("src/main/res/drawable-xhdpi");
        dir.mkdirs();
        for (String[] a : ART) {
            int size = Integer.parseInt(a[4]);
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            RoundRectangle2D shape = new RoundRectangle2D.Float(3, 3, size - 6, size - 6, size * 0.3f, size * 0.3f);
            g.setColor(Color.decode(a[2]));
            g.fill(shape);
            if (a.length > 5) {
                g.setColor(Color.decode(a[5]));
                g.setStroke(new BasicStroke(size / 16f));
                g.draw(shape);
            }
            // the word in the largest bold condensed size that fits the square, centred
            Font font = new Font("DejaVu Sans Condensed", Font.BOLD, size * 2 / 5);
            while (g.getFontMetrics(font).stringWidth(a[1]) > size - 2 * PAD) {
                font = font.deriveFont(font.getSize2D() - 1);
            }
            g.setFont(font);
            g.setColor(Color.decode(a[3]));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(a[1], (size - fm.stringWidth(a[1])) / 2f, (size + fm.getAscent() - fm.getDescent()) / 2f);
            g.dispose();
            ImageIO.write(img, "png", new File(dir, a[0] + ".png"));
            new File("src/main/res/drawable/" + a[0] + ".png").delete();
        }
    }
}
