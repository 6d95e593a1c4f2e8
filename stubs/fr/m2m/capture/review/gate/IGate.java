// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.ELang;

public interface IGate {
    String getName(ELang lang);

    IGateRecording getRecording();
}
