// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.colorMap;

import fr.m2m.capture.review.JsonView;

import java.util.List;

/** Colors holds one colour per value step. */
public interface ILinearColorMap extends IColorMap {

    /** Red, green and blue interpolated between the two steps around value, clamped to the ends. */
    default IColor getColorForValue(double value) {
        List<IColor> colors = getColors();
        double at = JsonView.position(getValueSteps(), Double::doubleValue, value);
        return JsonView.color(Math.round(JsonView.valueAt(colors, at, IColor::getRed)),
                Math.round(JsonView.valueAt(colors, at, IColor::getGreen)), Math.round(JsonView.valueAt(colors, at, IColor::getBlue)));
    }

    /** The colour of that step, or null if it is not a step. */
    default IColor getColorForValueStep(double valueStep) {
        int index = getValueSteps().indexOf(valueStep);
        return index < 0 ? null : getColors().get(index);
    }
}
