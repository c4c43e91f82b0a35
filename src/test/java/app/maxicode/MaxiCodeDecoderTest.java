/*
 * Renders a MaxiCode symbol with Okapi's Java2D renderer into an RGB image and wraps it as a ZXing
 * BinaryBitmap through HybridBinarizer. It checks that MaxiCodeDecoder reads back the text, the
 * format and the mode, and that a blank image of similar size throws NotFoundException.
 */
package app.maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Color;
import uk.org.okapibarcode.output.Java2DRenderer;

public class MaxiCodeDecoderTest {

    /** Draws the symbol black on white with a white border; a null symbol leaves it blank. */
    private static BinaryBitmap image(MaxiCode symbol, int scale) {
        // The margin is 4 modules at the given scale, for example 40 pixels per side at scale 10.
        int border = 4 * scale;
        // A null symbol gets a 30-by-30 module canvas, so the blank image at scale 10 is 30 * 10 +
        // 2 * 40 = 380 pixels square.
        int width = (symbol == null ? 30 : symbol.getWidth()) * scale + 2 * border;
        int height = (symbol == null ? 30 : symbol.getHeight()) * scale + 2 * border;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        // Moves the renderer's origin inside the white margin so the symbol is drawn clear of the
        // edges.
        g.translate(border, border);
        if (symbol != null) {
            new Java2DRenderer(g, scale, Color.WHITE, Color.BLACK).render(symbol);
        }
        g.dispose();
        // Packed RGB ints, row by row with a stride of width: the layout that RGBLuminanceSource
        // reads.
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesDrawnSymbol() throws Exception {
        MaxiCode symbol = new MaxiCode();
        symbol.setMode(4);
        symbol.setContent("Hello MaxiCode 123");

        Result result = new MaxiCodeDecoder().decode(image(symbol, 10));

        assertEquals("Hello MaxiCode 123", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoCode() throws Exception {
        new MaxiCodeDecoder().decode(image(null, 10));
    }
}
