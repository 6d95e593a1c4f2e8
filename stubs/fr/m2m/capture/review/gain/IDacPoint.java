// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gain;

public interface IDacPoint {
    float getTof();

    /** Percent of the reference level. */
    float getAmplitude();

    default float getValue(float referenceLevel) {
        return referenceLevel * getAmplitude() / 100;
    }
}
