/*
 * Stand-in for the web pages' image host (part of the app's backend, which can't be had here):
 * serves the images a page asks the app to save, and the pictures that the data files name (banners,
 * icons, popups). Each image is drawn from its request: a solid
 * PNG of the asked colour ("color", hex RRGGBB) and size ("w", "h", 1 to 512, default 64).
 * Also the mini-app host's file service (its RPC gateway): an upload of base64 image content is
 * kept under a path computed from its scene and content; content that is no image is refused.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

public class WebPaths {
    /** The path of the page images. */
    public static final String IMAGE = "app/web/image.png";

    /** The host's file-upload RPC. */
    public static final String SFS_UPLOAD = "rpc/SFSResourceRpcService/sfsUpload";

    /** Uploaded files by path. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public WebPaths(BackendServer server) {
        server.raw(IMAGE, "image/png", WebPaths::image);
        server.rawPath(SFS_UPLOAD, this::sfsUpload);
    }

    /** SFSUploadResult: path and bindId of the kept file with resultStatus 1000, or resultStatus 3001 and no path. */
    JsonElement sfsUpload(JsonObject request) {
        String content = BackendServer.string(request, "content");
        String scene = BackendServer.string(request, "bizScene");
        JsonObject result = new JsonObject();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(content == null ? "" : content.replaceFirst("^data:[^,]*,", ""));
            if (bytes.length == 0 || ImageIO.read(new ByteArrayInputStream(bytes)) == null) bytes = null;
        } catch (IllegalArgumentException | IOException e) {
            bytes = null;
        }
        if (bytes == null) {
            result.addProperty("resultStatus", 3001);
            return result;
        }
        String id;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) hex.append(String.format("%02x", b));
            id = hex.substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String path = "sfs/" + (scene == null ? "default" : scene) + "/" + id + ".png";
        uploads.put(path, bytes);
        result.addProperty("path", path);
        result.addProperty("bindId", BackendServer.string(request, "reference") + ":" + id);
        result.addProperty("resultStatus", 1000);
        return result;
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
