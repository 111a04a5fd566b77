package info.mimetor.toiletwall.fragment.paint;

/**
 * One touch position with the stroke color current when it was recorded; drawing says whether
 * Painter joins it to the next point.
 */
class PaintPoint {
    final Painter painter;
    public int x;
    public int y;
    public int color;
    public boolean drawing;

    public PaintPoint( Painter painter, int x, int y, int color, boolean drawing) {
        this.painter = painter;
        this.x = x;
        this.y = y;
        this.color = color;
        this.drawing = drawing;
    }

}
