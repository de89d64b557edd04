// Stand-in for glide-transformations' SupportRSBlurTransformation, missing from the served 4.3.0:
// the same blur as the served BlurTransformation (radius, sampling).
package jp.wasabeef.glide.transformations;

public class SupportRSBlurTransformation extends BlurTransformation {
    public SupportRSBlurTransformation(int radius) {
        super(radius);
    }

    public SupportRSBlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
