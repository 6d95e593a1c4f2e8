// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.colorMap;

import java.util.List;

public interface IColorMap {
    EColorMapType type();

    ILinearColorMap asLinear();

    IDiscreteColorMap asDiscrete();

    List<Double> getValueSteps();

    List<IColor> getColors();
}
