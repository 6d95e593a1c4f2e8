// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gain;

public interface IGain {
    float getAdjustmentGain();

    float getAnalogicalGain();

    float getDigitalGain();
}
