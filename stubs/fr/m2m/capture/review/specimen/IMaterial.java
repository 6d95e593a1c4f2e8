// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.specimen;

import fr.m2m.capture.review.transducer.EWaveType;

public interface IMaterial {
    double getWaveSpeed(EWaveType waveType);
}
