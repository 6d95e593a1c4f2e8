// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.data.tfm;

public interface IDepthData {
    float getDepth();

    float getHorizontalCoord();
}
