/*
 * Stand-in for the forecast server's animation frame packs: builds each zip on request, one folder
 * named after the pack holding a small PNG for every frame name the library checks after unzipping.
 */
package standin.server;

import com.obsarel.weather.internal.ui.animation.SunshineFrames;
import com.obsarel.weather.internal.ui.animation.WeatherFrames;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class FramePacks {

    private FramePacks() {
    }

    /** "thunderstorm" from ".../55/c4/thunderstorm.zip". */
    static String packName(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.length() - ".zip".length());
    }

    /** The frame names WeatherAnimUtils checks for the pack, or null for an unknown pack. */
    @SuppressWarnings("unchecked")
    static List<String> frames(String pack) {
        List<String> names = new ArrayList<>();
        if (pack.equals("thunderstorm")) {
            names.addAll(WeatherFrames.getRainFrames());
            names.addAll(WeatherFrames.getThunderFrames());
        } else if (pack.equals("sunshine")) {
            names.addAll(SunshineFrames.getFrames());
        } else {
            return null;
        }
        return names;
    }

    static byte[] zip(String pack) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(pack + "/"));
                zip.closeEntry();
                List<String> names = frames(pack);
                for (int i = 0; i < names.size(); i++) {
                    zip.putNextEntry(new ZipEntry(pack + "/" + names.get(i)));
                    zip.write(frame(names.get(i), i, names.size()));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A 16x16 PNG: a drop, a flash or a sun, moved or faded along the frame sequence. */
    private static byte[] frame(String name, int index, int count) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        int step = 16 * index / count;
        if (name.startsWith("rain")) {
            g.setColor(new Color(120, 170, 255, 200));
            g.fillOval(6, step % 12, 3, 5);
        } else if (name.startsWith("thunder")) {
            g.setColor(new Color(255, 255, 200, 255 * (count - index) / count));
            g.fillPolygon(new int[] {9, 4, 8, 6, 12, 8}, new int[] {0, 9, 9, 16, 6, 6}, 6);
        } else {
            g.setColor(new Color(255, 210, 80, 220));
            g.fillOval(4, 4, 8, 8);
            g.drawLine(8, 8, 8 + (int) (7 * Math.cos(index)), 8 + (int) (7 * Math.sin(index)));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
