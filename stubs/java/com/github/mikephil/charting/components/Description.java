// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which no registry serves: the chart description (only switched off by the app, so it carries no text here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
