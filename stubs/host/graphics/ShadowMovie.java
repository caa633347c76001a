package host.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Node;

/**
 * Host stand-in: Robolectric shadow of android.graphics.Movie, whose GIF decoder is native code
 * the host doesn't run. It decodes the GIF's frames with the JDK's ImageIO, composes them on the
 * logical screen, and draws the frame shown at the set time. As on Android, the duration is the sum
 * of the frames' delays, so a GIF without delays (a static one) has duration 0 and shows frame 0.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private final List<int[]> frames = new ArrayList<>();
    private final List<Integer> frameEnds = new ArrayList<>();
    private int width;
    private int height;
    private int time;

    @Implementation
    protected static Movie decodeStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try (ImageInputStream input = ImageIO.createImageInputStream(stream)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (input == null || !readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            if (!"gif".equalsIgnoreCase(reader.getFormatName())) {
                return null;
            }
            reader.setInput(input);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            shadow.decode(reader);
            return shadow.frames.isEmpty() ? null : movie;
        } catch (Exception e) {
            return null;
        }
    }

    private void decode(ImageReader reader) throws Exception {
        Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
        width = attribute(screen, "logicalScreenWidth");
        height = attribute(screen, "logicalScreenHeight");
        BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = canvas.createGraphics();
        int end = 0;
        int count = reader.getNumImages(true);
        for (int i = 0; i < count; i++) {
            IIOMetadata metadata = reader.getImageMetadata(i);
            Node tree = metadata.getAsTree("javax_imageio_gif_image_1.0");
            Node descriptor = child(tree, "ImageDescriptor");
            Node control = child(tree, "GraphicControlExtension");
            int left = attribute(descriptor, "imageLeftPosition");
            int top = attribute(descriptor, "imageTopPosition");
            BufferedImage part = reader.read(i);
            graphics.drawImage(part, left, top, null);
            frames.add(canvas.getRGB(0, 0, width, height, null, 0, width));
            int delay = control == null ? 0 : attribute(control, "delayTime") * 10;
            end += delay;
            frameEnds.add(end);
            if (control != null && "restoreToBackgroundColor".equals(control.getAttributes().getNamedItem("disposalMethod").getNodeValue())) {
                graphics.setComposite(java.awt.AlphaComposite.Clear);
                graphics.fillRect(left, top, part.getWidth(), part.getHeight());
                graphics.setComposite(java.awt.AlphaComposite.SrcOver);
            }
        }
        graphics.dispose();
    }

    private static Node child(Node parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (name.equals(node.getNodeName())) {
                return node;
            }
        }
        return null;
    }

    private static int attribute(Node node, String name) {
        return Integer.parseInt(node.getAttributes().getNamedItem(name).getNodeValue());
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return frameEnds.get(frameEnds.size() - 1);
    }

    @Implementation
    protected boolean setTime(int milliseconds) {
        // This stub keeps any time, even one past the duration, and always answers true; Android's
        // Movie clamps the time to the duration and answers whether the shown frame changed.
        time = milliseconds;
        return true;
    }

    /** Index of the frame shown at the set time. */
    private int frameIndex() {
        // Times past the duration wrap here. With frames ending at 100, 200 and 300 ms, a time of
        // 450 becomes 150, so frame 1 is shown, where Android would hold the last frame.
        int t = duration() > 0 ? time % duration() : 0;
        int index = 0;
        while (index < frameEnds.size() - 1 && frameEnds.get(index) <= t) {
            index++;
        }
        return index;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        Bitmap frame = Bitmap.createBitmap(frames.get(frameIndex()), width, height, Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(frame, x, y, null);
    }
}
