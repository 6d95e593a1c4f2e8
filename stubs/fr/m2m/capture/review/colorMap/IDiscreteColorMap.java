// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.colorMap;

import java.util.List;

/** Colors holds one colour per interval between consecutive value steps. */
public interface IDiscreteColorMap extends IColorMap {

    /** The colour of the interval holding value (the top step is in the last one), clamped to the ends. */
    default IColor getColorForValue(double value) {
        List<Double> steps = getValueSteps();
        List<IColor> colors = getColors();
        int interval = 0;
        while (interval + 1 < colors.size() && value >= steps.get(interval + 1)) {
            interval++;
        }
        return colors.get(interval);
    }

    /** The colour of the interval starting at that step, or null at the last step. */
    default IColor getColorAboveStep(double valueStep) {
        List<IColor> colors = getColors();
        int index = getValueSteps().indexOf(valueStep);
        return index >= 0 && index < colors.size() ? colors.get(index) : null;
    }

    /** The colour of the interval ending at that step, or null at the first step. */
    default IColor getColorBelowStep(double valueStep) {
        int index = getValueSteps().indexOf(valueStep);
        return index > 0 ? getColors().get(index - 1) : null;
    }
}
