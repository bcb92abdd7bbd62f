/*
 * A Providers subclass with type 0 that implements drawArc: an arc, then a straight line whose end
 * depends on the segment angle and scaled inset.
 */
package app.shapes;

public class ArcPath extends Providers {
    public ArcPath() {
        super(0);
    }

    @Override
    public void drawArc(PathBuilder pathBuilder, float segmentSize, float insetWidth, float adjustedInsetRelative) {
        float offset = adjustedInsetRelative * insetWidth;
        pathBuilder.arcTo(0.0f, offset, 180.0f, 180.0f - segmentSize);
        double sin = Math.sin(Math.toRadians(segmentSize));
        double relative = adjustedInsetRelative;
        double width = insetWidth;
        double sin2 = Math.sin(Math.toRadians(90.0f - segmentSize));
        // The line ends at distance offset, segmentSize degrees from the vertical; e.g.
        // segmentSize 90 with offset 10 gives (10, 0).
        pathBuilder.lineTo((float) (sin * relative * width), (float) (sin2 * relative * width));
    }
}
