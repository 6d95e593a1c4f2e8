// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.data.tfm;

public interface IPixelData {
    float getValue();

    float getVerticalCoord();

    float getHorizontalCoord();
}
