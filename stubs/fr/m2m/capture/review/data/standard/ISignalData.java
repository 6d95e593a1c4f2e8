// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.data.standard;

import java.util.List;

public interface ISignalData {
    float getStartTime();

    float getEndTime();

    List<ISampleData> getSamples();
}
