// Stand-in for MPAndroidChart (not on Maven Central), written from its callers.
package com.github.mikephil.charting.components;

/** The legend under a chart: a colour box and the label of each labelled data set. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
