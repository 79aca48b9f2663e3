/* Stand-in for MPAndroidChart (not served): the legend. a(...) alignments, orientation and drawing inside, a/b(float) x/y entry space. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float xEntrySpace;
    private float yEntrySpace;

    public void a(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void a(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void a(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void a(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void a(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void b(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }
}
