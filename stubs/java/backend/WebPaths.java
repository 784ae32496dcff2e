/*
 * Stand-in for the web pages' image host (part of the app's backend, which can't be had here):
 * serves the images a page asks the app to save. Each image is drawn from its request: a solid
 * PNG of the asked colour ("color", hex RRGGBB) and size ("w", "h", 1 to 512, default 64).
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class WebPaths {
    /** The path of the page images. */
    public static final String IMAGE = "app/web/image.png";

    public WebPaths(BackendServer server) {
        server.raw(IMAGE, "image/png", WebPaths::image);
    }

    /** A solid PNG; null (404) for a colour or size that is not one. */
    static byte[] image(Map<String, String> query) {
        int w;
        int h;
        Color color;
        try {
            w = Integer.parseInt(query.getOrDefault("w", "64"));
            h = Integer.parseInt(query.getOrDefault("h", "64"));
            color = new Color(Integer.parseInt(query.getOrDefault("color", "348FFF"), 16));
        } catch (NumberFormatException e) {
            return null;
        }
        if (w < 1 || h < 1 || w > 512 || h > 512) {
            return null;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
