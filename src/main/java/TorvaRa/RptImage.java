/*
 * An RptText whose text is the image description, which the HTML writer uses as alt text. It adds
 * the image, a scale factor and an auto-scale flag.
 */
package TorvaRa;

public class RptImage extends RptText {  

    public RptImage(IRptImage image, String description) {
          super(description);
          fImage = image;
          // The scale factor starts at 1; fAutoScale starts false by Java default until
          // setAutoScale is called, as RptGroup.Wr does.
          fScaled = 1;
    }

    public IRptImage getImage() {
          return fImage;
    }

    public void setImage(IRptImage value) {
          fImage = value;
    }

    public double getScaled() {
          return fScaled;
    }

    public void setScaled(double value) {
          fScaled = value;
    }

    public boolean getAutoScale() {
          return fAutoScale;
    }

    public void setAutoScale(boolean value) {
          fAutoScale = value;
    }

    IRptImage fImage;
    double fScaled;
    boolean fAutoScale;
}
